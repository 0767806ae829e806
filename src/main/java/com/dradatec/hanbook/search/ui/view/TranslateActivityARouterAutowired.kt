package com.dradatec.hanbook.search.ui.view

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter resolves this injector by its class name
class `TranslateActivity$$ARouter$$Autowired`: ISyringe {
	private var serializationService: SerializationService? = null
	override fun inject(target: Any) {
		serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
		val substitute = target as TranslateActivity
		// Each inject re-reads the "source" extra; when it is absent, source becomes "" and that
		// is logged.
		substitute.source = substitute.intent.getStringExtra("source") ?: ""
		if (substitute.source.isEmpty()) {
			Log.e("ARouter::", "The field 'source' is null, in class '" + TranslateActivity::class.java.name + "!")
		}
	}
}
