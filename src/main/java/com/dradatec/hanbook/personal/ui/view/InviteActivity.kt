/*
 * Collects a six-character invite code in six single-character boxes, submits it through
 * InviteViewModel and then closes the screen. Text watchers move extra characters on to the next
 * box and record which boxes hold a character in adoptArray. When all six are filled, focus is
 * cleared, the keyboard is hidden and the confirm button gets its enabled look. Backspace in an
 * empty box steps back to the previous one, and a clipboard read 1.5 s after each resume can fill
 * all six boxes at once. Confirming, skipping and going back all end in finishWithEvent, which
 * sets two events on the app-scoped view model before finishing.
 */
package com.dradatec.hanbook.personal.ui.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.res.ColorStateList
import android.graphics.Paint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.internal.TextWatcherAdapter
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.StringUtils
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.personal.R
import com.dradatec.hanbook.personal.databinding.ActivityInputInviteCodeBinding
import com.dradatec.hanbook.personal.ui.viewmodel.InviteViewModel
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.PERSONAL_INVITE)
class InviteActivity : BaseActivity(R.layout.activity_input_invite_code) {


    /**
     * Bound to the layout that was passed to the BaseActivity constructor.
     */
    private val binding: ActivityInputInviteCodeBinding by viewBindingActivity(ActivityInputInviteCodeBinding::bind)
    private val viewModel: InviteViewModel by viewModels()

    /**
     * Assigned in initView and null before that; hideInput does nothing while it is null.
     */
    private var insetsController: WindowInsetsControllerCompat? = null

	/**
	 * Assigned in onCreate before initView adds the click listeners, so finishWithEvent cannot run
	 * before it is set.
	 */
	private lateinit var sharedViewModel: AppScopeViewModel

	// When true, closing this screen opens the main activity
	@Autowired @JvmField
	var isBasic: Boolean = false
	/**
	 * Sent unchanged with the typed code to addInviteCode, and empty when the route gives no
	 * value.
	 */
	@Autowired @JvmField
	var regcode: String = ""

    /**
     * One shape with 8 dp corners, shared by both box drawables.
     */
    private val codeBoxAppearance =
        ShapeAppearanceModel.builder().setAllCornerSizes(8.dp).build()

    /**
     * Outline-only border for boxes without focus; this single instance is set as the background
     * of all six boxes.
     */
    private val unFocusBoxDrawable = MaterialShapeDrawable(codeBoxAppearance).apply {
        setPadding(1.dp.toInt(), 1.dp.toInt(), 1.dp.toInt(), 1.dp.toInt())
        paintStyle = Paint.Style.STROKE
        setStrokeColor(ColorStateList.valueOf(0xFFE3E0E0.toInt()))
        setStrokeWidth(1.dp)
    }

    /**
     * Darker border for the focused box; initInputFocus swaps between this and the unfocused
     * drawable.
     */
    private val focusBoxDrawable = MaterialShapeDrawable(codeBoxAppearance).apply {
        setPadding(1.dp.toInt(), 1.dp.toInt(), 1.dp.toInt(), 1.dp.toInt())
        paintStyle = Paint.Style.STROKE
        setStrokeColor(ColorStateList.valueOf(0xFF585555.toInt()))
        setStrokeWidth(1.dp)
    }

    /**
     * Runs on the main thread, so getClipData can write into the views; message 0 is the only one
     * it acts on.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                getClipData()
            }
        }
    }

    /**
     * The init methods only add views, observers and listeners, and none of them reads another
     * one's results.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        edgeToEdge()

		sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)

        initView()
        initModelObserve()
        initInputFilter()
        initTextWatch()
        initInputFocus()
    }

    /**
     * Each resume schedules one clipboard read 1500 ms later, and onPause removes it, so a pause
     * inside that window cancels the read until the next resume.
     */
    override fun onResume() {
        super.onResume()
        handler.sendEmptyMessageDelayed(0, 1500)
    }

    override fun onPause() {
        super.onPause()
        handler.removeMessages(0)
    }

    /**
     * Looks only at the first clip item and accepts only text of length 6 that passes
     * StringUtils.isEnCharOrNum. After filling, it writes the same text back with a leading space,
     * so "AB12CD" becomes " AB12CD" (length 7) and later polls no longer match it.
     */
    private fun getClipData() {
        val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = clipboardManager.primaryClip
        if (clipData != null && clipData.itemCount > 0) {
            val item = clipData.getItemAt(0)
            if (item != null) {
                val content = item.text?.toString()
                if (content != null && StringUtils.isEnCharOrNum(content) && content.length == 6) {
                    fillCode(content)
                    val newClipData = ClipData.newPlainText("invite code", " $content")
                    clipboardManager.setPrimaryClip(newClipData)
                }
            }
        }
    }

