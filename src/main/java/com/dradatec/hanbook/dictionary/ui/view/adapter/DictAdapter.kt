/*
 * A MultiType list adapter that exposes a listener for word and tag interactions in its rows, and
 * swaps its whole item list in place.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import com.drakeet.multitype.MultiTypeAdapter
import com.dradatec.hanbook.core.model.dict.BubbleParam

class DictAdapter : MultiTypeAdapter(arrayListOf()) {

    var itemInnerListener: ItemInnerListener? = null

    interface ItemInnerListener {
        fun onWordClick(wid: String, word: String, pinyin: String, source: String)
        fun onTagSelect(position: Int, tag: String, bubbleParam: BubbleParam)
        fun onWordSelect(position: Int, zh: String, pinyin: String, bubbleParam: BubbleParam)
    }

    /**
     * The casts rely on items still being the ArrayList given to the constructor. No change
     * notification is sent here, so callers must refresh the view afterwards.
     */
    fun setNewData(items: ArrayList<Any>) {
        (this.items as ArrayList<Any>).clear()
        (this.items as ArrayList<Any>).addAll(items)
    }
}
