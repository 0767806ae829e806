/*
 * Binds a module section header. It shows the title, an optional VIP mark and, for the homophone
 * section only, a pinyin label. A "more" label or an action box is shown on the right, or neither.
 * In the action box, an eye icon and a range text reflect visibleType. A partial rebind with the
 * "visible_change" payload refreshes only that icon and text, so the rest of the header is not
 * rebound.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictModuleSectionBinding
import com.dradatec.hanbook.dictionary.ui.model.ModuleSection
import android.view.View

class SectionBinder :
	ItemViewBinder<ModuleSection, SectionBinder.SectionHolder>() {

	override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SectionHolder {
		val item = inflater.inflate(R.layout.item_dict_module_section, parent, false)
		return SectionHolder(item)
	}

	override fun onBindViewHolder(holder: SectionHolder, item: ModuleSection) {
		holder.itemBinding.tvSectionName.text = item.title
		// GONE removes the mark's space entirely when vipMark is false.
		holder.itemBinding.ivVipMark.visibility = if (item.vipMark) View.VISIBLE else View.GONE

		// 拼音栏
		if (item.title == holder.itemView.resources.getString(R.string.dict_section_title_homophone)) {
			// The pinyin label is chosen by comparing the title with a localized string resource.
			// A section whose title differs from that string never shows pinyin, even if its
			// pinyin field is set.
			holder.itemBinding.tvPY.isVisible = true
			holder.itemBinding.tvPY.text = item.pinyin
		} else {
			holder.itemBinding.tvPY.isVisible = false
		}
		// showMore wins over showAction. When both are true, only the "more" label appears.
		if (item.showMore) {
			holder.itemBinding.clAction.visibility = View.GONE
			holder.itemBinding.tvMore.visibility = View.VISIBLE
		} else if (item.showAction) {
			holder.itemBinding.tvMore.visibility = View.GONE
			holder.itemBinding.clAction.visibility = View.VISIBLE
			// A new rounded drawable with a 1-unit stroke and a transparent fill is built on every
			// bind. clipToOutline keeps the box's children inside its rounded outline.
			val shapeAppearanceModel = ShapeAppearanceModel.builder()
				.setAllCornerSizes(8.dp)
				.build()
			val background = MaterialShapeDrawable(shapeAppearanceModel).apply {
				setStroke(1.dp, 0xFFF2F1F0.toInt())
				setTint(Color.TRANSPARENT)
			}
			holder.itemBinding.clAction.clipToOutline = true
			holder.itemBinding.clAction.background = background
			// visibleType 0 to 2 use the closed-eye icon with a range text; 3 uses the open-eye
			// icon with the show-all text. Any other value leaves the icon and text from the
			// previous bind of this holder.
			when (item.visibleType) {
				0 -> {
					holder.itemBinding.ivEye.setImageResource(R.drawable.ic_dict_visible_action_close)
					holder.itemBinding.tvRange.setText(R.string.dict_explain_hide_all_simplify)
				}
				1 -> {
					holder.itemBinding.ivEye.setImageResource(R.drawable.ic_dict_visible_action_close)
					holder.itemBinding.tvRange.setText(R.string.dict_explain_hide_pinyin_simplify)
				}
				2 -> {
					holder.itemBinding.ivEye.setImageResource(R.drawable.ic_dict_visible_action_close)
					holder.itemBinding.tvRange.setText(R.string.dict_explain_hide_eng_simplify)
				}
				3 -> {
					holder.itemBinding.ivEye.setImageResource(R.drawable.ic_dict_visible_action_open)
					holder.itemBinding.tvRange.setText(R.string.dict_explain_show_all_simplify)
				}
			}
		} else {
			// Neither flag is set, so both right-side controls are hidden.
			holder.itemBinding.clAction.visibility = View.GONE
			holder.itemBinding.tvMore.visibility = View.GONE
		}
	}

	override fun onBindViewHolder(
		holder: SectionHolder,
		item: ModuleSection,
		payloads: List<Any>
	) {
		// With no payload, this falls back to the full two-argument bind through the library's
		// default.
		if (payloads.isEmpty()) {
			super.onBindViewHolder(holder, item, payloads)
		} else {
			// Only the first payload is inspected. Any value other than "visible_change" leaves
			// the view unchanged. The visibleType mapping here must stay in step with the one in
			// the full bind.
			if (payloads[0] == "visible_change") {
				when (item.visibleType) {
					0 -> {
						// 图标：关闭 滑动方式：全部汉字
						holder.itemBinding.ivEye.setImageResource(R.drawable.ic_dict_visible_action_close)
						holder.itemBinding.tvRange.setText(R.string.dict_explain_hide_all_simplify)
					}
					1 -> {
						// 图标：关闭 滑动方式：汉字拼音
						holder.itemBinding.ivEye.setImageResource(R.drawable.ic_dict_visible_action_close)
						holder.itemBinding.tvRange.setText(R.string.dict_explain_hide_pinyin_simplify)
					}
					2 -> {
						// 图标：关闭 滑动方式：汉字英文
						holder.itemBinding.ivEye.setImageResource(R.drawable.ic_dict_visible_action_close)
						holder.itemBinding.tvRange.setText(R.string.dict_explain_hide_eng_simplify)
					}
					3 -> {
						// 图标：打开 滑动方式：全部显示
						holder.itemBinding.ivEye.setImageResource(R.drawable.ic_dict_visible_action_open)
						holder.itemBinding.tvRange.setText(R.string.dict_explain_show_all_simplify)
					}
				}
			}
		}
	}

	class SectionHolder(itemView: View) :
		RecyclerView.ViewHolder(itemView) {
		val itemBinding = ItemDictModuleSectionBinding.bind(itemView)
	}
}
