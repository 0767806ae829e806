/*
 * Displays SimilarCharacter entries as rows, each showing the entry's word and trans text. The
 * adapter owns one mutable list: setNewData refills it, and getItemCount, onBindViewHolder and
 * getItem read it.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemHomophoneMoreCharacterBinding
import com.dradatec.hanbook.dictionary.ui.model.SimilarCharacter

class HomophoneAdapter(private val dataList: ArrayList<SimilarCharacter> = arrayListOf()) :
    RecyclerView.Adapter<HomophoneAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_homophone_more_character, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = dataList[position]
        holder.itemBinding.tvCharacter.text = bean.word
        holder.itemBinding.tvExplain.text = bean.trans
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Replaces the contents of the shared list in place. It makes no notify call itself.
     */
    fun setNewData(list: ArrayList<SimilarCharacter>) {
        dataList.clear()
        dataList.addAll(list)
    }

    fun getItem(position: Int): SimilarCharacter? {
        // Out-of-range positions return null instead of throwing. With 3 items, positions 0 to 2
        // resolve and -1 or 3 give null. An empty list gives null for every position.
        return if (position in 0..(dataList.size - 1)) {
            dataList[position]
        } else null
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemHomophoneMoreCharacterBinding.bind(itemView)
    }

}
