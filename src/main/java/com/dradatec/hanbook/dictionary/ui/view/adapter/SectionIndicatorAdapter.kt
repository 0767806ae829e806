/*
 * Drives a horizontal strip of section names. The name at the recorded index is drawn darker and
 * larger with an underline, and the others are drawn lighter and smaller. The list and the index
 * are changed through setNewData and updateIndicatorIndex. Neither method notifies the adapter, so
 * the caller must trigger a refresh for the change to show.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictSectionIndicatorBinding
import com.dradatec.hanbook.dictionary.ui.model.SectionIndicator

class SectionIndicatorAdapter(private val dataList: ArrayList<SectionIndicator> = arrayListOf()) :
	RecyclerView.Adapter<SectionIndicatorAdapter.ViewHolder>() {

	// 当前 Section 索引
	private var indicatorIndex = 0

	class ViewHolder(itemView: View) :
		RecyclerView.ViewHolder(itemView) {
		val itemBinding = ItemDictSectionIndicatorBinding.bind(itemView)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val item = LayoutInflater.from(parent.context)
			.inflate(R.layout.item_dict_section_indicator, parent, false)
		return ViewHolder(item)
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val current = dataList[position]

		// Selected state: color 0xFF313030, 16sp and the line visible. Others: 0xFFACA7A7, 14sp
		// and the line GONE. Both branches set all three properties, so recycled holders never
		// keep a stale highlight.
		if (position == indicatorIndex) {
			holder.itemBinding.tvSectionName.setTextColor(0xFF313030.toInt())
			holder.itemBinding.tvSectionName.textSize = 16f
			holder.itemBinding.ivLine.isVisible = true
		} else {
			holder.itemBinding.tvSectionName.setTextColor(0xFFACA7A7.toInt())
			holder.itemBinding.tvSectionName.textSize = 14f
			holder.itemBinding.ivLine.visibility = View.GONE
		}

		holder.itemBinding.tvSectionName.text = current.name
		// 处理最后一项
		holder.itemBinding.endSpace.visibility =
			if (position == dataList.lastIndex) View.GONE else View.VISIBLE
	}

	override fun getItemCount(): Int = dataList.size

	// 刷新数据源
	fun setNewData(sections: ArrayList<SectionIndicator>) {
		// The backing list is replaced in place. No notify call is made here, so RecyclerView
		// keeps its old item count until the caller refreshes.
		dataList.clear()
		dataList.addAll(sections)
	}

	fun getItem(position: Int): SectionIndicator? {
		// Out-of-range positions, including any position on an empty list, return null instead of
		// throwing.
		if (position < 0 || position > dataList.size - 1) return null
		return dataList[position]
	}

	// 更新索引记录
	fun updateIndicatorIndex(indicatorIndex: Int) {
		// The value is stored without a range check and without a rebind. An index outside the
		// list simply highlights nothing.
		this.indicatorIndex = indicatorIndex
	}

	// 获取索引记录
	fun getIndicatorIndex(): Int {
		return indicatorIndex
	}
}
