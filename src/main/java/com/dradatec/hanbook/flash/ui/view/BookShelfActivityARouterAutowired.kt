/*
 * Copies the "albumId" and "bookId" string extras from the launching intent into
 * BookShelfActivity's fields when ARouter injects it.
 */
package com.dradatec.hanbook.flash.ui.view

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter looks this injector up by the activity's class name plus "$$ARouter$$Autowired"
class `BookShelfActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java
        )
        // Throws ClassCastException if target is not a BookShelfActivity.
        val substitute = target as BookShelfActivity
        // getStringExtra returns null for a missing extra, which replaces the "" default.
        substitute.albumId = substitute.intent.getStringExtra("albumId")
        substitute.bookId = substitute.intent.getStringExtra("bookId")
    }
}
