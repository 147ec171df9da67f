/*
 * Clears the cache of the received container's web view, passing true to clearCache.
 */
package com.dralanix.uniwebview

internal object UniWebViewInterfaceCompanionCleanCacheClosure : Function1<UniWebViewContainer, Unit> {
    override fun invoke(container: UniWebViewContainer) = container.webView.clearCache(true)
}
