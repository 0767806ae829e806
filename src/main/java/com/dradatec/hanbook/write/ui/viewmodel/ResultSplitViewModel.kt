/*
 * Holds the draw info and the strokes and medians text, both empty by default.
 */
package com.dradatec.hanbook.write.ui.viewmodel

import com.dradatec.hanbook.core.base.viewmodel.BaseViewModel
import com.dradatec.hanbook.core.model.DrawInfo

class ResultSplitViewModel : BaseViewModel() {
    var drawInfo: DrawInfo? = null
    var strokes = ""
    var medians = ""
}
