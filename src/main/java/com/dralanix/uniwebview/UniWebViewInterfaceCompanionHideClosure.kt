/*
 * Hides the received container by calling show with false, passing fade, edge, duration and
 * identifier through, and returns the Boolean result of show.
 */
package com.dralanix.uniwebview

internal class UniWebViewInterfaceCompanionHideClosure(val fade: Boolean, val edge: Int, val duration: Float, val identifier: String) :
    Function1<UniWebViewContainer, Boolean> {
    override fun invoke(container: UniWebViewContainer) = container.show(false, fade, edge, duration, identifier)
}
