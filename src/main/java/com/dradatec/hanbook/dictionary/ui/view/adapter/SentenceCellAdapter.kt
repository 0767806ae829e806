package com.dradatec.hanbook.dictionary.ui.view.adapter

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
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemInnerSentenceCharacterBinding
import com.dradatec.hanbook.dictionary.ui.model.CharCell

/**
 * Binds one character cell per position. Cell styling depends on groupType ("none", "start", "end"
 * or any other value), on the selected positions and on the pinyin toggle.
 */
class SentenceCellAdapter(private val cells: ArrayList<CharCell> = arrayListOf()) : RecyclerView.Adapter<SentenceCellAdapter.SentenceCellHolder>() {

    private var pinyinVisible: Boolean = true
    /**
     * Stores adapter positions, not cells, so replacing the data leaves them in place until
     * clearSelect is called. Insertion order is kept, so entry 0 is the earliest selection.
     */
    private val selects: ArrayList<Int> = arrayListOf()

    class SentenceCellHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemInnerSentenceCharacterBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SentenceCellHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_inner_sentence_character, parent, false)
        return SentenceCellHolder(view)
    }

    override fun onBindViewHolder(holder: SentenceCellHolder, position: Int) {
        val cell = cells[position]
        if (pinyinVisible) {
            holder.itemBinding.tvPinyin.visibility = View.VISIBLE
            // White pinyin only sits on the dark fill, and that fill is drawn only for grouped
            // cells. Selected ungrouped cells keep the dark text.
            val textColor = if (cell.groupType != "none" && selects.contains(position)) {
                // 已组且选中
                Color.WHITE
            } else {
                0xFF161313.toInt()
            }
            holder.itemBinding.tvPinyin.setTextColor(textColor)
            holder.itemBinding.tvPinyin.text = cell.pinyin
        } else {
            holder.itemBinding.tvPinyin.visibility = View.GONE
        }

        // Ungrouped characters that cannot be clicked get the muted colour. All other unselected
        // or ungrouped characters get the accent colour.
        val textColor = if (cell.groupType == "none" || !selects.contains(position)) {
            // 未组或未选
            if (cell.groupType == "none" && !cell.clickable) {
                // 不可点击的未组字
                0xFF313030.toInt()
            } else {
                0xFF975248.toInt()
            }
        } else {
            Color.WHITE
        }
        holder.itemBinding.tvCharacter.setTextColor(textColor)
        holder.itemBinding.tvCharacter.text = cell.zh
        // "start" rounds the left corners and "end" rounds the right ones. Any other value stays
        // square, so adjacent cells join into one rounded block.
        val shapeAppearanceModel = when (cell.groupType) {
            "start" -> ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(4.dp)
                .setBottomLeftCornerSize(4.dp)
                .build()
            "end" -> ShapeAppearanceModel.builder()
                .setTopRightCornerSize(4.dp)
                .setBottomRightCornerSize(4.dp)
                .build()
            else -> ShapeAppearanceModel.builder()
                .build()
        }
        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        shapeDrawable.fillColor = if (selects.contains(position)) {
            // 选中
            ColorStateList.valueOf(0xFF313030.toInt())
        } else {
            // 未选
            ColorStateList.valueOf(0xFFF5F4F4.toInt())
        }
        // Only grouped cells show a background. The fill chosen above is dropped for "none".
        if (cell.groupType != "none") {
            holder.itemBinding.clWrapper.background = shapeDrawable
        } else {
            holder.itemBinding.clWrapper.background = null
        }
        // The index check stops the lookahead at the last cell. The gap appears only where one
        // group ends and the next starts at once.
        if (cell.groupType == "end" && position < cells.lastIndex && cells[position + 1].groupType == "start") {
            // 组连续，添加文字间距
            holder.itemBinding.offsetSpace.visibility = View.VISIBLE
        } else {
            holder.itemBinding.offsetSpace.visibility = View.GONE
        }

        // 紧凑模式下去掉水平内边距，否则四边均为4dp
        if (cell.groupType == "none" && cell.compact) {
            holder.itemBinding.clWrapper.setPadding(0, 4.dp.toInt(), 0, 4.dp.toInt())
        } else {
            holder.itemBinding.clWrapper.setPadding(4.dp.toInt())
        }
    }

    override fun getItemCount(): Int {
        return cells.size
    }

    /**
     * Only swaps the contents; the caller must notify the adapter. Passing the list from
     * getDataList clears it before copying, which leaves the adapter empty.
     */
    fun setNewData(list: ArrayList<CharCell>) {
        cells.clear()
        cells.addAll(list)
    }

    /**
     * Returns the live backing list, not a copy.
     */
    fun getDataList(): ArrayList<CharCell> {
        return cells
    }

    /**
     * Takes effect only when cells are bound again.
     */
    fun switchPinyinVisible(isVisible: Boolean) {
        pinyinVisible = isVisible
    }

    /**
     * Duplicate positions are ignored.
     */
    fun addSelect(index: Int) {
        if (selects.contains(index)) {
            return
        }
        selects.add(index)
    }

    fun getSelectSize(): Int {
        return selects.size
    }

    /**
     * Throws when nothing is selected; check getSelectSize first.
     */
    fun getSelectFirst(): Int {
        return selects[0]
    }

    fun clearSelect() {
        selects.clear()
    }
}
