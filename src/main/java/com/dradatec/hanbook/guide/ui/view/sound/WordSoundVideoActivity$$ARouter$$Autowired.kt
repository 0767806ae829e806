/*
 * Fills WordSoundVideoActivity.pinyin from the launching intent's "pinyin" extra for ARouter
 * injection, and logs an error when that extra is missing.
 */
package com.dradatec.hanbook.guide.ui.view.sound

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WordSoundVideoActivity$$ARouter$$Autowired`: ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService::class.java)
    val `substitute`: WordSoundVideoActivity = target as WordSoundVideoActivity
    // getStringExtra returns null for a missing extra, so the field's empty-string default is
    // replaced by null rather than kept.
    `substitute`.pinyin = `substitute`.intent.getStringExtra("pinyin") 
    if (`substitute`.pinyin == null) {
      Log.e("ARouter::", "The field 'pinyin' is null, in class '" + WordSoundVideoActivity::class.java.getName() + "!")
    }
  }
}
