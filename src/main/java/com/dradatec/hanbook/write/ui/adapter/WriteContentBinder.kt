/*
 * Binds a VDCharContent history item to a row that compares one recorded stroke with the standard
 * form of that stroke. It builds a user-drawing JSON object holding the canvas size plus only the
 * points and status entries for item.strokeIndex. That object goes to the history view along with
 * the stroke and median strings, and the standard view highlights the same stroke index.
 */
package com.dradatec.hanbook.write.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.dradatec.hanbook.write.R
import com.dradatec.hanbook.write.databinding.ItemWriteHistoryStrokeContentBinding
import com.dradatec.hanbook.write.ui.model.VDCharContent

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

class WriteContentBinder : ItemViewBinder<VDCharContent, WriteContentBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.item_write_history_stroke_content,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: VDCharContent) {

        // strokeIndex is zero-based, so index 0 is labelled as stroke 1.
        holder.itemBinding.tvStrokeNum.text =
            holder.itemView.resources.getString(R.string.write_result_char_split_stroke_num, item.strokeIndex + 1)

        holder.itemBinding.hcvHistory.setStrokeInfo(item.strokes)
        holder.itemBinding.hcvHistory.setMedianInfo(item.medians)
        // An out-of-range strokeIndex leaves points or status as an empty array instead of
        // throwing. For example, with three recorded strokes and strokeIndex 3, points is empty.
        holder.itemBinding.hcvHistory.setUserDrawInfo(buildJsonObject {
            put("size", item.drawInfo.canvas)
            putJsonArray("points") {
                if (item.strokeIndex in 0..(item.drawInfo.font.size - 1)) {
                    add(Json.encodeToJsonElement(item.drawInfo.font[item.strokeIndex]))
                }
            }
            putJsonArray("status") {
                if (item.strokeIndex in 0..(item.drawInfo.right.size - 1)) {
                    add(item.drawInfo.right[item.strokeIndex])
                }
            }
        }.toString())
        // Called without an index because the JSON built above holds at most the single selected
        // stroke.
        holder.itemBinding.hcvHistory.showUserWrite()

        holder.itemBinding.hcvStandard.setStrokeInfo(item.strokes)
        holder.itemBinding.hcvStandard.setMedianInfo(item.medians)
        // The boolean argument matches the one ResultSplitAdapter passes when showing a single
        // standard stroke.
        holder.itemBinding.hcvStandard.show(arrayListOf(item.strokeIndex), true)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val itemBinding = ItemWriteHistoryStrokeContentBinding.bind(itemView)
    }
}
