/*
 * Shows LevelTag entries in a RecyclerView. Each entry is a label with the tag followed by its
 * name in parentheses, on a rounded, tinted background. onBindViewHolder and the bounds-checked
 * getItem both read the same backing list.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemWordTagInSheetBinding
import com.dradatec.hanbook.dictionary.ui.model.LevelTag

class TagSheetAdapter(
    private val dataList: ArrayList<LevelTag> = arrayListOf()
): RecyclerView.Adapter<TagSheetAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(
            R.layout.item_word_tag_in_sheet, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[position]
        // A new 4dp rounded shape drawable is built on every bind rather than shared between rows.
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(4.dp)
            .build()
        val detailDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            setTint(0xfffcf0e3.toInt())
        }
        holder.itemBinding.tvTag.background = detailDrawable
        // For tag "A" and name "B" the label reads "A(B)".
        holder.itemBinding.tvTag.text = data.tag + "(${data.name})"
    }

    override fun getItemCount(): Int = dataList.size

    /**
     * Returns null instead of throwing for any position outside 0..size-1. With three tags,
     * positions 3 and -1 both give null, and on an empty list every position does.
     */
    fun getItem(position: Int): LevelTag? {
        return if (position >= 0 && position <= (dataList.size - 1)) {
            dataList[position]
        }else null
    }

    class ViewHolder(
        view: View
    ): RecyclerView.ViewHolder(view) {
        val itemBinding = ItemWordTagInSheetBinding.bind(view)
    }
}
