/*
 * Binds one VDCharAllWrong into a row with the character name, a score badge and three views that
 * all get the same strokes and medians. Each bind packs the drawInfo data once into a JSON object.
 * That text goes to both hcvChar and hcvHistory before showUserWrite. hcvStandard gets no drawInfo
 * data and calls show instead. Each item also decides whether its divider is shown.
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
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.write.R
import com.dradatec.hanbook.write.databinding.ItemWriteHistoryAllWrongBinding
import com.dradatec.hanbook.write.ui.model.VDCharAllWrong
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

class WriteWrongBinder : ItemViewBinder<VDCharAllWrong, WriteWrongBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(R.layout.item_write_history_all_wrong, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, item: VDCharAllWrong) {
        holder.itemBinding.tvCharacter.text = item.drawInfo.wname

        // Builds a fresh badge shape on every bind, with all corners rounded by 6.dp and a 4.dp
        // triangle on the top edge. The false argument places the triangle outside the shape, so
        // it points outward.
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(6.dp)
            .setTopEdge(object : TriangleEdgeTreatment(4.dp, false) {})
            .build()
        MaterialShapeDrawable(shapeAppearanceModel).apply {
            this.setTint(0xFFF97143.toInt())
        }.also {
            holder.itemBinding.tvScore.background = it
        }
        holder.itemBinding.tvScore.text = item.drawInfo.score.toString()

        holder.itemBinding.hcvChar.setStrokeInfo(item.strokes)
        holder.itemBinding.hcvChar.setMedianInfo(item.medians)
        // The resulting text has the form {"size":canvas,"points":[...],"status":[...]}. Each font
        // entry is encoded as its own JSON element, in order, and each right entry is added as-is.
        val userDrawInfo = buildJsonObject {
            put("size", item.drawInfo.canvas)
            putJsonArray("points") {
                item.drawInfo.font.forEach { array ->
                    add(Json.encodeToJsonElement(array))
                }
            }
            putJsonArray("status") {
                item.drawInfo.right.forEach { i ->
                    add(i)
                }
            }
        }
        holder.itemBinding.hcvChar.setUserDrawInfo(userDrawInfo.toString())
        holder.itemBinding.hcvChar.showUserWrite()

        holder.itemBinding.hcvHistory.setStrokeInfo(item.strokes)
        holder.itemBinding.hcvHistory.setMedianInfo(item.medians)
        holder.itemBinding.hcvHistory.setUserDrawInfo(userDrawInfo.toString())
        holder.itemBinding.hcvHistory.showUserWrite()

        holder.itemBinding.hcvStandard.setStrokeInfo(item.strokes)
        holder.itemBinding.hcvStandard.setMedianInfo(item.medians)
        holder.itemBinding.hcvStandard.show()

        // GONE rather than INVISIBLE, so a row without a divider takes no space for it.
        holder.itemBinding.ivDivider.visibility = if (item.showDivider) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding: ItemWriteHistoryAllWrongBinding =
            ItemWriteHistoryAllWrongBinding.bind(itemView)
    }

}
