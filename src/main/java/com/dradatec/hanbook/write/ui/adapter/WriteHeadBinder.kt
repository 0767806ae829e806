/*
 * Fills a list row for a VDCharHead item with the character name, a score badge and three
 * character views. MultiType calls onCreateViewHolder to inflate the row, and the ViewHolder binds
 * its child views once. onBindViewHolder then fills every part from the item on each bind. Each
 * character view gets the item's strokes and medians first and then its draw data or show call.
 * The first view gets every drawn stroke, the second only the stroke at strokeIndex, and the third
 * only that index.
 */
package com.dradatec.hanbook.write.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.TriangleEdgeTreatment
import com.dradatec.hanbook.core.getDp
import com.dradatec.hanbook.write.R
import com.dradatec.hanbook.write.databinding.ItemWriteHistoryStrokeHeadBinding
import com.dradatec.hanbook.write.ui.model.VDCharHead
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

/**
 * @description 汉字头部
 */
class WriteHeadBinder : ItemViewBinder<VDCharHead, WriteHeadBinder.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_write_history_stroke_head, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: VDCharHead) {
        holder.itemBinding.tvCharacter.text = item.drawInfo.wname
        // A new badge shape is built on every bind, with corners of getDp(6) and a getDp(4)
        // triangle on the top edge; passing false to TriangleEdgeTreatment makes the triangle
        // point outward.
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(getDp(6).toFloat())
            .setTopEdge(object : TriangleEdgeTreatment(getDp(4), false) {})
            .build()
        val materialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            setTint(
                if (item.drawInfo.score >= 60) {
                    0xFF34C06E.toInt()
                } else {
                    0xFFF97143.toInt()
                }
            )
        }
        holder.itemBinding.tvScore.background = materialShapeDrawable
        holder.itemBinding.tvScore.text = item.drawInfo.score.toString()

        holder.itemBinding.hcvChar.setStrokeInfo(item.strokes)
        holder.itemBinding.hcvChar.setMedianInfo(item.medians)
        // Draw data is passed as a JSON string. "size" holds canvas, "points" holds one nested
        // array for each element of font, encoded as a list of int arrays, and "status" copies
        // every value of right in order.
        val dWjson = buildJsonObject {
            put("size", item.drawInfo.canvas)
            putJsonArray("points") {
                item.drawInfo.font.forEach {
                    add(Json.encodeToJsonElement(Json.serializersModule.serializer(typeOf<ArrayList<IntArray>>()), it))
                }
            }
            putJsonArray("status") { item.drawInfo.right.forEach { add(it) } }
        }
        holder.itemBinding.hcvChar.setUserDrawInfo(dWjson.toString())
        holder.itemBinding.hcvChar.showUserWrite()

        // errorSize fills the title's format argument.
        holder.itemBinding.tvTitle.text = holder.itemView.resources.getString(R.string.write_result_character_some_wrong, item.errorSize)
        // strokeIndex counts from zero, so index 0 is shown as 1.
        holder.itemBinding.tvStrokeNum.text = holder.itemView.resources.getString(R.string.write_result_char_split_stroke_num, item.strokeIndex + 1)

        holder.itemBinding.hcvHistory.setStrokeInfo(item.strokes)
        holder.itemBinding.hcvHistory.setMedianInfo(item.medians)
        // Same JSON layout as above but holds only the stroke at strokeIndex. An index outside
        // font or right leaves that array empty: with three font entries, index 3 gives empty
        // "points". The two checks are separate, so "points" and "status" can end up with
        // different lengths.
        val wJson = buildJsonObject {
            put("size", item.drawInfo.canvas)
            putJsonArray("points") {
                if (item.strokeIndex in 0..item.drawInfo.font.size-1) {
                    add(Json.encodeToJsonElement(Json.serializersModule.serializer(typeOf<ArrayList<IntArray>>()), item.drawInfo.font[item.strokeIndex]))
                }
            }
            putJsonArray("status") { if (item.strokeIndex in 0..item.drawInfo.right.size-1) add(item.drawInfo.right[item.strokeIndex]) }
        }
        holder.itemBinding.hcvHistory.setUserDrawInfo(wJson.toString())
        holder.itemBinding.hcvHistory.showUserWrite()

        holder.itemBinding.hcvStandard.setStrokeInfo(item.strokes)
        holder.itemBinding.hcvStandard.setMedianInfo(item.medians)
        // This view gets no user draw data, only a one-element list with strokeIndex and true.
        holder.itemBinding.hcvStandard.show(arrayListOf(item.strokeIndex), true)

        // GONE also removes the divider's space from the layout, not just its drawing.
        holder.itemBinding.ivDivider.visibility = if (item.showDivider) View.VISIBLE else View.GONE
    }

    /**
     * The binding is created once per holder, so each rebind reuses the same child view
     * references.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemWriteHistoryStrokeHeadBinding.bind(itemView)
    }
}
