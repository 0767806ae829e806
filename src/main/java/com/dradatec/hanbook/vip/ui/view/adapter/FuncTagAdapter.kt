/*
 * Shows FuncTag names as rounded chips in a RecyclerView and highlights the chip whose position
 * equals selectedIndex. setNewData replaces the adapter's own list and clears the selection.
 * onBindViewHolder passes each name and a selected flag to TagViewHolder.bind, which sets the text
 * and colors and builds a new background on every bind. ProblemTagAdapter reuses TagViewHolder.
 */
package com.dradatec.hanbook.vip.ui.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.vip.databinding.LayoutItemFeedbackTagBinding
import com.dradatec.hanbook.vip.ui.model.FuncTag

/**
 * The function tags of the feedback forms; the tag at selectedIndex (-1: none) is drawn red.
 * Callers change selectedIndex and notify the rows themselves.
 */
class FuncTagAdapter : RecyclerView.Adapter<FuncTagAdapter.TagViewHolder>() {
    /**
     * Filled only through setNewData. Later changes to the caller's list do not reach it.
     */
    private val tagList = arrayListOf<FuncTag>()
    /**
     * -1 matches no position, so no chip is drawn selected.
     */
    var selectedIndex = -1

    /** Copies the tags and clears the selection. */
    fun setNewData(list: ArrayList<FuncTag>) {
        tagList.clear()
        tagList.addAll(list)
        selectedIndex = -1
    }

    override fun getItemCount(): Int = tagList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TagViewHolder(parent)

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.bind(tagList[position].name, position == selectedIndex)
    }

    class TagViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutItemFeedbackTagBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
    ) {
        /**
         * Binds to the view that the constructor already inflated, so the layout is not inflated
         * twice.
         */
        private val binding = LayoutItemFeedbackTagBinding.bind(itemView)

        fun bind(name: String, selected: Boolean) {
            binding.tvTag.text = name
            binding.tvTag.isSelected = selected
            // The text color switches with the selection so it stays readable on the tinted
            // background set below.
            binding.tvTag.setTextColor(if (selected) 0xFFFFFFFF.toInt() else 0xFF161313.toInt())
            // Each bind builds a new drawable with 14dp corners. The tint is the selected red or
            // the unselected color.
            binding.tvTag.background = MaterialShapeDrawable(
                ShapeAppearanceModel.builder().setAllCornerSizes(14.dp).build()
            ).apply { setTint(if (selected) 0xFFFF4A2A.toInt() else 0xFFF5F2F2.toInt()) }
        }
    }
}
