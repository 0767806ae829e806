/*
 * Shows the per-part results of evaluating one reading, one row per ReadSingleItem. Each row gets
 * a tag background, an icon and a content colour chosen by the item's right flag. It also gets a
 * label and a message string chosen by its type: whole syllable, final, initial or tone. The
 * caller replaces the rows through setData, which refreshes the whole list.
 */
package com.dradatec.hanbook.read.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.utils.pinyin.PinyinParseUtil
import com.dradatec.hanbook.read.R
import com.dradatec.hanbook.read.databinding.ItemReadSingleEvalBinding
import com.dradatec.hanbook.read.ui.model.ReadSingleItem

class ReadSingleEvalAdapter :
    RecyclerView.Adapter<ReadSingleEvalAdapter.ViewHolder>() {

    /**
     * Holds the adapter's own copy of the rows. Later changes to the list passed to setData are
     * not shown until setData is called again.
     */
    private val items: ArrayList<ReadSingleItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_read_single_eval, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val singleItem = items[position]
        // The tag background is rebuilt on every bind, because recycled holders still carry the
        // previous row's colour.
        setTagBgColor(holder, singleItem)
        // Only right == 1 gives the right icon and dark text. Every other value takes the wrong
        // styling.
        if (singleItem.right == 1) {
            holder.itemBinding.imgTag.setBackgroundResource(R.drawable.ic_read_single_right)
            holder.itemBinding.tvContent.setTextColor(Color.parseColor("#161313"))
        } else {
            holder.itemBinding.imgTag.setBackgroundResource(R.drawable.ic_read_single_wrong)
            holder.itemBinding.tvContent.setTextColor(Color.parseColor("#F7663F"))
        }
        // Type 0 uses a 12sp label while the other types use 15sp. Each branch sets its size
        // explicitly, so a recycled view never keeps the size from another type.
        if (singleItem.type == 0) {
            holder.itemBinding.tvInnerTag.textSize = 12f
            holder.itemBinding.tvInnerTag.text =
                holder.itemView.resources.getString(R.string.read_single_whole)
            if (singleItem.right == 1) {
                // The pinyin has its tone marks removed before it is placed into the format
                // string.
                holder.itemBinding.tvContent.text =
                    holder.itemView.resources.getString(
                        R.string.read_single_whole_right,
                        PinyinParseUtil.getPinyinWithoutTone(singleItem.pinyin)
                    )
            } else {
                holder.itemBinding.tvContent.text =
                    holder.itemView.resources.getString(
                        R.string.read_single_whole_wrong,
                        PinyinParseUtil.getPinyinWithoutTone(singleItem.pinyin)
                    )
            }
        } else if (singleItem.type == 1 ||
            singleItem.type == 3
        ) {
            // Types 1 and 3 share the final label and the same right and wrong messages.
            holder.itemBinding.tvInnerTag.textSize = 15f
            holder.itemBinding.tvInnerTag.text =
                holder.itemView.resources.getString(R.string.read_single_final)
            if (singleItem.right == 1) {
                holder.itemBinding.tvContent.text =
                    holder.itemView.resources.getString(
                        R.string.read_single_vowel_right,
                        PinyinParseUtil.getPinyinWithoutTone(singleItem.pinyin)
                    )
            } else {
                holder.itemBinding.tvContent.text =
                    holder.itemView.resources.getString(
                        R.string.read_single_vowel_wrong,
                        PinyinParseUtil.getPinyinWithoutTone(singleItem.pinyin)
                    )
            }
        } else if (singleItem.type == 2) {
            holder.itemBinding.tvInnerTag.textSize = 15f
            holder.itemBinding.tvInnerTag.text =
                holder.itemView.resources.getString(R.string.read_single_initial)
            if (singleItem.right == 1) {
                holder.itemBinding.tvContent.text =
                    holder.itemView.resources.getString(
                        R.string.read_single_initial_right,
                        PinyinParseUtil.getPinyinWithoutTone(singleItem.pinyin)
                    )
            } else {
                holder.itemBinding.tvContent.text =
                    holder.itemView.resources.getString(
                        R.string.read_single_initial_wrong,
                        PinyinParseUtil.getPinyinWithoutTone(singleItem.pinyin)
                    )
            }
        } else if (singleItem.type == 4) {
            // Type 4 messages take no pinyin argument. A type outside 0 to 4 matches none of these
            // branches, so no label or content text is set.
            holder.itemBinding.tvInnerTag.textSize = 15f
            holder.itemBinding.tvInnerTag.text =
                holder.itemView.resources.getString(R.string.read_single_tone)
            if (singleItem.right == 1) {
                holder.itemBinding.tvContent.text =
                    holder.itemView.resources.getString(R.string.read_single_tone_right)
            } else {
                holder.itemBinding.tvContent.text =
                    holder.itemView.resources.getString(R.string.read_single_tone_wrong)
            }
        }
    }


    /**
     * 设置标签背景色
     */
    private fun setTagBgColor(holder: ViewHolder, singleItem: ReadSingleItem) {
        // This test uses right == 0, so every other value, not just 1, gets the green tag.
        val colorInt = if (singleItem.right == 0)
            Color.parseColor("#F7663F")
        else
            Color.parseColor("#2BBB67")
        // A new rounded drawable with 4dp corners is built for each bind and tinted with the
        // chosen colour.
        val shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(4.dp).build()
        val materialShapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            setTint(colorInt)
        }
        holder.itemBinding.ctlTagLayout.background = materialShapeDrawable
    }


    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Clears and refills the rows, then redraws every row, since no item-level change is reported.
     */
    fun setData(list: ArrayList<ReadSingleItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The view binding is resolved once per holder, so binds reuse the view lookups.
         */
        var itemBinding: ItemReadSingleEvalBinding = ItemReadSingleEvalBinding.bind(itemView)
    }
}
