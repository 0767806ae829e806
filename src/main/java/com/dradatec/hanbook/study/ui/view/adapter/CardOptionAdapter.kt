/*
 * Shows the answer options of a choice card and colours them from the selected index. While
 * nothing is selected, every row is outlined. Once selected is set, a full bind fills the chosen
 * row according to its correct flag and gives every other row a neutral fill. A separate partial
 * bind with the "right_anim" payload repaints one row with the correct fill and starts its four
 * corner animations. Callers set selected and then ask RecyclerView to rebind; getItemData returns
 * an option by position.
 */
package com.dradatec.hanbook.study.ui.view.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.study.R
import com.dradatec.hanbook.study.databinding.ItemStudyOptionBinding
import com.dradatec.hanbook.study.ui.model.ContentOption
import java.util.ArrayList

class CardOptionAdapter(
    private val dataList: ArrayList<ContentOption> = ArrayList()
) : RecyclerView.Adapter<CardOptionAdapter.ViewHolder>() {

    /**
     * Index of the chosen option, or -1 while nothing is chosen; it is read on every full bind, so
     * a change shows only after the rows are rebound.
     */
    var selected = -1

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemStudyOptionBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_study_option, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val thisData = dataList[position]
        // A new 8 dp corner shape is built on every bind and is shared by both the outlined and
        // the filled variants.
        val shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(8.dp).build()
        // Nothing chosen yet: outlined; otherwise the chosen option is filled by correctness
        val drawable = if (selected == -1) {
            MaterialShapeDrawable(shapeAppearanceModel).apply {
                paintStyle = Paint.Style.STROKE
                setStroke(1.dp, 0xFFC7C4C4.toInt())
            }
        } else {
            MaterialShapeDrawable(shapeAppearanceModel).apply {
                // Example: with selected = 2 and option 2 having correct == 0, row 2 gets the
                // wrong-answer fill while rows 0, 1 and 3 get the neutral fill; a correct value
                // other than 0 or 1 also falls through to the neutral fill.
                fillColor = if (position == selected && thisData.correct == 1) {
                    ColorStateList.valueOf(0xFF2BBB67.toInt())
                } else if (position == selected && thisData.correct == 0) {
                    ColorStateList.valueOf(0xFFF7663F.toInt())
                } else {
                    ColorStateList.valueOf(0xFFF2F1F0.toInt())
                }
            }
        }
        holder.itemBinding.tvOption.background = drawable
        // Only the selected row, which carries a coloured fill, gets white text; all other rows
        // keep the default text colour.
        holder.itemBinding.tvOption.setTextColor(
            if (position == selected) {
                Color.WHITE
            } else {
                0xFF313030.toInt()
            }
        )
        holder.itemBinding.tvOption.setTextAndTags(thisData.exp)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload, RecyclerView's base implementation delegates to the two-argument bind,
        // so the whole row is redrawn.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is examined, and any value other than "right_anim" leaves the
            // row as it is.
            when (payloads[0]) {
                "right_anim" -> {
                    val shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(8.dp).build()
                    val drawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
                        fillColor = ColorStateList.valueOf(0xFF2BBB67.toInt())
                    }
                    holder.itemBinding.tvOption.background = drawable
                    holder.itemBinding.tvOption.setTextColor(Color.WHITE)
                    // Each playAnimation is posted to the view's message queue, so it starts after
                    // the current bind returns rather than during it.
                    holder.itemBinding.lavLeftBottom.post { holder.itemBinding.lavLeftBottom.playAnimation() }
                    holder.itemBinding.lavLeftTop.post { holder.itemBinding.lavLeftTop.playAnimation() }
                    holder.itemBinding.lavRightBottom.post { holder.itemBinding.lavRightBottom.playAnimation() }
                    holder.itemBinding.lavRightTop.post { holder.itemBinding.lavRightTop.playAnimation() }
                }
            }
        }
    }


    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setNewData(dataList: ArrayList<ContentOption>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list.
     */
    fun getItemData(position: Int): ContentOption {
        return dataList[position]
    }
}
