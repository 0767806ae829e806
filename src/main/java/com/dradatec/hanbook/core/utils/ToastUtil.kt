/*
 * Shows toasts through the application context, so callers need no Activity: either plain text
 * with a chosen duration or a custom centred layout.
 */
package com.dradatec.hanbook.core.utils

import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.dradatec.hanbook.core.R
import com.dradatec.hanbook.core.base.application.BaseApplication

object ToastUtil {

    fun showToast(desc: String, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(BaseApplication.instance(), desc, duration).show()
    }

    fun showToastCenter(message: String) {
        // Inflated with no parent, then its tvToastMsg text is set and the toast is centred with
        // zero offsets, always using LENGTH_SHORT.
        val layout = LayoutInflater.from(BaseApplication.instance()).inflate(R.layout.view_toast_show, null)
        val textV = layout.findViewById<TextView>(R.id.tvToastMsg)
        textV.text = message
        val toast = Toast(BaseApplication.instance())
        toast.view = layout
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }
}
