/*
 * Wraps one UniWebView in a FrameLayout laid over the activity's content and places it by layout
 * margins, so x and y become leftMargin and topMargin. add registers the container under its name
 * in the shared map that UniWebViewInterface looks up, and remove undoes both steps. animateTo,
 * show and captureSnapshot change the frame, the visibility or a file, and then report to Unity
 * through the message sender with the caller's identifier.
 */
package com.dralanix.uniwebview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.io.File

class UniWebViewContainer(val activity: Activity, val name: String, private val messageSender: DefaultMessageSender) : FrameLayout(activity) {
    companion object {
        // the containers Unity has created, by name
        internal val containers = HashMap<String, UniWebViewContainer>()
    }

    val webView = UniWebView(activity, name, messageSender)

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun add() {
        // Attached at 0 by 0 size until a frame is applied through setFrame or animateTo.
        activity.addContentView(this, LayoutParams(0, 0))
        // Registering under a name already in the map replaces that entry, but the earlier view
        // stays attached to the activity.
        containers[name] = this
    }

    /**
     * Requires the container to be attached, because the cast fails when parent is null. It
     * detaches the view before destroying the web view, then drops the name, so later interface
     * calls for it return their defaults.
     */
    fun remove() {
        (parent as ViewGroup).removeView(this)
        webView.destroy()
        containers.remove(name)
    }

    /**
     * Interpolates x, y, width and height linearly from the current margins and size to the
     * target. New layout params are written on every animation frame. Duration and delay are given
     * in seconds and converted to milliseconds. Sends AnimateToFinished with the identifier when
     * the animation ends, and always returns true.
     */
    fun animateTo(x: Int, y: Int, width: Int, height: Int, duration: Float, delay: Float, identifier: String): Boolean {
        val from = layoutParams as LayoutParams
        val to = intArrayOf(x, y, width, height)
        val start = intArrayOf(from.leftMargin, from.topMargin, from.width, from.height)
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = (duration * 1000).toLong()
        animator.startDelay = (delay * 1000).toLong()
        animator.addUpdateListener {
            val f = it.animatedFraction
            // toInt truncates toward zero. For example, shrinking from 100 to 0 at fraction 0.333
            // gives 100 + (-100 * 0.333).toInt() = 100 - 33 = 67.
            val frame = IntArray(4) { i -> start[i] + ((to[i] - start[i]) * f).toInt() }
            layoutParams = frameParams(frame[0], frame[1], frame[2], frame[3])
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = messageSender.sendMessage(name, "AnimateToFinished", identifier)
        })
        animator.start()
        return true
    }

    // Shows or hides with a fade and/or a slide from the edge (1 top, 2 left, 3 bottom, 4 right)
    fun show(show: Boolean, fade: Boolean, edge: Int, duration: Float, identifier: String): Boolean {
        val frame = layoutParams as LayoutParams
        val content = parent as View
        // The slide offset moves the view fully past its edge. For edge 2 with leftMargin 50 and
        // width 600, the offset is -(50 + 600) = -650. For edge 4 it is the parent's width minus
        // leftMargin. Any other edge gives 0 on this axis.
        val offsetX = when (edge) { 2 -> -(frame.leftMargin + width); 4 -> content.width - frame.leftMargin; else -> 0 }.toFloat()
        val offsetY = when (edge) { 1 -> -(frame.topMargin + height); 3 -> content.height - frame.topMargin; else -> 0 }.toFloat()
        // The alpha is captured before showing sets it to 0 for a fade, so the animation returns
        // to it and a hide can restore it.
        val shownAlpha = alpha
        // Showing first jumps the view to the offset, and to alpha 0 when fading, then animates it
        // back into place.
        if (show) {
            translationX = offsetX
            translationY = offsetY
            if (fade) alpha = 0f
            visibility = VISIBLE
        }
        animate().translationX(if (show) 0f else offsetX).translationY(if (show) 0f else offsetY)
            .alpha(if (fade && !show) 0f else shownAlpha)
            .setDuration((duration * 1000).toLong())
            .withEndAction {
                // After a hide, the view becomes GONE and its translation and alpha are reset, so
                // the next show starts from its resting state.
                if (!show) {
                    visibility = GONE
                    translationX = 0f
                    translationY = 0f
                    alpha = shownAlpha
                }
                // Sent only when the end action runs, and it carries the identifier. show always
                // returns true.
                messageSender.sendMessage(name, if (show) "ShowTransitionFinished" else "HideTransitionFinished", identifier)
            }
        return true
    }

    // Draws the web view (it fills the container) into a PNG file under the app's files and tells Unity its path
    fun captureSnapshot(fileName: String) {
        // The bitmap is sized to the container, which the web view fills. createBitmap throws when
        // the width or height is 0, such as before layout.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        webView.draw(Canvas(bitmap))
        val file = File(activity.filesDir, fileName)
        // Any existing file with this name under filesDir is overwritten. use closes the stream
        // even if compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        messageSender.sendMessage(name, "CaptureSnapshotFinished", file.absolutePath)
    }
}

// An extension, as View has a hidden setFrame(left, top, right, bottom) of its own
internal fun UniWebViewContainer.setFrame(x: Int, y: Int, width: Int, height: Int) {
    // Applies the frame at once, with no animation and no message to Unity.
    layoutParams = frameParams(x, y, width, height)
}

/**
 * Width and height give the size, and the margins place the top-left corner at x, y inside the
 * parent.
 */
private fun frameParams(x: Int, y: Int, width: Int, height: Int) =
    FrameLayout.LayoutParams(width, height).apply { leftMargin = x; topMargin = y }
