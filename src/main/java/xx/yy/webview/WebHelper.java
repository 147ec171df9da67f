/*
 * Prepares a WebView for pages that call into native code by enabling JavaScript and DOM storage,
 * keeping navigation inside the view, and exposing a JsInterface.
 */
package xx.yy.webview;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebHelper {

    /**
     * 配置WebView：开启js，注入JSBridge
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public static void setUpWebConfig(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient makes links load in this WebView instead of an external browser.
        webView.setWebViewClient(new WebViewClient());
        // Pages reach the bridge as a JavaScript object named JsInterface.INTERFACE_NAME.
        webView.addJavascriptInterface(new JsInterface(webView), JsInterface.INTERFACE_NAME);
    }
}
