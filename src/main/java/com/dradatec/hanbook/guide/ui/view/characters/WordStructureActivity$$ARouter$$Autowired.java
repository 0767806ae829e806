/*
 * Fills a WordStructureActivity's structure field from the launching intent's "structure" string
 * extra when ARouter autowiring calls inject with that activity.
 */
package com.dradatec.hanbook.guide.ui.view.characters;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WordStructureActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException for any other target type.
        WordStructureActivity substitute = (WordStructureActivity) target;
        substitute.structure = substitute.getIntent().getStringExtra("structure");
    }
}
