/*
 * Lists similar characters, each showing its word and its pinyin, and reads from a list the
 * adapter owns. setNewData refills that list in place without notifying the RecyclerView.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemSimilarMoreCharacterBinding
import com.dradatec.hanbook.dictionary.ui.model.SimilarCharacter

class SimilarCharAdapter(private val dataList: ArrayList<SimilarCharacter> = arrayListOf()) : RecyclerView.Adapter<SimilarCharAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemSimilarMoreCharacterBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_similar_more_character, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val character = dataList[position]
        holder.itemBinding.tvChar.text = character.word
        holder.itemBinding.tvPinyin.text = character.pinyin
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The caller must notify the RecyclerView after this call.
     */
    fun setNewData(list: ArrayList<SimilarCharacter>) {
        dataList.clear()
        dataList.addAll(list)
    }

    /**
     * Returns null for a negative or out-of-range position instead of throwing; for example, with
     * 3 items, positions 3 and -1 both give null.
     */
    fun getItem(position: Int): SimilarCharacter? {
        return if (position < 0 || position > dataList.size - 1) {
            null
        } else {
            dataList[position]
        }
    }
}
