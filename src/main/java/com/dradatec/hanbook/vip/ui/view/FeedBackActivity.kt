/*
 * Collects a feedback report: the user picks a function tag, optionally a problem tag, writes a
 * description, gives a contact email and attaches up to five pictures taken with the camera or
 * chosen from the album. The picture list and the image adapter are kept in step by position, with
 * an "add" placeholder item at the end of the adapter while fewer than five pictures are attached.
 * On submit, pictures are uploaded one at a time: each ticket request starts an upload, and each
 * upload success, seen through the view model, moves `curUpload` on to the next picture. After the
 * last picture, or at once if there are none, the feedback is sent and the activity finishes.
 */
package com.dradatec.hanbook.vip.ui.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.util.Patterns
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.internal.TextWatcherAdapter
import com.dradatec.hanbook.core.getAppSpecificAlbumStorageDir
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.getRelativeRectTo
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.widget.recyclerview.RecyclerViewDivider
import com.dradatec.hanbook.vip.R
import com.dradatec.hanbook.vip.databinding.ActivityVipFeedbackBinding
import com.dradatec.hanbook.vip.ui.model.FeedbackPic
import com.dradatec.hanbook.vip.ui.view.adapter.FuncTagAdapter
import com.dradatec.hanbook.vip.ui.view.adapter.ProblemTagAdapter
import com.dradatec.hanbook.vip.ui.view.adapter.SelectImageAdapter
import com.dradatec.hanbook.vip.ui.viewmodel.FeedbackViewModel
import com.maxkeppeler.sheets.options.DisplayMode
import com.maxkeppeler.sheets.options.Option
import com.maxkeppeler.sheets.options.OptionsSheet
import com.permissionx.guolindev.PermissionX
import java.io.File
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

/**
 * Registers this activity under the `VIP_FEEDBACK` route so the router can open it by path.
 */
@Route(path = RouterConstants.VIP_FEEDBACK)
class FeedBackActivity : BaseActivity(R.layout.activity_vip_feedback) {
  private val binding by viewBindingActivity(ActivityVipFeedbackBinding::bind)
  private val viewModel by viewModels<FeedbackViewModel>()
  private val funcTagAdapter = FuncTagAdapter()
  private val problemTagAdapter = ProblemTagAdapter()
  /**
   * Stable ids are set here, before the adapter is attached in `initView`, because RecyclerView
   * rejects this change once the adapter has observers.
   */
  private val selectImgAdapter = SelectImageAdapter().apply {
    setHasStableIds(true)
  }
  /**
   * Index i here matches adapter position i. The adapter holds one more item, the trailing "add"
   * placeholder, until five pictures are present.
   */
  private val picDataList = arrayListOf<FeedbackPic>()

  private lateinit var sharedViewModel: AppScopeViewModel
  /**
   * Index of the picture now being uploaded. It is reset to 0 in `handleSubmit` and advanced by
   * the `uploadSuccess` observer.
   */
  private var curUpload = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // 修改状态栏颜色
    setStatusBarColor(0xFFF63D23.toInt())

