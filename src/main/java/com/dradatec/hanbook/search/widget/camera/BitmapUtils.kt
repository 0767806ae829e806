package com.dradatec.hanbook.search.widget.camera

import android.graphics.Bitmap
import android.graphics.Matrix
import java.io.File
import java.io.FileOutputStream

/**
 * Saving and turning the pictures of the camera screen.
 */
object BitmapUtils {

    /** Writes bitmap as a JPEG to path (nothing for a null bitmap). */
    fun saveBitmap(bitmap: Bitmap?, path: String) {
        if (bitmap == null) return
        File(path).parentFile?.mkdirs()
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /** The bitmap turned clockwise by degree (the same bitmap for 0 or null). */
    fun setTakePicktrueOrientation(degree: Int, bitmap: Bitmap?): Bitmap? {
        if (bitmap == null || degree % 360 == 0) return bitmap
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
