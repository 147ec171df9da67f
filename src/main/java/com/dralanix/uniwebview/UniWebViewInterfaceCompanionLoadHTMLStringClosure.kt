/*
 * Loads the stored HTML string into the received container's web view, passing the stored base URL
 * along with it.
 */
package com.dralanix.uniwebview

internal class UniWebViewInterfaceCompanionLoadHTMLStringClosure(val html: String, val baseUrl: String) : Function1<UniWebViewContainer, Unit> {
    override fun invoke(container: UniWebViewContainer) = container.webView.loadHTMLString(html, baseUrl)
}
