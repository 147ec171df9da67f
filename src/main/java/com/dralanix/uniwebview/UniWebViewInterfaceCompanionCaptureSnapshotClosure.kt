/*
 * Asks the received container to capture a snapshot under the stored file name.
 */
package com.dralanix.uniwebview

internal class UniWebViewInterfaceCompanionCaptureSnapshotClosure(val fileName: String) : Function1<UniWebViewContainer, Unit> {
    override fun invoke(container: UniWebViewContainer) = container.captureSnapshot(fileName)
}
