/*
 * Loads the stored URL into the received container's web view through loadUrl.
 */
package com.dralanix.uniwebview

internal class UniWebViewInterfaceCompanionLoadClosure(val url: String) : Function1<UniWebViewContainer, Unit> {
    override fun invoke(container: UniWebViewContainer) = container.webView.loadUrl(url)
}