    /**
     * Fills nothing unless all six boxes are empty, so typed input is never overwritten. Character
     * i goes into box i+1, and each setText fires that box's watcher. Filling the sixth box makes
     * isAdoptAll true, which runs handleAdoptAll.
     */
    private fun fillCode(content: String) {
        with(binding) {
            if (etInput1.text.toString().isEmpty()
                && etInput2.text.toString().isEmpty()
                && etInput3.text.toString().isEmpty()
                && etInput4.text.toString().isEmpty()
                && etInput5.text.toString().isEmpty()
                && etInput6.text.toString().isEmpty()
            ) {
                var index = 0
                content.forEach { c ->
                    when (index) {
                        0 -> etInput1.setText(c.toString())
                        1 -> etInput2.setText(c.toString())
                        2 -> etInput3.setText(c.toString())
                        3 -> etInput4.setText(c.toString())
                        4 -> etInput5.setText(c.toString())
                        5 -> etInput6.setText(c.toString())
                    }
                    ++index
                }
            }
        }
    }

    /**
     * When a delete key reaches the activity while box N (2 to 6) has focus and is empty, box N−1
     * is cleared and focused, so one press removes the previous character. Box 1 has no earlier
     * box, and other keys fall through to default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        with(binding) {
            when (keyCode) {
                KeyEvent.KEYCODE_DEL -> {
                    if (etInput6.isFocused && etInput6.text.isNullOrEmpty()) {
                        etInput5.setText("")
                        etInput5.requestFocus()
                        return true
                    }

                    if (etInput5.isFocused && etInput5.text.isNullOrEmpty()) {
                        etInput4.setText("")
                        etInput4.requestFocus()
                        return true
                    }

                    if (etInput4.isFocused && etInput4.text.isNullOrEmpty()) {
                        etInput3.setText("")
                        etInput3.requestFocus()
                        return true
                    }

                    if (etInput3.isFocused && etInput3.text.isNullOrEmpty()) {
                        etInput2.setText("")
                        etInput2.requestFocus()
                        return true
                    }

                    if (etInput2.isFocused && etInput2.text.isNullOrEmpty()) {
                        etInput1.setText("")
                        etInput1.requestFocus()
                        return true
                    }
                }
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Clones the current constraints and sets the top placeholder's height to the reported status
     * bar height, so the content below it starts under the bar.
     */
    override fun onStatusBarObtain(height: Int) {
        ConstraintSet().apply {
            clone(binding.root)
            constrainHeight(binding.topPlaceholder.id, height)
            binding.root.setConstraintSet(this)
        }
    }

    private fun initView() {
        insetsController = ViewCompat.getWindowInsetsController(binding.root)

        with(binding) {
            etInput1.background = unFocusBoxDrawable
            etInput2.background = unFocusBoxDrawable
            etInput3.background = unFocusBoxDrawable
            etInput4.background = unFocusBoxDrawable
            etInput5.background = unFocusBoxDrawable
            etInput6.background = unFocusBoxDrawable

            // A separate lighter border used only by the skip button; clipToOutline clips the
            // button's drawing to the rounded outline.
            val shape =
                ShapeAppearanceModel.Builder().setAllCornerSizes(8.dp).build()
            val shapeDrawable = MaterialShapeDrawable(shape).apply {
                setPadding(1.dp.toInt(), 1.dp.toInt(), 1.dp.toInt(), 1.dp.toInt())
                paintStyle = Paint.Style.STROKE
                setStrokeColor(ColorStateList.valueOf(0xFFACA7A7.toInt()))
                setStrokeWidth(1.dp)
            }
            tvSkip.background = shapeDrawable
            tvSkip.clipToOutline = true

            ivBack.setOnClickListener {
				 finishWithEvent()
            }

            // Taps are ignored until adoptArray marks all six boxes filled. The code is the boxes
            // joined in order, for example "A","B","1","2","C","D" gives "AB12CD".
            tvConfirm.setOnClickListener {
                if (!isAdoptAll()) {
                    return@setOnClickListener
                }

                HanAnalyticsUtil.logEvent("user_invite", "done")

                postInviteCode("${etInput1.text}${etInput2.text}${etInput3.text}${etInput4.text}${etInput5.text}${etInput6.text}")
            }

            // Logs the skip and closes the screen without submitting anything.
            tvSkip.setOnClickListener {
                HanAnalyticsUtil.logEvent("user_invite", "skip")
				finishWithEvent()
            }
        }
    }

