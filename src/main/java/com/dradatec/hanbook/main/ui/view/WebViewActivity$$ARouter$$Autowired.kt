/*
 * Copies launch-intent extras into a WebViewActivity's fields. A missing webUrl is logged and
 * becomes an empty string, and a missing showFeedback leaves the field's current value unchanged.
 */
package com.dradatec.hanbook.main.ui.view

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WebViewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException for any target that is not a WebViewActivity.
        val substitute = target as WebViewActivity

        substitute.webUrl = substitute.intent.extras?.getString("webUrl") ?: run {
            Log.e("ARouter::", "The field 'webUrl' is null, in class '" + WebViewActivity::class.java.name + "!")
            ""
        }

        substitute.showFeedback = substitute.intent.extras?.getBoolean(
                "showFeedback",
                substitute.showFeedback
        ) ?: substitute.showFeedback
    }
}
