/*
 * Evaluates the stored script in the received container's web view and passes along the identifier
 * that was stored with it.
 */
package com.dralanix.uniwebview

internal class UniWebViewInterfaceCompanionEvaluateJavaScriptClosure(val jsString: String, val identifier: String) : Function1<UniWebViewContainer, Unit> {
    override fun invoke(container: UniWebViewContainer) = container.webView.evaluateJavaScript(jsString, identifier)
}
