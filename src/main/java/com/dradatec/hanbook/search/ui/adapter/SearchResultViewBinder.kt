/*
 * Binds SearchResultEntity items for a MultiType list by inflating item_serach_result and wrapping
 * it in its generated view binding. Binding only sets a click listener on the ctlResult container.
 * The listener takes no arguments, so the receiver is not told which row was tapped, and while no
 * listener is set, taps are ignored.
 */
package com.dradatec.hanbook.search.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.dradatec.hanbook.search.R
import com.dradatec.hanbook.search.databinding.ItemSerachResultBinding
import com.dradatec.hanbook.search.ui.model.SearchResultEntity

class SearchResultViewBinder: ItemViewBinder<SearchResultEntity, SearchResultViewBinder.SearchResultViewHolder>() {
    private var clickListener: OnCustomClickListener? = null

    fun setClickListener(listener: OnCustomClickListener) {
        this.clickListener = listener
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, item: SearchResultEntity) {
        val tvWordName: TextView = holder.itemBinding.tvWordName
        val tvPinyin: TextView = holder.itemBinding.tvPinyin
        val tvExplain: TextView = holder.itemBinding.tvExplain

        holder.itemBinding.ctlResult.setOnClickListener {
            clickListener?.clickItem()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SearchResultViewHolder {
        val root = inflater.inflate(R.layout.item_serach_result, parent, false)
        return SearchResultViewHolder(root)
    }

    class SearchResultViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created once when the holder is built and reused on every bind.
         */
        val itemBinding = ItemSerachResultBinding.bind(itemView)
    }

    interface OnCustomClickListener {
        fun clickItem()
    }
}
