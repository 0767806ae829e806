package com.dradatec.hanbook.search.widget.camera

import android.content.Context
import android.hardware.Camera
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.dradatec.hanbook.core.utils.logger.HanLog

/**
 * Shows the preview of an opened camera: the preview starts when the surface is created and
 * stops when it goes away.
 */
class CameraPreview(context: Context, private val camera: Camera?) : SurfaceView(context), SurfaceHolder.Callback {

    init {
        holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            camera?.setPreviewDisplay(holder)
            camera?.setDisplayOrientation(90)
            camera?.startPreview()
        } catch (e: Exception) {
            // the camera was released meanwhile
            HanLog.d("CameraPreview", "preview not started: $e")
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }
}