    /**
     * Loading toggles the base activity's progress display. A failure message shows in tvError
     * until the next edit, because every text watcher hides tvError again.
     */
    private fun initModelObserve() {
        with(viewModel) {
            loading.observe(this@InviteActivity) {
                if (it) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }

            failure.observe(this@InviteActivity) {
                with(binding) {
                    tvError.setText(it)
                    tvError.post { tvError.visibility = View.VISIBLE }
                }
            }
        }
    }

    /**
     * One CodeInputFilter instance is shared by all six boxes.
     */
    private fun initInputFilter() {
        with(binding) {
            val inputFilter = CodeInputFilter()
            etInput1.filters = arrayOf(inputFilter)
            etInput2.filters = arrayOf(inputFilter)
            etInput3.filters = arrayOf(inputFilter)
            etInput4.filters = arrayOf(inputFilter)
            etInput5.filters = arrayOf(inputFilter)
            etInput6.filters = arrayOf(inputFilter)
        }
    }

    /**
     * Every watcher but the last keeps only the first character and passes the rest to the next
     * box, so text spreads along the chain. For example, "AB12CD" entered in box 1 leaves "A"
     * there and sends "B12CD" to box 2, and so on until box 6 gets "D". The nested setText
     * re-enters the watcher with length 1 and stops there. afterTextChanged updates this box's
     * adoptArray entry, and moves focus forward only when this box is focused and the next one is
     * empty.
     */
    private fun initTextWatch() {
        with(binding) {
            etInput1.addTextChangedListener(object : TextWatcherAdapter() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.length > 1) {
                        etInput1.setText(s.subSequence(0, 1))
                        etInput2.setText(s.subSequence(1, s.length))
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    if (s.isNotEmpty()) {
                        adoptArray[0] = true
                        if (isAdoptAll()) {
                            handleAdoptAll(etInput1)
                        } else if (etInput1.isFocused && etInput2.text.isEmpty()) {
                            etInput2.requestFocus()
                        }
                    } else {
                        // An emptied box marks its entry unfilled and restores the disabled
                        // confirm look; a later fill of all six re-enables it through
                        // handleAdoptAll.
                        adoptArray[0] = false
                        tvConfirm.setBackgroundResource(R.drawable.ic_confirm_button_background_disable)
                    }

                    tvError.visibility = View.INVISIBLE
                }
            })

