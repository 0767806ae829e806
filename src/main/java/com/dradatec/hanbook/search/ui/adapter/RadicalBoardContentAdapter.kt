/*
 * Shows characters grouped by stroke count, each group a titled nested grid inside one row of the
 * outer list. setNewData replaces the groups and rebinds all rows. Each bind writes the stroke
 * title and hands the group's characters to createItem, which sizes the cells and builds or reuses
 * a KeyBoardCharAdapter. A tapped character is passed to the registered listener as its string
 * only.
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
import com.dradatec.hanbook.search.ui.model.RadicalSearchEntity.RadicalItem
import com.dradatec.hanbook.search.widget.divider.GridDividerItemDecoration

class RadicalBoardContentAdapter(val context: Context) :
    RecyclerView.Adapter<RadicalBoardContentAdapter.ViewHolder>() {

    private val TAG = javaClass.simpleName
    private val contents = arrayListOf<RadicalItem>()
    private var radicalItemClickListener: OnRadicalItemClickListener? = null

    fun setRadicalItemClickListener(listener: OnRadicalItemClickListener) {
        radicalItemClickListener = listener
    }

    override fun getItemCount(): Int = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_search_radical_content_keyboard, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = contents[position]
        // Counts of 0 and 1 take the singular: 1 gives "1 stroke", 0 gives "0 stroke" and 3 gives
        // "3 strokes".
        if (item.strokes != 1 && item.strokes != 0) {
            holder.tvRadicalTitle.text = "${item.strokes} strokes"
        } else {
            holder.tvRadicalTitle.text = "${item.strokes} stroke"
        }
        // Passing 6 overrides the default span of 7.
        createItem(holder, item.content, 6)
    }


    /**
     * Lays out the characters of one stroke group in a grid; the child adapter
     * and its click listener are created only once per view holder.
     */
    private fun createItem(
        holder: ViewHolder,
        mDataContent: ArrayList<String>,
        spanCount: Int = 7
    ) {
        val manager = GridLayoutManager(BaseApplication.instance(), spanCount)
        val itemWidth = (SystemUtils.getScreenSize(context)[0] - 32.dp.toInt()) / spanCount
        // Cells are wider than tall in a 36:49 ratio, in integer math; for example, a width of
        // 1080 with 32dp as 96, 36dp as 108, 49dp as 147 and 6 columns gives cells 164 wide by 120
        // high.
        val itemHeight = 36.dp.toInt() * itemWidth / 49.dp.toInt()
        holder.recyclerRadicalItem.layoutManager = manager
        // Guards against stacking a further divider each time a holder is recycled.
        if (holder.recyclerRadicalItem.itemDecorationCount == 0) {
            holder.recyclerRadicalItem.addItemDecoration(GridDividerItemDecoration(context))
        }

        var subAdapter = holder.recyclerRadicalItem.adapter
        // The inner adapter and listener stay with the holder; later binds only replace the
        // characters through setNewData.
        if (subAdapter == null) {
            subAdapter = KeyBoardCharAdapter(itemWidth, itemHeight)
            holder.recyclerRadicalItem.adapter = subAdapter
            holder.recyclerRadicalItem.setOnItemClickListener { _, i, _, _ ->
                val result = (subAdapter as KeyBoardCharAdapter).getItemData(i)
                // Taps are ignored until a listener is set.
                radicalItemClickListener?.onRadicalItemClick(result)
                false
            }
        }
        (subAdapter as? KeyBoardCharAdapter)?.setNewData(mDataContent)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvRadicalTitle: TextView = itemView.findViewById<TextView>(R.id.tvRadicalTitle)
        val recyclerRadicalItem: RecyclerView =
            itemView.findViewById<RecyclerView>(R.id.recyclerRadicalItem)
    }

    interface OnRadicalItemClickListener {
        fun onRadicalItemClick(value: String)
    }

    /**
     * Copies the groups into this adapter's own list and redraws every row.
     */
    fun setNewData(data: ArrayList<RadicalItem>) {
        HanLog.d(TAG, "RadicalIndexAdapter == > setNewData : ${data.size}")
        contents.clear()
        contents.addAll(data)
        notifyDataSetChanged()
    }

}
