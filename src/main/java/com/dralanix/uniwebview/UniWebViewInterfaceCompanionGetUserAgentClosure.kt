/*
 * Returns the user agent string of the received container's web view.
 */
package com.dralanix.uniwebview

internal object UniWebViewInterfaceCompanionGetUserAgentClosure : Function1<UniWebViewContainer, String> {
    override fun invoke(container: UniWebViewContainer) = container.webView.userAgent
}
