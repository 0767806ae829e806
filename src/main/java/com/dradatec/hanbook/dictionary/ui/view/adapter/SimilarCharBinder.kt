/*
 * A multitype ItemViewBinder that renders one target character with its pinyin next to up to four
 * similar characters. Slot 1 is always filled from the item's list. Slots 2 to 4 are shown or
 * hidden depending on the list size, and any entries past the fourth are ignored.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictSimilarFormCharacterBinding
import com.dradatec.hanbook.dictionary.ui.model.VDSimilarChar

class SimilarCharBinder : ItemViewBinder<VDSimilarChar, SimilarCharBinder.SimilarCharHolder>() {

    class SimilarCharHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemDictSimilarFormCharacterBinding.bind(itemView)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SimilarCharHolder {
        val view = inflater.inflate(R.layout.item_dict_similar_form_character, parent, false)
        return SimilarCharHolder(view)
    }

    /**
     * Every slot is set on each bind, so a recycled holder never shows stale characters from an
     * earlier item.
     */
    override fun onBindViewHolder(holder: SimilarCharHolder, item: VDSimilarChar) {
        holder.itemBinding.tvTargetChar.text = item.word
        holder.itemBinding.tvTargetPY.text = item.pinyin

        // Requires a non-empty list; an empty one throws here.
        val c1 = item.list[0]
        holder.itemBinding.tvSimilarChar1.text = c1.word
        holder.itemBinding.tvSimilarPY1.text = c1.pinyin

        // INVISIBLE rather than GONE keeps the empty slots' space, so rows with 2 or 4 similars
        // share one layout; e.g. size 2 shows slots 1 and 2 and leaves slots 3 and 4 blank.
        if (item.list.size > 1) {
            // 有第2项
            val c2 = item.list[1]
            holder.itemBinding.layer2.visibility = View.VISIBLE
            holder.itemBinding.tvSimilarChar2.text = c2.word
            holder.itemBinding.tvSimilarPY2.text = c2.pinyin
        } else {
            // 没有第2项
            holder.itemBinding.layer2.visibility = View.INVISIBLE
        }

        if (item.list.size > 2) {
            // 有第3项
            val c3 = item.list[2]
            holder.itemBinding.layer3.visibility = View.VISIBLE
            holder.itemBinding.tvSimilarChar3.text = c3.word
            holder.itemBinding.tvSimilarPY3.text = c3.pinyin
        } else {
            // 没有第3项
            holder.itemBinding.layer3.visibility = View.INVISIBLE
        }

        if (item.list.size > 3) {
            // 有第4项
            val c4 = item.list[3]
            holder.itemBinding.layer4.visibility = View.VISIBLE
            holder.itemBinding.tvSimilarChar4.text = c4.word
            holder.itemBinding.tvSimilarPY4.text = c4.pinyin
        } else {
            // 没有第4项
            holder.itemBinding.layer4.visibility = View.INVISIBLE
        }
    }
}
