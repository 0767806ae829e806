/*
 * Lists reading items, and each row holds an inner flexbox RecyclerView that shows the item's
 * words as hanzi-and-pinyin cells. While binding a row, it estimates the row's width with Paint
 * measurements. If the estimate exceeds the screen width minus a margin, it tells the inner
 * ReadWordItemAdapter to use the smaller hanzi size. updateItemData marks matching items as read
 * and redraws the list.
 */
package com.dradatec.hanbook.read.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.base.application.BaseApplication
import com.dradatec.hanbook.core.utils.SystemUtils
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.read.R
import com.dradatec.hanbook.read.ui.model.ReadListEntity.ReadItem

class ReadWordAdapter(private val context: Context) :
    RecyclerView.Adapter<ReadWordAdapter.ViewHolder>() {

    private val readItems: ArrayList<ReadItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_read_words, parent, false)

        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        /**
         * 计算单次朗读的长度，超出可用屏幕宽度时使用小字号
         */
        val readItem = readItems[position]
        // New Paint objects are made on each bind. Their text sizes, 40 and 16, are in pixels, not
        // sp.
        val paintWord = Paint()
        val paintPinyin = Paint()
        paintWord.textSize = 40f
        paintPinyin.textSize = 16F
        var count = 0
        readItem.commitWords.forEach {
            val countW = paintWord.measureText(it.hanzi).toInt()
            val countP = paintPinyin.measureText(it.pinyin).toInt()
            // The maximum always picks the pinyin width plus 6dp, since a text width is never
            // negative. Example at 3x density: hanzi 40px and pinyin 30px give 40 + max(18, 48) =
            // 88.
            val colon = 6.dp.toInt().coerceAtLeast(countP + 6.dp.toInt())
            count += (countW + colon)
        }
        // Takes the first value returned by SystemUtils.getScreenSize and subtracts a 56dp margin.
        val screenWidth =
            SystemUtils.getScreenSize(context)[0] - 56.dp.toInt()
        HanLog.d("ReadWordAdapter", "ReadWordAdapter ====>screenWidth  : $screenWidth")
        HanLog.d("ReadWordAdapter", "ReadWordAdapter ====>measureWidth : $count")
        // The comparison is strict, so a row whose estimate exactly equals the available width
        // keeps the normal size.
        val isSmallSize = count > screenWidth
        if (isSmallSize) {
            HanLog.d("ReadWordAdapter", "ReadWordAdapter ====>isSmallSize : $isSmallSize")
        }
        createItemWords(holder, readItem, isSmallSize)
    }

    override fun getItemCount(): Int {
        return readItems.size
    }


    /**
     * 创建子项，每个item对应一个汉字
     */
    private fun createItemWords(holder: ViewHolder, item: ReadItem, isSmallSize: Boolean) {
        // A new FlexboxLayoutManager on the application context is set on every bind. FLEX_START
        // packs the word cells from the start of each line.
        val layoutManager = FlexboxLayoutManager(BaseApplication.instance())
        layoutManager.justifyContent = JustifyContent.FLEX_START
        holder.recycler.layoutManager = layoutManager
        // The inner adapter is created on a holder's first bind and again when its small-size
        // flag changes; otherwise later binds only swap its data.
        val adapter = if (holder.recycler.adapter == null || holder.recycler.getTag(R.id.recycler) != isSmallSize) {
            val mAdapter = ReadWordItemAdapter(isSmallSize)
            holder.recycler.setTag(R.id.recycler, isSmallSize)
            holder.recycler.adapter = mAdapter
            mAdapter
        } else {
            // If the adapter is some other type, the cast yields null and the data is not set.
            holder.recycler.adapter as? ReadWordItemAdapter
        }
        adapter?.setData(item.commitWords)
    }

    fun setData(items: ArrayList<ReadItem>) {
        readItems.clear()
        readItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Returns the live backing list rather than a copy.
     */
    fun getData(): ArrayList<ReadItem> {
        return readItems
    }

    fun getItemData(position: Int): ReadItem {
        return readItems[position]
    }

    /**
     * Every item with the same id is marked as read and given the score, audio and readId. The
     * method returns the last match, or the passed item if no id matches.
     */
    fun updateItemData(item: ReadItem, audio: String, score: String, readId: Int = 0): ReadItem {
        var itemRead = item
        readItems.forEach {
            if (item.id == it.id) {
                it.has_read = 1
                it.read_score = score
                it.read_audio = audio
                it.read_id = readId
                itemRead = it
            }
        }
        notifyDataSetChanged()
        return itemRead
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val recycler: RecyclerView = itemView.findViewById(R.id.recycler)
    }
}
