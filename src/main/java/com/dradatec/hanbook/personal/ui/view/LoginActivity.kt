/*
 * Signs the user in from one of three provider buttons, but only once the terms check is ticked;
 * until then a banner asks for acceptance. The terms sentence gets two tappable links that open
 * pages under the H5 address. A successful sign-in stores the user id in the application, raises
 * the app-scope user and info requests, sends a new account to the invite screen and closes.
 */
package com.dradatec.hanbook.personal.ui.view

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.viewModels
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.route.RouterConstants
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.device.DeviceFactory
import com.dradatec.hanbook.personal.R
import com.dradatec.hanbook.personal.databinding.ActivityLoginBinding
import com.dradatec.hanbook.personal.ui.viewmodel.LoginViewModel
import com.tapadoo.alerter.Alerter

/**
 * 登录: the terms are accepted first, then a provider button signs in.
 */
@Route(path = RouterConstants.PERSONAL_LOGIN)
class LoginActivity : BaseActivity(R.layout.activity_login) {

    private val binding by viewBindingActivity(ActivityLoginBinding::bind)
    private val viewModel: LoginViewModel by viewModels()
    /**
     * The app-scope model whose request flags are raised after sign-in.
     */
    private lateinit var sharedViewModel: AppScopeViewModel

    // 是否同意协议
    private var isAccept = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        initView()
        viewModel.loading.observe(this) { if (it) showLoading() else hideLoading() }
        viewModel.failure.observe(this) { ToastUtil.showToast(it) }
    }

    private fun initView() {
        binding.ivClose.setOnClickListener { finish() }
        // Starts unticked to match isAccept being false, and each tap flips both.
        binding.ivCheck.setImageResource(R.drawable.ic_core_check_circle_normal)
        binding.ivCheck.setOnClickListener {
            isAccept = !isAccept
            binding.ivCheck.setImageResource(if (isAccept) R.drawable.ic_core_check_circle_select else R.drawable.ic_core_check_circle_normal)
        }
        binding.sivWechatWrapper.setOnClickListener { clickProvider("wechat") }
        binding.sivGoogleWrapper.setOnClickListener { clickProvider("google") }
        binding.sivFacebookWrapper.setOnClickListener { clickProvider("facebook") }

        // The links are found in the entrance text, so both texts come from the same strings
        val text = getString(R.string.login_terms)
        val spannable = SpannableStringBuilder(text)
        mapOf(
            R.string.login_terms_of_use to "agreement.html",
            R.string.login_privacy_policy to "privacypolicy.html"
        ).forEach { (link, page) ->
            val start = text.indexOf(getString(link))
            // The span starts at the first occurrence of the link's text, found by indexOf on the
            // unstyled terms text, and covers that text's length.
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    NavigationUtils.goWebViewActivity("${AppConfig.h5URL}$page")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Each link is drawn in this colour and underlined.
                    ds.color = 0xFFFF3F24.toInt()
                    ds.isUnderlineText = true
                }
            }, start, start + getString(link).length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        binding.tvDescEntrance.text = spannable
        // LinkMovementMethod is what lets taps reach the ClickableSpans.
        binding.tvDescEntrance.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun clickProvider(opentype: String) {
        if (!isAccept) {
            // A banner already on screen is left alone, so repeated taps do not stack alerts.
            if (!Alerter.isShowing) {
                Alerter.create(this)
                    .setBackgroundColorInt(0xFFFF3F24.toInt())
                    .setText(getString(R.string.login_terms_not_accepted))
                    .enableSwipeToDismiss()
                    .show()
            }
            return
        }
        // Stand-in for the WeChat, Google and Facebook sign-in SDKs (outside services): the account
        // is this device's, giving the open id and name that the service would return.
        val openid = "$opentype-${DeviceFactory.getUUIDTransMD5()}"
        val name = "${opentype.replaceFirstChar { it.uppercase() }} user"
        viewModel.signIn(null, 0, openid, opentype, name, null, null, "").observe(this) { auth ->
            (application as BaseApplication).setUserUID(auth.userID)
            sharedViewModel.eventRequestUser.value = true
            sharedViewModel.eventRequestInfo.value = true
            // 新账号先去填写邀请码
            if (auth.regcode.isNotEmpty()) NavigationUtils.goInviteActivity(auth.regcode)
            // The activity finishes in both cases, so an existing account simply returns to the
            // caller.
            finish()
        }
    }
}
