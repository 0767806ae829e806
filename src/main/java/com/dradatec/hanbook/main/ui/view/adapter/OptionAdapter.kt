/*
 * Binds each BasicOption's name to a row and marks at most one row as selected, by index.
 */
package com.dradatec.hanbook.main.ui.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.main.databinding.ItemInfoStepOptionBinding
import com.dradatec.hanbook.main.ui.model.BasicOption

/**
 * The choices of an onboarding step; the row at selectedIndex (-1 for none) shows as selected.
 */
class OptionAdapter : RecyclerView.Adapter<OptionAdapter.OptionHolder>() {

    private var data: List<BasicOption> = emptyList()

    /**
     * Setting this does not redraw anything; rows show a new value only when they are rebound, for
     * example after a notify call.
     */
    var selectedIndex = -1

    fun setNewData(list: ArrayList<BasicOption>) {
        // Keeps the caller's list itself and redraws every row.
        data = list
        notifyDataSetChanged()
    }

    /**
     * Returns null for positions outside the data, such as -1 when nothing is selected.
     */
    fun getItemData(position: Int): BasicOption? = data.getOrNull(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder =
        OptionHolder(ItemInfoStepOptionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: OptionHolder, position: Int) {
        holder.binding.tvName.text = data[position].name
        holder.binding.tvName.isSelected = position == selectedIndex
    }

    override fun getItemCount(): Int = data.size

    class OptionHolder(val binding: ItemInfoStepOptionBinding) : RecyclerView.ViewHolder(binding.root)
}
