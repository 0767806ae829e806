/*
 * Binds a UsageExplain to a multitype row. The row shows its title and intro, a tips icon for one
 * exact title, and a bottom spacer whose height depends on whether sentences follow.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictUsageBinding
import com.dradatec.hanbook.dictionary.ui.model.UsageExplain

class UsageExpBinder:
    ItemViewBinder<UsageExplain, UsageExpBinder.UsageExpHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): UsageExpHolder {
        return UsageExpHolder(inflater.inflate(R.layout.item_dict_usage, parent, false))
    }

    override fun onBindViewHolder(holder: UsageExpHolder, item: UsageExplain) {
        holder.itemBinding.tvTitle.text = item.title
        holder.itemBinding.tvIntro.text = item.intro
        holder.itemBinding.ivTips.isVisible = item.title == "Reduplication"
        // Both branches set the height because holders are recycled, so a row bound without
        // sentences after one with them must reset from 12dp to 18dp. toInt truncates the dp value
        // to whole pixels.
        if (item.existSentence){
            holder.itemBinding.bottomSpace.layoutParams.height = 12.dp.toInt()
        }else {
            holder.itemBinding.bottomSpace.layoutParams.height = 18.dp.toInt()
        }
    }

    class UsageExpHolder(
        view: View
    ): RecyclerView.ViewHolder(view) {
        val itemBinding = ItemDictUsageBinding.bind(view)
    }
}
