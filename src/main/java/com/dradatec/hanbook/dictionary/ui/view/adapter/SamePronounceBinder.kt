/*
 * Binds a same-pronunciation item into a row with four fixed slots. Entry i of the item's list
 * fills the pinyin, word and explanation views of slot i. Slots two to four are shown only when
 * the list is long enough and are hidden otherwise. Each shown word view is clamped after layout
 * so it stops a fixed margin short of the row's right edge.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictSamePronounceBinding
import com.dradatec.hanbook.dictionary.ui.model.SimilarCharacter
import com.dradatec.hanbook.dictionary.ui.model.VDSamePronounce

/**
 * 同音字提示 Binder 类
 */
class SamePronounceBinder :
	ItemViewBinder<VDSamePronounce, SamePronounceBinder.ViewHolder>() {

	/**
	 * 模板对应的 holder
	 */
	class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		/**
		 * The binding is created once per holder, so each rebind of a recycled row reuses the same
		 * view references.
		 */
		val itemBinding: ItemDictSamePronounceBinding = ItemDictSamePronounceBinding.bind(itemView)
	}

	/**
	 * The row is inflated with attachToRoot false because RecyclerView attaches the view itself.
	 */
	override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
		val item = inflater.inflate(R.layout.item_dict_same_pronounce, parent, false)
		return ViewHolder(item)
	}

	override fun onBindViewHolder(holder: ViewHolder, item: VDSamePronounce) {
		// The list must hold at least one element, and that element must be a SimilarCharacter. An
		// empty list throws on index 0, and any other element type makes the cast throw.
		val data1 = item.list[0] as SimilarCharacter
		// 第一项
		holder.itemBinding.tvPinyin1.text = data1.pinyin
		holder.itemBinding.tvWord1.text = data1.word
		holder.itemBinding.tvExplain1.text = data1.trans
		// Width and left are only known after layout, so the clamp runs once, just before the next
		// draw. Example: with a row width of 1000, a word left of 300 and a margin that comes to
		// 48, maxWidth is 652. A word view 700 wide is then set to 652, and one 500 wide is left
		// as it is.
		holder.itemBinding.tvWord1.doOnPreDraw {
			val maxWidth = holder.itemView.width - holder.itemBinding.tvWord1.left - 16.dp.toInt()
			if (holder.itemBinding.tvWord1.width > maxWidth) {
				holder.itemBinding.tvWord1.width = maxWidth
			}
		}

		// 第二项
		if (item.list.size > 1) {
			// The same steps as the first slot, but only when a second element exists.
			val data2 = item.list[1] as SimilarCharacter
			holder.itemBinding.layer2.visibility = View.VISIBLE
			holder.itemBinding.tvPinyin2.text = data2.pinyin
			holder.itemBinding.tvWord2.text = data2.word
			holder.itemBinding.tvExplain2.text = data2.trans
			holder.itemBinding.tvWord2.doOnPreDraw {
				val maxWidth = holder.itemView.width - holder.itemBinding.tvWord2.left - 16.dp.toInt()
				if (holder.itemBinding.tvWord2.width > maxWidth) {
					holder.itemBinding.tvWord2.width = maxWidth
				}
			}
		} else {
			// GONE rather than INVISIBLE, so a one-entry item takes no space for the unused slot.
			holder.itemBinding.layer2.visibility = View.GONE
		}
		// 第三项
		if (item.list.size > 2) {
			val data3 = item.list[2] as SimilarCharacter
			holder.itemBinding.layer3.visibility = View.VISIBLE
			holder.itemBinding.tvPinyin3.text = data3.pinyin
			holder.itemBinding.tvWord3.text = data3.word
			holder.itemBinding.tvExplain3.text = data3.trans
			holder.itemBinding.tvWord3.doOnPreDraw {
				val maxWidth = holder.itemView.width - holder.itemBinding.tvWord3.left - 16.dp.toInt()
				if (holder.itemBinding.tvWord3.width > maxWidth) {
					holder.itemBinding.tvWord3.width = maxWidth
				}
			}
		} else {
			holder.itemBinding.layer3.visibility = View.GONE
		}

		// 第四项
		if (item.list.size > 3) {
			val data4 = item.list[3] as SimilarCharacter
			holder.itemBinding.layer4.visibility = View.VISIBLE
			holder.itemBinding.tvPinyin4.text = data4.pinyin
			holder.itemBinding.tvWord4.text = data4.word
			holder.itemBinding.tvExplain4.text = data4.trans
			holder.itemBinding.tvWord4.doOnPreDraw {
				val maxWidth = holder.itemView.width - holder.itemBinding.tvWord4.left - 16.dp.toInt()
				if (holder.itemBinding.tvWord4.width > maxWidth) {
					holder.itemBinding.tvWord4.width = maxWidth
				}
			}
		} else {
			holder.itemBinding.layer4.visibility = View.GONE
		}
	}
}
