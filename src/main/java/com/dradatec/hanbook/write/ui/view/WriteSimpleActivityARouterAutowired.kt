/*
 * Copies the wid and traditional intent extras into a WriteSimpleActivity and logs an error when
 * either is missing.
 */
package com.dradatec.hanbook.write.ui.view

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WriteSimpleActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type throws ClassCastException here.
        val substitute = target as WriteSimpleActivity
        // An absent wid extra leaves wid "", and traditional null. A missing value is only logged
        // and never stops injection.
        substitute.wid = substitute.intent.getStringExtra("wid") ?: ""
        // An extra that is present but empty also triggers this "null" log.
        if (substitute.wid.isEmpty()) {
            Log.e("ARouter::", "The field 'wid' is null, in class '" + WriteSimpleActivity::class.java.name + "!")
        }

        substitute.traditional = substitute.intent.getStringExtra("traditional")
        if (substitute.traditional == null) {
            Log.e(
                "ARouter::",
                "The field 'traditional' is null, in class '" + WriteSimpleActivity::class.java.name + "!"
            )
        }
    }
}
