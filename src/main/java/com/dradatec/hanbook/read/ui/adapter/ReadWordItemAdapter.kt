/*
 * Renders the words of one reading item, one cell per WordItem with pinyin above hanzi. Each cell
 * is coloured green when isRight is 1 and orange when it is 0. Any other value keeps the default
 * dark and gray colours. The smallSize flag is fixed when the adapter is built, and when it is
 * true the hanzi shrink to 24sp.
 */
package com.dradatec.hanbook.read.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.read.R
import com.dradatec.hanbook.read.ui.model.WordItem

/**
 * smallSize cannot change after construction, so ReadWordAdapter builds a new instance whenever
 * the flag for a row differs.
 */
class ReadWordItemAdapter(private val smallSize: Boolean) :
    RecyclerView.Adapter<ReadWordItemAdapter.ViewHolder>() {

    private var wordItems: ArrayList<WordItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_read_show_word, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val wordItem = wordItems[position]
        // The colours are parsed again on every bind.
        val colorRight = Color.parseColor("#2BBB67")
        val colorWrong = Color.parseColor("#F7663F")
        val colorTextBlue = Color.parseColor("#161313")
        val colorTextGray = Color.parseColor("#585555")
        //未测评时的默认颜色
        holder.tvWordPinyin.setTextColor(colorTextGray)
        holder.tvWordHanzi.setTextColor(colorTextBlue)
        HanLog.d("ReadWordItemAdapter", "ReadWordItemAdapter ====> $smallSize")
        // When smallSize is false, no text size is set here, so the hanzi keep the size given by
        // the layout.
        if (smallSize) {
            holder.tvWordHanzi.textSize = 24f
        }
        HanLog.d("ReadWordItemAdapter", "ReadWordItemAdapter ====> ${holder.tvWordHanzi.textSize}")
        if (wordItem.isRight == 0) { //不正确时有颜色
            holder.tvWordPinyin.setTextColor(colorWrong)
            holder.tvWordHanzi.setTextColor(colorWrong)
        } else if (wordItem.isRight == 1) {
            holder.tvWordPinyin.setTextColor(colorRight)
            holder.tvWordHanzi.setTextColor(colorRight)
        }
        holder.tvWordPinyin.text = wordItem.pinyin
        holder.tvWordHanzi.text = wordItem.hanzi
    }

    override fun getItemCount(): Int {
        return wordItems.size
    }

    /**
     * Copies the words into the adapter's own list and redraws every cell.
     */
    fun setData(words: ArrayList<WordItem>) {
        wordItems.clear()
        wordItems.addAll(words)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvWordPinyin = itemView.findViewById<TextView>(R.id.tvWordPinyin)
        val tvWordHanzi = itemView.findViewById<TextView>(R.id.tvWordHanzi)
    }
}
