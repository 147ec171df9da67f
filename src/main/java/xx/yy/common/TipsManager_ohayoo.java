/*
 * Shows the app's blocking popups: a timed health notice, a privacy agreement, a real-name window
 * and an addiction tip. Each is a BPopWindow around an inflated layout, and most load a page into
 * a WebView. Agreement is stored through SPHelper under "has_privacy" and "has_auth", so an
 * accepted dialog is not shown again, and ParamsManager switches can suppress the windows.
 * showAuth opens the addiction tip first and builds the real-name window only from the callback
 * that closeAddiction fires. privacyCallback is shared state: showPrivacy or justShowPrivacy set
 * it, and closePrivacy runs whichever was set last.
 */
package xx.yy.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import xx.yy.YSession;
import xx.yy.common.helper.DeviceHelper;
import xx.yy.common.helper.SPHelper;
import xx.yy.common.helper.UIHelper;
import xx.yy.common.special.Ohayoo;
import xx.yy.webview.WebHelper;

/**
 * Keeps the popup windows and pending callbacks between the show and close calls, so a close
 * method only works on the instance that opened the window.
 */
public class TipsManager_ohayoo {
    private View mMessageWin = null;
    /**
     * Bound to the main looper, so showAuth and showAddiction build their views on the UI thread
     * whatever thread calls them.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private static TipsManager_ohayoo instance = null;

    private TipsManager_ohayoo() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards, so every caller
     * shares the same windows and callbacks.
     */
    public static TipsManager_ohayoo getInstance() {
        if (instance == null) {
            instance = new TipsManager_ohayoo();
        }
        return instance;
    }

