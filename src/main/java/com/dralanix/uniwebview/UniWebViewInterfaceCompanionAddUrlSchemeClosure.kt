/*
 * Registers the stored scheme through addUrlScheme on the received container's web view.
 */
package com.dralanix.uniwebview

internal class UniWebViewInterfaceCompanionAddUrlSchemeClosure(val scheme: String): Function1<UniWebViewContainer, Unit>  {
    override fun invoke(container: UniWebViewContainer) = container.webView.addUrlScheme(scheme)
}
