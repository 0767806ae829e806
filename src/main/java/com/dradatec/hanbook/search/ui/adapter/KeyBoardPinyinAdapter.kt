/*
 * Shows pinyin syllables as equally sized cells, and serves as the nested grid adapter inside
 * PinYinBoardComposeAdapter. The width and height are pixel sizes computed by that caller. At bind
 * time they are applied to each cell's ctlPinYinLayout, which overrides the inflated size.
 * setNewData swaps in the full list and redraws everything. getItemData returns the syllable at a
 * position so a tap can report text instead of an index.
 */
package com.dradatec.hanbook.search.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.search.R

class KeyBoardPinyinAdapter(private val width: Int, private val height: Int) :
    RecyclerView.Adapter<KeyBoardPinyinAdapter.ViewHolder>() {
    private val TAG = javaClass.simpleName
    private val chars: ArrayList<String> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_input_pinyin_keyboard, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = chars[position]
        holder.tvChar.text = item
        // The params are reassigned after editing so the new size takes effect. Without this, each
        // cell would keep the size declared in item_search_input_pinyin_keyboard.
        val layoutParams = holder.ctlPinYinLayout.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        holder.ctlPinYinLayout.layoutParams = layoutParams
    }

    override fun getItemCount(): Int {
        return chars.size
    }

    /**
     * The position has to be valid for the current list, otherwise ArrayList throws.
     */
    fun getItemData(position: Int): String {
        return chars[position]
    }

    fun setNewData(items: ArrayList<String>) {
        HanLog.d(TAG, "PinYinBoardAdapter == > setNewData : ${items.size}")
        chars.clear()
        chars.addAll(items)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvChar: TextView
        val ctlPinYinLayout: ConstraintLayout

        init {
            ctlPinYinLayout = itemView.findViewById(R.id.ctlPinYinLayout)
            tvChar = itemView.findViewById(R.id.tvChar)
        }

    }
}
