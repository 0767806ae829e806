/*
 * Binds a list of ContentExplain entries to explanation rows in a RecyclerView, one row per entry.
 * Each row inflates item_study_explain and hands its ttvExplain view the exp text together with
 * the na and subject strings, each split on semicolons into arrays.
 */
package com.dradatec.hanbook.study.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.study.R
import com.dradatec.hanbook.study.databinding.ItemStudyExplainBinding
import com.dradatec.hanbook.study.ui.model.ContentExplain

class CardExplainAdapter(
    private val dataList: ArrayList<ContentExplain> = ArrayList()
) : RecyclerView.Adapter<CardExplainAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created once per holder, so a recycled row reuses it on every later bind.
         */
        val itemBinding = ItemStudyExplainBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_study_explain, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val thisData = dataList[position]
        val na = thisData.na.split(";").toTypedArray()
        // split keeps empty pieces: subject "n;;v" gives ["n","","v"], which the loop turns into
        // ["[n]","","[v]"]; an empty subject gives a single "" that stays unbracketed.
        val subTemp = thisData.subject.split(";").toTypedArray()
        // Non-empty subjects are shown wrapped in brackets
        subTemp.forEachIndexed { index, s ->
            if (s.isNotEmpty()) {
                subTemp[index] = "[$s]"
            }
        }
        holder.itemBinding.ttvExplain.setTextAndTags(thisData.exp, na, subTemp)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Copies the items into the adapter's own list after clearing it, so passing that same list
     * back would leave it empty; no change notification is sent from here.
     */
    fun setNewData(dataList: ArrayList<ContentExplain>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
    }


}
