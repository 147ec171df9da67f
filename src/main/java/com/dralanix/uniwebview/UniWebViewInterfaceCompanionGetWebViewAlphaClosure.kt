/*
 * Returns the alpha of the received container itself, which is not read from its web view.
 */
package com.dralanix.uniwebview

internal object UniWebViewInterfaceCompanionGetWebViewAlphaClosure : Function1<UniWebViewContainer, Float> {
    override fun invoke(container: UniWebViewContainer) = container.alpha
}
