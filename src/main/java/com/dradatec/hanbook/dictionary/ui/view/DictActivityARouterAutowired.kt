package com.dradatec.hanbook.dictionary.ui.view

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this class up by name to inject the activity's extras
class `DictActivity$$ARouter$$Autowired` : ISyringe {

    // 序列化解析Service
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if the target is not a DictActivity.
        val target = target as DictActivity
        target.wid = target.intent.getStringExtra("wid") ?: ""
        // A missing wid or source is only logged; injection continues and the field stays empty.
        if (!target.intent.hasExtra("wid")) {
            Log.e("ARouter::", "The field 'wid' is null, in class '" + DictActivity::class.java.name + "!")
        }
        target.source = target.intent.getStringExtra("source") ?: ""
        if (!target.intent.hasExtra("source")) {
            Log.e("ARouter::", "The field 'source' is null, in class '" + DictActivity::class.java.name + "!")
        }
        // Unlike wid and source, a missing query is not logged.
        target.query = target.intent.getStringExtra("query") ?: ""
    }
}
