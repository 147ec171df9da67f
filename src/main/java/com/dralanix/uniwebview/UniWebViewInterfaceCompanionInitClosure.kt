/*
 * Creates a new container on Unity's current activity with the given name and a
 * DefaultMessageSender. It then attaches the container with add and sizes it to the stored frame
 * with setFrame.
 */
package com.dralanix.uniwebview

import com.unity3d.player.UnityPlayer

internal class UniWebViewInterfaceCompanionInitClosure(val name: String, val x: Int, val y: Int, val width: Int, val height: Int) :
    Function0<Unit> {
    override fun invoke() {
        val activity = UnityPlayer.currentActivity
        val container = UniWebViewContainer(
            activity,
            name,
            DefaultMessageSender()
        )
        container.add()
        container.setFrame(x, y, width, height)
    }
}
