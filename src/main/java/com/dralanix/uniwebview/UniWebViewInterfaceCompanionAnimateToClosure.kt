/*
 * Captures a target frame (x, y, width, height), a duration, a delay and an identifier, then hands
 * them all to the received container's animateTo and returns its Boolean result unchanged.
 */
package com.dralanix.uniwebview

internal class UniWebViewInterfaceCompanionAnimateToClosure(val x: Int,
                               val y: Int,
                               val width: Int,
                               val height: Int,
                               val duration: Float,
                               val delay: Float,
                               val identifier: String) : Function1<UniWebViewContainer, Boolean> {
    override fun invoke(container: UniWebViewContainer): Boolean {
        return container.animateTo(x, y, width, height, duration, delay, identifier)
    }
}
