/*
 * Returns the current URL of the received container's web view, which may be null.
 */
package com.dralanix.uniwebview

internal object UniWebViewInterfaceCompanionGetUrlClosure : Function1<UniWebViewContainer, String?> {
    override fun invoke(container: UniWebViewContainer) = container.webView.url
}
