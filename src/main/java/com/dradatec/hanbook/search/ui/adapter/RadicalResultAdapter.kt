/*
 * Lists radical search results as groups, each with a stroke-count title and a nested grid of
 * characters. onBindViewHolder formats the title and hands the group's strings to createItem.
 * createItem sets up the inner RecyclerView's grid, cell size and divider, and makes its
 * KeyBoardCharAdapter only once per holder. Later binds just swap that adapter's data. A tap in
 * the inner grid looks up the string at that position and passes it to the listener set through
 * setRadicalResultClickListener. The listener can be set at any time, because the field is read
 * only when the tap happens.
 */
package com.dradatec.hanbook.search.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.getDp
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.utils.SystemUtils
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.search.R
import com.dradatec.hanbook.search.ui.model.RadicalSearchEntity.RadicalItem
import com.dradatec.hanbook.search.widget.divider.GridDividerItemDecoration

/**
 * @Description : 部首搜索结果Adapter
 */
class RadicalResultAdapter(val context: Context) : RecyclerView.Adapter<RadicalResultAdapter.ViewHolder>() {

    private val TAG = javaClass.simpleName

    private val contents = ArrayList<RadicalItem>()

    private var radicalResultClickListener: OnRadicalResultClickListener? = null

    fun setRadicalResultClickListener(listener: OnRadicalResultClickListener) {
        radicalResultClickListener = listener
    }

    override fun getItemCount() = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_search_radical_result_keyboard, parent, false)
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val radicalEntity = contents[position]
        // Uses "stroke" for 0 and 1 and "strokes" otherwise; for example, strokes = 2 gives "2
        // strokes left".
        holder.tvRadicalTitle.text = if (radicalEntity.strokes == 1 || radicalEntity.strokes == 0)  "${radicalEntity.strokes} stroke left" else "${radicalEntity.strokes} strokes left"
        // Passes 6 columns, which overrides the default of 7.
        createItem(holder, radicalEntity.content, 6)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvRadicalTitle: TextView = itemView.findViewById(R.id.tvRadicalTitle)
        val recyclerRadicalItem: RecyclerView = itemView.findViewById(R.id.recyclerRadicalItem)
    }

    private fun createItem(holder: ViewHolder, items: ArrayList<String>, spanCount: Int = 7) {
        // A new GridLayoutManager is built and assigned on every bind, even when the inner adapter
        // is reused.
        val manager = GridLayoutManager(BaseApplication.instance(), spanCount)
        // Cell width is the first value from getScreenSize minus 32dp, split evenly over
        // spanCount. If that value is 1080 and 32dp converts to 96, then (1080 - 96) / 6 = 164.
        val itemHorSpace = (SystemUtils.getScreenSize(context)[0] - 32.getDp().toInt()) / spanCount
        // Keeps a 36:49 height-to-width ratio in integer maths, multiplying before dividing to
        // keep precision. If width is 164, 36dp is 108 and 49dp is 147, then 164 * 108 / 147 =
        // 120.
        val height = itemHorSpace * (36.getDp()).toInt() / 49.getDp().toInt()
        holder.recyclerRadicalItem.layoutManager = manager
        // Adds the divider only if none exists yet, so rebinding a reused holder does not stack
        // decorations.
        if (holder.recyclerRadicalItem.itemDecorationCount == 0)
            holder.recyclerRadicalItem.addItemDecoration(GridDividerItemDecoration(context))
        var itemAdapter = holder.recyclerRadicalItem.adapter
        // The adapter and click listener are attached once per inner RecyclerView. The listener
        // reads the current inner adapter by position, so it reports a string from whichever group
        // is bound now.
        if (itemAdapter == null) {
            itemAdapter = KeyBoardCharAdapter(itemHorSpace, height)
            holder.recyclerRadicalItem.adapter = itemAdapter
            holder.recyclerRadicalItem.setOnItemClickListener { view, position, x, y ->
                val itemData = (itemAdapter as KeyBoardCharAdapter).getItemData(position)
                // A tap does nothing when no listener has been registered.
                radicalResultClickListener?.onRadicalResultClick(itemData)
                false
            }
        }
        // The type check lets Kotlin treat itemAdapter as KeyBoardCharAdapter for setNewData.
        if (itemAdapter is KeyBoardCharAdapter)
            itemAdapter.setNewData(items)
    }

    fun setNewData(items: ArrayList<RadicalItem>) {
        HanLog.d(TAG, "RadicalIndexAdapter == > setNewData : ${items.size}")
        contents.clear()
        contents.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Receives the single character string that was tapped in a group's grid.
     */
    interface OnRadicalResultClickListener {
        fun onRadicalResultClick(value: String)
    }

}
