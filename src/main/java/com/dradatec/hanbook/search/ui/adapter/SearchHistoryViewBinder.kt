/*
 * A MultiType ItemViewBinder that draws a SearchHistoryEntity row from item_search_history and
 * forwards taps on its delete icon to OnCustomClickListener. The holder binds the view once when
 * it is created. onBindViewHolder reads no field of the item and only wires up the delete tap.
 */
package com.dradatec.hanbook.search.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.dradatec.hanbook.search.R
import com.dradatec.hanbook.search.databinding.ItemSearchHistoryBinding
import com.dradatec.hanbook.search.ui.model.SearchHistoryEntity

class SearchHistoryViewBinder: ItemViewBinder<SearchHistoryEntity, SearchHistoryViewBinder.SearchHistoryHolder>() {

    class SearchHistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binding once in the constructor avoids repeating view lookups on every bind.
         */
        val itemBinding: ItemSearchHistoryBinding = ItemSearchHistoryBinding.bind(itemView)
    }

    private var clickListener: OnCustomClickListener? = null

    fun setClickListener(listener: OnCustomClickListener) {
        clickListener = listener
    }

    override fun onBindViewHolder(holder: SearchHistoryHolder, item: SearchHistoryEntity) {
        // The click reads clickListener only when the tap happens, so a listener set after binding
        // still gets it; with no listener, taps are ignored.
        holder.itemBinding.imgDelHistory.setOnClickListener {
            clickListener?.clickDel()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SearchHistoryHolder {
        val view = inflater.inflate(R.layout.item_search_history, parent, false)
        return SearchHistoryHolder(view)
    }

    /**
     * clickDel takes no argument, so the receiver cannot tell from this call which row was tapped.
     */
    interface OnCustomClickListener{
        fun clickDel()
    }

}
