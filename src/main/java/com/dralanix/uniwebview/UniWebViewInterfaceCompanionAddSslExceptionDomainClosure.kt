/*
 * Passes the stored domain to addSslExceptionDomain on the received container's web view.
 */
package com.dralanix.uniwebview

internal class UniWebViewInterfaceCompanionAddSslExceptionDomainClosure(val domain: String) : Function1<UniWebViewContainer, Unit> {
    override fun invoke(container: UniWebViewContainer) = container.webView.addSslExceptionDomain(domain)
}
