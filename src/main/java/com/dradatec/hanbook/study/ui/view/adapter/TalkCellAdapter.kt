/*
 * Lays out a sentence as one cell per SplitCell, showing its zh text and, when pyVisible is on,
 * its pinyin. Cells whose groupType is not "none" get a shaped background whose rounded ends mark
 * "start" and "end". The positions held in selects switch that background and the grouped cell's
 * text to their selected colours. An evaType of "positive" or "negative" tints every other cell.
 * Callers change pyVisible or the selection and then rebind, because none of these setters notify
 * RecyclerView.
 */
package com.dradatec.hanbook.study.ui.view.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.setPadding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.study.R
import com.dradatec.hanbook.study.databinding.ItemStudySentenceCharacterBinding
import com.dradatec.hanbook.study.ui.model.SplitCell
import java.util.ArrayList

class TalkCellAdapter(
    val dataList: ArrayList<SplitCell> = ArrayList()
) : RecyclerView.Adapter<TalkCellAdapter.ViewHolder>() {

    /**
     * Whether the pinyin line is shown; it is read on each bind.
     */
    private var pyVisible = true

    /**
     * Positions of the selected cells, kept free of duplicates by addSelect and in insertion
     * order, so selectFirst is the earliest one added.
     */
    private val selects = ArrayList<Int>()


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemStudySentenceCharacterBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_study_sentence_character, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val thisData = dataList[position]
        // Selection overrides evaType only for grouped cells; a selected cell with groupType
        // "none" keeps its evaType colour, and its background is removed further down.
        val characterFactColor = if (thisData.groupType != "none" && selects.contains(position)) {
            Color.WHITE
        } else if (thisData.evaType == "positive") {
            0xFF2BBB67.toInt()
        } else if (thisData.evaType == "negative") {
            0xFFF7663F.toInt()
        } else {
            0xFF161313.toInt()
        }
        if (pyVisible) {
            holder.itemBinding.tvPinyin.visibility = View.VISIBLE
            holder.itemBinding.tvPinyin.setTextColor(
                if (characterFactColor == 0xFF161313.toInt()) 0xFF585555.toInt() else characterFactColor
            )
            holder.itemBinding.tvPinyin.text = thisData.pinyin
        } else {
            holder.itemBinding.tvPinyin.visibility = View.GONE
        }
        holder.itemBinding.tvCharacter.setTextColor(characterFactColor)
        holder.itemBinding.tvCharacter.text = thisData.zh

        // Only the outer ends of a group are rounded: "start" rounds its left corners and "end"
        // its right ones, while every other value, middle cells included, keeps square corners so
        // that neighbouring cells join into one band.
        val shapeAppearanceModel = when (thisData.groupType) {
            "start" -> {
                ShapeAppearanceModel.builder().setTopLeftCornerSize(4.dp)
                    .setBottomLeftCornerSize(4.dp).build()
            }
            "end" -> {
                ShapeAppearanceModel.builder().setTopRightCornerSize(4.dp)
                    .setBottomRightCornerSize(4.dp).build()
            }
            else -> {
                ShapeAppearanceModel.builder().build()
            }
        }
        val drawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            fillColor = ColorStateList.valueOf(
                if (selects.contains(position)) {
                    0xFF313030.toInt()
                } else {
                    0xFFF5F4F4.toInt()
                }
            )
        }
        // Ungrouped cells get no background, so the selected fill appears only on grouped cells.
        if (thisData.groupType != "none") {
            holder.itemBinding.clWrapper.background = drawable
        } else {
            holder.itemBinding.clWrapper.background = null
        }

        // Gap between an ending group and a group starting right after it
        if (thisData.groupType == "end" && position < dataList.lastIndex
            && dataList[position + 1].groupType == "start"
        ) {
            // Example: with groupTypes [start, end, start, end], only position 1 shows the space;
            // position 3 is the last index, so the position check stops dataList[position + 1]
            // from going out of range.
            holder.itemBinding.offsetSpace.visibility = View.VISIBLE
        } else {
            holder.itemBinding.offsetSpace.visibility = View.GONE
        }

        // Both branches set padding and visibility because recycled holders keep whatever the
        // previous cell left; compact ungrouped cells keep only 4 dp at the top and bottom, and
        // all other cells get 4 dp on every side.
        if (thisData.groupType == "none" && thisData.compact) {
            holder.itemBinding.clWrapper.setPadding(0, 4.dp.toInt(), 0, 4.dp.toInt())
        } else {
            holder.itemBinding.clWrapper.setPadding(4.dp.toInt())
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Copies the items into the existing list after clearing it, so passing dataList itself back
     * would empty it.
     */
    fun setNewData(dataList: ArrayList<SplitCell>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
    }

    fun setPyVisible(pyVisible: Boolean) {
        this.pyVisible = pyVisible
    }

    /**
     * Repeated indexes are ignored, so selectSize counts distinct positions.
     */
    fun addSelect(index: Int) {
        if (selects.contains(index)) {
            return
        }
        selects.add(index)
    }

    val selectSize get() = selects.size

    /**
     * Throws IndexOutOfBoundsException while nothing is selected, so check selectSize first.
     */
    val selectFirst get() = selects[0]

    fun clearSelect() {
        selects.clear()
    }
}
