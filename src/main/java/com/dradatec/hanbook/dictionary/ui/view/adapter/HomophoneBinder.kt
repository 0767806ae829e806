/*
 * Binds one VDHomophone into a row of four word-and-translation slots in a MultiType list. The
 * first slot is always filled. Slots two to four are filled or hidden depending on how many
 * entries the item's list holds, and entries past the fourth are not shown.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictHomophoneBinding
import com.dradatec.hanbook.dictionary.ui.model.VDHomophone

class HomophoneBinder : ItemViewBinder<VDHomophone, HomophoneBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(R.layout.item_dict_homophone, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: VDHomophone) {
        // The first entry is read without a size check, so an empty list throws
        // IndexOutOfBoundsException here.
        val bean1 = item.list[0]
        holder.itemBinding.tvChar1.text = bean1.word
        holder.itemBinding.tvExplain1.text = bean1.trans
        // Each slot sets its visibility in both branches because holders are recycled. A row that
        // last showed four entries must hide its extra slots when rebound to a shorter list.
        // INVISIBLE keeps the slot's space, so with two entries slots three and four stay blank
        // but still laid out.
        if (item.list.size > 1) {
            val bean2 = item.list[1]
            holder.itemBinding.layer2.visibility = View.VISIBLE
            holder.itemBinding.tvChar2.text = bean2.word
            holder.itemBinding.tvExplain2.text = bean2.trans
        } else {
            holder.itemBinding.layer2.visibility = View.INVISIBLE
        }
        if (item.list.size > 2) {
            val bean3 = item.list[2]
            holder.itemBinding.layer3.visibility = View.VISIBLE
            holder.itemBinding.tvChar3.text = bean3.word
            holder.itemBinding.tvExplain3.text = bean3.trans
        } else {
            holder.itemBinding.layer3.visibility = View.INVISIBLE
        }
        if (item.list.size > 3) {
            val bean4 = item.list[3]
            holder.itemBinding.layer4.visibility = View.VISIBLE
            holder.itemBinding.tvChar4.text = bean4.word
            holder.itemBinding.tvExplain4.text = bean4.trans
        } else {
            holder.itemBinding.layer4.visibility = View.INVISIBLE
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemDictHomophoneBinding.bind(itemView)
    }
}
