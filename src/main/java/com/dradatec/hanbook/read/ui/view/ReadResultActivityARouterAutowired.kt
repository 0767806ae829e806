/*
 * Copies route extras into ReadResultActivity's bundle, readId, useLocal and source. A missing
 * extra leaves the field at its current value, so the activity's own defaults apply: an empty
 * Bundle, 0, true and "1".
 */
package com.dradatec.hanbook.read.ui.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name
class `ReadResultActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as ReadResultActivity

        activity.bundle = activity.intent.getParcelableExtra("bundle") ?: activity.bundle
        activity.readId = activity.intent.getIntExtra("readId", activity.readId)
        activity.useLocal = activity.intent.getBooleanExtra("useLocal", activity.useLocal)
        activity.source = activity.intent.getStringExtra("source") ?: activity.source
    }

}
