/*
 * Copies ReadActivity's launch arguments from its Intent into its fields when ARouter injects into
 * it. The "type", "id" and "source" string extras are each assigned even when absent; a missing
 * type or id is only logged as an error and the field still ends up null.
 */
package com.dradatec.hanbook.read.ui.view

import android.util.Log

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter resolves this class by its name, so the name must stay as it is.
class `ReadActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException if inject is called with anything other than a
    // ReadActivity.
    val substitute = target as ReadActivity
    substitute.type = target.getIntent().getStringExtra("type")
    if (substitute.type == null) {
      Log.e("ARouter::", "The field 'type' is null, in class '" + ReadActivity::class.java.getName() + "!")
    }
    substitute.id = target.getIntent().getStringExtra("id")
    if (substitute.id == null) {
      Log.e("ARouter::", "The field 'id' is null, in class '" + ReadActivity::class.java.getName() + "!")
    }
    // Unlike type and id, a missing source is assigned null without any log line.
    substitute.source = target.getIntent().getStringExtra("source")
  }
}
