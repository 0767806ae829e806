/*
 * Copies the id, radical and wid string extras from a WordRadicalActivity's launch intent into its
 * fields. A field keeps its current value when its extra is missing.
 */
package com.dradatec.hanbook.guide.ui.view.characters

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WordRadicalActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The target must be a WordRadicalActivity, otherwise this cast throws.
    val substitute = target as com.dradatec.hanbook.guide.ui.view.characters.WordRadicalActivity
    substitute.id = substitute.intent.getStringExtra("id") ?: substitute.id
    substitute.radical = substitute.intent.getStringExtra("radical") ?: substitute.radical
    substitute.wid = substitute.intent.getStringExtra("wid") ?: substitute.wid
  }
}
