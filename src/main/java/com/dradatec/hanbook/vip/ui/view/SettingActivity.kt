/*
 * Builds the VIP settings screen for notifications, cache, store review, help pages and sign-out.
 * onCreate must set up the application-scoped view model and the default MMKV store before
 * initView runs, because initView reads the shared user info to pick the signed-in or signed-out
 * layout. The notification switch and sign-out button call SettingViewModel and act on the
 * LiveData each call returns, writing the result into the shared user info so other screens see
 * it.
 */
package com.dradatec.hanbook.vip.ui.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.blankj.utilcode.util.FileUtils
import com.dradatec.hanbook.BuildConfig
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.getDp
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.widget.dialog.CommonDialog
import com.dradatec.hanbook.core.widget.dialog.DialogHelper
import com.dradatec.hanbook.vip.R
import com.dradatec.hanbook.vip.databinding.ActivityVipSettingBinding
import com.dradatec.hanbook.vip.ui.viewmodel.SettingViewModel
import com.tencent.mmkv.MMKV
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.VIP_SETTING)
class SettingActivity : BaseActivity(R.layout.activity_vip_setting) {

    private val binding by viewBindingActivity(ActivityVipSettingBinding::bind)
    private val viewModel : SettingViewModel by viewModels()
    private lateinit var sharedViewModel : AppScopeViewModel
    /**
     * Nullable only because it is set in onCreate; sign-out uses it to remove the stored "user"
     * entry.
     */
    private var kv: MMKV? = null
    /**
     * Kept as a field so the dialog's own button callbacks can dismiss it.
     */
    private var dialog :CommonDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(0xFFF63D23.toInt())

        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        kv = MMKV.defaultMMKV()

        initView()
    }

    private fun initView(){
        val userInfo = sharedViewModel.userInfo.value
        binding.ivBack.setOnClickListener { finish() }

        // Signed-out layout shrinks the background to 195 dp and hides the notification group, the
        // same steps sign-out repeats.
        if (userInfo == null ){
            binding.ivItemBg.layoutParams.height = 195.getDp().toInt()
            binding.notificationGroup.isVisible = false
        }else{
            binding.switchNotification.isChecked = userInfo.isMsg == 1
            binding.switchNotification.setOnCheckedChangeListener { buttonView, isChecked ->
                // Put back while still disabled after a failure: nothing to send.
                if (!buttonView.isEnabled) return@setOnCheckedChangeListener
                // Stays disabled until the request answers, so repeated taps are blocked and a
                // reverting change can be told apart.
                binding.switchNotification.isEnabled = false
                viewModel.changeNotify(if (isChecked) 1 else 0).observe(this) { result ->
                    if (!result) {
                        // On failure the switch goes back to the opposite of the requested value;
                        // a failed request to turn on (isChecked true) sets it to false.
                        binding.switchNotification.isChecked = isChecked != true
                    } else {
                        (sharedViewModel.userInfo.value)?.let { it.isMsg = if (binding.switchNotification.isChecked) 1 else 0 }
                    }
                    // Re-enabled only after the switch has been reverted or the shared user info
                    // updated.
                    binding.switchNotification.isEnabled = true
                }
            }

        }


        //show cached size
        binding.tvCacheSize.text = FileUtils.getSize(getExternalFilesDir(null))
        // The cache is deleted only after the user confirms in the dialog.
        binding.clCache.setOnClickListener {
            showCleanAlert()
        }

        binding.clReview.setOnClickListener {

            // ACTION_VIEW limited to the store app package, so the listing opens there rather than
            // in a browser.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.dradatec.hanbook");
            intent.setPackage("com.android.vending");
            startActivity(intent);
        }

        binding.clQuestion.setOnClickListener {

            NavigationUtils.goWebViewActivity("${AppConfig.h5URL}app/faq")

        }

        binding.clAbout.setOnClickListener {
            NavigationUtils.goWebViewActivity("${AppConfig.h5URL}app/about/?version=${BuildConfig.VERSION_NAME}")
        }

        // Sign-out is shown only when a user was loaded at start.
        binding.mbtExit.isVisible = userInfo != null
        binding.mbtExit.setOnClickListener {
            // Local session state is cleared once the sign-out LiveData emits, whatever value it
            // carries.
            viewModel.signOut().observe(this) {
                binding.ivItemBg.layoutParams.height = 195.getDp().toInt()
                binding.notificationGroup.isVisible = false
                binding.mbtExit.isVisible = false
                sharedViewModel.userInfo.value = null
                // Removing the persisted entry and then zeroing the application's user and id
                // fields clears the session in both storage and memory.
                kv?.removeValueForKey("user")
                (application as BaseApplication).UserUID = "0"
                (application as BaseApplication).HBCouId = 0
                (application as BaseApplication).HBProId = 0
            }
        }

        initDebugBtn()
    }

    private fun initDebugBtn() {
    }


    private fun showCleanAlert() {
        val content = getString(R.string.vip_clean_cache_alert_content)
        dialog = DialogHelper.createSimpleConfirmDialog(this, content,
            { dialog?.dismiss() },
            {
                dialog?.dismiss()
                realCleanCache()
            },
            "NO", "YES")
        dialog?.show()
    }

    private fun realCleanCache() {
        // FileUtils.delete removes the directory with its contents and returns false on failure,
        // in which case the shown size stays unchanged.
        if (FileUtils.delete(getExternalFilesDir(null))){
            binding.tvCacheSize.text = "0.000B"
        }
    }

}
