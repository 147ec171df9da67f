/*
 * Tears down the received container through its remove method and keeps no state of its own.
 */
package com.dralanix.uniwebview

internal object UniWebViewInterfaceCompanionDestroyClosure : Function1<UniWebViewContainer, Unit> {
    override fun invoke(container: UniWebViewContainer) = container.remove()
}
