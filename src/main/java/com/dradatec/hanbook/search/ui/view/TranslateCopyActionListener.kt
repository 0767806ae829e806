/*
 * Answers the copy dialog: each click logs a copy event labeled by its type, then passes py, zh or
 * both to the activity's copyToClipboard.
 */
package com.dradatec.hanbook.search.ui.view

import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.widget.dialog.CopyDialogHelper

internal class TranslateCopyActionListener(
	private val py: String,
	private val zh: String,
	private val activity: TranslateActivity
) :
	CopyDialogHelper.CopyActionListener {

	override fun onCopyClick(copyType: Int) {
		when (copyType) {
			0 -> HanAnalyticsUtil.logEvent("cidian_trans_copy", "pinyin")
			1 -> HanAnalyticsUtil.logEvent("cidian_trans_copy", "pinyin_chinese")
			2 -> HanAnalyticsUtil.logEvent("cidian_trans_copy", "chinese")
			else -> {

			}
		}
		// Type 1 joins py and zh with a newline; an unknown type logs no event and copies the text
		// "nothing".
		val copyString = when (copyType) {
			0 -> py
			1 -> "$py\n$zh"
			2 -> zh
			else -> "nothing"
		}
		activity.copyToClipboard(copyString)
	}

	override fun closeDialog() {
		// Closing only logs the event and copies nothing.
		HanAnalyticsUtil.logEvent("cidian_trans_copy", "close")
	}

}
