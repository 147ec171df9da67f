/*
 * Shows the SDK's pop-up windows (health notice, real-name, privacy and anti-addiction) and links
 * each window's close to the flow waiting on it. Each window is a BPopWindow around an inflated
 * layout, mostly holding a WebView. Its close method dismisses the stored window, saves a has_auth
 * or has_privacy flag where relevant, and fires the stored callback. The fields live on one lazily
 * built singleton, so only one window and one callback of each kind are tracked at a time.
 * showAuth goes through showAddiction, so the real-name window appears only after the
 * anti-addiction window closes.
 */
package xx.yy.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import xx.yy.YSession;
import xx.yy.common.helper.DeviceHelper;
import xx.yy.common.helper.SPHelper;
import xx.yy.common.helper.UIHelper;
import xx.yy.webview.WebHelper;

public class TipsManager {

    private static TipsManager instance = null;

    private View mMessageWin = null;
    /**
     * Bound to the main looper, so window work posted from other threads runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private TipsManager() {

    }

    public static TipsManager getInstance() {
        if (instance == null) {
            instance = new TipsManager();
        }
        return instance;
    }

    /**
     * 展示健康游戏忠告
     */
    public void showHealth(final ICallback callback){
        // 初始化View
        View view = LayoutInflater.from(YSession.gameMainActivity).inflate(UIHelper.layoutID("youyou_health_view"), null);
        // Fills the screen; after 1.5 s it is closed and the callback reports success with no user
        // action.
        final BPopWindow popWindow = new BPopWindow(YSession.gameMainActivity, view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true, false);
        View rootView = YSession.gameMainActivity.getWindow().getDecorView();
        popWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                popWindow.closePopWin();
                callback.onFinish("",true);
            }
        },1500);

    }

    /**
     * 展示实名认证
     */
    private BPopWindow authPopWindow;
    public void showAuth(){

        // All of the work, including the skip check, runs on the main thread through mHandler.
        mHandler.post(() -> {

            String authString = SPHelper.loadCustom("has_auth");
            int open_auth=ParamsManager.getInstance().getInt("open_auth");
            // Skipped when has_auth is yes or open_auth resolves to 0. An unset or non-numeric
            // open_auth also gives 0, so the real-name flow stays off unless configured.
            if (authString.equals("yes") || open_auth==0) {
                return ;
            }
            // The real-name window opens only when closeAddiction fires this callback.
            showAddiction((o, isSuccess) -> {
                View view = LayoutInflater.from(YSession.gameMainActivity).inflate(UIHelper.layoutID("youyou_real_name_view"), null);
                authPopWindow = new BPopWindow(YSession.gameMainActivity, view, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true, false);
                View rootView = YSession.gameMainActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                authPopWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                WebView webView = view.findViewById(UIHelper.ID("webview"));
                WebHelper.setUpWebConfig(webView);
                webView.loadUrl("file:///android_asset/YouYou/auth.html");
            });
        });
    }

    /**
     * 实名认证弹窗关闭
     */
    public void closeAuthWin(){
        // Null until showAuth has built the window; closing before that does nothing and does not
        // record has_auth.
        if (authPopWindow == null) {
            return;
        }
        authPopWindow.closePopWin();
        // Once this is saved, showAuth returns early on every later launch.
        SPHelper.saveCustom("has_auth", "yes");
    }

    /**
     * 展示隐私窗口，仅第一次展示
     */
    ICallback privacyCallback;
    private BPopWindow privacyPopWindow;
    public void showPrivacy(final Activity splashActivity, final ICallback iCallback){

        // Stored before the early return, so that closePrivacy, triggered later by the agree
        // button, can resume the splash flow.
        privacyCallback=iCallback;
        String authString = SPHelper.loadCustom("has_privacy");
        int open_privacy=ParamsManager.getInstance().getInt("open_privacy");
        // If privacy was already accepted, or open_privacy is 0 or unset, the callback gets agreed
        // = true at once and no window is shown.
        if (authString.equals("yes") || open_privacy==0) {
            privacyCallback.onFinish(null,true);
            return ;
        }
        performShowPrivacy(splashActivity,iCallback);

    }

    private void performShowPrivacy(final Activity splashActivity,final ICallback iCallback){
        View view = LayoutInflater.from(splashActivity).inflate(UIHelper.layoutID("youyou_privacy_view"), null);
        privacyPopWindow = new BPopWindow(splashActivity, view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true, false);
        View rootView = splashActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        privacyPopWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        WebView webView = view.findViewById(UIHelper.ID("webview"));
        WebHelper.setUpWebConfig(webView);
        // The app name and uu_package_id are inserted into the page address as they are, without
        // URL encoding.
        String url="http://p.sdkvendor.example/api/selfprotocol?name=" + DeviceHelper.getAppName(splashActivity) + "&package_id=" + ParamsManager.getInstance().get("uu_package_id");
        try{
            // If the named class can be loaded, a different fixed privacy page replaces the
            // address above; otherwise the exception is ignored and the first address is kept.
            Class.forName("xx.yy.xiaomi.XiaoMiAD");
            url="https://privacy.mi.com/all/zh_CN/";
        }catch (Exception e){

        }
        webView.loadUrl(url);
        view.findViewById(UIHelper.ID("exit")).setOnClickListener(v -> {
            privacyPopWindow.closePopWin();
            // Declining ends the process, so the splash flow never receives a refusal.
            System.exit(0);
        });
        view.findViewById(UIHelper.ID("agree")).setOnClickListener(v -> {
            closePrivacy();
        });
    }

    public void justShowPrivacy(){
        // Replaced with a no-op so that closePrivacy does not re-run the splash flow stored by
        // showPrivacy.
        privacyCallback = (object, isSuccess) -> { }; //游戏内的隐私窗口，关闭时不再走启动流程
        performJustShowPrivacy();
    }

    private void performJustShowPrivacy(){
        View view = LayoutInflater.from(YSession.gameMainActivity).inflate(UIHelper.layoutID("youyou_privacy_view"), null);
        privacyPopWindow = new BPopWindow(YSession.gameMainActivity, view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true, false);
        View rootView = YSession.gameMainActivity.getWindow().getDecorView().findViewById(android.R.id.content);
        privacyPopWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        WebView webView = view.findViewById(UIHelper.ID("webview"));
        WebHelper.setUpWebConfig(webView);
        webView.loadUrl("http://p.sdkvendor.example/api/privacy?name=" + DeviceHelper.getAppName(YSession.gameMainActivity));
        view.findViewById(UIHelper.ID("confirm")).setOnClickListener(v -> {
            closePrivacy();
        });
        // The layout is shared with the splash dialog; here only the confirm button is visible.
        view.findViewById(UIHelper.ID("confirm")).setVisibility(View.VISIBLE);
        view.findViewById(UIHelper.ID("exit")).setVisibility(View.GONE);
        view.findViewById(UIHelper.ID("agree")).setVisibility(View.GONE);
    }

    public void closePrivacy(){
        if (privacyPopWindow == null) {
            return;
        }
        privacyPopWindow.closePopWin();
        // Also reached from the in-game view's confirm button, which therefore records has_privacy
        // as well.
        SPHelper.saveCustom("has_privacy", "yes");
        privacyCallback.onFinish(null,true);
    }

    /**
     * 展示防沉迷窗口
     */
    ICallback showAddictionCallback;
    private BPopWindow addictionPopWindow;
    public void showAddiction(ICallback iCallback) {
        // Stored before posting, so closeAddiction fires whichever callback was passed in most
        // recently.
        showAddictionCallback=iCallback;
        mHandler.post(() -> {
            View view = LayoutInflater.from(YSession.gameMainActivity).inflate(UIHelper.layoutID("youyou_webview"), null);
            addictionPopWindow = new BPopWindow(YSession.gameMainActivity, view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true, false);
            View rootView = YSession.gameMainActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            addictionPopWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            WebView webView = view.findViewById(UIHelper.ID("webview"));
            WebHelper.setUpWebConfig(webView);
            webView.loadUrl("file:///android_asset/YouYou/addiction_tips.html");
        });
    }

    public void closeAddiction(){
        if (addictionPopWindow == null) {
            return;
        }
        addictionPopWindow.closePopWin();
        // For showAuth, this callback is what opens the real-name window.
        showAddictionCallback.onFinish("",true);
    }


}
