/*
 * Shows book-detail words in a RecyclerView, one row per entity, with its name as the title and
 * its explains as the description. Rows come from an internal list that addData appends to and
 * clear empties, each followed by a full redraw.
 */
package com.dradatec.hanbook.flash.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.ui.model.BookDetailEntity

class BookDetailWordsAdapter : RecyclerView.Adapter<BookDetailWordsAdapter.ViewHolder>() {
    private val TAG = BookDetailWordsAdapter::class.java.simpleName
    /**
     * Backing list owned by the adapter; callers change it only through addData and clear.
     */
    private val words = arrayListOf<BookDetailEntity>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_flash_book_words, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return words.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entity = words[position]
        holder.tvWordsTitle.text = entity.name
        holder.tvWordsDesc.text = entity.explains
        if (position % 2 == 0) {
            holder.tvWordsDesc.text = entity.explains
        }
    }

    /**
     * Appends rather than replaces: with 20 rows held, adding 10 gives 30, while the log shows the
     * total from before appending.
     */
    fun addData(moreAlbums: ArrayList<BookDetailEntity>) {
        HanLog.d(TAG, "ADD new Data==> ${moreAlbums.size} total size ==> ${words.size}")
        words.addAll(moreAlbums)
        notifyDataSetChanged()
    }

    fun clear() {
        words.clear()
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvWordsTitle: TextView = itemView.findViewById(R.id.tvWordsTitle)
        val tvWordsDesc: TextView = itemView.findViewById(R.id.tvWordsDesc)
    }

    /**
     * Returning the position gives each row its own view type, so a holder is reused only for the
     * same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
