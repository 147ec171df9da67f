/*
 * Returns canGoForwardWithPopupWebView from the received container's web view; it keeps no state,
 * so one shared object serves.
 */
package com.dralanix.uniwebview

internal object UniWebViewInterfaceCompanionCanGoForwardClosure : Function1<UniWebViewContainer, Boolean> {
    override fun invoke(container: UniWebViewContainer) = container.webView.canGoForwardWithPopupWebView()
}
