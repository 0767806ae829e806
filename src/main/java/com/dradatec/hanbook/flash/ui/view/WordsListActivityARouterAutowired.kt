/*
 * Copies the "ubid" and "bname" string extras from a WordsListActivity's intent into its fields of
 * the same names when ARouter injects it. A missing extra is logged as an error and leaves that
 * field at its default value.
 */
package com.dradatec.hanbook.flash.ui.view

import android.util.Log
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `WordsListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws if inject receives any other object type.
        val substitute = `object` as WordsListActivity
        val ubid = substitute.intent.getStringExtra("ubid")
        if (null == ubid) {
            Log.e("ARouter::",
                "The field 'ubid' is null, in class '" + WordsListActivity::class.java.name + "!")
        } else {
            substitute.ubid = ubid
        }
        val bname = substitute.intent.getStringExtra("bname")
        if (null == bname) {
            Log.e("ARouter::",
                "The field 'bname' is null, in class '" + WordsListActivity::class.java.name + "!")
        } else {
            substitute.bname = bname
        }
    }
}
