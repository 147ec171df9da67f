/*
 * Forwards a receiver name, method name and string payload to Unity's UnitySendMessage, so Unity
 * gets string messages from the web view code.
 */
package com.dralanix.uniwebview

import com.unity3d.player.UnityPlayer

class DefaultMessageSender {
    fun sendMessage(name: String, method: String, payload: String) = UnityPlayer.UnitySendMessage(name, method, payload)
}
