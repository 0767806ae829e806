/*
 * Shows pinyin search results as titled groups of characters, each group a nested grid of square
 * cells inside one row of the outer list. setNewData replaces the groups and rebinds all rows.
 * Each bind sets or hides the title and hands the characters to createItem, which builds or reuses
 * a KeyBoardCharAdapter. A tapped character goes to the registered listener as its string alone,
 * with no group position.
 */
package com.dradatec.hanbook.search.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.utils.SystemUtils
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.search.R
import com.dradatec.hanbook.search.ui.model.PinYinSearchEntity.PinYinItem
import com.dradatec.hanbook.search.widget.divider.GridDividerItemDecoration

class PinYinBoardResultAdapter(val context: Context) :
    RecyclerView.Adapter<PinYinBoardResultAdapter.ViewHolder>() {

    private val TAG = javaClass.simpleName
    private val pinYin = arrayListOf<PinYinItem>()
    private var pinyinResultClickListener: OnPinyinResultClickListener? = null

    fun setPinyinResultClickListener(listener: OnPinyinResultClickListener) {
        pinyinResultClickListener = listener
    }

    override fun getItemCount(): Int = pinYin.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_search_pinyin_result_keyboard, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = pinYin[position]
        // A null or empty name hides the title view.
        if (item.name.isNullOrEmpty()) {
            holder.tvPinyinTitle.visibility = View.GONE
        } else {
            holder.tvPinyinTitle.visibility = View.VISIBLE
            holder.tvPinyinTitle.text = item.name
        }
        // Passing 6 overrides the default span of 8, giving six columns.
        createItem(holder, item.content, 6)
    }


    /**
     * Lays out the characters of one group in a grid of square cells; the child
     * adapter and its click listener are created only once per view holder.
     */
    private fun createItem(
        holder: ViewHolder,
        mDataContent: ArrayList<String>,
        spanCount: Int = 8
    ) {
        val manager = GridLayoutManager(BaseApplication.instance(), spanCount)
        // Width and height are both this value, so cells are square; for example, a width of 1080,
        // 32dp as 96 and 6 columns give 164 by 164.
        val itemWidth = (SystemUtils.getScreenSize(context)[0] - 32.dp.toInt()) / spanCount
        holder.recyclerResult.layoutManager = manager
        // Checked so that a recycled holder does not collect a second divider.
        if (holder.recyclerResult.itemDecorationCount == 0) {
            holder.recyclerResult.addItemDecoration(GridDividerItemDecoration(context))
        }

        var subAdapter = holder.recyclerResult.adapter
        // The adapter and listener are made once per holder; the listener needs no position
        // because it reads only the tapped string.
        if (subAdapter == null) {
            subAdapter = KeyBoardCharAdapter(itemWidth, itemWidth)
            holder.recyclerResult.adapter = subAdapter
            holder.recyclerResult.setOnItemClickListener { _, i, _, _ ->
                val result = (subAdapter as KeyBoardCharAdapter).getItemData(i)
                // If no listener is set, the tap is dropped.
                pinyinResultClickListener?.onPinyinResultClick(result)
                false
            }
        }
        (subAdapter as? KeyBoardCharAdapter)?.setNewData(mDataContent)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPinyinTitle: TextView = itemView.findViewById<TextView>(R.id.tvPinyinTitle)
        val recyclerResult: RecyclerView =
            itemView.findViewById<RecyclerView>(R.id.recyclerPinyinResult)
    }

    interface OnPinyinResultClickListener {
        fun onPinyinResultClick(value: String)
    }

    /**
     * Copies the groups into the adapter's own list, so later edits to the caller's list show only
     * after another call.
     */
    fun setNewData(data: ArrayList<PinYinItem>) {
        HanLog.d(TAG, "PinYinBoardAdapter == > setNewData : ${data.size}")
        pinYin.clear()
        pinYin.addAll(data)
        notifyDataSetChanged()
    }

}
