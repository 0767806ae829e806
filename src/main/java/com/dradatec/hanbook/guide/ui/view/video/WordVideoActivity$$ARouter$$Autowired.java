/*
 * Copies route extras into a WordVideoActivity: the "path" extra goes into path and the "vsize"
 * extra into vSize. Each field keeps its current value when the intent has no extras or lacks that
 * key. After each assignment, a field left null is reported in the log, and nothing stops the
 * activity from running with it.
 */
package com.dradatec.hanbook.guide.ui.view.video;

import android.util.Log;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WordVideoActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);

        WordVideoActivity substitute = (WordVideoActivity) target;
        // A missing extra keeps the Kotlin default.
        substitute.path = substitute.getIntent().getExtras() == null ? substitute.path : substitute.getIntent().getExtras().getString("path", substitute.path);
        if (null == substitute.path) {
            Log.e("ARouter::", "The field 'path' is null, in class '" + WordVideoActivity.class.getName() + "!");
        }
        // Read under the lowercase key "vsize", which is the key callers must use to set vSize.
        substitute.vSize = substitute.getIntent().getExtras() == null ? substitute.vSize : substitute.getIntent().getExtras().getString("vsize", substitute.vSize);
        if (null == substitute.vSize) {
            Log.e("ARouter::", "The field 'vSize' is null, in class '" + WordVideoActivity.class.getName() + "!");
        }
    }
}
