/*
 * Lets the user bind an email address by typing it, requesting a verification code, entering that
 * code and confirming. Two text watchers write into confirmAdoptStep (index 0 for a valid email,
 * index 1 for a six-character code), and switchConfirm makes the confirm button clickable only
 * when both are true. A successful send starts a 120-second countdown, and inCoolingTime stops the
 * email watcher from re-enabling the get-code button until it ends. When the bind result emits,
 * the shared application-scope view model gets the new email and refresh events, then the screen
 * closes. Loading and error display follow the BindEmailViewModel observers.
 */
package com.dradatec.hanbook.personal.ui.view

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.util.Patterns
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.android.material.internal.TextWatcherAdapter
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.countDownCoroutines
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.personal.R
import com.dradatec.hanbook.personal.databinding.ActivityBindEmailBinding
import com.dradatec.hanbook.personal.ui.viewmodel.BindEmailViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.PERSONAL_BIND_EMAIL)
class BindEmailActivity : BaseActivity(R.layout.activity_bind_email) {

    private val binding: ActivityBindEmailBinding by viewBindingActivity {
        ActivityBindEmailBinding.bind(it.findRootView())
    }

    private val viewModel: BindEmailViewModel by viewModels()
    /**
     * Index 0 is true when the email matches Patterns.EMAIL_ADDRESS, and index 1 is true when the
     * code has exactly six characters. Confirm is clickable only while both are true.
     */
    private val confirmAdoptStep = booleanArrayOf(false, false)
    /**
     * True while the resend countdown runs. The email watcher checks it so that typing cannot
     * re-enable the get-code button early.
     */
    private var inCoolingTime: Boolean = false

    /**
     * Assigned in onCreate before any click listener that reads it can run.
     */
    private lateinit var sharedViewModel: AppScopeViewModel

    /**
     * Captured at confirm time, so the bind callback stores the same address that was sent even if
     * the field changes while the request is pending.
     */
    private var emailAddress: String = ""

