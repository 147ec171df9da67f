/*
 * Static entry points that Unity calls by name. A call for one web view goes through
 * runOnContainer, which looks the name up in UniWebViewContainer's shared map. When the name is
 * absent, runOnContainer returns a fixed default (Unit, false, "" or 0f) without running the
 * closure, so calls made before init or after destroy have no effect. init and the two host-wide
 * calls skip the lookup. Each per-call closure class receives the container, or only its arguments
 * when no container is involved.
 */
package com.dralanix.uniwebview

import com.unity3d.player.UnityPlayer
import java.util.concurrent.FutureTask

// The start: Unity calls these functions; each runs its closure on the UI thread and waits for its result
class UniWebViewInterface {
    companion object {
        @JvmStatic
        fun init(name: String, x: Int, y: Int, width: Int, height: Int) = runOnUiThread(UniWebViewInterfaceCompanionInitClosure(name, x, y, width, height))

        @JvmStatic
        fun load(name: String, url: String) = runOnContainer(name, Unit, UniWebViewInterfaceCompanionLoadClosure(url))

        @JvmStatic
        fun loadHTMLString(name: String, html: String, baseUrl: String) =
            runOnContainer(name, Unit, UniWebViewInterfaceCompanionLoadHTMLStringClosure(html, baseUrl))

        @JvmStatic
        fun reload(name: String) = runOnContainer(name, Unit, UniWebViewInterfaceCompanionReloadClosure)

        @JvmStatic
        fun goBack(name: String) = runOnContainer(name, Unit, UniWebViewInterfaceCompanionGoBackClosure)

        @JvmStatic
        fun goForward(name: String) = runOnContainer(name, Unit, UniWebViewInterfaceCompanionGoForwardClosure)

        /**
         * Returns false when no container has that name. canGoForward does the same.
         */
        @JvmStatic
        fun canGoBack(name: String) = runOnContainer(name, false, UniWebViewInterfaceCompanionCanGoBackClosure)

        @JvmStatic
        fun canGoForward(name: String) = runOnContainer(name, false, UniWebViewInterfaceCompanionCanGoForwardClosure)

        /**
         * For an unknown name this returns false and the closure never runs, so no
         * HideTransitionFinished message reaches Unity for the identifier.
         */
        @JvmStatic
        fun hide(name: String, fade: Boolean, edge: Int, duration: Float, identifier: String) =
            runOnContainer(name, false, UniWebViewInterfaceCompanionHideClosure(fade, edge, duration, identifier))

        @JvmStatic
        fun animateTo(name: String, x: Int, y: Int, width: Int, height: Int, duration: Float, delay: Float, identifier: String) =
            runOnContainer(name, false, UniWebViewInterfaceCompanionAnimateToClosure(x, y, width, height, duration, delay, identifier))

        /**
         * Destroying a name a second time finds no container and returns Unit with no effect.
         */
        @JvmStatic
        fun destroy(name: String) = runOnContainer(name, Unit, UniWebViewInterfaceCompanionDestroyClosure)

        @JvmStatic
        fun evaluateJavaScript(name: String, jsString: String, identifier: String) =
            runOnContainer(name, Unit, UniWebViewInterfaceCompanionEvaluateJavaScriptClosure(jsString, identifier))

        @JvmStatic
        fun addJavaScript(name: String, jsString: String, identifier: String) =
            runOnContainer(name, Unit, UniWebViewInterfaceCompanionAddJavaScriptClosure(jsString, identifier))

        @JvmStatic
        fun addUrlScheme(name: String, scheme: String) = runOnContainer(name, Unit, UniWebViewInterfaceCompanionAddUrlSchemeClosure(scheme))

        @JvmStatic
        fun addSslExceptionDomain(name: String, domain: String) =
            runOnContainer(name, Unit, UniWebViewInterfaceCompanionAddSslExceptionDomainClosure(domain))

        @JvmStatic
        fun addPermissionTrustDomain(name: String, domain: String) =
            runOnContainer(name, Unit, UniWebViewInterfaceCompanionAddPermissionTrustDomainClosure(domain))

        /**
         * Returns the empty string when no container has that name. getUserAgent does the same.
         */
        @JvmStatic
        fun getUrl(name: String) = runOnContainer(name, "", UniWebViewInterfaceCompanionGetUrlClosure)

        @JvmStatic
        fun getUserAgent(name: String) = runOnContainer(name, "", UniWebViewInterfaceCompanionGetUserAgentClosure)

        /**
         * Returns 0f for an unknown name.
         */
        @JvmStatic
        fun getWebViewAlpha(name: String) = runOnContainer(name, 0f, UniWebViewInterfaceCompanionGetWebViewAlphaClosure)

        @JvmStatic
        fun cleanCache(name: String) = runOnContainer(name, Unit, UniWebViewInterfaceCompanionCleanCacheClosure)

        @JvmStatic
        fun clearHttpAuthUsernamePassword(host: String, realm: String?) =
            runOnUiThread(UniWebViewInterfaceCompanionClearHttpAuthUsernamePasswordClosure(host, realm))

        @JvmStatic
        fun isSafeBrowsingSupported() = runOnUiThread(UniWebViewInterfaceCompanionIsSafeBrowsingSupportedClosure)

        @JvmStatic
        fun captureSnapshot(name: String, fileName: String) = runOnContainer(name, Unit, UniWebViewInterfaceCompanionCaptureSnapshotClosure(fileName))

        @JvmStatic
        fun print(name: String) = runOnContainer(name, Unit, UniWebViewInterfaceCompanionPrintClosure)

        // Activity.runOnUiThread runs the task at once when called on the UI thread itself
        private fun <T> runOnUiThread(closure: () -> T): T {
            // The FutureTask carries the closure's value, or its exception, back to this thread.
            val task = FutureTask(closure)
            UnityPlayer.currentActivity.runOnUiThread(task)
            // get blocks until the UI thread has run the task. If the closure threw, get rethrows
            // it wrapped in ExecutionException.
            return task.get()
        }

        /**
         * The lookup and the action run in the same UI-thread task. Calls through this interface
         * are run one at a time there, so no other such call can remove the container between the
         * lookup and its use.
         */
        private fun <T> runOnContainer(name: String, default: T, closure: (UniWebViewContainer) -> T): T = runOnUiThread {
            val container = UniWebViewContainer.containers[name]
            if (container == null) default else closure(container)
        }
    }
}
