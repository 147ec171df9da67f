/*
 * Exposes methods to page JavaScript; WebView calls @JavascriptInterface methods on a background
 * thread, so work touching activities, windows or Toasts is posted to a main-looper handler.
 * common takes a JSON message and dispatches on its "type" to privacy, exit, real-name and
 * addiction actions through TipsManager. getInfo returns a JSON string synchronously. openUrl and
 * privacy open links in an outside app.
 */
package xx.yy.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import xx.yy.YSession;
import xx.yy.YouySDK;
import xx.yy.common.ParamsManager;
import xx.yy.common.TipsManager;
import xx.yy.common.helper.DeviceHelper;
import xx.yy.http.Action;

/** JSBridge,暴露给js调用 */
public class JsInterface {
    /**
     * Bound to the main looper so posted work runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    public static final String INTERFACE_NAME = "YouYouSDK";
    private static final String TAG = JsInterface.class.getSimpleName();
    /**
     * Used only as the Context for the real-name failure Toast.
     */
    private WebView webView;

    //构造函数
    public JsInterface(WebView webView){
        this.webView = webView;
    }

    /** 按type分发js调用 */
    @JavascriptInterface
    public void common(final String json) {
        // Dispatch happens on the main thread; malformed JSON throws JSONException inside the
        // runnable, which is caught and printed, so the call does nothing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // A missing type gives an empty string that matches no case, so unknown or
                    // absent types are ignored.
                    String type = jsonObject.optString("type");
                    Log.e(TAG, "js调用android：" + type);
                    // Null when absent or not an object; only the real-name case reads it,
                    // replacing null with an empty object.
                    JSONObject data = jsonObject.optJSONObject("data");
                    switch (type) {
                        //privacy类型,隐私协议
                        case "privacy":
                            TipsManager.getInstance().justShowPrivacy();
                            break;
                        case "privacy_quit":
                            // YSession.gameMainActivity must be set before this case runs; the
                            // activity is finished before the process is killed.
                            YSession.gameMainActivity.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                            break;
                        case "privacy_agree":
                            TipsManager.getInstance().closePrivacy();
                            break;
                        case "real_name_identity":
                            if (data == null) {
                                data = new JSONObject();
                            }
                            // A missing name or idCode becomes an empty string and is passed on as
                            // is.
                            String realName = data.optString("name");
                            String idCode = data.optString("idCode");
                            //获取认证参数
                            int open_auth = ParamsManager.getInstance().getInt("open_auth");
                            if (open_auth == 1) {
                                Log.e(TAG, "实名认证采用方式1,真的");
                                //校验实名信息
                                Action.idcardValidate(idCode, realName, (result, isSuccess) -> {
                                    //如果成功就关闭实名认证，否则弹出提示【实名认证失败】
                                    if (isSuccess) {
                                        TipsManager.getInstance().closeAuthWin();
                                    } else {
                                        // The callback's thread is not fixed here, so the Toast is
                                        // posted to the main handler; closeAuthWin on success is
                                        // called directly from the callback.
                                        handler.post(() -> {
                                            Toast.makeText(webView.getContext(), "实名认证失败！", Toast.LENGTH_LONG).show();
                                        });
                                    }
                                });
                            }
                            if (open_auth == 2 || open_auth == 0) {
                                Log.e(TAG, "实名认证采用方式2,假的");
                                //直接关闭实名认证窗口
                                TipsManager.getInstance().closeAuthWin();
                            }
                            break;
                        case "addiction_submit":
                            TipsManager.getInstance().closeAddiction();
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @JavascriptInterface
    public void showToast(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Uses the game activity rather than the WebView as the Toast context.
                Toast.makeText(YSession.gameMainActivity, msg, Toast.LENGTH_LONG).show();
            }
        });

    }

    //获取公开的参数
    @JavascriptInterface
    public String getInfo() {
        // Runs on the bridge thread and returns at once. Without uuPackage it starts from an empty
        // object; the three puts below add or overwrite same-named keys, and a JSONException
        // returns an empty string.
        JSONObject info = new JSONObject();
        if(YSession.uuPackage != null){
            info = YSession.uuPackage.toJsonObject();
        }
        try {
            info.put("app_name", DeviceHelper.getAppName(YSession.context));
            info.put("uu_package_id",ParamsManager.getInstance().get("uu_package_id"));
            info.put("version",YouySDK.VERSION);
        }catch (JSONException e){
            e.printStackTrace();
            return "";
        }
        return info.toString();
    }

    @JavascriptInterface
    public void print(final String msg) {
        // Only logs; nothing is returned to the page.
        Log.e(TAG, "来自h5消息:" + msg);
    }

    /** 浏览器打开链接 */
    @JavascriptInterface
    public void openUrl(final String url) {
        // Any text is accepted; parsing and launch happen on the main thread, and failures such as
        // no app handling the link are caught and printed.
        Log.e(TAG, "打开外部链接：" + url);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK is required when starting an activity from a context that is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    YSession.context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /** 用户协议和隐私政策链接 */
    @JavascriptInterface
    public void privacy(String msg) {
        Log.e(TAG, "来自h5消息:" + msg);
        // Only "1" and "2" open a page, with the app name as the name query value; other values
        // are just logged, and msg must not be null.
        if (msg.equals("1")) {
            openUrl("http://p.game.example/api/privacy?name=" + DeviceHelper.getAppName(YSession.context));
        }
        if (msg.equals("2")) {
            openUrl("http://p.game.example/api/protocol?name=" + DeviceHelper.getAppName(YSession.context));
        }
    }
}
