/*
 * Shows words as tappable text rows in a RecyclerView. setData replaces the whole backing list and
 * redraws every row. Each bound row forwards taps to the single registered
 * OnChildItemClickListener with the row's position and entity. The listener is looked up only when
 * a tap happens, so it can be set, swapped or cleared after rows are bound.
 */
package com.dradatec.hanbook.search.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dradatec.hanbook.search.R
import com.dradatec.hanbook.search.ui.model.WordEntity

class HotWordAdapter : RecyclerView.Adapter<HotWordAdapter.ViewHolder>() {
    private val TAG = HotWordAdapter::class.simpleName
    private val hotWords: ArrayList<WordEntity> = ArrayList()
    private var clickListener: OnChildItemClickListener? = null


    fun setOnChildItemClickListener(listener: OnChildItemClickListener?) {
        clickListener = listener
    }

    /**
     * The items are copied into the adapter's own list, so later edits to the caller's list do not
     * show until setData runs again.
     */
    fun setData(words: ArrayList<WordEntity>) {
        hotWords.clear()
        hotWords.addAll(words)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_serach_hotword, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = hotWords[position]
        holder.tvWord.text = entity.word
        // The lambda captures position and entity at bind time. Because of this, the listener
        // receives the index the row had when it was last bound.
        holder.tvWord.setOnClickListener {
            clickListener?.onItemClick(position, entity)
        }
    }

    override fun getItemCount(): Int {
        return hotWords.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvWord: TextView

        init {
            tvWord = itemView.findViewById(R.id.tvWord)
        }
    }

    interface OnChildItemClickListener {
        /**
         * word is the bound entity of the tapped row.
         */
        fun onItemClick(position: Int, word: WordEntity)
    }
}
