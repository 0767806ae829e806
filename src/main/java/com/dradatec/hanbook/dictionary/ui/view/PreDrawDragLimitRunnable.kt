/*
 * Computes the area in which the collection icon may be dragged and writes it into the activity's
 * four drag-limit fields.
 */
package com.dradatec.hanbook.dictionary.ui.view

import android.view.View
import com.dradatec.hanbook.core.dp

class PreDrawDragLimitRunnable(private val _view: View, private val dictActivity: DictActivity) : Runnable {
    override fun run() {
        dictActivity.dragLimitStart = 12.dp
        // The end limit keeps the icon's full width inside the root; if 12.dp is 36px, a 1080px
        // root and a 144px icon give 900px.
        dictActivity.dragLimitEnd = dictActivity.binding.root.width - 12.dp - dictActivity.binding.ivCollection.width
        dictActivity.dragLimitTop = 44.dp
        dictActivity.dragLimitBottom = dictActivity.binding.root.height - 24.dp - dictActivity.binding.ivCollection.height
    }
}
