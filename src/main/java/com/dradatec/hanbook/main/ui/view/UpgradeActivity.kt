/*
 * A routed screen that keeps the user from continuing until they upgrade: pressing back never
 * leaves it and only shows an alert. The single button opens the app's store listing, preferring
 * the store app and falling back to any handler of the link.
 */
package com.dradatec.hanbook.main.ui.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.main.R
import com.dradatec.hanbook.main.databinding.ActivityUpgradeEvilBinding
import com.tapadoo.alerter.Alerter
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.MAIN_UPGRADE)
class UpgradeActivity : BaseActivity(R.layout.activity_upgrade_evil) {

    private val binding: ActivityUpgradeEvilBinding by viewBindingActivity()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        edgeToEdge(true)
        initView()
    }

    /**
     * Does not call super, so back never closes this screen.
     */
    override fun onBackPressed() {
        showAlert()
    }

    private fun initView(){
        binding.tvGoUpgrade.setOnClickListener {
            val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.dradatec.hanbook")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // Tries the store app package first; if no activity matches, the package is cleared
            // and the same view intent goes to whatever app can open the link.
            intent.setPackage("com.android.vending")
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                intent.setPackage(null)
                startActivity(intent)
            }
        }
    }

    private fun showAlert(){
        // Skips creating an alert while one is already visible, so repeated back presses do not
        // stack alerts.
        if (!Alerter.isShowing()){
            Alerter.create(this)
                .setBackgroundColorInt(0xfff63d23.toInt())
                .setText("You have to upgrade app")
                .enableSwipeToDismiss()
                .show()
        }
    }
}
