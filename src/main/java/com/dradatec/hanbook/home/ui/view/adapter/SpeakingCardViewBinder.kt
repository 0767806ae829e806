/*
 * Binds CardSubject items into the same basic-learn row layout as the book rows, following the
 * same path. onCreateViewHolder inflates the row, the ViewHolder caches its binding and width
 * limit, and onBindViewHolder fills cover, title, intro and tag chips. Unlike the book binder, the
 * chips show only the item's own tags, one chip per tag up to two. This binder never touches the
 * spacer below the row.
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
import com.dradatec.hanbook.home.ui.model.CardSubject

class SpeakingCardViewBinder : ItemViewBinder<CardSubject, SpeakingCardViewBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = LayoutHomeItemBasicLearnBinding.bind(itemView)
        /**
         * Same title width limit as the book rows: the first getScreenSize value less 116.dp,
         * computed once per holder.
         */
        val limit = SystemUtils.getScreenSize(itemView.context)[0] - 116.dp.toInt()
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val view = inflater.inflate(
            R.layout.layout_home_item_basic_learn, parent, false
        )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CardSubject) {

        // Rebuilds the current shape model with 8.dp corners, keeping the layout's other shape
        // settings.
        val shapePathModel = holder.itemBinding.sivIllustration.shapeAppearanceModel.toBuilder()
            .setAllCornerSizes(8.dp).build()
        holder.itemBinding.sivIllustration.shapeAppearanceModel = shapePathModel
        // The default cover covers loading, failed loads and a null onpic alike, replacing any
        // image left from a recycled row.
        holder.itemBinding.sivIllustration.load(item.onpic) {
            crossfade(true)
            placeholder(R.drawable.ic_home_book_cover_default)
            error(R.drawable.ic_home_book_cover_default)
            fallback(R.drawable.ic_home_book_cover_default)
        }

        holder.itemBinding.tvTitle.text = item.name
        val height = getTextViewHeight(holder.itemBinding.tvTitle, holder.limit, item.name, isLineCount = true)
        // The intro is cleared when the title takes more than one line at that width. Setting it
        // either way stops a recycled row showing stale text.
        holder.itemBinding.tvIntroduction.text = if (height> 1) {
            ""
        } else {
            item.intro
        }

        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(4.dp)
            .build()

        // Chips follow tags.size: 0 hides both, 1 shows only chip 1, and 2 or more show the first
        // two tags. Visibility is set on every branch so a recycled row drops chips it no longer
        // needs.
        if (item.tags.isNotEmpty()) {
            // A fresh drawable per chip, sharing the 4.dp shape model, since one drawable instance
            // should not be the background of two views.
            val materialShapeDrawable1 = MaterialShapeDrawable(shapeAppearanceModel)
            materialShapeDrawable1.fillColor = ColorStateList.valueOf(-0x30f1d)
            holder.itemBinding.tvTag1.visibility = View.VISIBLE
            holder.itemBinding.tvTag1.background = materialShapeDrawable1
            holder.itemBinding.tvTag1.text = item.tags[0]
        } else {
            holder.itemBinding.tvTag1.visibility = View.GONE
        }

        if (item.tags.size > 1) {
            val materialShapeDrawable2 = MaterialShapeDrawable(shapeAppearanceModel)
            materialShapeDrawable2.fillColor = ColorStateList.valueOf(-0x30f1d)
            holder.itemBinding.tvTag2.visibility = View.VISIBLE
            holder.itemBinding.tvTag2.background = materialShapeDrawable2
            holder.itemBinding.tvTag2.text = item.tags[1]
        } else {
            holder.itemBinding.tvTag2.visibility = View.GONE
        }
    }

}
