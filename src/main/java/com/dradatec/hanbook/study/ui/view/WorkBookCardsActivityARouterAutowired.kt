/*
 * Copies the "ubid", "uwid" and "scanModel" string extras from the activity's launch intent into
 * its matching public fields. An absent extra is logged and leaves that field at its default: an
 * empty string for ubid and uwid, and "0" for scanModel.
 */
package com.dradatec.hanbook.study.ui.view

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WorkBookCardsActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService : SerializationService? = null

  override fun inject(target: Any?) {
    // The serialization service is looked up through ARouter on each inject.
    serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
    )

    // The target must be a WorkBookCardsActivity; any other object makes this cast throw
    // ClassCastException.
    val substitute = target as WorkBookCardsActivity

    val ubid = substitute.intent.getStringExtra("ubid")

    if (null == ubid) {
        Log.e("ARouter::", "The field 'ubid' is null, in class '" + WorkBookCardsActivity::class.java.name + "!")
    } else {
        substitute.ubid = ubid
    }

    val uwid = substitute.intent.getStringExtra("uwid")

    if (null == uwid) {
        Log.e("ARouter::", "The field 'uwid' is null, in class '" + WorkBookCardsActivity::class.java.name + "!")
    } else {
        substitute.uwid = uwid
    }

    val scanModel = substitute.intent.getStringExtra("scanModel")

    if (null == scanModel) {
        Log.e("ARouter::", "The field 'scanModel' is null, in class '" + WorkBookCardsActivity::class.java.name + "!")
    } else {
        substitute.scanModel = scanModel
    }

  }
}