            etInput2.addTextChangedListener(object : TextWatcherAdapter() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.length > 1) {
                        etInput2.setText(s.subSequence(0, 1))
                        etInput3.setText(s.subSequence(1, s.length))
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    if (s.isNotEmpty()) {
                        adoptArray[1] = true
                        if (isAdoptAll()) {
                            handleAdoptAll(etInput2)
                        } else if (etInput2.isFocused && etInput3.text.isEmpty()) {
                            etInput3.requestFocus()
                        }
                    } else {
                        adoptArray[1] = false
                        tvConfirm.setBackgroundResource(R.drawable.ic_confirm_button_background_disable)
                    }

                    tvError.visibility = View.INVISIBLE
                }
            })

            etInput3.addTextChangedListener(object : TextWatcherAdapter() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.length > 1) {
                        etInput3.setText(s.subSequence(0, 1))
                        etInput4.setText(s.subSequence(1, s.length))
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    if (s.isNotEmpty()) {
                        adoptArray[2] = true
                        if (isAdoptAll()) {
                            handleAdoptAll(etInput3)
                        } else if (etInput3.isFocused && etInput4.text.isEmpty()) {
                            etInput4.requestFocus()
                        }
                    } else {
                        adoptArray[2] = false
                        tvConfirm.setBackgroundResource(R.drawable.ic_confirm_button_background_disable)
                    }

                    tvError.visibility = View.INVISIBLE
                }
            })

            etInput4.addTextChangedListener(object : TextWatcherAdapter() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.length > 1) {
                        etInput4.setText(s.subSequence(0, 1))
                        etInput5.setText(s.subSequence(1, s.length))
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    if (s.isNotEmpty()) {
                        adoptArray[3] = true
                        if (isAdoptAll()) {
                            handleAdoptAll(etInput4)
                        } else if (etInput4.isFocused && etInput5.text.isEmpty()) {
                            etInput5.requestFocus()
                        }
                    } else {
                        adoptArray[3] = false
                        tvConfirm.setBackgroundResource(R.drawable.ic_confirm_button_background_disable)
                    }

                    tvError.visibility = View.INVISIBLE
                }
            })
            etInput5.addTextChangedListener(object : TextWatcherAdapter() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.length > 1) {
                        etInput5.setText(s.subSequence(0, 1))
                        etInput6.setText(s.subSequence(1, s.length))
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    if (s.isNotEmpty()) {
                        adoptArray[4] = true
                        if (isAdoptAll()) {
                            handleAdoptAll(etInput5)
                        } else if (etInput5.isFocused && etInput6.text.isEmpty()) {
                            etInput6.requestFocus()
                        }
                    } else {
                        adoptArray[4] = false
                        tvConfirm.setBackgroundResource(R.drawable.ic_confirm_button_background_disable)
                    }

                    tvError.visibility = View.INVISIBLE
                }
            })
            // The last box has no next box, so anything beyond its first character is dropped.
            etInput6.addTextChangedListener(object : TextWatcherAdapter() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    if (s.length > 1) {
                        etInput6.setText(s.subSequence(0, 1))
                    }
                }

                override fun afterTextChanged(s: Editable) {
                    if (s.isNotEmpty()) {
                        adoptArray[5] = true
                        if (isAdoptAll()) {
                            handleAdoptAll(etInput6)
                        } else {
                            // Puts the cursor after the single character so another key press
                            // replaces it through the truncation above.
                            etInput6.setSelection(1)
                        }
                    } else {
                        adoptArray[5] = false
                        tvConfirm.setBackgroundResource(R.drawable.ic_confirm_button_background_disable)
                    }

                    tvError.visibility = View.INVISIBLE
                }
            })
        }
    }

    /**
     * Each box switches between the focused and unfocused border as its focus changes.
     */
    private fun initInputFocus() {
        with(binding) {
            etInput1.setOnFocusChangeListener { v, hasFocus ->
                v.background = if (hasFocus) focusBoxDrawable else unFocusBoxDrawable
            }
            etInput2.setOnFocusChangeListener { v, hasFocus ->
                v.background = if (hasFocus) focusBoxDrawable else unFocusBoxDrawable
            }
            etInput3.setOnFocusChangeListener { v, hasFocus ->
                v.background = if (hasFocus) focusBoxDrawable else unFocusBoxDrawable
            }
            etInput4.setOnFocusChangeListener { v, hasFocus ->
                v.background = if (hasFocus) focusBoxDrawable else unFocusBoxDrawable
            }
            etInput5.setOnFocusChangeListener { v, hasFocus ->
                v.background = if (hasFocus) focusBoxDrawable else unFocusBoxDrawable
            }
            etInput6.setOnFocusChangeListener { v, hasFocus ->
                v.background = if (hasFocus) focusBoxDrawable else unFocusBoxDrawable
            }
        }
    }

    /**
     * Entry i is true while box i+1 holds a character, and only the text watchers change it.
     * Because it is a property initializer, it exists before onCreate even though it is declared
     * here.
     */
    private val adoptArray = booleanArrayOf(false, false, false, false, false, false)

    private fun isAdoptAll(): Boolean {
        return adoptArray.all { it }
    }

    /**
     * Only changes appearance and keyboard; the confirm button's click handler checks isAdoptAll
     * again on its own.
     */
    private fun handleAdoptAll(triggerView: EditText) {
        triggerView.clearFocus()
        hideInput()
        binding.tvConfirm.setBackgroundResource(R.drawable.ic_confirm_button_background_enable)
    }

    private fun hideInput() {
        insetsController?.hide(WindowInsetsCompat.Type.ime())
    }

    /**
     * Every value the returned LiveData emits closes the screen, and each confirm tap adds a new
     * observer for a new request.
     */
    private fun postInviteCode(inviteCode: String) {
        viewModel.addInviteCode(inviteCode,regcode).observe(this) {
			finishWithEvent()
        }
    }

	/**
	 * Sets eventRequestUser and eventRequestInfo on the app-scoped view model, which outlives this
	 * activity. When isBasic is true it also opens the main activity before finishing.
	 */
	private fun finishWithEvent() {
		sharedViewModel.eventRequestUser.value = true
		sharedViewModel.eventRequestInfo.value = true

		if (isBasic) {
			NavigationUtils.goMainActivity()
		}

		finish()
	}

}
