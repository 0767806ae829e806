/*
 * Binds BookEntity items into rows of a multi-type RecyclerView using the basic-learn row layout.
 * onCreateViewHolder inflates the row, and the ViewHolder caches its binding and a title width
 * limit. onBindViewHolder then fills the cover, title, intro, two tag chips and the trailing
 * spacer. The spacer choice reads the owning adapter's item count and the next item's view type,
 * so it depends on the list around the item.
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
import com.dradatec.hanbook.home.ui.model.BookEntity

class BookViewBinder : ItemViewBinder<BookEntity, BookViewBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = LayoutHomeItemBasicLearnBinding.bind(itemView)
        /**
         * Width the title is measured against: the first value from getScreenSize less 116.dp. It
         * is computed once per holder and reused on every bind.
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

    override fun onBindViewHolder(holder: ViewHolder, item: BookEntity) {

        // Copies the view's current shape model and changes only the corners to 8.dp, so other
        // shape settings from the layout are kept.
        val shapePathModel = holder.itemBinding.sivIllustration.shapeAppearanceModel.toBuilder()
            .setAllCornerSizes(8.dp).build()
        holder.itemBinding.sivIllustration.shapeAppearanceModel = shapePathModel
        // Coil shows the default cover while loading, on failure and when onpic is null, so a
        // recycled row does not keep the previous book's cover.
        holder.itemBinding.sivIllustration.load(item.onpic) {
            crossfade(true)
            placeholder(R.drawable.ic_home_book_cover_default)
            error(R.drawable.ic_home_book_cover_default)
            fallback(R.drawable.ic_home_book_cover_default)
        }

        holder.itemBinding.tvTitle.text = item.name
        val height = getTextViewHeight(holder.itemBinding.tvTitle, holder.limit, item.name, isLineCount = true)
        // The intro is shown only when the title takes one line at that width. Otherwise it is
        // cleared, so a recycled row never keeps the previous intro.
        holder.itemBinding.tvIntroduction.text = if (height > 1) {
            ""
        } else {
            item.intro
        }

        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(4.dp)
            .build()
        // Each chip gets its own drawable instance, because one drawable should not back two
        // views. Both share the 4.dp shape model and fill colour.
        val materialShapeDrawable1 = MaterialShapeDrawable(shapeAppearanceModel)
        materialShapeDrawable1.fillColor = ColorStateList.valueOf(-0x30f1d)
        holder.itemBinding.tvTag1.background = materialShapeDrawable1
        // With tags, chip 1 shows the first tag and chip 2 the word count. Without tags, chip 1
        // shows the word count and chip 2 is hidden. Tags after the first are never shown.
        if (item.tags.isNotEmpty()) {
            val materialShapeDrawable2 = MaterialShapeDrawable(shapeAppearanceModel)
            materialShapeDrawable2.fillColor = ColorStateList.valueOf(-0x30f1d)
            holder.itemBinding.tvTag1.text = item.tags[0]

            holder.itemBinding.tvTag2.visibility = View.VISIBLE
            holder.itemBinding.tvTag2.background = materialShapeDrawable2
            holder.itemBinding.tvTag2.text = holder.itemView.context.getString(R.string.home_book_word_count_tag,item.words)
        } else {
            holder.itemBinding.tvTag1.text = holder.itemView.context.getString(R.string.home_book_word_count_tag,item.words)
            holder.itemBinding.tvTag2.visibility = View.GONE
        }

        // The spacer is hidden only when a next item exists and has a different view type. For
        // view types [book, book, other], position 0 shows it, position 1 hides it, and a book at
        // the list's end shows it.
        if (holder.bindingAdapterPosition + 1 < adapter.itemCount &&
            adapter.getItemViewType(holder.bindingAdapterPosition + 1) != holder.itemViewType) {
            holder.itemBinding.offsetSpace.visibility = View.GONE
        } else {
            holder.itemBinding.offsetSpace.visibility = View.VISIBLE
        }
    }

}
