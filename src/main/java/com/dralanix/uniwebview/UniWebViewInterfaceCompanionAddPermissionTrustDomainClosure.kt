/*
 * Passes the stored domain to addPermissionTrustDomain on the web view of the container it
 * receives.
 */
package com.dralanix.uniwebview

internal class UniWebViewInterfaceCompanionAddPermissionTrustDomainClosure(val domain: String) : Function1<UniWebViewContainer, Unit> {
    override fun invoke(container: UniWebViewContainer) = container.webView.addPermissionTrustDomain(domain)
}
