/*
 * Runs first-launch onboarding as four pages in a ViewPager2 that only code can move: two option
 * steps, a finish page and a sign-in page. The view model holds the current step and raises
 * goNextStep when a page is done. This activity then advances the pager, saves the collected basic
 * info to MMKV and, after sign-in, leaves for the invite or the main screen. The pages are built
 * only once the option request answers, and they are rebuilt on each retry after a network error.
 */
package com.dradatec.hanbook.main.ui.view

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.device.DeviceFactory
import com.dradatec.hanbook.main.R
import com.dradatec.hanbook.main.databinding.ActivityBasicInfoBinding
import com.dradatec.hanbook.main.ui.view.adapter.MainAdapter
import com.dradatec.hanbook.main.ui.view.fragment.InfoInputFragment
import com.dradatec.hanbook.main.ui.view.fragment.InputFinishFragment
import com.dradatec.hanbook.main.ui.view.fragment.InputLoginFragment
import com.dradatec.hanbook.main.ui.viewmodel.BasicInfoViewModel
import com.tencent.mmkv.MMKV

/**
 * 首次启动的引导：身份、水平、完成、登录，共四步
 */
class BasicInfoActivity : BaseActivity(R.layout.activity_basic_info) {

    private val binding by viewBindingActivity(ActivityBasicInfoBinding::bind)
    private val viewModel by viewModels<BasicInfoViewModel>()
    /**
     * Set in onCreate before any observer can fire, because goNextStep and signIn write through
     * it.
     */
    private lateinit var kv: MMKV

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fullScreen()
        kv = MMKV.defaultMMKV()
        // 步骤只由选择和按钮推进，不能滑动
        binding.viewPager.isUserInputEnabled = false
        initObserve()
        requestOption()
    }

    override fun onBackPressed() {
        // Back walks one step back, and only on the first step does it leave the activity.
        if (viewModel.currentStep > 0) showStep(viewModel.currentStep - 1) else super.onBackPressed()
    }

    override fun onNetErrorRefresh() {
        requestOption()
    }

    private fun requestOption() {
        // Each answer builds fresh fragments and a fresh adapter, then returns to the step the
        // view model kept, so a retry or a recreated activity resumes where it was.
        viewModel.getBasicInfoOption().observe(this) {
            noNetworkEmpty?.visibility = View.GONE
            val steps = arrayListOf<Fragment>(
                InfoInputFragment().apply { arguments = bundleOf("type" to "identity") },
                InfoInputFragment().apply { arguments = bundleOf("type" to "level") },
                InputFinishFragment(),
                InputLoginFragment()
            )
            binding.viewPager.adapter = MainAdapter(this, steps)
            showStep(viewModel.currentStep)
        }
    }

    private fun initObserve() {
        viewModel.loading.observe(this) { if (it) showLoading() else hideLoading() }
        viewModel.failure.observe(this) { ToastUtil.showToast(it) }
        viewModel.noNetworkEmpty.observe(this) {
            addNoNetworkEmpty(binding.root)
            noNetworkEmpty?.visibility = View.VISIBLE
        }
        viewModel.goNextStep.observe(this) {
            if (it != true) return@observe
            // The flag is cleared at once, so a redelivered true does not advance a second time.
            viewModel.goNextStep.value = false
            // 完成页之后保存基本信息，登录后再提交
            if (viewModel.currentStep == 2) kv.encode("basic_info", viewModel.basicInfo)
            showStep(viewModel.currentStep + 1)
        }
        viewModel.clickFaceBook.observe(this) { if (it == true) signIn("facebook") }
        viewModel.clickGoogle.observe(this) { if (it == true) signIn("google") }
        viewModel.clickWeChat.observe(this) { if (it == true) signIn("wechat") }
    }

    private fun showStep(step: Int) {
        viewModel.currentStep = step
        binding.viewPager.setCurrentItem(step, true)
        // Step 0 marks the first dot, and step 1 or later marks both dots. The dots row shows only
        // on steps 0 and 1.
        binding.ivStep1.isSelected = step >= 0
        binding.ivStep2.isSelected = step >= 1
        binding.stepFlow.visibility = if (step < 2) View.VISIBLE else View.GONE
    }

    private fun signIn(opentype: String) {
        // Stand-in for the Facebook, Google and WeChat sign-in SDKs (outside services): the
        // account is this device's, giving the open id and name those services would return.
        val openid = "$opentype-${DeviceFactory.getUUIDTransMD5()}"
        // The open id is the provider name plus the device hash, and the name capitalises the
        // provider: google gives google-<hash> and Google user.
        val name = "${opentype.replaceFirstChar { it.uppercase() }} user"
        // On success the basic info and the filled flag are stored before leaving, and the
        // activity finishes whichever screen comes next.
        viewModel.signIn(null, 0, openid, opentype, name, null, null, "").observe(this) { auth ->
            kv.encode("basic_info", viewModel.basicInfo)
            kv.encode("fill_basic_info", true)
            // 新账号先去填写邀请码，关闭后进入首页
            if (auth.regcode.isNotEmpty()) NavigationUtils.goInviteActivity(auth.regcode, true)
            else NavigationUtils.goMainActivity()
            finish()
        }
    }
}
