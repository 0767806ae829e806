/*
 * Fills PortraitCropActivity.sourceType from the launching intent's "sourceType" string extra when
 * ARouter calls inject, and logs an error when that extra is absent.
 */
package com.dradatec.hanbook.personal.ui.view

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the activity's class name plus "$$ARouter$$Autowired".
class `PortraitCropActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // This unchecked cast throws for any other target, including null.
        val activity = target as PortraitCropActivity
        activity.sourceType = activity.intent.getStringExtra("sourceType")
        if (activity.sourceType == null) {
            Log.e(
                "ARouter::",
                "The field 'sourceType' is null, in class '" + PortraitCropActivity::class.java.name + "!"
            )
        }
    }
}
