/*
 * Lists characters related by pronunciation, each row showing the pinyin, the character and its
 * explanation. setNewData clears the adapter's list and copies in the new entries without
 * notifying RecyclerView. getItem returns the entry at a position, or null when the position is
 * out of range, which is every position on an empty list.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemSamePronounceMoreWordBinding
import com.dradatec.hanbook.dictionary.ui.model.SimilarCharacter

import java.util.ArrayList

class SamePronounceAdapter(private val dataList: ArrayList<SimilarCharacter> = arrayListOf()) :
    RecyclerView.Adapter<SamePronounceAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemSamePronounceMoreWordBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_same_pronounce_more_word, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        holder.itemBinding.tvPinyin.text = item.pinyin
        holder.itemBinding.tvWord.text = item.word
        holder.itemBinding.tvExplain.text = item.trans
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setNewData(list: ArrayList<SimilarCharacter>) {
        dataList.clear()
        dataList.addAll(list)
    }

    /**
     * Checking the range first means an invalid position such as RecyclerView.NO_POSITION (-1)
     * yields null instead of an exception.
     */
    fun getItem(position: Int) = dataList.let {
        if (position in 0..(dataList.size - 1)) {
            dataList[position]
        } else null
    }

}