    /**
     * Covers the whole screen and needs no user action: after 1500 ms the window closes and the
     * callback gets an empty string and true. It builds its views directly instead of posting to
     * mHandler, so it must be called on the main thread.
     */
    public void showHealth(ICallback callback) {
        View view = LayoutInflater.from(YSession.gameMainActivity).inflate(UIHelper.layoutID("youyou_health_view"), null);
        BPopWindow popWindow = new BPopWindow(YSession.gameMainActivity, view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true, false);
        View rootView = YSession.gameMainActivity.getWindow().getDecorView();
        popWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                popWindow.closePopWin();
                callback.onFinish("", true);
            }
        }, 1500);
    }

    /**
     * privacyCallback is set by showPrivacy or justShowPrivacy and run by closePrivacy;
     * showAddictionCallback is set by showAddiction and run by closeAddiction.
     */
    ICallback privacyCallback;
    ICallback showAddictionCallback;
    private BPopWindow privacyPopWindow;
    private BPopWindow authPopWindow;
    private BPopWindow addictionPopWindow;

    /**
     * The check and the windows run inside a main-thread post. Example: with no saved "has_auth"
     * and open_auth 1, the addiction tip appears first, and the real-name page opens once
     * closeAddiction runs its callback. With open_auth 0 nothing is shown.
     */
    public void showAuth() {
        mHandler.post(() -> {
            String authString = SPHelper.loadCustom("has_auth");
            int open_auth = ParamsManager.getInstance().getInt("open_auth");
            if (authString.equals("yes") || open_auth == 0) {//如果已经实名认证过了，或者远程控制关闭了实名认证窗口，则不弹
                return;
            }

            // Builds the real-name window inside the callback, so it cannot appear before the
            // addiction tip has been closed through closeAddiction.
            showAddiction((o, isSuccess) -> {
                View view = LayoutInflater.from(YSession.gameMainActivity).inflate(UIHelper.layoutID("youyou_real_name_view"), null);
                authPopWindow = new BPopWindow(YSession.gameMainActivity, view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true, false);
                View rootView = YSession.gameMainActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                authPopWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

                WebView webView = view.findViewById(UIHelper.ID("webview"));
                WebHelper.setUpWebConfig(webView);
                webView.loadUrl("file:///android_asset/YouYou/auth.html");
            });
        });
    }

    /**
     * Records "has_auth" only if a real-name window has been created; before showAuth has built
     * one, this does nothing and saves nothing.
     */
    public void closeAuthWin() {
        if (authPopWindow != null) {
            authPopWindow.closePopWin();
            SPHelper.saveCustom("has_auth", "yes");
        }
    }

    /**
     * The callback is stored before branching so closePrivacy can reach it later. On both paths, a
     * saved "has_privacy" of "yes" makes the callback run at once with null and true, and no
     * window opens.
     */
    public void showPrivacy(Activity splashActivity, ICallback iCallback) {
        privacyCallback = iCallback;
        if (Ohayoo.vaid()) {
            Log.e("OhayooAD", "当前是ohayoo渠道");

            String authString = SPHelper.loadCustom("has_privacy");
            if (authString.equals("yes")) {//如果已经同意过了，则不弹
                privacyCallback.onFinish(null, true);
                return;
            }

            // The flag is saved whenever the Ohayoo dialog finishes, whatever isSuccess it
            // reports, and the result is passed on unchanged.
            Ohayoo.showPrivcay(splashActivity, new ICallback() {
                @Override
                public void onFinish(Object o, boolean isSuccess) {
                    SPHelper.saveCustom("has_privacy", "yes");
                    iCallback.onFinish(o, isSuccess);
                }
            });
        } else {
            String authString = SPHelper.loadCustom("has_privacy");
            // Only this path consults the remote open_privacy switch; a value of 0 skips the
            // window as if the user had already agreed.
            int open_privacy = ParamsManager.getInstance().getInt("open_privacy");
            if (authString.equals("yes") || open_privacy == 0) {//如果已经同意过了，或者远程控制关闭了隐私窗口，则不弹
                privacyCallback.onFinish(null, true);
                return;
            }

            performShowPrivacy(splashActivity, iCallback);
        }

    }

    /**
     * Shown on the given splash activity rather than the game activity; the start-up callback runs
     * only after the user presses agree.
     */
    private void performShowPrivacy(Activity splashActivity, ICallback iCallback) {
        View view = LayoutInflater.from(splashActivity).inflate(UIHelper.layoutID("youyou_privacy_view"), null);
        privacyPopWindow = new BPopWindow(splashActivity, view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true, false);
        View rootView = splashActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        privacyPopWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        WebView webView = view.findViewById(UIHelper.ID("webview"));
        WebHelper.setUpWebConfig(webView);
        // The page address carries the app name and the uu_package_id parameter as query values.
        String url = "http://p.sdk-host.example/api/selfprotocol?name=" + DeviceHelper.getAppName(splashActivity) + "&package_id=" + ParamsManager.getInstance().get("uu_package_id");
        // When the class named here can be loaded, a fixed page replaces the address; otherwise
        // Class.forName throws, the exception is swallowed and the address above is kept.
        try {
            Class<?> xiaomiAD = Class.forName("xx.yy.xiaomi.XiaoMiAD");

            if (xiaomiAD != null) {
                url = "https://privacy.mi.com/all/zh_CN/";
            }
        } catch (Exception exception) {}

        webView.loadUrl(url);

        // Exit ends the whole process, so the start-up callback never runs.
        view.findViewById(UIHelper.ID("exit")).setOnClickListener(v -> {
            privacyPopWindow.closePopWin();
            System.exit(0);
        });

        // Agree goes through closePrivacy, which saves the flag and runs the stored callback.
        view.findViewById(UIHelper.ID("agree")).setOnClickListener(v -> closePrivacy());
    }

    /**
     * Shows the policy again from inside the game; on the Ohayoo path it passes no activity and
     * ignores the result.
     */
    public void justShowPrivacy() {
        if (Ohayoo.vaid()) {
            Ohayoo.showPrivcay(null, new ICallback() {
                @Override
                public void onFinish(Object o, boolean isSuccess) {

                }
            });
        } else {
            privacyCallback = (o, isSuccess) -> { }; //游戏内的隐私窗口，关闭时不再走启动流程
            performJustShowPrivacy();
        }
    }

    /**
     * Reuses the privacy layout over the game activity but loads a different page. Only the
     * confirm button is left visible; exit and agree are hidden, so this view cannot end the app.
     */
    private void performJustShowPrivacy() {
        View view = LayoutInflater.from(YSession.gameMainActivity).inflate(UIHelper.layoutID("youyou_privacy_view"), null);
        privacyPopWindow = new BPopWindow(YSession.gameMainActivity, view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true, false);
        View rootView = YSession.gameMainActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        privacyPopWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        WebView webView = view.findViewById(UIHelper.ID("webview"));
        WebHelper.setUpWebConfig(webView);
        webView.loadUrl("http://p.sdk-host.example/api/privacy?name=" + DeviceHelper.getAppName(YSession.gameMainActivity));

        view.findViewById(UIHelper.ID("confirm")).setOnClickListener(v -> closePrivacy());

        view.findViewById(UIHelper.ID("confirm")).setVisibility(View.VISIBLE);
        view.findViewById(UIHelper.ID("exit")).setVisibility(View.GONE);
        view.findViewById(UIHelper.ID("agree")).setVisibility(View.GONE);
    }

    /**
     * Does nothing until some privacy window has been created. After that, each call closes it,
     * saves "has_privacy" and runs privacyCallback, which after justShowPrivacy is the empty one.
     */
    public void closePrivacy() {
        if (privacyPopWindow != null) {
            privacyPopWindow.closePopWin();
            SPHelper.saveCustom("has_privacy", "yes");
            privacyCallback.onFinish(null, true);
        }
    }

    /**
     * The callback is stored at once, but the window is built later on the main thread. A second
     * call before closing replaces both the callback and the window field, so closeAddiction then
     * closes only the newest window.
     */
    public void showAddiction(ICallback iCallback) {
        showAddictionCallback = iCallback;
        mHandler.post(() -> {
            View view = LayoutInflater.from(YSession.gameMainActivity).inflate(UIHelper.layoutID("youyou_webview"), null);
            addictionPopWindow = new BPopWindow(YSession.gameMainActivity, view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true, false);
            View rootView = YSession.gameMainActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            addictionPopWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

            WebView webView = view.findViewById(UIHelper.ID("webview"));
            WebHelper.setUpWebConfig(webView);
            webView.loadUrl("file:///android_asset/YouYou/addiction_tips.html");
        });
    }

    /**
     * Runs the stored callback with an empty string and true; when the tip was opened by showAuth,
     * this is what brings up the real-name window.
     */
    public void closeAddiction() {
        if (addictionPopWindow != null) {
            addictionPopWindow.closePopWin();
            showAddictionCallback.onFinish("", true);
        }
    }
}
