/*
 * Passes the copy dialog's chosen copy type and the example sentence it holds on to the dictionary
 * activity.
 */
package com.dradatec.hanbook.dictionary.ui.view

import com.dradatec.hanbook.core.model.dict.ExplainSentence
import com.dradatec.hanbook.core.widget.dialog.CopyDialogHelper

// 例句复制按钮点击处理
class SentenceCopyActionListener(
    private val activity: DictActivity,
    private val data: Any?
) : CopyDialogHelper.CopyActionListener {

    override fun closeDialog() {

    }

    override fun onCopyClick(copyType: Int) {
        // This cast throws if data is null or not an ExplainSentence, so the copy is never
        // handled.
        data as ExplainSentence
        activity.handleSentenceCopy(copyType, data)
    }
}
