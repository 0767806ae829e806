/*
 * Shows a list of recognised strings, one per row. setNewData replaces the list, addData appends
 * to it and clearData empties it. Each of these calls notifyDataSetChanged, so every row is
 * rebound. getItemData maps a clicked position back to its string.
 */
package com.dradatec.hanbook.search.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.search.R

/**
 * @Description : 手绘识别，识别出的汉字的数据适配器
 */
class RecognizerWordAdapter : RecyclerView.Adapter<RecognizerWordAdapter.ViewHolder>() {

    private var words = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_search_recognizer_word, parent, false)
        return ViewHolder(inflate)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mordWords = words[position]
        // Marks every holder as not recyclable, so RecyclerView inflates new views rather than
        // reusing these.
        holder.setIsRecyclable(false)
        holder.tvRecognizerWord.text = mordWords
    }

    override fun getItemCount(): Int {
        return words.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvRecognizerWord: TextView = itemView.findViewById(R.id.tvRecognizerWord)
        val llRecognizer: LinearLayout = itemView.findViewById(R.id.llRecognizer)
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    fun getItemData(position: Int): String = words[position]

    fun setNewData(mordWords: ArrayList<String>) {
        words.clear()
        words.addAll(mordWords)
        notifyDataSetChanged()
    }

    /**
     * Appends after the existing strings and keeps any duplicates.
     */
    fun addData(mordWords: ArrayList<String>) {
        words.addAll(mordWords)
        notifyDataSetChanged()
    }

    fun clearData() {
        words.clear()
        notifyDataSetChanged()
    }

}
