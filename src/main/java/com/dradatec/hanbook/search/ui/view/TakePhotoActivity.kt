/*
 * Captures a picture from the camera or the gallery, lets the user mark part of it, and sends the
 * marked image to OCR. The flow runs from camera permission to preview, then capture or album
 * pick, which is written to a TEMP jpeg in the app-specific "photo" directory. showGraffitiView
 * shows that file scaled in a GraffitiView; confirming saves the marked bitmap to an IMG jpeg,
 * encodes it as base64 and passes it to OcrManager. The recognized text reaches ocrHandler on the
 * main looper, which publishes it to the application-scope view model and closes the activity.
 * isTakePhoto, isFocusing and mCamera coordinate touch focus, capture and the lifecycle callbacks.
 */
package com.dradatec.hanbook.search.ui.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.dradatec.hanbook.core.appscope.model.OcrResult
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.getAppSpecificAudioStorageDir
import com.dradatec.hanbook.core.utils.JodaUtils
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.lib.iflytek.entity.OcrEntity
import com.dradatec.hanbook.lib.iflytek.ocr.OcrHttpCallBack
import com.dradatec.hanbook.lib.iflytek.ocr.OcrManager
import com.dradatec.hanbook.search.R
import com.dradatec.hanbook.search.databinding.ActivitySearchTakePhotoBinding
import com.dradatec.hanbook.search.widget.camera.BitmapUtils
import com.dradatec.hanbook.search.widget.camera.CameraPreview
import com.dradatec.hanbook.search.widget.camera.OverCameraView
import com.dradatec.hanbook.search.widget.graffiti.GraffitiView
import com.permissionx.guolindev.PermissionX
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.SEARCH_PHOTO)
class TakePhotoActivity : BaseActivity(R.layout.activity_search_take_photo) {

    private val TAG: String = TakePhotoActivity::class.java.simpleName

    private val binding by viewBindingActivity(ActivitySearchTakePhotoBinding::bind)

