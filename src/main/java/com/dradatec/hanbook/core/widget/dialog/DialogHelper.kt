/*
 * Builds the app's standard dialogs: two system-style alerts for runtime-permission flows and one
 * custom confirm dialog. The permission alerts attach to the activity that ActivityUtils reports
 * as on top, and they do nothing when there is none. The rationale alert passes the user's choice
 * back through ShouldRequest.again. The settings alert opens the app's details screen on OK. The
 * confirm dialog is assembled from a layout and wired by view id, then returned unshown for the
 * caller to display.
 */
package com.dradatec.hanbook.core.widget.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.dradatec.hanbook.core.R
import com.dradatec.hanbook.core.getDp

object DialogHelper {
    fun showRationaleDialog(tips: String, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest) {
        // With no top activity, the method returns without calling again(true) or again(false), so
        // the pending permission request gets no answer.
        val activity = ActivityUtils.getTopActivity() ?: return
        // The dialog is non-cancelable, so Back or an outside tap cannot close it; the only way
        // out is a button, which always reports true or false.
        AlertDialog.Builder(activity, R.style.BDAlertDialog)
            .setTitle("提示")
            .setMessage(tips)
            .setPositiveButton(android.R.string.ok) { _, _ -> shouldRequest.again(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> shouldRequest.again(false) }
            .setCancelable(false)
            .create()
            .show()
    }

    fun showOpenAppSettingDialog(tips: String) {
        val activity = ActivityUtils.getTopActivity() ?: return
        AlertDialog.Builder(activity, R.style.BDAlertDialog)
            .setTitle("提示")
            .setMessage(tips)
            .setPositiveButton(android.R.string.ok) { _, _ -> PermissionUtils.launchAppDetailsSettings() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> }
            .setCancelable(false)
            .create()
            .show()
    }

    fun createSimpleConfirmDialog(
        context: Context,
        content: String,
        negativeListener: View.OnClickListener,
        positiveListener: View.OnClickListener,
        negativeText: String = "",
        positiveText: String = ""
    ): CommonDialog {
        val contentView = LayoutInflater.from(context).inflate(
            com.dradatec.hanbook.core.R.layout.dialog_simple_confirm,
            null
        )
        // The view ids tvContent, tvCancel and tvSure must exist in dialog_simple_confirm, because
        // findViewById results are used without null checks.
        contentView.findViewById<TextView>(com.dradatec.hanbook.core.R.id.tvContent).text =
            content
        // An empty string, the default, keeps the button label defined in the layout.
        if (negativeText.isNotEmpty()) {
            contentView.findViewById<TextView>(com.dradatec.hanbook.core.R.id.tvCancel).text =
                negativeText
        }
        if (positiveText.isNotEmpty()) {
            contentView.findViewById<TextView>(com.dradatec.hanbook.core.R.id.tvSure).text =
                positiveText
        }
        // Listeners are bound by id on the CommonDialog rather than on the views found above. The
        // width of 315 is converted from dp to pixels for the current screen density.
        return CommonDialog.Builder(context)
            .setContentView(contentView)
            .setOnClickListener(com.dradatec.hanbook.core.R.id.tvCancel, negativeListener)
            .setOnClickListener(com.dradatec.hanbook.core.R.id.tvSure, positiveListener)
            .setWidth(315.getDp().toInt())
            .setCancelable(false)
            .create()
    }
}
