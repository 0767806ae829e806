/*
 * Shows CardEntity.Explain entries as tagged text, one TagTextView per row. setData replaces the
 * whole list and refreshes all rows. onBindViewHolder then splits each entry's na string into tags
 * and passes them with exp to setTextAndTags.
 */
package com.dradatec.hanbook.flash.ui.view.adapter.card

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.core.widget.text.LinkClickListener
import com.dradatec.hanbook.core.widget.text.LinkData
import com.dradatec.hanbook.core.widget.text.TagTextView
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.ui.model.CardEntity

@Deprecated("")
class CardExplainAdapter : RecyclerView.Adapter<CardExplainAdapter.ViewHolder>() {
    interface OnCustomClickListener {
        fun onItemSpanClick(linkId:String)
    }

    private var mListener: OnCustomClickListener? = null

    fun setOnCustomClickListener(listener: OnCustomClickListener?) {
        mListener = listener
    }

    /**
     * The adapter owns this list, and setData refills it.
     */
    private val explains = ArrayList<CardEntity.Explain>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.item_flash_card_explain, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = explains[position]

        // For example, "a;b" yields ["a", "b"], and an empty string yields one empty tag.
        val spans = item.na.split(";").toTypedArray()
        // linkStyle false is passed, and the span listener given here has an empty body, so span
        // taps in these rows do nothing.
        holder.ttvExplain.setTextAndTags(
            item.exp,
            spans,
            linkStyle = false,
            linkClickListener = object : LinkClickListener {
                // span clicks are ignored here
                override fun onSpanClick(linkData: LinkData) {
                }
            }
        )
    }

    override fun getItemCount(): Int {
        return explains.size
    }


    /**
     * Passing an empty list clears every row.
     */
    fun setData(list: ArrayList<CardEntity.Explain>) {
        explains.clear()
        explains.addAll(list)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view is found once per holder and reused on each bind.
         */
        val ttvExplain: TagTextView = itemView.findViewById(R.id.ttvExplain)
    }
}