    /**
     * Null whenever the camera is released; onResume uses this to decide whether to reopen.
     */
    private var mCamera: Camera? = null
    /**
     * Set true on a tap and cleared by autoFocusCallback or the 3-second timeout; while true,
     * further taps start no new focus.
     */
    private var isFocusing = false
    private var isFlashing = false
    /**
     * Set only after the permission is granted, so onResume never opens the camera before that.
     */
    private var hasPermission = false
    /**
     * True from takePhoto until cancelPhoto; it blocks a second capture and touch focus while a
     * frozen photo is shown.
     */
    private var isTakePhoto = false
    private var focusView: OverCameraView? = null
    private var previewView: CameraPreview? = null
    /**
     * Main-looper handler for the focus timeout; mRunnable keeps the latest timeout so
     * autoFocusCallback can cancel it.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    private var mRunnable: Runnable? = null

    /**
     * Tracks whether the user has drawn a selection; the graffiti listener sets it and the clear
     * button resets it.
     */
    private var isCanvas = false
    /**
     * Raw jpeg bytes from the capture callback, which savePhoto writes out; cancelPhoto drops
     * them.
     */
    private var imageData: ByteArray? = null
    /**
     * The three file fields are built once in initData, so every capture in one activity instance
     * reuses and overwrites the same TEMP and IMG files.
     */
    private var currentImgName: String = ""
    private var currentImgTEMPName: String = ""
    private var currentImgPath: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtained first so that dealOCRResult can publish into it later; the field is declared
        // lateinit further down.
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        edgeToEdge()
        checkPermission()
    }

    override fun onResume() {
        super.onResume()
        // On first launch the permission is not granted yet, so initView opens the camera instead;
        // after onPause has released it, this reopens it.
        if (hasPermission && mCamera == null) {
            startCamera()
        }
    }

    fun startCamera() {
        // Opens camera id 0. Each call replaces the previous preview and focus overlay in the layout.
        mCamera = Camera.open(0)
        previewView?.let { binding.cameraPreviewLayout.removeView(it) }
        focusView?.let { binding.cameraPreviewLayout.removeView(it) }
        // The focus overlay is added after the preview so it is drawn on top of it.
        val cameraPreview = CameraPreview(this, mCamera)
        previewView = cameraPreview
        focusView = OverCameraView(this)
        binding.cameraPreviewLayout.addView(cameraPreview)
        binding.cameraPreviewLayout.addView(focusView)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (!isFocusing) {
                val x = event.x
                val y = event.y
                isFocusing = true
                // Focus is requested only with an open camera and a live preview, but the focusing
                // flag and the timeout are still set, so taps during a frozen photo are ignored
                // for up to 3 seconds.
                if (mCamera != null && !isTakePhoto) {
                    focusView?.setTouchFocusRect(mCamera!!, autoFocusCallback, x, y)
                }
                // If no autofocus callback arrives, this resets the focus state. For example, a
                // tap at 0 ms with no callback clears the rectangle at 3000 ms.
                mRunnable = Runnable {
                    HanLog.d(TAG, "自动聚焦超时,请调整合适的位置拍摄！")
                    isFocusing = false
                    focusView?.setFoucuing(false)
                    focusView?.disDrawTouchFocusRect()
                }
                // mRunnable is replaced on each accepted tap, so only the latest timeout can be
                // cancelled by autoFocusCallback.
                mHandler.postDelayed(mRunnable!!, 3000)
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onPause() {
        super.onPause()
        // Releasing here frees the camera device and nulls mCamera, which lets onResume open it
        // again.
        releaseCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun releaseCamera() {
        if (mCamera != null) {
            // Preview is stopped before release so the camera is not released mid-preview.
            mCamera!!.stopPreview()
            mCamera!!.release()//释放资源
            mCamera = null
        }
    }

    private fun checkPermission() {
        // PermissionX shows an explanation dialog or a settings dialog for denials, and the
        // request callback decides whether the screen continues.
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    getString(R.string.camera_permission_request_reason),
                    "OK",
                    "Ignore"
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    getString(R.string.camera_permission_forward_to_settings_text),
                    "Forward",
                    "Discard"
                )
            }
            .request { allGranted, _, _ ->
                if (allGranted) {
                    hasPermission = true
                    initView()
                } else {
                    // Any refusal closes the screen, since nothing here works without the camera.
                    finish()
                }
            }
    }

    private fun initView() {
        // initData must run first because every file path used by capture, album and OCR is built
        // there.
        initData()
        initListener()
        // Opened here because onResume already ran before the grant and found hasPermission false.
        startCamera()
        //初始化UI布局
        showOrHideTakePhotoGuide(true)
        showOrHideChooseContentGuide(false)
        // Initial capture state: confirm is hidden and disabled until a photo is shown and a
        // selection is drawn.
        binding.imgChangeCamera.visibility = View.GONE
        binding.imgClearCanvas.visibility = View.GONE
        binding.imgPhotoChoose.visibility = View.GONE
        binding.imgPhotoChoose.isEnabled = false
        //点击事件
        binding.imgClose.setOnClickListener {
            finish()
        }
        //闪光灯
        binding.imgFlashLight.setOnClickListener {
            HanLog.d(TAG, "打开手电筒")
            switchFlash()
        }
        //拍照
        binding.imgTakePhoto.setOnClickListener {
            HanLog.d(TAG, "拍照")
            // Guards against a second takePicture while a capture is pending or a photo is
            // displayed.
            if (!isTakePhoto) {
                takePhoto()
            }
        }
        //搜索
        binding.imgPhotoChoose.setOnClickListener {
            HanLog.d(TAG, "确认 -- 拍照")
            // Confirming saves the marked bitmap and then starts OCR on that saved file.
            saveGraffitiView()
        }
        //清除选择的内容
        binding.imgClearCanvas.setOnClickListener {
            HanLog.d(TAG, "清除 选择的内容")
            // Clearing disables confirm again, so a new selection must be drawn before searching.
            isCanvas = false
            binding.imgPhotoChoose.isEnabled = false
            binding.imgClearCanvas.visibility = View.GONE
            binding.graffitiView.clearCanvas()
        }
        //去相册
        binding.imgTakeAlbum.setOnClickListener {
            HanLog.d(TAG, "去 相册 选择的内容")
            openAlbum()
        }
        //切换相机
        binding.imgChangeCamera.setOnClickListener {
            HanLog.d(TAG, "切换回相机继续拍照")
            //清除涂鸦
            binding.graffitiView.clearCanvas()
            // cancelPhoto restarts the preview and resets isTakePhoto so capturing works again.
            cancelPhoto()
        }
    }

    private fun initListener() {
        binding.graffitiView.setGraffitiListener(object : GraffitiView.GraffitiListener {
            // Called on any change to the drawing; it enables confirm and hides the "choose
            // content" guide.
            override fun onViewChange() {
                isCanvas = true
                binding.imgPhotoChoose.isEnabled = true
                binding.imgClearCanvas.visibility = View.VISIBLE
                binding.ctlChooseContentGuide.visibility = View.GONE//滑动了选择框 则隐藏 请选择您感兴趣的内容 引导
            }
        })
    }

    private fun initData() {
        // Seconds-resolution timestamp, for example 20240101_093015 gives IMG_20240101_093015.jpeg
        // and TEMP_20240101_093015.jpeg.
        val currentDateTime = JodaUtils.getCurrentDateTime("yyyyMMdd_HHmmss")
        currentImgName = "IMG_" + currentDateTime + ".jpeg"
        currentImgTEMPName = "TEMP_" + currentDateTime + ".jpeg"
        //设置图片存放在应用专属的storage中
        currentImgPath =
            getAppSpecificAudioStorageDir(this@TakePhotoActivity, "photo")?.absolutePath + File.separator
    }

    private fun showOrHideTakePhotoGuide(isShow: Boolean) {
        binding.ctlTakePhotoGuide.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun showOrHideChooseContentGuide(isShow: Boolean) {
        binding.ctlChooseContentGuide.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun switchFlash() {
        // The flag flips before the parameters are applied, and the catch only logs, so isFlashing
        // keeps the new value even when applying them throws.
        isFlashing = !isFlashing
        try {
            val parameters: Camera.Parameters = mCamera!!.parameters
            // Torch mode keeps the flash lit continuously rather than only while a picture is
            // taken.
            parameters.flashMode = if (isFlashing) Camera.Parameters.FLASH_MODE_TORCH else Camera.Parameters.FLASH_MODE_OFF
            mCamera!!.setParameters(parameters)
        } catch (e: Exception) {
            HanLog.d(TAG, "闪光灯打开异常")
        }
    }

    private fun openAlbum() {
        val albumIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        albumLauncher.launch(albumIntent)
    }

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts, as
     * the result API requires. A cancelled pick closes the whole screen; an OK result without a
     * uri changes nothing.
     */
    private val albumLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val uri = result.data?.data
            uri?.apply {
                dealAlbumUriAndShow(this)
            }
        } else {
            finish()
        }
    }

    /**
     * Switches to the same review UI as a camera capture, then re-saves the decoded image to the
     * TEMP path so showGraffitiView reads both sources from one file.
     */
    private fun dealAlbumUriAndShow(uri: Uri) {
        binding.imgTakePhoto.visibility = View.GONE
        binding.imgPhotoChoose.visibility = View.VISIBLE
        binding.imgPhotoChoose.isEnabled = false
        binding.imgTakeAlbum.visibility = View.GONE
        binding.imgChangeCamera.visibility = View.VISIBLE
        binding.ctlTakePhotoGuide.visibility = View.GONE
        binding.ctlChooseContentGuide.visibility = View.VISIBLE
        binding.graffitiView.visibility = View.VISIBLE
        binding.imgClearCanvas.visibility = View.GONE
        val inp = contentResolver.openInputStream(uri)
        if (inp != null) {
            val bit = BitmapFactory.decodeStream(inp)
            inp.close()
            //保存到文件
            BitmapUtils.saveBitmap(bit, currentImgPath + currentImgTEMPName)
            showGraffitiView()
        }
    }

    /**
     * Only the jpeg callback (the fourth argument) is supplied; the shutter, raw and postview
     * callbacks are null.
     */
    private fun takePhoto() {
        isTakePhoto = true
        mCamera!!.takePicture(
            null, null, null
        ) { data, _ ->
            //拍摄图片回调
            binding.imgTakePhoto.visibility = View.GONE
            binding.imgPhotoChoose.visibility = View.VISIBLE
            binding.imgPhotoChoose.isEnabled = false
            binding.imgTakeAlbum.visibility = View.GONE
            binding.imgChangeCamera.visibility = View.VISIBLE
            binding.ctlTakePhotoGuide.visibility = View.GONE
            binding.ctlChooseContentGuide.visibility = View.VISIBLE
            binding.graffitiView.visibility = View.VISIBLE
            binding.imgClearCanvas.visibility = View.GONE
            // Kept for savePhoto, which writes these bytes to the TEMP file before the image is
            // displayed.
            imageData = data
            //取消预览，更新UI界面
            mCamera!!.stopPreview()
            //保存到文件
            savePhoto()
            //显示图片
            showGraffitiView()
        }
    }

    /**
     * Reads the TEMP file back, turns it upright and stretches it to the preview layout's measured
     * size before handing it to the graffiti view.
     */
    private fun showGraffitiView() {
        //获得Bitmap 内存
        var mOriginalBitmap = BitmapFactory.decodeFile(currentImgPath + currentImgTEMPName)
        val newWidth = binding.cameraPreviewLayout.measuredWidth.toFloat()
        val newHeight = binding.cameraPreviewLayout.measuredHeight.toFloat()

        HanLog.d(TAG, "showGraffitiView  ====>newWidth:$newWidth   newHeight:$newHeight")
        //默认是逆时针方向旋转了90度的--这里要转正
        if (mOriginalBitmap.width > mOriginalBitmap.height) {
            val matrix = Matrix()
            matrix.reset()
            matrix.setRotate(90f)
            mOriginalBitmap =
                Bitmap.createBitmap(
                    mOriginalBitmap,
                    0,
                    0,
                    mOriginalBitmap.width,
                    mOriginalBitmap.height,
                    matrix,
                    true
                )
        }

        //缩放
        val chooseWidth: Int = mOriginalBitmap.width
        val chooseHeight: Int = mOriginalBitmap.height
        HanLog.d(TAG, "showGraffitiView  ====>chooseWidth:$chooseWidth   chooseHeight:$chooseHeight")
        // 计算缩放比例
        val scaleWidth = newWidth / chooseWidth
        val scaleHeight = newHeight / chooseHeight
        HanLog.d(TAG, "showGraffitiView  ====>scaleWidth:$scaleWidth   scaleHeight:$scaleHeight")

        // 取得想要缩放的matrix参数
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        // 得到新的图片
        val newbm = Bitmap.createBitmap(mOriginalBitmap, 0, 0, chooseWidth, chooseHeight, matrix, true)
        binding.graffitiView.visibility = View.VISIBLE
        binding.graffitiView.setGraffitiData(newbm)
    }

    /**
     * Restores the capture controls and restarts preview on the same camera. Clearing isTakePhoto
     * re-enables capture and tap focus.
     */
    private fun cancelPhoto() {
        binding.imgTakePhoto.visibility = View.VISIBLE
        binding.imgPhotoChoose.visibility = View.GONE
        binding.imgPhotoChoose.isEnabled = false
        binding.imgTakeAlbum.visibility = View.VISIBLE
        binding.imgChangeCamera.visibility = View.GONE
        binding.ctlTakePhotoGuide.visibility = View.VISIBLE
        binding.ctlChooseContentGuide.visibility = View.GONE
        binding.graffitiView.visibility = View.GONE
        binding.imgClearCanvas.visibility = View.GONE
        //开启预览
        mCamera!!.startPreview()
        imageData = null
        isTakePhoto = false
    }

    /**
     * Runs when autofocus completes, whether it succeeded or not. It clears the focus state and
     * removes the pending timeout so the timeout does not fire later.
     */
    private val autoFocusCallback = Camera.AutoFocusCallback { success, camera ->
        isFocusing = false
        focusView?.setFoucuing(false)
        focusView?.disDrawTouchFocusRect()
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable!!)
        }
    }

    /**
     * Writes the captured bytes to the TEMP file, then decodes that file, applies BitmapUtils
     * orientation handling with 0 and overwrites the same path. Only an IOException during this
     * second step closes the screen; a failed write is just printed.
     */
    private fun savePhoto() {
        val file = File(currentImgPath + currentImgTEMPName)
        var outputStream: FileOutputStream? = null
        try {
            outputStream = FileOutputStream(file)
            outputStream.write(imageData)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                    // Decoding happens after close so the whole jpeg is on disk before it is read
                    // back.
                    var mOriginalBitmap: Bitmap? = BitmapFactory.decodeFile(currentImgPath + currentImgTEMPName)
                    mOriginalBitmap = BitmapUtils.setTakePicktrueOrientation(
                        0,
                        mOriginalBitmap
                    )
                    BitmapUtils.saveBitmap(mOriginalBitmap, currentImgPath + currentImgTEMPName)
                } catch (e: IOException) {
                    e.printStackTrace()
                    HanLog.d(TAG, "savePhoto ===> 保存图片失败")
                    finish()
                }
            }
        }
    }

    /**
     * Saved under the IMG name, separate from TEMP, so the unmarked base image stays on disk.
     */
    private fun saveGraffitiView() {
        //将画的Graffiti保存到本地
        val mFinalBitmap = binding.graffitiView.getFinalBitmap()
        BitmapUtils.saveBitmap(mFinalBitmap, currentImgPath + currentImgName)
        getOcrResult()
    }

    /**
     * Reads the whole IMG file into memory and base64-encodes it with DEFAULT flags, which insert
     * line breaks; the start time measures OCR latency for analytics.
     */
    @Throws(IOException::class)
    private fun getOcrResult() {
        val file = File(currentImgPath + currentImgName)
        val inputStream = FileInputStream(file)
        val buffer = OcrManager.instance.inputStream2ByteArray(inputStream)
        val base64: String = Base64.encodeToString(buffer, Base64.DEFAULT)
        val start = System.currentTimeMillis()
        //启动OCR—识别
        OcrManager.instance.getOcrResult(base64, object : OcrHttpCallBack {
            override fun onSuccess(entity: OcrEntity) {
                HanLog.d(TAG, "OCR 识别结果===>$entity")
                val data = entity.data
                val block = data.block  //解析到识别的结果进行转换
                val ressult = StringBuilder()
                // Only the first block is read, and words are joined without separators across
                // lines. For example, lines with words "ab" and "cd" give "abcd".
                for (line in block[0].line) {
                    for (word in line.word) {
                        ressult.append(word.content)
                    }
                }
                // Elapsed milliseconds are converted to Int and made non-negative for the
                // analytics event.
                val time = Math.abs((System.currentTimeMillis() - start).toInt())
                //日志记录
                HanAnalyticsUtil.logEvent("search_xunfei_paizhao", HanAnalyticsUtil.obtainHanAnalyticData(time).toString())

                val result = ressult.toString()
                // An empty recognition is reported like an error, with what 0.
                if (result.isNotEmpty()) {
                    val message = ocrHandler.obtainMessage(1)
                    val bundle = Bundle()
                    bundle.putString("result", ressult.toString())
                    message.data = bundle
                    ocrHandler.sendMessage(message)
                } else {
                    ocrHandler.sendMessage(ocrHandler.obtainMessage(0))
                }
            }

            override fun onError(errMsg: String) {
                HanLog.d(TAG, "失败返回结果===>$errMsg")
                ocrHandler.sendMessage(ocrHandler.obtainMessage(0))
            }
        })
    }

    @SuppressLint("HandlerLeak")
    val ocrHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                0 -> {
                    dealOCRResult(0)
                }

                1 -> {
                    msg.data.getString("result")?.apply {
                        dealOCRResult(result = this)
                    }
                }
            }
        }
    }

    private lateinit var sharedViewModel: AppScopeViewModel

    /**
     * type defaults to 1, so a call with only a result means success. Both branches close the
     * screen; on success the text goes into the application-scope view model, so it outlives this
     * activity.
     */
    private fun dealOCRResult(type: Int = 1, result: String = "") {
        when (type) {
            0 -> {
                HanLog.d(TAG, "获取结果失败")
                finish()
            }

            1 -> {
                sharedViewModel.eventOcrResult.value = OcrResult(result)
                finish()
            }
        }
    }
}
