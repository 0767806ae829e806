/*
 * Binds a MoreSentence item in a MultiType list. The only per-item data applied to the inflated
 * layout is whether its divider shows.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictExplainMoreBinding
import com.dradatec.hanbook.dictionary.ui.model.MoreSentence

class MoreSentenceBinder : ItemViewBinder<MoreSentence, MoreSentenceBinder.MoreSentenceHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): MoreSentenceHolder {
        val itemView = inflater.inflate(R.layout.item_dict_explain_more, parent, false)
        return MoreSentenceHolder(itemView)
    }

    override fun onBindViewHolder(holder: MoreSentenceHolder, item: MoreSentence) {
        // Both cases are set explicitly so a recycled holder does not keep the previous item's
        // divider state. INVISIBLE hides the line but keeps its height in the layout.
        holder.itemBinding.ivDivider.visibility = if (item.setDivider) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    class MoreSentenceHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemDictExplainMoreBinding.bind(itemView)
    }

}
