/*
 * Shows pinyin keys as titled groups, each drawn as a nested grid in one row of the outer list.
 * setNewData replaces the groups and rebinds all rows. Each bind sets the title and hands the
 * group's keys to createItem, which sizes and fills an inner KeyBoardPinyinAdapter. The bound
 * position is kept in the inner list's tag, and the inner click listener reads it at tap time to
 * report the key with its group position.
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

class PinYinBoardItemAdapter(val context: Context) : RecyclerView.Adapter<PinYinBoardItemAdapter.ViewHolder>() {

    private val TAG = javaClass.simpleName
    private val pinYin = arrayListOf<PinYinItem>()
    private var pinyinItemClickListener: OnPinyinItemClickListener? = null

    fun setPinyinItemClickListener(listener: OnPinyinItemClickListener) {
        pinyinItemClickListener = listener
    }

    override fun getItemCount(): Int = pinYin.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_search_pinyin_item_keyboard, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = pinYin[position]
        // Written before createItem because the inner click listener, made once per holder, reads
        // this tag to report the group that is bound now.
        holder.recyclerItem.tag = position
        // A null or empty name hides the title view.
        if (item.name.isNullOrEmpty()) {
            holder.tvPinyinTitle.visibility = View.GONE
        } else {
            holder.tvPinyinTitle.visibility = View.VISIBLE
            holder.tvPinyinTitle.text = item.name
        }
        // Passing 6 overrides the default span of 7.
        createItem(holder, item.content, 6)
    }



    /**
     * Lays out the keys of one group in a grid; the child adapter and its
     * click listener are created only once per view holder.
     */
    private fun createItem(
        holder: ViewHolder,
        mDataContent: ArrayList<String>,
        spanCount: Int = 7
    ) {
        val manager = GridLayoutManager(BaseApplication.instance(), spanCount)
        // For example, a screen width of 1080, 32dp as 96 and 6 columns give (1080 - 96) / 6 = 164
        // per cell.
        val itemWidth = (SystemUtils.getScreenSize(context)[0] - 32.dp.toInt()) / spanCount
        // Keeps a 36:49 height-to-width ratio in integer math: with 36dp as 108 and 49dp as 147, a
        // width of 164 gives 108 * 164 / 147 = 120.
        val itemHeight = 36.dp.toInt() * itemWidth / 49.dp.toInt()
        holder.recyclerItem.layoutManager = manager
        // Recycled holders already have the divider, so adding it on each bind would stack
        // dividers.
        if (holder.recyclerItem.itemDecorationCount == 0) {
            holder.recyclerItem.addItemDecoration(GridDividerItemDecoration(context))
        }

        var subAdapter = holder.recyclerItem.adapter
        // Only the first bind of a holder creates the inner adapter and its listener; later binds
        // just swap the data.
        if (subAdapter == null) {
            subAdapter = KeyBoardPinyinAdapter(itemWidth, itemHeight)
            holder.recyclerItem.adapter = subAdapter
            holder.recyclerItem.tag as Int
            holder.recyclerItem.setOnItemClickListener { _, i, _, _ ->
                val result = (subAdapter as KeyBoardPinyinAdapter).getItemData(i)
                // the tag holds the position of the latest bind
                val position = holder.recyclerItem.tag as Int
                pinyinItemClickListener?.onPinyinItemClick(result, position)
                false
            }
        }
        (subAdapter as? KeyBoardPinyinAdapter)?.setNewData(mDataContent)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvPinyinTitle: TextView = itemView.findViewById<TextView>(R.id.tvPinyinTitle)
        val recyclerItem: RecyclerView = itemView.findViewById<RecyclerView>(R.id.recyclerPinyinItem)
    }

    interface OnPinyinItemClickListener {
        fun onPinyinItemClick(value: String, tag: Int)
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
