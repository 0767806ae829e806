/*
 * Stand-in for Bolt's screenshotty: captures the activity's window into a Bitmap, by PixelCopy
 * when the order asks for it first and it succeeds, else by drawing the decor view. Results are
 * handed to the observer on the main thread. No screen-capture permission is ever asked for.
 */
package eu.bolt.screenshotty

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy

sealed class Screenshot

class ScreenshotBitmap(val bitmap: Bitmap) : Screenshot()

sealed class ScreenshotActionOrder {
    object PixelCopyAction : ScreenshotActionOrder()
    object DrawViewAction : ScreenshotActionOrder()

    companion object {
        fun pixelCopyFirst(): Set<ScreenshotActionOrder> = linkedSetOf(PixelCopyAction, DrawViewAction)
    }
}

interface ScreenshotResult {
    fun observe(onSuccess: (Screenshot) -> Unit, onError: (Throwable) -> Unit): Subscription

    interface Subscription {
        fun dispose()
    }
}

interface ScreenshotManager {
    fun makeScreenshot(): ScreenshotResult

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}

class ScreenshotManagerBuilder(private val activity: Activity) {
    private var order: Set<ScreenshotActionOrder> = setOf(ScreenshotActionOrder.DrawViewAction)

    fun withCustomActionOrder(orders: Set<ScreenshotActionOrder>): ScreenshotManagerBuilder = apply { order = orders }

    /** Kept for the callers; the stand-in needs no permission, so the code is never used. */
    fun withPermissionRequestCode(code: Int): ScreenshotManagerBuilder = this

    fun build(): ScreenshotManager = WindowScreenshotManager(activity, order.toList())
}

private class WindowScreenshotManager(
    private val activity: Activity,
    private val order: List<ScreenshotActionOrder>,
) : ScreenshotManager {
    private val main = Handler(Looper.getMainLooper())

    override fun makeScreenshot(): ScreenshotResult {
        val result = PendingResult()
        main.post { capture(0, result) }
        return result
    }

    /** Tries the action at [index], going on to the next one when it fails. */
    private fun capture(index: Int, result: PendingResult) {
        val action = order.getOrNull(index) ?: return result.fail(IllegalStateException("screenshot failed"))
        val decor = activity.window.decorView
        if (decor.width <= 0 || decor.height <= 0) return result.fail(IllegalStateException("window not laid out"))
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        when {
            action == ScreenshotActionOrder.DrawViewAction -> {
                decor.draw(Canvas(bitmap))
                result.succeed(ScreenshotBitmap(bitmap))
            }
            Build.VERSION.SDK_INT < Build.VERSION_CODES.O -> capture(index + 1, result)
            else -> try {
                PixelCopy.request(activity.window, bitmap, { code ->
                    if (code == PixelCopy.SUCCESS) result.succeed(ScreenshotBitmap(bitmap)) else capture(index + 1, result)
                }, main)
            } catch (e: IllegalArgumentException) {
                capture(index + 1, result)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit
}

/** Holds the outcome until it is observed, and the observer until the outcome comes. */
private class PendingResult : ScreenshotResult, ScreenshotResult.Subscription {
    private var screenshot: Screenshot? = null
    private var error: Throwable? = null
    private var onSuccess: ((Screenshot) -> Unit)? = null
    private var onError: ((Throwable) -> Unit)? = null

    fun succeed(value: Screenshot) {
        screenshot = value
        deliver()
    }

    fun fail(value: Throwable) {
        error = value
        deliver()
    }

    private fun deliver() {
        screenshot?.let { shot -> onSuccess?.let { dispose(); it(shot) } }
        error?.let { e -> onError?.let { dispose(); it(e) } }
    }

    override fun observe(onSuccess: (Screenshot) -> Unit, onError: (Throwable) -> Unit): ScreenshotResult.Subscription {
        this.onSuccess = onSuccess
        this.onError = onError
        deliver()
        return this
    }

    override fun dispose() {
        onSuccess = null
        onError = null
    }
}
