/*
 * Lists synonym or antonym words, each with pinyin that can be hidden. setNewData and setPyVisible
 * only change state, so the caller must notify the RecyclerView before the views change.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.core.model.dict.SynonymAntonym
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemInnerSynonymAntonymCharacterBinding

class SynAntonymAdapter(private val dataList: ArrayList<SynonymAntonym> = arrayListOf()) : RecyclerView.Adapter<SynAntonymAdapter.ViewHolder>() {

    /**
     * Read during binding; GONE removes the pinyin line's space instead of leaving a gap.
     */
    private var pyVisible: Boolean = true

    /**
     * Inner, so each holder keeps a reference to its adapter.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemInnerSynonymAntonymCharacterBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_inner_synonym_antonym_character, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val antonym = dataList[position]
        holder.itemBinding.tvCharacter.text = antonym.word
        if (pyVisible) {
            holder.itemBinding.tvPinyin.visibility = View.VISIBLE
            holder.itemBinding.tvPinyin.text = antonym.pinyin
        } else {
            holder.itemBinding.tvPinyin.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Copies the given entries into the adapter's own list; passing that same list back would
     * empty it, because it is cleared first.
     */
    fun setNewData(dataList: ArrayList<SynonymAntonym>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
    }

    /**
     * Unlike SimilarCharAdapter.getItem, throws on an out-of-range position instead of returning
     * null.
     */
    fun getItemData(position: Int): SynonymAntonym {
        return dataList[position]
    }

    /**
     * Takes effect only after the cells are bound again.
     */
    fun setPyVisible(pyVisible: Boolean) {
        this.pyVisible = pyVisible
    }
}
