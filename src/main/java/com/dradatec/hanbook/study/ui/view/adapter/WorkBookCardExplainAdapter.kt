/*
 * Shows the explanation entries of a WorkBookCard, one row per Explain, and forwards two kinds of
 * click to one optional listener. A tap on a link span inside the text reports that span's id, and
 * a tap on the text view reports the row position. setData replaces the whole list and triggers a
 * full rebind.
 */
package com.dradatec.hanbook.study.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.core.widget.text.LinkClickListener
import com.dradatec.hanbook.core.widget.text.LinkData
import com.dradatec.hanbook.study.R
import com.dradatec.hanbook.study.databinding.ItemStudyWorkBookCardExplainBinding
import com.dradatec.hanbook.study.ui.model.WorkBookCard
import java.util.ArrayList

class WorkBookCardExplainAdapter : RecyclerView.Adapter<WorkBookCardExplainAdapter.ViewHolder>() {

    interface OnCustomClickListener {
        fun onItemClick(position: Int)
        fun onItemSpanClick(linkId: String)
    }

    /**
     * Null until it is set and may be set back to null; every callback goes through a safe call,
     * so clicks made with no listener are dropped.
     */
    private var mListener: OnCustomClickListener? = null

    fun setOnCustomClickListener(listener: OnCustomClickListener?) {
        this.mListener = listener
    }

    private val explains = ArrayList<WorkBookCard.Explain>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_study_work_book_card_explain, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val explain = explains[position]
        // The na string is split on semicolons and passed as the tags, with link styling turned on
        // for the text.
        val na = explain.na.split(";").toTypedArray()
        holder.itemBinding.ttvExplain.setTextAndTags(
            explain.exp,
            tags = na,
            linkStyle = true,
            linkClickListener = object : LinkClickListener {
                override fun onSpanClick(linkData: LinkData) {
                    mListener?.onItemSpanClick(linkData.id)
                }
            }
        )
        holder.itemBinding.ttvExplain.setOnClickListener {
            // mListener is read when the click happens, so a listener set after the row was bound
            // still receives it.
            this.mListener?.onItemClick(position)
        }
    }

    override fun getItemCount(): Int {
        return explains.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemStudyWorkBookCardExplainBinding.bind(itemView)
    }

    fun setData(list: ArrayList<WorkBookCard.Explain>) {
        explains.clear()
        explains.addAll(list)
        // Every row is redrawn, because no per-item change is computed between the old list and
        // the new one.
        notifyDataSetChanged()
    }

}
