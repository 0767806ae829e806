/*
 * Binds a Vocabulary item to a multitype row. The row shows the word and translation, an optional
 * level badge on a rounded tinted background, and a bottom spacer shown only on the last item.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictVocabularyBinding
import com.dradatec.hanbook.dictionary.ui.model.Vocabulary

class VocabularyBinder:
    ItemViewBinder<Vocabulary, VocabularyBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_dict_vocabulary, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Vocabulary) {
        holder.itemBinding.tvWord.text = item.word
        holder.itemBinding.tvTrans.text = item.trans
        // An empty level hides the badge. Because holders are recycled, the else branch must hide
        // it explicitly, or a badge from a previously bound item would remain.
        if (item.level.isNotEmpty()) {
            // A new 4dp rounded drawable is created on each bind that has a level.
            val shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(4.dp)
                .build()
            val detailDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
                setTint(0xfff2f1f0.toInt())
            }
            holder.itemBinding.tvLevel.isVisible = true
            holder.itemBinding.tvLevel.background = detailDrawable
            holder.itemBinding.tvLevel.text = item.level
        } else {
            holder.itemBinding.tvLevel.isVisible = false
        }
        // GONE rather than INVISIBLE, so non-last rows take up no space for the spacer.
        holder.itemBinding.bottomSpace.visibility =
            if (!item.isLast) View.GONE else View.VISIBLE
    }

    class ViewHolder(
        view: View
    ): RecyclerView.ViewHolder(view) {
        val itemBinding = ItemDictVocabularyBinding.bind(view)
    }
}
