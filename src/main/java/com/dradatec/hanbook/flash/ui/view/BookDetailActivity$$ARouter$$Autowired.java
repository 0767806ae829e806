/*
 * Copies the "bid" and "name" string extras from a BookDetailActivity's launching intent into its
 * bid and bName fields, logging an error for each that comes back null.
 */
package com.dradatec.hanbook.flash.ui.view;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BookDetailActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a BookDetailActivity, or the cast throws ClassCastException.
        BookDetailActivity substitute = (BookDetailActivity) target;
        // A missing extra yields null, which replaces the field's empty-string default; the check
        // below only logs it and injection carries on.
        substitute.bid = substitute.getIntent().getStringExtra("bid");
        if (null == substitute.bid) {
            Log.e("ARouter::", "The field 'bid' is null, in class '" + BookDetailActivity.class.getName() + "!");
        }
        substitute.bName = substitute.getIntent().getStringExtra("name");
        if (null == substitute.bName) {
            Log.e("ARouter::", "The field 'bName' is null, in class '" + BookDetailActivity.class.getName() + "!");
        }
    }
}
