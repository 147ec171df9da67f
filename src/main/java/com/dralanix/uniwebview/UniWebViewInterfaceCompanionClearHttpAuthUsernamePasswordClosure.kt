/*
 * Acts without a container: it clears stored HTTP auth credentials for the host and the optional
 * realm, using Unity's current activity.
 */
package com.dralanix.uniwebview

import com.unity3d.player.UnityPlayer

internal class UniWebViewInterfaceCompanionClearHttpAuthUsernamePasswordClosure(val host: String, val realm: String?) : Function0<Unit> {
    override fun invoke() = UniWebView.clearHttpAuthUsernamePassword(UnityPlayer.currentActivity, host, realm)
}
