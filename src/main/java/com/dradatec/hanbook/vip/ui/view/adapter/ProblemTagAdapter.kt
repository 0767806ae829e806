package com.dradatec.hanbook.vip.ui.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.vip.ui.model.ProblemTag

/**
 * The problem tags of the chosen function, drawn like the function tags; the tag at selectedIndex
 * (-1: none) is drawn red.
 */
class ProblemTagAdapter : RecyclerView.Adapter<FuncTagAdapter.TagViewHolder>() {
    private val tagList = arrayListOf<ProblemTag>()
    var selectedIndex = -1

    fun setNewData(list: ArrayList<ProblemTag>) {
        tagList.clear()
        tagList.addAll(list)
    }

    fun getItemData(position: Int): ProblemTag? = tagList.getOrNull(position)

    override fun getItemCount(): Int = tagList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FuncTagAdapter.TagViewHolder(parent)

    override fun onBindViewHolder(holder: FuncTagAdapter.TagViewHolder, position: Int) {
        holder.bind(tagList[position].name, position == selectedIndex)
    }
}
