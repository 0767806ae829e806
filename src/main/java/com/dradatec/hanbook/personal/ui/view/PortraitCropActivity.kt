/*
 * Lets the user take a camera photo or pick an album image, crop it, save the crop as a PNG and
 * pass it to the app-wide view model. On a fresh start, sourceType decides between the camera
 * permission check and the album picker. Both launchers feed the chosen Uri into cropLayout and
 * enable confirm, and cancelling either closes the screen. Confirm calls crop(), whose success
 * callback writes the file, updates the shared view model and finishes.
 */
package com.dradatec.hanbook.personal.ui.view

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.getAppSpecificAlbumStorageDir
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.personal.R
import com.dradatec.hanbook.personal.databinding.ActivityPortraitCropBinding
import com.permissionx.guolindev.PermissionX
import com.takusemba.cropme.OnCropListener
import java.io.File
import java.io.FileOutputStream
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.PERSONAL_PORTRAIT_CROP)
class PortraitCropActivity : BaseActivity(R.layout.activity_portrait_crop) {

    private val binding by viewBindingActivity<ActivityPortraitCropBinding>()

    private lateinit var sharedViewModel: AppScopeViewModel

    @JvmField
    var sourceType: String? = ""

    /**
     * Uri the camera writes into, saved to the Bundle because the activity may be recreated while
     * the camera app is in front.
     */
    private var photoUri: Uri? = null

    /**
     * A failed or cancelled capture, or a lost photoUri, closes the activity instead of leaving an
     * empty crop view.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success && photoUri != null) {
            binding.cropLayout.setUri(photoUri!!)
            binding.ivConfirm.isClickable = true
        } else {
            finish()
        }
    }

    private val albumLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // RESULT_OK without a data Uri does nothing, so confirm stays disabled.
                result.data?.data?.let {
                    binding.cropLayout.setUri(it)
                    binding.ivConfirm.isClickable = true
                }
            } else {
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.BLACK)
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        photoUri = savedInstanceState?.getParcelable(KEY_PHOTO_URI)
        initView()
        // Only a fresh start opens a picker; after recreation the re-registered launchers receive
        // the pending result, so routing again would open a second picker.
        if (savedInstanceState == null) {
            routePhotoSource()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(KEY_PHOTO_URI, photoUri)
    }

    private fun initView() {
        binding.ivClose.setOnClickListener {
            finish()
        }
        binding.ivConfirm.setOnClickListener {
            binding.cropLayout.crop()
        }
        // Confirm stays disabled until one of the launchers has set a source Uri.
        binding.ivConfirm.isClickable = false
        binding.cropLayout.addOnCropListener(object : OnCropListener {
            override fun onSuccess(bitmap: Bitmap) {
                val path = getAppSpecificAlbumStorageDir(this@PortraitCropActivity, "portrait")
                // Name is epoch seconds, e.g. 1700000000123 ms gives 1700000000.png, so crops
                // within the same second write the same file.
                val fileName = "${System.currentTimeMillis() / 1000}.png"
                val uploadFile = File(path, fileName)
                FileOutputStream(uploadFile).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                }
                // The authority, packageName plus ".fileprovider", must match a declared
                // FileProvider.
                val uri = FileProvider.getUriForFile(
                    this@PortraitCropActivity,
                    "${this@PortraitCropActivity.packageName}.fileprovider",
                    uploadFile
                )
                // onpic is set only when userInfo exists; the same object is then written back to
                // userInfo.
                val userInfo = sharedViewModel.userInfo.value
                if (userInfo != null) {
                    userInfo.onpic = uri.toString()
                }
                sharedViewModel.userInfo.value = userInfo
                // Observers receive the File itself, not the content Uri.
                sharedViewModel.eventRefreshPortrait.value = uploadFile
                finish()
            }

            // The screen stays open so confirm can be retried; a null or empty message falls back
            // to a fixed text.
            override fun onFailure(exception: Exception) {
                var message = exception.message
                if (message.isNullOrEmpty()) {
                    message = "crop portrait error"
                }
                ToastUtil.showToast(message)
            }
        })
    }

    /**
     * Any other sourceType, including null or empty, opens nothing and leaves only the close
     * button usable.
     */
    private fun routePhotoSource() {
        when (sourceType) {
            "camera" -> {
                checkPermissionFirst()
            }

            "album" -> {
                openAlbum()
            }

            else -> {
            }
        }
    }

    /**
     * 检查权限
     */
    private fun checkPermissionFirst() {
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
                    // If any permission stays denied, nothing is launched and the screen remains
                    // open.
                    takePicture()
                }
            }
    }

    private fun takePicture() {
        val path = getAppSpecificAlbumStorageDir(this, "portrait")
        // The "origin_" prefix keeps the raw capture apart from cropped files in the same
        // directory.
        val photoFile = File(path, "origin_${System.currentTimeMillis() / 1000}.png")
        val uri = FileProvider.getUriForFile(
            this@PortraitCropActivity,
            "${this@PortraitCropActivity.packageName}.fileprovider",
            photoFile
        )
        // Stored before launching because TakePicture reports only a Boolean, not the Uri.
        photoUri = uri
        cameraLauncher.launch(uri)
    }

    private fun openAlbum() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        albumLauncher.launch(intent)
    }

    private companion object {
        const val KEY_PHOTO_URI = "photo_uri"
    }
}
