/*
 * Calls print on the received container's web view; it keeps no state of its own.
 */
package com.dralanix.uniwebview

internal object UniWebViewInterfaceCompanionPrintClosure : Function1<UniWebViewContainer, Unit> {
    override fun invoke(container: UniWebViewContainer) = container.webView.print()
}
