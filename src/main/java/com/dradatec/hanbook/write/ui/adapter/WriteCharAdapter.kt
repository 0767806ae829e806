/*
 * Shows a row of character grid cells, one per stroke JSON array in strokes, using either a large
 * or a small layout. Callers change its state through updateSelectIndex, updateWritten and
 * updateDictation, which only record values. onBindViewHolder then reads that state to choose the
 * selected or plain grid background and the hint color, and to hide the character in dictation
 * cells. The large or small choice is read when a view holder is created, so the inflated layout
 * and the binding class both follow isLarge at that moment.
 */
package com.dradatec.hanbook.write.ui.adapter

import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.dradatec.hanbook.lib.character.HanCharacterView
import com.dradatec.hanbook.write.R
import com.dradatec.hanbook.write.databinding.ItemWriteCharacterLargeBinding
import com.dradatec.hanbook.write.databinding.ItemWriteCharacterSmallBinding

import kotlinx.serialization.json.JsonArray

class WriteCharAdapter(
    private val strokes: ArrayList<JsonArray> = arrayListOf(),
    private var isLarge: Boolean = true
) : RecyclerView.Adapter<WriteCharAdapter.ViewHolder>() {

    var selectIndex = 0
        private set

    /**
     * Keyed by cell index. SparseBooleanArray returns false for indices never put, so unmarked
     * cells count as not written and not dictated.
     */
    private val writtenArray = SparseBooleanArray()
    private val dictationArray = SparseBooleanArray()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    if (isLarge) R.layout.item_write_character_large
                    else R.layout.item_write_character_small,
                    parent, false
                )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val strokeInfo = strokes[position].toString()

        // 根据大小样式分别处理格子背景与汉字
        when (holder.itemBinding) {
            is ItemWriteCharacterLargeBinding -> {
                handleGridBg(holder.itemBinding.ivGrid, position == selectIndex)
                handleCharacterView(holder.itemBinding.hcvChar, strokeInfo, position)
            }
            is ItemWriteCharacterSmallBinding -> {
                handleGridBg(holder.itemBinding.ivGrid, position == selectIndex)
                handleCharacterView(holder.itemBinding.hcvChar, strokeInfo, position)
            }
        }
    }

    override fun getItemCount() = strokes.size

    private fun handleGridBg(ivGridBg: ImageView, isSelect: Boolean) {
        ivGridBg.setImageResource(
            if (isSelect) R.drawable.ic_write_grid_bg_red
            else R.drawable.ic_write_grid_bg_gray
        )
    }

    private fun handleCharacterView(hcvChar: HanCharacterView, strokeInfo: String, position: Int) {
        // Dictation cells hide the character and return before any stroke data is loaded into the
        // view.
        if (dictationArray[position]) {
            hcvChar.visibility = View.GONE
            return
        } else {
            hcvChar.visibility = View.VISIBLE
        }

        // Selected or already written cells get one hint color and all others get another. For
        // example, with selectIndex 2 and only index 0 written, cells 0 and 2 use the first color
        // and cell 1 uses the second.
        hcvChar.setHintColor(if (position == selectIndex || writtenArray[position]) 0xFF161313.toInt() else 0xFF959191.toInt())
        hcvChar.setStrokeInfo(strokeInfo)
        hcvChar.show()
    }

    /**
     * Affects only view holders created afterwards, because ViewHolder reads isLarge in its
     * initializer.
     */
    fun setSizeStyle(isLarge: Boolean) {
        this.isLarge = isLarge
    }

    /**
     * Copies the strokes into the adapter's own list, so later changes to the passed list do not
     * reach it. Like the update methods, it does not notify the RecyclerView.
     */
    fun setNewData(strokes: ArrayList<JsonArray>) {
        this.strokes.clear()
        this.strokes.addAll(strokes)
    }

    fun updateSelectIndex(selectIndex: Int) {
        this.selectIndex = selectIndex
    }

    fun updateWritten(index: Int, written: Boolean) {
        writtenArray.put(index, written)
    }

    fun updateDictation(index: Int, dictation: Boolean) {
        dictationArray.put(index, dictation)
    }

    /**
     * Declared inner so its initializer can read the adapter's isLarge.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val itemBinding: ViewBinding =
            if (isLarge) ItemWriteCharacterLargeBinding.bind(itemView)
            else ItemWriteCharacterSmallBinding.bind(itemView)
    }
}
