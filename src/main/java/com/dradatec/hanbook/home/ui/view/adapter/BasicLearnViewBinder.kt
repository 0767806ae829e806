/*
 * Renders BasicLearn items as a card with a rounded illustration, a title, an introduction shown
 * only when the title fits on one line, up to two tag labels, and a trailing spacer. The text
 * width used to measure the title is worked out once per holder from the screen size. The spacer
 * depends on the type of the following item in the adapter, so binding reads the adapter's item
 * count and view types.
 */
package com.dradatec.hanbook.home.ui.view.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.drakeet.multitype.ItemViewBinder
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.getTextViewHeight
import com.dradatec.hanbook.core.utils.SystemUtils
import com.dradatec.hanbook.home.R
import com.dradatec.hanbook.home.databinding.LayoutHomeItemBasicLearnBinding
import com.dradatec.hanbook.home.ui.model.BasicLearn

class BasicLearnViewBinder : ItemViewBinder<BasicLearn, BasicLearnViewBinder.BasicLearnHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BasicLearnHolder {
        return BasicLearnHolder(
            inflater.inflate(
                R.layout.layout_home_item_basic_learn,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: BasicLearnHolder, item: BasicLearn) {
        // Rebuilding from the current model keeps its other shape settings and sets 8dp corners on
        // every bind.
        holder.itemBinding.sivIllustration.shapeAppearanceModel =
            holder.itemBinding.sivIllustration.shapeAppearanceModel.toBuilder()
                .setAllCornerSizes(8.dp).build()
        holder.itemBinding.sivIllustration.load(item.onpic) {
            placeholder(R.drawable.ic_home_book_cover_default)
            error(R.drawable.ic_home_book_cover_default)
            fallback(R.drawable.ic_home_book_cover_default)
            crossfade(true)
        }
        holder.itemBinding.tvTitle.text = item.title
        // 标题超过一行时不显示简介
        val lines = getTextViewHeight(
            textView = holder.itemBinding.tvTitle,
            viewWidth = holder.limit,
            text = item.title,
            isLineCount = true
        )
        // Both branches assign the text, so a recycled holder never keeps the introduction of an
        // earlier item; holder.limit is the width the title was measured against.
        holder.itemBinding.tvIntroduction.text = if (lines > 1) "" else item.intro
        // One builder is shared, and each tag gets its own drawable from a separate build() call.
        val builder = ShapeAppearanceModel.builder()
            .setAllCornerSizes(4.dp)
        // 添加类型
        if (item.tags.isNotEmpty()) {
            val backDrawable = MaterialShapeDrawable(builder.build())
            backDrawable.fillColor = ColorStateList.valueOf(0xFFFCF0E3.toInt())
            holder.itemBinding.tvTag1.visibility = View.VISIBLE
            holder.itemBinding.tvTag1.background = backDrawable
            holder.itemBinding.tvTag1.text = item.tags[0]
        } else {
            // GONE also resets holders that showed a tag for an earlier item; tags after the
            // second are never shown.
            holder.itemBinding.tvTag1.visibility = View.GONE
        }
        if (item.tags.size > 1) {
            val backDrawable = MaterialShapeDrawable(builder.build())
            backDrawable.fillColor = ColorStateList.valueOf(0xFFFCF0E3.toInt())
            holder.itemBinding.tvTag2.visibility = View.VISIBLE
            holder.itemBinding.tvTag2.background = backDrawable
            holder.itemBinding.tvTag2.text = item.tags[1]
        } else {
            holder.itemBinding.tvTag2.visibility = View.GONE
        }
        // The spacer is hidden only when a next item exists and has a different view type. For
        // example, if positions 3 and 4 are BasicLearn and 5 is an ad, the spacer is visible at 3
        // and gone at 4; on the last item it stays visible.
        if (holder.bindingAdapterPosition + 1 < adapter.itemCount
            && adapter.getItemViewType(holder.bindingAdapterPosition + 1) != holder.itemViewType
        ) {
            holder.itemBinding.offsetSpace.visibility = View.GONE
        } else {
            holder.itemBinding.offsetSpace.visibility = View.VISIBLE
        }
    }

    class BasicLearnHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding: LayoutHomeItemBasicLearnBinding =
            LayoutHomeItemBasicLearnBinding.bind(itemView)
        /**
         * The first value from SystemUtils.getScreenSize minus 116.dp, computed once when the
         * holder is created, not on each bind.
         */
        val limit = SystemUtils.getScreenSize(itemView.context)[0] - 116.dp.toInt()
    }
}
