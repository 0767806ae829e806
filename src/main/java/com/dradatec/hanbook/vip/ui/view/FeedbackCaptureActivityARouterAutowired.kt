/*
 * Copies the screenshotUri and wid intent extras into the matching public fields of
 * FeedbackCaptureActivity, logging an error for each missing extra while still assigning null.
 */
package com.dradatec.hanbook.vip.ui.view

import android.net.Uri
import android.util.Log

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `FeedbackCaptureActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // The cast throws ClassCastException for any target that is not a FeedbackCaptureActivity.
    val substitute = target as FeedbackCaptureActivity
    substitute.screenshotUri = substitute.intent.getParcelableExtra<Uri>("screenshotUri").also {
      if (null == it) {
        Log.e("ARouter::", "The field 'screenshotUri' is null, in class '" + FeedbackCaptureActivity::class.java.name + "!")
      }
    }
    substitute.wid = substitute.intent.getStringExtra("wid").also {
      if (null == it) {
        Log.e("ARouter::", "The field 'wid' is null, in class '" + FeedbackCaptureActivity::class.java.name + "!")
      }
    }
  }
}
