/*
 * Lets the user draw on a screenshot passed in by URI, save the marked image as a PNG, pick a
 * problem tag with an optional description, and submit it as feedback. Finishing a stroke on the
 * label view enables the confirm button. createFeedbackShot then writes the file once and opens a
 * bottom sheet, whose send button either requests an upload ticket and uploads the image or, if an
 * upload already finished, goes straight to realSend. The fields shotFilePath, ossPath and
 * ticketPath carry this state between steps, and clearing the drawing resets the first two so the
 * next confirm writes and uploads a fresh image. Tags and all network results arrive through the
 * view model's LiveData.
 */
package com.dradatec.hanbook.vip.ui.view

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageDecoder
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.getAppSpecificAlbumStorageDir
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.vip.R
import com.dradatec.hanbook.vip.databinding.ActivityScreenCaptureFeedbackBinding
import com.dradatec.hanbook.vip.ui.view.adapter.FuncTagAdapter
import com.dradatec.hanbook.vip.ui.viewmodel.FBCaptureViewModel
import com.dradatec.hanbook.vip.widget.FeedbackLabelView

import java.io.File
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

/**
 * Opened by router path; screenshotUri and wid come from intent extras and are copied into the two
 * public fields by the injector class in this package.
 */
@Route(path = RouterConstants.VIP_FEEDBACK_CAPTURE)
class FeedbackCaptureActivity :
    BaseActivity(R.layout.activity_screen_capture_feedback) {

    private val binding by viewBindingActivity { ActivityScreenCaptureFeedbackBinding.bind(findRootView(it)) }
    private val viewModel by viewModels<FBCaptureViewModel>()

    @JvmField
    var screenshotUri: Uri? = null

    /**
     * The injector may replace the empty default with null, which is why realSend falls back to an
     * empty string.
     */
    @JvmField
    var wid: String? = ""

    /**
     * Empty means no PNG has been written for the current drawing; createFeedbackShot fills it and
     * the clear button empties it.
     */
    private var shotFilePath = ""            //截屏文件path
    private var shotFileName = ""            //截屏文件名
    private var feedbackSheet: BottomSheetDialog? = null
    private val adapter = FuncTagAdapter()
    private var descContent = ""             //问题描述
    /**
     * A non-empty value means the image is already on the server; ticketPath holds the ticket's
     * path until the upload succeeds and is only then copied here.
     */
    private var ossPath = ""                 //上传服务器之后图片地址
    private var ticketPath = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        edgeToEdge()
        initView()
        initModelObserve()
        requestData()
    }

    override fun onPause() {
        super.onPause()
        // Only when the activity is really closing are the listener dropped and any running upload
        // cancelled, so neither fires against a finished screen; an ordinary pause leaves both in
        // place.
        if (isFinishing) {
            binding.labelView.setLabelListener(null)
            viewModel.cancelOSSTask()
        }
    }

    override fun onStatusBarObtain(statusHeight: Int) {
        binding.ivStatusSpace.layoutParams.height = statusHeight
    }

    private fun initView() {
        if (screenshotUri == null) {
            finish()
            return
        }
        // ImageDecoder is used from API 29 (Q), the older MediaStore call below that.
        val bitmap =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val src =
                    ImageDecoder.createSource(contentResolver, screenshotUri!!)
                ImageDecoder.decodeBitmap(src)
            } else {
                MediaStore.Images.Media.getBitmap(contentResolver, screenshotUri)
            }
        // ImageDecoder returns an immutable bitmap by default, so the label view gets a mutable
        // ARGB_8888 copy to draw on.
        binding.labelView.setLabelInBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true))

        // One drawable is shared by the confirm button, the clear action and onLabelEnd, so
        // retinting it switches the button between its idle and active looks.
        val clearBg = MaterialShapeDrawable(
            ShapeAppearanceModel.builder().setAllCornerSizes(18.dp).build()
        ).apply {
            setTint(0xFFE3D9E0.toInt())
        }
        binding.tvCaptureConfirm.background = clearBg
        binding.tvGuideClose.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder().setAllCornerSizes(18.dp).build()
        ).apply {
            val padding = 1.dp.toInt()
            setPadding(padding, padding, padding, padding)
            setPaintStyle(Paint.Style.STROKE)
            strokeColor = ColorStateList.valueOf(Color.WHITE)
            strokeWidth = 1.dp
        }
        binding.tvCancel.setOnClickListener { finish() }
        binding.tvFAQ.setOnClickListener {
            NavigationUtils.goWebViewActivity(AppConfig.h5URL + "app/faq")
        }
        binding.tvGuideClose.setOnClickListener {
            binding.guideGroup.visibility = View.GONE
            binding.labelView.switchLabel(true)
        }
        //确定按钮
        binding.tvCaptureConfirm.setOnClickListener {
            createFeedbackShot()
        }
        //撤回，清屏
        binding.ivClear.setOnClickListener {
            // Emptying both paths forces the next confirm to write a new PNG and the next send to
            // upload it again instead of reusing the old image.
            shotFilePath = ""
            ossPath = ""
            binding.labelView.clearLabel()
            binding.ivClear.isClickable = false
            binding.tvCaptureConfirm.isClickable = false
            binding.ivClear.setImageResource(R.drawable.ic_core_draw_clear_disable)
            clearBg.setTint(0xFFE3D9E0.toInt())
            binding.tvCaptureConfirm.background = clearBg
        }

        // Each finished stroke re-enables clear and confirm and applies the active tint; both stay
        // disabled from startup until the first onLabelEnd.
        binding.labelView.setLabelListener(object : FeedbackLabelView.LabelListener {
            override fun onLabelEnd() {
                binding.ivClear.isClickable = true
                binding.tvCaptureConfirm.isClickable = true
                binding.ivClear.setImageResource(R.drawable.ic_core_draw_clear_enable)
                clearBg.setTint(0xFFFF3F24.toInt())
                binding.tvCaptureConfirm.background = clearBg
            }
        })

        binding.tvCaptureConfirm.isClickable = false
        binding.ivClear.isClickable = false
    }

    private fun initModelObserve() {
        viewModel.loading.observe(this) {
            if (it) showLoading() else hideLoading()
        }
        viewModel.failure.observe(this) {
            ToastUtil.showToast(it)
        }
        // Progress replaces the loading text, e.g. a value of 40 shows "uploading 40%".
        viewModel.uploadProgress.observe(this) {
            showLoading("uploading $it%")
        }
        // A failed upload never reaches this point, so ossPath stays empty and the next send
        // retries the upload.
        viewModel.uploadSuccess.observe(this) {
            ossPath = ticketPath
            realSend()
        }
    }

    private fun requestData() {
        // Fetches the tag dictionary in advance with an empty observer, so tagList may already be
        // filled when the sheet opens.
        viewModel.getDictIncorrect(false).observe(this) {}
    }

    /**
     * 获取截屏图，并调起反馈弹窗
     */
    private fun createFeedbackShot() {
        // Repeated confirms reuse the same file until the clear button empties shotFilePath; if
        // the label view yields no bitmap, nothing happens.
        if (shotFilePath.isEmpty()) {
            val labelBitmap = binding.labelView.labelResultBitmap ?: return
            val imgDir = getAppSpecificAlbumStorageDir(this, "feedback")
            // The name is the current time in whole seconds plus .png, so two saves within one
            // second share a name.
            val file = File(imgDir, "${System.currentTimeMillis() / 1000}.png")
            file.outputStream().use {
                labelBitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            shotFilePath = file.absolutePath
            shotFileName = file.name
        }

        showFeedbackSheet()
    }

    private fun showFeedbackSheet() {
        // With no tags yet, fetch them and re-enter this method once the LiveData emits; the sheet
        // is only built when tags exist.
        if (viewModel.tagList.isEmpty()) {
            viewModel.getDictIncorrect(true)
                .observe(this) {
                    showFeedbackSheet()
                }
            return
        }
        // Each call builds a new dialog and replaces the reference to the earlier one; if any of
        // its views is missing, the method stops without showing it.
        feedbackSheet = BottomSheetDialog(this, R.style.FeedbackBottomSheetTheme).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            setContentView(R.layout.layout_feedback_sheet)
            setCanceledOnTouchOutside(false)
        }
        val rvTags =
            feedbackSheet?.findViewById<RecyclerView>(R.id.rvTags) ?: return
        val etInput =
            feedbackSheet?.findViewById<EditText>(R.id.etDescInput) ?: return
        val tvSend =
            feedbackSheet?.findViewById<TextView>(R.id.tvSend) ?: return
        val ivClose = feedbackSheet?.findViewById<ImageView>(R.id.ivClose) ?: return

        rvTags.layoutManager = FlexboxLayoutManager(this)
        rvTags.addItemDecoration(
            FlexboxItemDecoration(this).apply {
                setDrawable(GradientDrawable().apply {
                    setSize(10.dp.toInt(), 10.dp.toInt())
                })
                setOrientation(FlexboxItemDecoration.HORIZONTAL)
            })
        // The description restarts empty for each new sheet, while the field adapter keeps its
        // selectedIndex across sheets.
        descContent = ""
        adapter.setNewData(viewModel.tagList)
        rvTags.adapter = adapter
        // Tapping the already selected tag does nothing; otherwise the old row (if any) and the
        // new row are redrawn and the send button is re-evaluated.
        rvTags.setOnItemClickListener { _, position, _, _ ->
            val oldIndex = adapter.selectedIndex
            if (oldIndex == position) {
                return@setOnItemClickListener true
            }
            adapter.selectedIndex = position
            if (oldIndex > -1) {
                adapter.notifyItemChanged(oldIndex)
            }
            adapter.notifyItemChanged(position)
            switchSend(tvSend)
            return@setOnItemClickListener true
        }
        etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Stored trimmed, so whitespace-only input is sent as an empty description; the
                // text never affects whether send is enabled.
                descContent = s?.trim()?.toString() ?: ""
                switchSend(tvSend)
            }
        })
        // While no upload has finished, the ticket-and-upload path runs and uploadSuccess later
        // calls realSend; otherwise the uploaded image is reused.
        tvSend.setOnClickListener {
            if (ossPath.isEmpty()) {
                getOSSTicket()
            } else {
                realSend()
            }
        }
        // Stays disabled until a tag is picked; switchSend checks only the tag selection.
        tvSend.isClickable = false
        ivClose.setOnClickListener {
            feedbackSheet?.dismiss()
        }
        feedbackSheet?.show()
    }

    private fun switchSend(tvSend: TextView) {
        if (adapter.selectedIndex == -1) {
            tvSend.isClickable = false
            tvSend.setBackgroundResource(R.drawable.img_core_bg_gray_933)
        } else {
            tvSend.isClickable = true
            tvSend.setBackgroundResource(R.drawable.img_core_bg_red_933)
        }
    }

    private fun getOSSTicket() {
        // Requests a ticket under "feedback" for the saved file name, then uploads the PNG at
        // shotFilePath with it; completion is reported through uploadSuccess.
        viewModel.uploadTicket("feedback", shotFileName).observe(this) {
            // The ticket path is kept here; ossPath is set only once the upload succeeds.
            ticketPath = it.path
            viewModel.uploadFeedbackImage(this, it, shotFilePath)
        }
    }

    private fun realSend() {
        // Needs a selected tag, which the send button's clickability enforces; the second argument
        // is always an empty string.
        val tag = viewModel.tagList[adapter.selectedIndex]
        viewModel.addFeedback(tag.id, "", wid ?: "", ossPath, descContent)
            .observe(this) {
                // Once addFeedback emits, the success toast shows, the sheet closes and the
                // activity finishes.
                ToastUtil.showToast(getString(R.string.vip_feedback_success), 1)
                feedbackSheet?.dismiss()
                finish()
            }
    }

}