    /**
     * initView sets both buttons non-clickable before initTextWatch registers the watchers, which
     * then switch the buttons as text arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        edgeToEdge()
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        initView()
        initInputFilter()
        initTextWatch()
        initModelObserve()
    }

    /**
     * Sizes the top placeholder to the status bar height by cloning the current constraints,
     * changing only that height and reapplying the set.
     */
    override fun onStatusBarObtain(height: Int) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)
        constraintSet.constrainHeight(binding.topPlaceholder.id, height)
        binding.root.setConstraintSet(constraintSet)
    }

    private fun initView() {
        binding.ivBack.setOnClickListener {
            HanAnalyticsUtil.logEvent("user_bindemail", "close")
            finish()
        }

        // 生成一个白色背景，有阴影的卡片背景
        val cardBackground = ShapeAppearanceModel.builder()
            .setAllCornerSizes(12.dp)
            .build()
            .run(::MaterialShapeDrawable)
            .apply {
                setTint(Color.WHITE)
                setShadowCompatibilityMode(MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
                initializeElevationOverlay(this@BindEmailActivity)
                elevation = 8.dp
                setShadowColor(Color.LTGRAY)
            }
        binding.ivCardBg.setImageDrawable(cardBackground)

        // 生成一个无填充，镂空的按钮背景
        val getCodeButtonBackground =
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(8.dp)
                .build()
                .run(::MaterialShapeDrawable)
                .apply {
                    setStroke(1.dp, 0xFFE3E0E0.toInt())
                    paintStyle = Paint.Style.STROKE
                }

        binding.tvGetCode.apply {
            setOnClickListener {
                HanAnalyticsUtil.logEvent("user_bindemail", "send")
                viewModel.sendCodeBindEmail(binding.tietEmail.text.toString())
                    .observe(this@BindEmailActivity) {
                        if (it) {
                            startCoolingTime()
                        }
                    }
            }
            background = getCodeButtonBackground
            clipToOutline = true
            text = getString(R.string.bind_email_verify_code_button_text)
            // Starts non-clickable, and the email watcher enables it once the address is valid.
            isClickable = false
        }

        binding.tvConfirm.setOnClickListener {
            HanAnalyticsUtil.logEvent("user_bindemail", "done")
            emailAddress = binding.tietEmail.text.toString()
            val verificationCode = binding.tietCode.text.toString()
            // The emitted value is ignored, so any emission updates the shared state and closes
            // the screen.
            viewModel.bindEmail(emailAddress, verificationCode).observe(this) {
                // 在binding email接口之后客户端手动把email设置到UserInfo中提供页面刷新
                sharedViewModel.userInfo.value?.let {
                    it.email = emailAddress
                    // Reassigning the same object to value notifies userInfo observers even though
                    // only a field changed.
                    sharedViewModel.userInfo.value = it
                    sharedViewModel.eventRefreshEmail.value = true
                }
                // Set whether or not userInfo held a value.
                sharedViewModel.eventRequestUser.value = true
                finish()
            }
        }
        // Stays disabled until both the email and code watchers report valid input.
        binding.tvConfirm.isClickable = false
    }

    private fun initInputFilter() {
        // Uppercases lowercase letters and keeps digits. If any inserted character is neither, the
        // whole insertion is rejected by returning an empty string. For example, pasting "ab12"
        // inserts "AB12", while "ab-1" inserts nothing.
        val filter = InputFilter { source, start, end, _, _, _ ->
            source ?: return@InputFilter ""
            val filtered = StringBuilder()
            for (i in start until end) {
                val char = source[i]
                if (char.isLetterOrDigit()) {
                    if (char.isLetter() && char.isLowerCase()) {
                        filtered.append(char.toString().uppercase())
                    } else {
                        filtered.append(char)
                    }
                } else {
                    // 非法字符
                    return@InputFilter ""
                }
            }
            filtered.toString()
        }
        // Appended with += so filters already on the field are kept.
        binding.tietCode.filters += filter
    }

    private fun initTextWatch() {
        val textWatcher = object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                val emailLegally = checkEmailLegal(s.toString())
                // During the countdown only validity is recorded. The finish callback later reads
                // confirmAdoptStep[0] to decide the button state.
                if (!inCoolingTime) {
                    if (emailLegally) {
                        binding.tvGetCode.setTextColor(0xFFFF3F24.toInt())
                        binding.tvGetCode.isClickable = emailLegally
                    } else if (!emailLegally) {
                        binding.tvGetCode.setTextColor(0xFFACA7A7.toInt())
                        binding.tvGetCode.isClickable = emailLegally
                    }
                }

                confirmAdoptStep[0] = emailLegally
                switchConfirm()
            }
        }
        binding.tietEmail.addTextChangedListener(textWatcher)

        binding.tietCode.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable) {
                // Length is the only check, and it is counted after the input filter has run.
                confirmAdoptStep[1] = s.length == 6
                switchConfirm()
            }
        })
    }

    private fun initModelObserve() {
        viewModel.loading.observe(this) {
            if (it) showLoading() else hideLoading()
        }
        viewModel.failure.observe(this) {
            binding.tvError.setText(it)
            // Visibility is set in a posted runnable, so it takes effect after the current message
            // finishes.
            binding.tvError.post {
                binding.tvError.isVisible = true
            }
        }
    }

    private fun checkEmailLegal(content: String): Boolean {
        // matches() requires the whole string to fit the pattern, so partial matches count as
        // invalid.
        return Patterns.EMAIL_ADDRESS.matcher(content).matches()
    }

    private fun switchConfirm() {
        if (confirmAdoptStep[0] && confirmAdoptStep[1]) {
            binding.tvConfirm.setBackgroundResource(R.drawable.ic_confirm_button_background_enable)
            binding.tvConfirm.isClickable = true
        } else {
            binding.tvConfirm.setBackgroundResource(R.drawable.ic_confirm_button_background_disable)
            binding.tvConfirm.isClickable = false
        }
    }

    /**
     * The get-code button is greyed and disabled first, then 120000 with a 1000 step runs on
     * lifecycleScope, so the countdown is tied to this activity's lifecycle.
     */
    private fun startCoolingTime() {
        inCoolingTime = true
        binding.tvGetCode.apply {
            setTextColor(0xFFACA7A7.toInt())
            isClickable = false
        }
        countDownCoroutines(
            120000L,
            1000L,
            {
                // Divides the tick value by 1000, so 119000 shows "119s".
                binding.tvGetCode.text = "${it / 1000}s"
            },
            {
                // Restores the label, but the button becomes clickable again only if the email is
                // valid at that moment.
                inCoolingTime = false
                binding.tvGetCode.apply {
                    text = getString(R.string.bind_email_verify_code_button_text)
                }
                if (confirmAdoptStep[0]) {
                    binding.tvGetCode.apply {
                        setTextColor(0xFFFF3F24.toInt())
                        isClickable = true
                    }
                }
            },
            lifecycleScope
        )
    }

}
