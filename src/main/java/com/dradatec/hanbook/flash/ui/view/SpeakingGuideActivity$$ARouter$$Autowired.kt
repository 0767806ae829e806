/*
 * Copies the "bid" string extra from the launching intent into SpeakingGuideActivity.bid when
 * ARouter runs injection; if the extra is missing, the field keeps its current value and an error
 * is logged.
 */
package com.dradatec.hanbook.flash.ui.view

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired".
class `SpeakingGuideActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives anything other than a SpeakingGuideActivity,
        // including null.
        val substitute = target as SpeakingGuideActivity
        val arg = substitute.intent.getStringExtra("bid")
        if (arg != null) {
            substitute.bid = arg
        } else {
            Log.e(
                "ARouter::",
                "The field 'bid' is null, in class '" + SpeakingGuideActivity::class.java.name + "!"
            )
        }
    }
}
