package com.dradatec.hanbook.study.ui.view

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/** Injects the autowired intent extras into [SpeakingCardActivity]. */
public class `SpeakingCardActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SpeakingCardActivity
        // 'bid' has no default. A missing extra leaves it empty and only logs an error; injection
        // still goes on.
        substitute.bid = substitute.getIntent().getStringExtra("bid") ?: ""
        if (substitute.bid.isEmpty()) {
            Log.e("ARouter::", "The field 'bid' is null, in class '" + SpeakingCardActivity::class.java.name + "!")
        }
        // When the 'again' extra is absent, the field keeps its current value.
        substitute.again = substitute.getIntent().getBooleanExtra("again", substitute.again)
    }
}
