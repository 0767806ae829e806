/*
 * Shows each SplitWord as one row with its zh text, drawing a tinted background whose rounded
 * corners depend on groupType, so a "start" row, middle rows and an "end" row look like one joined
 * block. Rows whose position is in selects get a second tint. setData replaces the rows and
 * redraws them, while setSelect and clearSelect only change the stored positions, which appear on
 * the next bind. Clicks reach the listener only for items with canClick set.
 */
package com.dradatec.hanbook.search.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.getDp
import com.dradatec.hanbook.search.R
import com.dradatec.hanbook.search.databinding.ItemSearchTransSplitBinding
import com.dradatec.hanbook.search.ui.model.SplitWord

/**
 * 句拆分
 */
class TransSplitAdapter : RecyclerView.Adapter<TransSplitAdapter.ViewHolder>() {

    private var splitWordClickListener: OnSplitWordClickListener? = null

    fun setOnChildItemClickListener(listener: OnSplitWordClickListener?) {
        splitWordClickListener = listener
    }

    interface OnSplitWordClickListener {
        fun onItemClick(position: Int, entryWord: SplitWord, holder: ViewHolder)
    }

    private val splitWords = ArrayList<SplitWord>()
    private val selects = ArrayList<Int>()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_search_trans_split, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val splitWord = splitWords[position]
        holder.itemBinding.tvCharacter.text = splitWord.zh
        // Only "start" and "end" get rounded corners, on the left and right side respectively,
        // getDp(4) each; any other groupType keeps square corners.
        val shapeAppearance = when (splitWord.groupType) {
            "start" -> {
                ShapeAppearanceModel.builder()
                    .setTopLeftCornerSize(getDp(4))
                    .setBottomLeftCornerSize(getDp(4))
                    .build()
            }
            "end" -> {
                ShapeAppearanceModel.builder()
                    .setTopRightCornerSize(getDp(4))
                    .setBottomRightCornerSize(getDp(4))
                    .build()
            }
            else -> {
                ShapeAppearanceModel.builder()
                    .build()
            }
        }
        val shape = MaterialShapeDrawable(shapeAppearance)

        // The tint follows whether this adapter position is in selects, so stored positions must
        // match current item indices.
        val color = if (selects.contains(position)) {
            -0xcecfd0
        } else {
            -0xa0b0c
        }
        shape.setTint(color)
        // With groupType "none" the row has no background, so neither the shape nor the tint
        // shows.
        if (splitWord.groupType != "none") {
            holder.itemBinding.clWrapper.background = shape
        } else {
            holder.itemBinding.clWrapper.background = null
        }

        // A compact item hides offsetSpace; other items keep it visible.
        holder.itemBinding.offsetSpace.isGone = splitWord.compact
        // The listener is replaced on every bind, so a recycled holder drops the previous item's
        // click; position and splitWord are the values captured in this bind.
        holder.itemBinding.clWrapper.setOnClickListener {
            if (splitWord.canClick) {
                splitWordClickListener?.onItemClick(position, splitWord, holder)
            }
        }
    }

    override fun getItemCount(): Int {
        return splitWords.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemSearchTransSplitBinding.bind(itemView)
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to words are not seen
     * here.
     */
    fun setData(words: ArrayList<SplitWord>) {
        splitWords.clear()
        splitWords.addAll(words)
        notifyDataSetChanged()
    }

    fun setSelect(s: ArrayList<Int>) {
        selects.clear()
        selects.addAll(s)
    }

    fun clearSelect() {
        selects.clear()
    }

}