    // Fetched before `initView`, which reads the user's email from it to prefill the contact
    // field.
    sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)

    initView()
    initModelObserve()
    requestData()
  }

  override fun onPause() {
    super.onPause()
    // Upload tasks are cancelled only when the activity is really finishing, so a plain pause does
    // not abort an upload in progress.
    if (isFinishing) {
      viewModel.cancelOSSTask()
    }
  }

  private fun initView() {
    binding.tvCancel.setOnClickListener { finish() }
    // 功能标签区
    binding.rvFuncContainer.layoutManager = FlexboxLayoutManager(this)
    val drawable = GradientDrawable()
    drawable.setSize(10.dp.toInt(), 10.dp.toInt())
    // 设置间隔
    val tagItemDecoration = FlexboxItemDecoration(this)
    tagItemDecoration.setDrawable(drawable)
    tagItemDecoration.setOrientation(FlexboxItemDecoration.HORIZONTAL)
    binding.rvFuncContainer.addItemDecoration(tagItemDecoration)
    binding.rvFuncContainer.adapter = funcTagAdapter
    // Tapping the selected tag does nothing. Otherwise only the old and new positions are redrawn;
    // for example, with tag 2 selected, tapping 5 refreshes items 2 and 5.
    binding.rvFuncContainer.setOnItemClickListener { _, position, _, _ ->
      val orgPos = funcTagAdapter.selectedIndex
      if (position == orgPos) {
        return@setOnItemClickListener true
      }
      funcTagAdapter.selectedIndex = position
      if (orgPos > -1) {
        funcTagAdapter.notifyItemChanged(orgPos)
      }
      funcTagAdapter.notifyItemChanged(position)

      // 匹配问题标签
      val curFuncTag = viewModel.funcList[position]
      // The problem selection is cleared because the problem list is swapped for the new function
      // tag's list, looked up by tag id; with no entry, the whole problem group is hidden.
      problemTagAdapter.selectedIndex = -1
      val tempList = viewModel.correspondArray[curFuncTag.id]
      if (tempList != null) {
        binding.problemGroup.visibility = View.VISIBLE
        problemTagAdapter.setNewData(tempList)
        problemTagAdapter.notifyDataSetChanged()
      } else {
        binding.problemGroup.visibility = View.GONE
      }

      // A function tag selection is one of the three conditions for enabling submit.
      switchSubmit()

      return@setOnItemClickListener true
    }
    // 问题标签区
    binding.rvProblemContainer.layoutManager = FlexboxLayoutManager(this)
    // The same spacing decoration object serves both tag lists.
    binding.rvProblemContainer.addItemDecoration(tagItemDecoration)
    binding.rvProblemContainer.adapter = problemTagAdapter
    binding.rvProblemContainer.setOnItemClickListener { _, position, _, _ ->
      val orgPos = problemTagAdapter.selectedIndex
      if (orgPos == position) {
        return@setOnItemClickListener true
      }
      problemTagAdapter.selectedIndex = position
      if (orgPos > -1) {
        problemTagAdapter.notifyItemChanged(orgPos)
      }
      problemTagAdapter.notifyItemChanged(position)

      return@setOnItemClickListener true
    }
    // 内容输入
    binding.tvDescNum.text = "0"
    // While focused, the parent is kept from intercepting touches so the multi-line input can
    // scroll its own text. A scroll action releases the parent again. Returning false leaves
    // normal editing to the EditText.
    binding.etDescInput.setOnTouchListener { v, event ->
      if (v.hasFocus()) {
        v.parent.requestDisallowInterceptTouchEvent(true)
        when (event.action and MotionEvent.ACTION_MASK) {
          MotionEvent.ACTION_SCROLL -> {
            v.parent.requestDisallowInterceptTouchEvent(false)
            return@setOnTouchListener true
          }
        }
      }
      return@setOnTouchListener false
    }
    binding.etDescInput.addTextChangedListener(object : TextWatcherAdapter() {
      override fun afterTextChanged(s: Editable) {
        // The counter counts every character, whitespace included, while `switchSubmit` only
        // requires the text to be non-blank.
        binding.tvDescNum.text = s.length.toString()
        switchSubmit()
      }
    })
    // 联系方式
    binding.etContactInput.addTextChangedListener(object : TextWatcherAdapter() {
      override fun afterTextChanged(s: Editable) {
        switchSubmit()
      }
    })
    // 照片选择
    binding.rvImageContainer.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    RecyclerViewDivider.linear()
      .asSpace()
      .dividerSize(8.dp.toInt())
      .hideLastDivider()
      .build()
      .addTo(binding.rvImageContainer)
    // The placeholder starts as the only item, so the first tap on the image list opens the picker
    // sheet.
    selectImgAdapter.addData("add")
    binding.rvImageContainer.adapter = selectImgAdapter
    // Hit test inside the item: each visible child among the picture and the remove icon gives its
    // rect relative to the item, and a missing or hidden one gives an empty rect. The remove icon
    // is checked last, so it wins where the two overlap. A tap outside their union returns false
    // and is left unhandled.
    binding.rvImageContainer.setOnItemClickListener { view, position, x, y ->
      var targetView: View? = null
      val rectArr = intArrayOf(R.id.sivPic, R.id.ivRemove)
        .map { id ->
          view.findViewById<View>(id)?.takeIf { v -> v.isVisible }?.let { v ->
            v.getRelativeRectTo(view).also { r ->
              if (r.contains(x.toInt(), y.toInt())) {
                targetView = v
              }
            }
          } ?: Rect()
        }
      // 点击位置不在子视图合并区域内时不处理
      val mainRect = Rect()
      for (rect in rectArr) {
        mainRect.union(rect)
      }
      mainRect.takeIf { it.contains(x.toInt(), y.toInt()) } ?: return@setOnItemClickListener false

      val clickedView = targetView
      if (clickedView != null) {
        if (clickedView.id == R.id.sivPic) {
          // Only the trailing placeholder opens the sheet. With 2 pictures, the item count is 3
          // and position 2 matches both checks; with 5 pictures, position 4 is not equal to the
          // size 5.
          if (position == selectImgAdapter.itemCount - 1 && position == picDataList.size) {
            showSelectSheet()
          }
        } else if (clickedView.id == R.id.ivRemove) {
          removeSelectImage(position)
        }
      }

      return@setOnItemClickListener true
    }

    // 默认填充用户邮箱
    val userInfo = sharedViewModel.userInfo.value
    // Prefills the contact field only when a non-empty email is known. Setting the text fires the
    // watcher above, which updates the submit state.
    if (userInfo?.email?.isNotEmpty() == true) {
      binding.etContactInput.setText(userInfo.email)
    }

    // 按钮判断
    binding.mbtSubmit.isEnabled = false
    binding.mbtSubmit.setOnClickListener {
      // 提交逻辑
      handleSubmit()
    }
  }

  private fun initModelObserve() {
    viewModel.loading.observe(this) {
      if (it) {
        showLoading()
      } else {
        hideLoading()
      }
    }
    viewModel.failure.observe(this) {
      ToastUtil.showToast(it)
    }
    viewModel.uploadProgress.observe(this) {
      // Shown 1-based: while `curUpload` is 0 and progress is 40, the label reads "uploading #1
      // 40%".
      showLoading("uploading #${curUpload + 1} $it%")
    }
    viewModel.uploadSuccess.observe(this) {
      // Chains the uploads. With 3 pictures, `lastIndex` is 2, so successes at indexes 0 and 1
      // start the next ticket, and the success at index 2 sends the feedback.
      if (curUpload < picDataList.lastIndex) {
        curUpload++
        getOSSTicket()
      } else {
        realSubmit()
      }
    }
  }

  private fun requestData() {
    // Only the function tags are shown when the tag data arrives; problem tags appear after a
    // function tag is picked.
    viewModel.getFeedbackTag().observe(this) {
      updateTagShow()
    }
  }

  private fun updateTagShow() {
    funcTagAdapter.setNewData(viewModel.funcList)
    funcTagAdapter.notifyDataSetChanged()
  }

  private fun switchSubmit() {
    // Requires a selected function tag, a non-blank description and a well-formed email. The
    // problem tag and pictures are optional.
    val isAvailable =
      funcTagAdapter.selectedIndex > -1 && binding.etDescInput.text.isNotBlank() && checkEmailLegal(
        binding.etContactInput.text.toString()
      )
    binding.mbtSubmit.apply {
      if (isAvailable) {
        backgroundTintList = ColorStateList.valueOf(0xFFFF4A2A.toInt())
        isEnabled = true
      } else {
        backgroundTintList = ColorStateList.valueOf(0xFFE5E2E2.toInt())
        isEnabled = false
      }
    }
  }

  private fun checkEmailLegal(content: String): Boolean {
    // The whole string must match the platform email pattern, so an empty contact field keeps
    // submit disabled.
    return Patterns.EMAIL_ADDRESS.matcher(content).matches()
  }

  private fun showSelectSheet() {
    // Guards this sheet instance against a second tap that would start two permission flows.
    var clickable = true
    OptionsSheet().show(this) {
      with(
        Option(R.drawable.ic_baseline_photo_camera, "Take photo"),
        Option(R.drawable.ic_baseline_photo, "Choose from album")
      )
      displayMode(DisplayMode.GRID_HORIZONTAL)
      onPositive { index, _ ->
        // 判断index是哪个
        if (!clickable) return@onPositive
        clickable = false

        when (index) {
          0 -> {
            checkCameraPermission()
          }

          1 -> {
            checkReadExternalPermission()
          }
        }
      }
    }
  }

  // 检测相机权限
  fun checkCameraPermission() {
    PermissionX.init(this)
      .permissions(Manifest.permission.CAMERA)
      .onExplainRequestReason { scope, deniedList ->
        scope.showRequestReasonDialog(
          deniedList,
          getString(R.string.camera_permission_request_reason),
          "OK", "Ignore"
        )
      }
      .onForwardToSettings { scope, deniedList ->
        scope.showForwardToSettingsDialog(
          deniedList,
          getString(R.string.camera_permission_forward_to_settings_text),
          "Forward", "Discard"
        )
      }
      .request { allGranted, _, _ ->
        if (allGranted) {
          takePicture()
        }
      }
  }

  // 检测外部存储权限
  fun checkReadExternalPermission() {
    // Below Android Q the write permission is requested, and it also grants read access. From Q
    // on, only read access is requested.
    val permission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
      Manifest.permission.WRITE_EXTERNAL_STORAGE
    else
      Manifest.permission.READ_EXTERNAL_STORAGE
    PermissionX.init(this)
      .permissions(permission)
      .onExplainRequestReason { scope, deniedList ->
        scope.showRequestReasonDialog(
          deniedList,
          getString(R.string.vip_feedback_read_external_storage_permission_request_reason),
          "OK", "Ignore"
        )
      }
      .onForwardToSettings { scope, deniedList ->
        scope.showForwardToSettingsDialog(
          deniedList,
          getString(R.string.vip_feedback_read_external_storage_permission_forward_to_settings_text),
          "Forward", "Discard"
        )
      }
      .request { allGranted, _, _ ->
        if (allGranted) {
          openAlbum()
        }
      }
  }

  // 拍照
  private fun takePicture() {
    val photoDir = getAppSpecificAlbumStorageDir(this, "feedback")
    val photoName = "${System.currentTimeMillis() / 1000}.png"
    val photoFile = File(photoDir, photoName)
    val contentUri = FileProvider.getUriForFile(
      this,
      "$packageName.fileprovider",
      photoFile
    )
    // The entry is added before the camera starts so the result callback can use `last()`. It is
    // removed again if the capture fails or is cancelled.
    picDataList.add(FeedbackPic(contentUri.toString(), photoFile.absolutePath, photoFile.name))
    cameraLauncher.launch(contentUri)
  }

  // 打开相册
  private fun openAlbum() {
    val intent = Intent(
      Intent.ACTION_PICK,
      MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    )
    albumLauncher.launch(intent)
  }

  // 添加图片
  private fun addSelectImage() {
    val picData = picDataList.last()
    // An item count of 5 means 4 pictures plus the placeholder, so the fifth picture replaces the
    // placeholder at position 4. Otherwise the picture is inserted just before the placeholder;
    // for example, with 2 pictures the count is 3 and the insert is at 2.
    if (selectImgAdapter.itemCount == 5) {
      selectImgAdapter.setData(picData.uriPath, 4)
    } else {
      selectImgAdapter.addData(picData.uriPath, selectImgAdapter.itemCount - 1)
    }
    selectImgAdapter.notifyDataSetChanged()
  }

  // 删除图片
  private fun removeSelectImage(position: Int) {
    // The same position is removed from both lists. If that leaves 4 pictures, the adapter had no
    // placeholder, so one is appended again.
    picDataList.removeAt(position)
    selectImgAdapter.removeData(position)
    if (picDataList.size == 4) {
      selectImgAdapter.addData("add")
    }
    selectImgAdapter.notifyDataSetChanged()
  }

  private val cameraLauncher =
    registerForActivityResult(ActivityResultContracts.TakePicture()) { isOk ->
      if (isOk) {
        // 刷新图片选择视图
        addSelectImage()
      } else {
        // Drops the entry that `takePicture` added before launching the camera.
        picDataList.removeLast()
      }
    }

  private val albumLauncher =
    registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
      if (result.resultCode == Activity.RESULT_OK) {
        val data = result.data
        val uri = data?.data
        if (uri != null) {
          val path = getFilePathFromContentUri(uri)
          // The name is the text after the last slash. An empty path gives an empty name.
          val fileName = path.substring(path.lastIndexOf("/") + 1)

          picDataList.add(FeedbackPic(uri.toString(), path, fileName))
          addSelectImage()
        }
      }
    }

  // 根据Uri转换到文件路径
  private fun getFilePathFromContentUri(uri: Uri): String {
    val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
    val contentResolver = contentResolver
    // Only the DATA column is projected, so it sits at index 0. A null cursor or an empty result
    // yields an empty path.
    val cursor = contentResolver.query(uri, filePathColumn, null, null, null) ?: return ""
    val columnIndex = 0
    val filePath = cursor.use { if (it.moveToFirst()) it.getString(columnIndex) else null }
    return filePath ?: ""
  }

  // 提交处理
  private fun handleSubmit() {
    // With pictures attached, the upload chain starts from the first one and ends in `realSubmit`
    // via the `uploadSuccess` observer.
    if (picDataList.size > 0) {
      // 先上传图片
      curUpload = 0
      getOSSTicket()
    } else {
      // 直接提交
      realSubmit()
    }
  }

  // 获取Ticket
  private fun getOSSTicket() {
    val fileStruct = picDataList[curUpload]
    // The ticket's path is stored on the picture for `realSubmit` to send, then the upload starts.
    // Its progress and success come back through the observers set up in `initModelObserve`.
    viewModel.uploadTicket("feedback", fileStruct.fileName).observe(this) {
      fileStruct.ossPath = it.path
      viewModel.uploadFeedbackImage(this, it, fileStruct.filePath)
    }
  }

  // 实际提交
  private fun realSubmit() {
    // 功能标签
    val problem1 = viewModel.funcList[funcTagAdapter.selectedIndex].id
    // 问题标签
    val problem2 = if (problemTagAdapter.selectedIndex > -1)
      // With no problem tag selected, or no data at that position, an empty string is sent.
      problemTagAdapter.getItemData(problemTagAdapter.selectedIndex)?.id?.toString() ?: ""
    else ""

    // Uploaded paths are sent comma-joined in picture order. An empty picture list gives an empty
    // string.
    val image = picDataList.joinToString(",") {
      "${it.ossPath}"
    }
    val text = binding.etDescInput.text.trim().toString()
    val email = binding.etContactInput.text.trim().toString()

    viewModel.addFeedback(problem1, problem2, "", image, text, email).observe(this) {
      // The refresh flag is set on the app-scoped model before finishing, so screens watching it
      // can reload after the feedback is accepted.
      sharedViewModel.eventRefreshWebView.value = true
      ToastUtil.showToast(getString(R.string.vip_feedback_success), Toast.LENGTH_LONG)
      finish()
    }
  }
}
