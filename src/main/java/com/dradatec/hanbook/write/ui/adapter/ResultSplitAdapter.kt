/*
 * Shows one row per stroke of a written character, each row labelled with its stroke number and
 * drawing that stroke twice: once from the user's drawing data and once in standard form. Every
 * row shares the same stroke, median and drawing JSON strings, stored by setNewData, and picks its
 * stroke by adapter position.
 */
package com.dradatec.hanbook.write.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dradatec.hanbook.write.R
import com.dradatec.hanbook.write.databinding.ItemWriteResultSplitBinding

class ResultSplitAdapter(
    private var size: Int = 0
) : RecyclerView.Adapter<ResultSplitAdapter.ViewHolder>() {

    private var strokeInfo: String = ""
    private var medianInfo: String = ""
    /**
     * These three strings are shared by every row and stay empty until setNewData is called.
     */
    private var drawJson: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_write_result_split, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemBinding.tvStrokeNum.text =
            holder.itemView.resources.getString(R.string.write_result_char_split_stroke_num, position + 1)

        holder.itemBinding.hcvUser.setStrokeInfo(strokeInfo)
        holder.itemBinding.hcvUser.setMedianInfo(medianInfo)
        holder.itemBinding.hcvUser.setUserDrawInfo(drawJson)
        // The position is zero-based here, while the label above shows position + 1, so row 0
        // reads as stroke 1.
        holder.itemBinding.hcvUser.showUserWrite(position)

        holder.itemBinding.hcvStandard.setStrokeInfo(strokeInfo)
        holder.itemBinding.hcvStandard.show(arrayListOf(position), true)
    }

    override fun getItemCount() = size

    /**
     * Only stores the values and does not notify the RecyclerView, so the new data appears only
     * once the caller triggers a rebind.
     */
    fun setNewData(size: Int, strokeInfo: String, medianInfo: String, drawJson: String) {
        this.size = size
        this.strokeInfo = strokeInfo
        this.medianInfo = medianInfo
        this.drawJson = drawJson
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val itemBinding = ItemWriteResultSplitBinding.bind(itemView)
    }
}
