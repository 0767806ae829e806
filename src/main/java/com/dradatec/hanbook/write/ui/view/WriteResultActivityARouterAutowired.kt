/*
 * Copies intent extras into WriteResultActivity's @JvmField fields when inject is given that
 * activity. A missing Int or Boolean extra keeps the field's current value, and a missing string
 * becomes empty.
 */
package com.dradatec.hanbook.write.ui.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WriteResultActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as WriteResultActivity

        substitute.wid = substitute.intent.getStringExtra("wid").orEmpty()
        substitute.id = substitute.intent.getIntExtra("id", substitute.id)
        substitute.isHistory = substitute.intent.getBooleanExtra("isHistory", substitute.isHistory)
        substitute.params = substitute.intent.getParcelableExtra("params")
        // orEmpty replaces the field's declared default with an empty string when the extra is
        // absent.
        substitute.source = substitute.intent.getStringExtra("source").orEmpty()
    }
}
