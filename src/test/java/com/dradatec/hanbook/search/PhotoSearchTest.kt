/*
 * Exercises photo search under Robolectric with native graphics, so bitmaps carry real pixels. The
 * first test taps the camera button on the search screen, opens the photo screen it starts for a
 * result, fires the preview surface callbacks, hands the camera's JPEG callback a rendered
 * picture, marks the text on the graffiti view and chooses it. It then waits for recognition to
 * close the photo screen and checks the search box and its results. The second test checks that a
 * pause and resume of the photo screen leaves exactly one preview SurfaceView.
 */
package com.dradatec.hanbook.search

import android.Manifest
import android.hardware.Camera
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.dradatec.hanbook.search.ui.view.TakePhotoActivity
import com.dradatec.hanbook.testing.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowSurfaceView
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** Photo search needs real pixels: the picture is read by the OCR stand-in (tesseract). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoSearchTest {

    @Test
    fun textInAPhotoReachesTheSearchBox() {
        // Started inside each test, since this class has no setUp.
        TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        val user = SearchUser(app)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val search = user.search()
        search.findViewById<View>(R.id.imgInputCamera).performClick()
        // The camera screen is started for a result with this request code.
        val started = shadowOf(search).nextStartedActivityForResult
        assertEquals(10001, started.requestCode)
        val photo = user.open(TakePhotoActivity::class.java, started.intent)
        user.idle()

        // The preview runs once the camera's surface is there.
        val previews = photo.findViewById<ViewGroup>(R.id.cameraPreviewLayout)
        // Robolectric's fake holder keeps registered callbacks but doesn't fire them, so
        // surfaceCreated is called by hand on each SurfaceView's holder.
        for (preview in (0 until previews.childCount).map { previews.getChildAt(it) }.filterIsInstance<SurfaceView>()) {
            val holder = (shadowOf(preview) as ShadowSurfaceView).fakeSurfaceHolder
            holder.callbacks.forEach { it.surfaceCreated(holder) }
        }
        // The screen's camera is read from its private field to check the shadow's preview state.
        val camera = TakePhotoActivity::class.java.getDeclaredField("mCamera").apply { isAccessible = true }.get(photo) as Camera
        assertTrue((shadowOf(camera) as ShadowCamera).isPreviewing)

        // The shutter: the camera hands its JPEG to the callback the screen gave it.
        photo.findViewById<View>(R.id.imgTakePhoto).performClick()
        // The callback the screen gave the camera is taken from the camera's mJpegCallback field
        // and called directly with the rendered picture.
        val jpeg = Camera::class.java.getDeclaredField("mJpegCallback").apply { isAccessible = true }.get(camera) as Camera.PictureCallback
        jpeg.onPictureTaken(picture("WATER"), camera)
        user.idle(100)
        val graffiti = photo.findViewById<View>(R.id.graffitiView)
        assertTrue(graffiti.isShown)
        // Choose stays disabled until some text has been marked.
        assertTrue(!photo.findViewById<View>(R.id.imgPhotoChoose).isEnabled)

        // The user marks the line of text, then chooses it.
        val sx = graffiti.width / 480f
        val sy = graffiti.height / 640f
        user.stroke(graffiti, 40 * sx, 270 * sy, 440 * sx, 270 * sy)
        user.stroke(graffiti, 40 * sx, 350 * sy, 440 * sx, 350 * sy)
        assertTrue(photo.findViewById<View>(R.id.imgPhotoChoose).isEnabled)
        photo.findViewById<View>(R.id.imgPhotoChoose).performClick()
        // Allows up to 60 seconds for recognition, then the photo screen finishes.
        TestBackend.waitFor("OCR", 60_000) { photo.isFinishing }

        assertEquals("WATER", user.box(search).text.toString())
        // The recognised English word leads to a single result row, 水.
        assertEquals(listOf("水"), user.words(user.rows(search, R.id.ctlResult)))
    }

    @Test
    fun theCameraKeepsOnePreviewAcrossAPause() {
        TestBackend.start()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(TakePhotoActivity::class.java).setup()
        val previews = controller.get().findViewById<ViewGroup>(R.id.cameraPreviewLayout)
        // Counted afresh on each call, so the same lambda can be checked before and after the
        // pause.
        val count = { (0 until previews.childCount).count { previews.getChildAt(it) is SurfaceView } }
        assertEquals(1, count())
        controller.pause().resume()
        assertEquals(1, count())
    }

    /** A portrait JPEG with a line of dark text on white, as a camera would take it. */
    private fun picture(text: String): ByteArray {
        // 480 by 640, a portrait frame as a camera returns it.
        val img = BufferedImage(480, 640, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color.WHITE
        g.fillRect(0, 0, 480, 640)
        g.color = Color.BLACK
        g.font = Font(Font.SANS_SERIF, Font.BOLD, 72)
        // Centred horizontally: x is (480 minus the text width) halved; the baseline at 335 puts
        // the line near the vertical middle.
        g.drawString(text, (480 - g.fontMetrics.stringWidth(text)) / 2, 335)
        g.dispose()
        // Encoded as JPEG bytes, the form onPictureTaken receives.
        return ByteArrayOutputStream().also { ImageIO.write(img, "jpg", it) }.toByteArray()
    }
}
