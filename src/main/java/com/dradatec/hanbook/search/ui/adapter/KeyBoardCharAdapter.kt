/*
 * Shows strings as fixed-size keyboard cells in a RecyclerView. The width and height given to the
 * constructor are pixel values. At bind time they are forced onto each cell's root layout,
 * overriding whatever size the inflated layout declares. setNewData replaces the list and redraws
 * all cells. getItemData lets a click handler turn a position back into its string.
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

class KeyBoardCharAdapter(private val width: Int, private val height: Int) :
    RecyclerView.Adapter<KeyBoardCharAdapter.ViewHolder>() {
    private val TAG = javaClass.simpleName
    private val chars: ArrayList<String> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_input_char_keyboard, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = chars[position]
        holder.tvChar.text = item
        // The layout params are changed and then assigned back. Assigning them makes the view pick
        // up the new size, and every cell gets the same size.
        val layoutParams = holder.ctlCharLayout.layoutParams
        layoutParams.width = width
        layoutParams.height = height
        holder.ctlCharLayout.layoutParams = layoutParams
    }

    override fun getItemCount(): Int {
        return chars.size
    }

    /**
     * position must be within 0 until itemCount, otherwise the list lookup throws.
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
        val ctlCharLayout: ConstraintLayout

        init {
            ctlCharLayout = itemView.findViewById(R.id.ctlCharLayout)
            tvChar = itemView.findViewById(R.id.tvChar)
        }

    }
}
