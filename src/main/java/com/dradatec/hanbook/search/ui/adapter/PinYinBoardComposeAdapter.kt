/*
 * Builds a pinyin keyboard as a list of groups, with each group shown as its own nested grid of
 * syllables. Binding a row hands that group's content to a KeyBoardPinyinAdapter laid out in six
 * columns, with cell sizes derived from the screen width. Tapping a syllable calls the registered
 * OnPinyinComposeClickListener with that syllable's text. setNewData replaces the groups and
 * redraws them. The listener is read when a tap happens, so it may be registered after rows are
 * bound.
 */
package com.dradatec.hanbook.search.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.getDp
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.utils.SystemUtils
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.search.R
import com.dradatec.hanbook.search.ui.model.PinYinSearchEntity
import com.dradatec.hanbook.search.widget.divider.GridDividerItemDecoration

class PinYinBoardComposeAdapter(val context: Context) :
    RecyclerView.Adapter<PinYinBoardComposeAdapter.ViewHolder>() {
    private val TAG = javaClass.simpleName
    private val pinYin: ArrayList<PinYinSearchEntity.PinYinItem> = ArrayList()
    private var pinyinComposeClickListener: OnPinyinComposeClickListener? = null

    fun setPinyinComposeClickListener(listener: OnPinyinComposeClickListener) {
        pinyinComposeClickListener = listener
    }

    override fun getItemCount(): Int {
        return pinYin.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_search_pinyin_compose_keyboard, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = pinYin[position].content
        // Passing 6 overrides the default span count of 7, so each group shows six syllables per
        // line.
        createItem(holder, item, 6)
    }

    private fun createItem(holder: ViewHolder, items: ArrayList<String>, spanCount: Int = 7) {
        val manager = GridLayoutManager(BaseApplication.instance(), spanCount)
        // Cells share the screen width minus 32dp; height keeps a 36:49 ratio to the width
        val itemWidth = (SystemUtils.getScreenSize(context)[0] - 32.getDp().toInt()) / spanCount
        // The multiply comes before the divide so integer math keeps precision. For example, with
        // a 1080px screen at 3x density, 32dp is 96, so the width is (1080 - 96) / 6 = 164. 36dp
        // is 108 and 49dp is 147, so the height is 108 * 164 / 147 = 120.
        val itemHeight = 36.getDp().toInt() * itemWidth / 49.getDp().toInt()
        holder.recyclerCompose.layoutManager = manager
        // Recycled holders are bound many times. This check stops each rebind from stacking
        // another divider decoration.
        if (holder.recyclerCompose.itemDecorationCount == 0)
            holder.recyclerCompose.addItemDecoration(GridDividerItemDecoration(context))
        var adapter = holder.recyclerCompose.adapter
        // A nested adapter and its tap listener are created only on a holder's first bind.
        // Recycled holders reuse the same adapter, so the cell size is fixed from the first bind.
        // The listener reads data through getItemData when tapped, so it always reports the
        // syllable currently shown.
        if (adapter == null) {
            adapter = KeyBoardPinyinAdapter(itemWidth, itemHeight)
            holder.recyclerCompose.adapter = adapter
            holder.recyclerCompose.setOnItemClickListener { _: View, position: Int, _: Float, _: Float ->
                val item = (adapter as KeyBoardPinyinAdapter).getItemData(position)
                pinyinComposeClickListener?.onPinyinComposeClick(item)
                false
            }
        }

        // The nested data is refreshed on every bind, which lets a recycled row show its new
        // group's syllables.
        if (adapter is KeyBoardPinyinAdapter)
            adapter.setNewData(items)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recyclerCompose: RecyclerView

        init {
            recyclerCompose = itemView.findViewById(R.id.recyclerPinyinCompose)
        }
    }

    fun setNewData(items: ArrayList<PinYinSearchEntity.PinYinItem>) {
        HanLog.d(TAG, "PinYinBoardAdapter == > setNewData : ${items.size}")
        pinYin.clear()
        pinYin.addAll(items)
        notifyDataSetChanged()
    }

    interface OnPinyinComposeClickListener {
        fun onPinyinComposeClick(value: String)
    }

}
