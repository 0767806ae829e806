/*
 * Copies the launch intent's string extras onto a WordStrokesActivity's public fields when the
 * router calls inject, after first fetching the router's serialization service.
 */
package com.dradatec.hanbook.guide.ui.view.characters

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the "id" and "stroke" intent extras into WordStrokesActivity.
 */
class `WordStrokesActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The `as` cast throws if target is null or not a WordStrokesActivity, so inject must only
        // be handed that activity.
        val substitute = target as WordStrokesActivity
        substitute.id = substitute.intent.getStringExtra("id")
        substitute.stroke = substitute.intent.getStringExtra("stroke")
    }

}
