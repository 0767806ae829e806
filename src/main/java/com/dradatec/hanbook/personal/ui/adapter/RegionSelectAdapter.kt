/*
 * Lists regions with at most one highlighted row, and chooses the name format from the default
 * locale. The list is held internally and refilled by setData. Selection is tracked by position in
 * selectedPosition and appears only when rows are rebound.
 */
package com.dradatec.hanbook.personal.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.personal.R
import com.dradatec.hanbook.personal.databinding.LayoutItemRegionBinding
import com.dradatec.hanbook.personal.ui.model.RegionInfo
import java.util.Locale

class RegionSelectAdapter(private val regionList: ArrayList<RegionInfo> = ArrayList()) :
    RecyclerView.Adapter<RegionSelectAdapter.RegionSelectViewHolder>() {

    private var languageTag = ""
    /**
     * -1 means no row is selected, since no position equals it. Changing it does not notify, so
     * the highlight moves only when rows rebind.
     */
    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegionSelectViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_item_region, parent, false)
        // Read each time a holder is created, before any bind uses it. A tag containing "CN", such
        // as zh-CN, shows only cnName, while en-US shows enName followed by cnName in parentheses.
        languageTag = Locale.getDefault().toLanguageTag()
        return RegionSelectViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RegionSelectViewHolder, position: Int) {
        val regionInfo = regionList[position]
        holder.itemBinding.tvRegion.text =
            if (languageTag.contains("CN")) regionInfo.cnName else "${regionInfo.enName} (${regionInfo.cnName})"

        if (position == selectedPosition) {
            holder.itemBinding.tvRegion.setTextColor(-0xc0dc)
            holder.itemBinding.ivSelected.visibility = View.VISIBLE
        } else {
            holder.itemBinding.tvRegion.setTextColor(-0xe9eced)
            holder.itemBinding.ivSelected.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int = regionList.size

    override fun getItemId(position: Int): Long =
        if (regionList.isEmpty()) -1 else regionList[position].hashCode().toLong()

    fun setData(regionList: ArrayList<RegionInfo>) {
        // Replaces the contents without calling notify, so visible rows change only when the
        // caller triggers a rebind.
        this.regionList.clear()
        this.regionList.addAll(regionList)
    }

    fun getItemData(position: Int): RegionInfo? {
        // Returns null outside 0 until size, so the no-selection value -1 gives null instead of
        // throwing.
        return if (position in 0..regionList.size - 1) regionList[position] else null
    }

    class RegionSelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = LayoutItemRegionBinding.bind(itemView)
    }
}
