/*
 * Shows a list of word-structure items, with each row showing pinyin, translation text and an
 * image that Coil loads from the item's img value. The adapter owns its own list. Callers replace
 * the whole list with setNewData, which rebinds every row, and read rows back by position with
 * getItemData.
 */
package com.dradatec.hanbook.guide.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.guide.R
import com.dradatec.hanbook.guide.ui.model.WordStructureEntity

class StructureAdapter : RecyclerView.Adapter<StructureAdapter.ViewHolder>() {

    private val TAG = javaClass.simpleName

    /**
     * Owned by the adapter. setNewData copies the elements in rather than keeping the caller's
     * list, so later changes to that list do not appear until setNewData is called again.
     */
    private val words = ArrayList<WordStructureEntity.WordStructureItem>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_guide_structure, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = this.words[position]
        holder.tvPinyin.text = item.pinyin
        holder.tvDesc.text = item.trans
        holder.imgHanzi.load(item.img) {

        }
    }

    override fun getItemCount() = this.words.size

    fun setNewData(newWords: ArrayList<WordStructureEntity.WordStructureItem>) {
        // The second count is read before clearing, so it is the previous data size, not the new
        // one.
        HanLog.d(TAG, "SET new Data==> ${newWords.size} total size ==> ${words.size}")
        this.words.clear()
        this.words.addAll(newWords)
        // A full refresh with no diffing, so every visible row is rebound.
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException for any position outside 0 until getItemCount().
     */
    fun getItemData(position: Int): WordStructureEntity.WordStructureItem {
        return this.words[position]
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPinyin: TextView = itemView.findViewById(R.id.tvPinyin)
        val tvDesc: TextView = itemView.findViewById(R.id.tvDesc)
        val imgHanzi: ImageView = itemView.findViewById(R.id.imgHanzi)
    }
}
