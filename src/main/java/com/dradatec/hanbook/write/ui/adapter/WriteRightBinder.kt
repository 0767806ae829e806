/*
 * Fills a list row for a VDCharAllRight item with the character name, a score badge and one
 * character view of the full user drawing. The badge shape and the drawing JSON are built as in
 * WriteHeadBinder. There is no per-stroke view, and the badge always gets the same tint. MultiType
 * inflates the row through onCreateViewHolder and fills it again through onBindViewHolder on every
 * bind.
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
import com.dradatec.hanbook.write.databinding.ItemWriteHistoryAllRightBinding
import com.dradatec.hanbook.write.ui.model.VDCharAllRight
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.serializer
import kotlin.reflect.typeOf

/**
 * @description 汉字满分显示样式
 */
class WriteRightBinder: ItemViewBinder<VDCharAllRight, WriteRightBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_write_history_all_right, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: VDCharAllRight) {
        holder.itemBinding.tvCharacter.text = item.drawInfo.wname
        // A new badge drawable is built on each bind, with corners of getDp(6) and an outward
        // getDp(4) triangle on the top edge, because inside is false.
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(getDp(6).toFloat())
            .setTopEdge(object : TriangleEdgeTreatment(getDp(4), false) {})
            .build()
        val materialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            // The tint is fixed whatever the score, and the score number itself still comes from
            // drawInfo.
            setTint(0xFF34C06E.toInt())
        }
        holder.itemBinding.tvScore.background = materialShapeDrawable
        holder.itemBinding.tvScore.text = item.drawInfo.score.toString()

        holder.itemBinding.hcvChar.setStrokeInfo(item.strokes)
        holder.itemBinding.hcvChar.setMedianInfo(item.medians)
        // "size" takes canvas, "points" gets one nested array for each font element, encoded as a
        // list of int arrays, and "status" copies right in order. The string is passed after the
        // strokes and medians are set.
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
        // GONE removes the divider and the space it takes, so the last row can drop it.
        holder.itemBinding.ivDivider.visibility = if (item.showDivider) View.VISIBLE else View.GONE
    }

    /**
     * The binding is made once when the holder is created and reused on every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemWriteHistoryAllRightBinding.bind(itemView)
    }
}
