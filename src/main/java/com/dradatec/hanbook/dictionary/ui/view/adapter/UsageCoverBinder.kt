/*
 * Binds a UsageCover to a multitype row that shows the title and intro of the first entry in its
 * usage list, plus a tips icon for one specific title.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictUsageCoverBinding
import com.dradatec.hanbook.dictionary.ui.model.UsageCover

class UsageCoverBinder:
    ItemViewBinder<UsageCover, UsageCoverBinder.ViewHolder>() {

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_dict_usage_cover, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: UsageCover) {
        // Only index 0 is read, so usageList must hold at least one entry or binding throws; later
        // entries are not shown by this row.
        val tempItem = item.usageList[0]
        holder.itemBinding.tvTitle.text = tempItem.title
        holder.itemBinding.tvIntro.text = tempItem.intro
        // The match is exact and case-sensitive.
        holder.itemBinding.ivTips.isVisible = tempItem.title == "Reduplication"
    }

    class ViewHolder(
        view: View
    ): RecyclerView.ViewHolder(view) {
        val itemBinding = ItemDictUsageCoverBinding.bind(view)
    }
}
