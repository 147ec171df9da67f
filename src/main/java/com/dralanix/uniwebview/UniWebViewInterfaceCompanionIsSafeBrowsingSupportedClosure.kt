/*
 * Needs no container: it asks UniWebViewSafeBrowsing whether safe browsing is supported, using
 * Unity's current activity.
 */
package com.dralanix.uniwebview

import com.unity3d.player.UnityPlayer

internal object UniWebViewInterfaceCompanionIsSafeBrowsingSupportedClosure : Function0<Boolean> {
    override fun invoke() = UniWebViewSafeBrowsing.isSafeBrowsingSupported(UnityPlayer.currentActivity)
}
