/*
 * Shows a strip of radical index labels and highlights one of them as selected. setNewData
 * replaces the whole list. setSelected sets the select flag on every item and redraws, and
 * onBindViewHolder turns that flag into white text on the select circle or dark text on the normal
 * circle. getItemData maps a clicked position back to its item.
 */
package com.dradatec.hanbook.search.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.search.R
import com.dradatec.hanbook.search.ui.model.RadicalIndex

/**
 * @Description : 部首牌索引Adapter
 */
class RadicalBoardIndexAdapter : RecyclerView.Adapter<RadicalBoardIndexAdapter.ViewHolder>() {

    private val TAG = javaClass.simpleName

    /**
     * Copies only the references from setNewData, so setSelected changes the caller's RadicalIndex
     * objects too.
     */
    private val sorts = ArrayList<RadicalIndex>()

    override fun getItemCount() = sorts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_search_radical_index_keyboard, parent, false)
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = sorts[position]
        holder.tvIndex.text = item.name
        // Both branches set the colour and the background, so a reused holder never keeps the
        // previous item's highlight.
        if (item.select) {
            holder.tvIndex.setTextColor(Color.WHITE)
            holder.tvIndex.setBackgroundResource(R.drawable.shape_search_radical_index_circle_select)
        } else {
            holder.tvIndex.setTextColor(Color.parseColor("#161313"))
            holder.tvIndex.setBackgroundResource(R.drawable.shape_search_radical_index_circle_normal)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvIndex: TextView = itemView.findViewById(R.id.tvIndex)
    }

    fun setNewData(items: ArrayList<RadicalIndex>) {
        HanLog.d(TAG, "RadicalIndexAdapter == > setNewData : ${items.size}")
        sorts.clear()
        sorts.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    fun getItemData(position: Int): RadicalIndex = sorts[position]

    fun setSelected(index: Int) {
        sorts.forEach {
            // Matches on each item's index field, not its list position. With index 3, only items
            // whose index is 3 are selected; if none match, every item is cleared.
            it.select = it.index == index
        }
        notifyDataSetChanged()
    }

}
