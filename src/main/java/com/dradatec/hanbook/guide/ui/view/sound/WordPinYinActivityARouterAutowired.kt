/*
 * Fills a WordPinYinActivity's pinyin field from its launching intent's "pinyin" string extra,
 * logging an error when that extra is missing.
 */
package com.dradatec.hanbook.guide.ui.view.sound

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WordPinYinActivity$$ARouter$$Autowired`: ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if target is not a WordPinYinActivity.
        val substitute = target as WordPinYinActivity
        substitute.pinyin = substitute.intent.getStringExtra("pinyin")
        // A missing extra leaves pinyin null, which the activity later queries as "".
        if (null == substitute.pinyin) {
            Log.e("ARouter::", "The field 'pinyin' is null, in class '" + WordPinYinActivity::class.java.name + "!")
        }
    }

}
