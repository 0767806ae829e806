/*
 * Copies route extras from the activity's intent into WriteActivity's public fields. wid and
 * source change only when their extras are present, and immediate falls back to its current value.
 */
package com.dradatec.hanbook.write.ui.view

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

public class `WriteActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The target must be a WriteActivity; any other object makes this cast throw.
    val substitute = target as WriteActivity
    // A missing "wid" or "source" keeps the field's current value.
    val wid = substitute.intent.getStringExtra("wid")
    if (wid != null) substitute.wid = wid else {
        Log.e("ARouter::", "The field 'wid' is null, in class '" + WriteActivity::class.java.name + "!")
    }
    substitute.immediate = substitute.intent.getBooleanExtra("immediate", substitute.immediate)
    substitute.source = substitute.intent.getStringExtra("source") ?: substitute.source
  }
}
