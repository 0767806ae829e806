/*
 * A MultiType item binder for HeadEng rows. It inflates the row layout, wraps it in a holder that
 * builds its view binding once, and writes the item's text on every bind.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictCharacterEngBinding
import com.dradatec.hanbook.dictionary.ui.model.HeadEng

class HeadEngBinder : ItemViewBinder<HeadEng, HeadEngBinder.HeadEngHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HeadEngHolder {
        // attachToRoot is false because RecyclerView attaches the view itself. The parent is
        // passed only so the layout params resolve.
        val view = inflater.inflate(R.layout.item_dict_character_eng, parent, false)
        return HeadEngHolder(view)
    }

    override fun onBindViewHolder(holder: HeadEngHolder, item: HeadEng) {
        holder.itemBinding.tvEng.text = item.text
    }

    class HeadEngHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is made once per holder, so recycled holders reuse the views already looked
         * up.
         */
        val itemBinding = ItemDictCharacterEngBinding.bind(itemView)
    }
}
