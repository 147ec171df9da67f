/*
 * A WebView that a Unity scene drives by name and that answers through the message sender as
 * (name, method, text) messages. Its WebViewClient and WebChromeClient consult three sets filled
 * by the add methods: schemes whose links become MessageReceived messages, hosts whose SSL errors
 * proceed, and origins whose permission requests are granted. A window.open from the page puts one
 * full-size popup WebView into this view's parent, and the back and forward methods act on that
 * popup before this view.
 */
package com.dralanix.uniwebview

import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.print.PrintManager
import android.view.ViewGroup
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.webkit.WebViewDatabase
import org.json.JSONObject

class UniWebView(context: Context, val name: String, private val messageSender: DefaultMessageSender) : WebView(context) {
    companion object {
        @JvmStatic
        fun clearHttpAuthUsernamePassword(context: Context, host: String, realm: String?) {
            val database = WebViewDatabase.getInstance(context)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) database.setHttpAuthUsernamePassword(host, realm, null, null)
            else database.clearHttpAuthUsernamePassword()
        }
    }

    private val urlSchemes = mutableSetOf<String>()
    private val sslExceptionDomains = mutableSetOf<String>()
    private val permissionTrustDomains = mutableSetOf<String>()
    /**
     * At most one popup exists at a time; null when none is open.
     */
    private var popupWebView: WebView? = null

    private val client = object : WebViewClient() {
        // An added scheme's URL goes to Unity instead of being loaded (the String form is called on every Android version)
        @Suppress("OVERRIDE_DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (Uri.parse(url).scheme !in urlSchemes) return false
            messageSender.sendMessage(name, "MessageReceived", url)
            return true
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // An SSL error on any host not added is cancelled without asking the user.
            if (Uri.parse(error.url).host in sslExceptionDomains) handler.proceed() else handler.cancel()
        }
    }

    private val chromeClient = object : WebChromeClient() {
        override fun onPermissionRequest(request: PermissionRequest) {
            // Grants every requested resource at once, or none.
            if (request.origin.host in permissionTrustDomains) request.grant(request.resources) else request.deny()
        }

        // window.open: the new page opens in a popup web view over this one, in place of an earlier popup
        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            // Closing first means a second window.open replaces the earlier popup instead of
            // stacking another.
            closePopupWebView()
            val popup = WebView(context)
            popup.settings.javaScriptEnabled = true
            // Sharing the client gives the popup the same scheme and SSL rules as this view.
            popup.webViewClient = client
            popup.webChromeClient = object : WebChromeClient() {
                // The page's window.close removes the popup through the same path as a back press.
                override fun onCloseWindow(window: WebView) = closePopupWebView()
            }
            (parent as ViewGroup).addView(popup, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            popupWebView = popup
            (resultMsg.obj as WebViewTransport).webView = popup
            // With the transport's webView set, sending the message makes WebView load the new
            // window's page into the popup; returning true claims the window.
            resultMsg.sendToTarget()
            return true
        }
    }

    init {
        settings.javaScriptEnabled = true
        // Without multiple-window support and automatic window opening, window.open would not
        // reach onCreateWindow.
        settings.setSupportMultipleWindows(true)
        settings.javaScriptCanOpenWindowsAutomatically = true
        webViewClient = client
        webChromeClient = chromeClient
    }

    val userAgent: String
        get() = settings.userAgentString

    fun addUrlScheme(scheme: String) {
        urlSchemes.add(scheme)
    }

    fun addSslExceptionDomain(domain: String) {
        sslExceptionDomains.add(domain)
    }

    fun addPermissionTrustDomain(domain: String) {
        permissionTrustDomains.add(domain)
    }

    fun loadHTMLString(html: String, baseUrl: String) = loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)

    fun evaluateJavaScript(jsString: String, identifier: String) = runJavaScript(jsString, identifier, "EvalJavaScriptFinished")

    fun addJavaScript(jsString: String, identifier: String) = runJavaScript(jsString, identifier, "AddJavaScriptFinished")

    /**
     * The callback's result is the script's value as JSON text, e.g. "2" for 1 + 1, sent as
     * {"identifier":"e1","data":"2"} with data kept as a string.
     */
    private fun runJavaScript(jsString: String, identifier: String, method: String) = evaluateJavascript(jsString) { result ->
        messageSender.sendMessage(name, method, JSONObject().put("identifier", identifier).put("data", result).toString())
    }

    // Back closes the popup when it has no page to go back to
    fun canGoBackWithPopupWebView() = popupWebView != null || canGoBack()

    /**
     * With a popup open, only the popup's history counts, even when this view could go forward.
     */
    fun canGoForwardWithPopupWebView() = popupWebView?.canGoForward() ?: canGoForward()

    fun generalGoBack() {
        val popup = popupWebView
        // Popup history first, then closing the popup; this view goes back only when no popup is
        // open.
        if (popup == null) goBack() else if (popup.canGoBack()) popup.goBack() else closePopupWebView()
    }

    /**
     * popup?.goForward() gives Unit when a popup exists, so the elvis reaches goForward() on this
     * view only when popupWebView is null.
     */
    fun generalGoForward() = popupWebView?.goForward() ?: goForward()

    private fun closePopupWebView() {
        // Does nothing when no popup is open, so both onCreateWindow and onCloseWindow can call
        // it.
        val popup = popupWebView ?: return
        (popup.parent as ViewGroup).removeView(popup)
        popup.destroy()
        popupWebView = null
    }

    fun print() {
        val printManager = context.getSystemService(Context.PRINT_SERVICE) as PrintManager
        // The job is named after this view and prints its current page; null attributes leave the
        // settings to the print dialog.
        printManager.print(name, createPrintDocumentAdapter(name), null)
    }
}
