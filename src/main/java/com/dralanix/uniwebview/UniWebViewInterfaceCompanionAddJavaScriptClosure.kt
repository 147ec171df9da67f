/*
 * Adds the stored script, under its identifier, to the web view of whichever container it
 * receives.
 */
package com.dralanix.uniwebview

internal class UniWebViewInterfaceCompanionAddJavaScriptClosure(val jsString: String, val identifier: String) : Function1<UniWebViewContainer, Unit> {
    override fun invoke(container: UniWebViewContainer) = container.webView.addJavaScript(jsString, identifier)
}
