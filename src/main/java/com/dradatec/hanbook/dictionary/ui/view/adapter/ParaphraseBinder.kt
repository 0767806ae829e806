/*
 * Renders one ExplainParaphrase as a numbered or bulleted definition. Its explanation text carries
 * clickable links and tags, and clicks on them go to the hosting DictAdapter's itemInnerListener.
 * A full bind sets the marker, spacing and divider, then calls handleTag, while a payload bind
 * only reruns handleTag. The selected-tag index is a binder field shared by every holder it binds:
 * a tag click writes it and the next handleTag reads it.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.model.dict.BubbleParam
import com.dradatec.hanbook.core.widget.text.LinkClickListener
import com.dradatec.hanbook.core.widget.text.LinkData
import com.dradatec.hanbook.core.widget.text.TagClickListener
import com.dradatec.hanbook.core.widget.text.TagData
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictExplainParaphraseBinding
import com.dradatec.hanbook.dictionary.ui.model.ExplainParaphrase

class ParaphraseBinder : ItemViewBinder<ExplainParaphrase, ParaphraseBinder.ParaphraseHolder>() {
    /**
     * -1 means no tag is selected. The value is passed as tagSelectIndex whenever the text is
     * rebuilt.
     */
    private var tagSelected: Int = -1
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ParaphraseHolder {
        val itemView = inflater.inflate(R.layout.item_dict_explain_paraphrase, parent, false)
        return ParaphraseHolder(itemView)
    }

    override fun onBindViewHolder(holder: ParaphraseHolder, item: ExplainParaphrase) {
        if (item.isOnlyOne) {
            holder.itemBinding.tvNumber.visibility = View.GONE
            holder.itemBinding.ivBullet.visibility = View.VISIBLE
            // The bullet is 6dp square with a 3dp corner radius, half its side, which makes it a
            // circle.
            val bullet = GradientDrawable().apply {
                setColor(0xFF313030.toInt())
                setSize(6.dp.toInt(), 6.dp.toInt())
                cornerRadius = 3.dp
            }
            holder.itemBinding.ivBullet.setImageDrawable(bullet)
        } else {
            holder.itemBinding.ivBullet.visibility = View.GONE
            holder.itemBinding.tvNumber.visibility = View.VISIBLE
            val bgBuilder = ShapeAppearanceModel.builder()
                .setAllCornerSizes(8.dp)
                .build()
            val bgDrawable = MaterialShapeDrawable(bgBuilder).apply {
                setTint(0xFF313030.toInt())
            }
            holder.itemBinding.tvNumber.background = bgDrawable
            // index is zero-based, so the paraphrase at index 0 is labelled 1.
            holder.itemBinding.tvNumber.text = (item.index + 1).toString()
        }
        handleTag(holder, item)
        // When sentences follow this paraphrase, the gap shrinks to 12dp and the divider is
        // dropped. Otherwise an 18dp gap and a divider close the entry.
        if (item.existSentence) {
            holder.itemBinding.bottomSpace.layoutParams.height = 12.dp.toInt()
            holder.itemBinding.ivDivider.visibility = View.GONE
        } else {
            holder.itemBinding.bottomSpace.layoutParams.height = 18.dp.toInt()
            holder.itemBinding.ivDivider.visibility = View.VISIBLE
        }
    }

    override fun onBindViewHolder(holder: ParaphraseHolder, item: ExplainParaphrase, payloads: List<Any>) {
        // With no payload the call falls back to the full two-argument bind. Only the first
        // payload is examined, and values other than the two strings change nothing.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads)
            return
        }
        val tag = payloads[0]
        if (tag == "show_select") {
            handleTag(holder, item)
        } else if (tag == "clear_select") {
            tagSelected = -1
            handleTag(holder, item)
        }
    }


    private fun handleTag(holder: ParaphraseHolder, item: ExplainParaphrase) {
        val nas = item.na.split(";").toTypedArray()
        val subjects = item.subject.split(";").toTypedArray()
        // Non-empty subjects are wrapped in brackets and empty ones are left as they are. For
        // example, "a;;b" becomes "[a]", "", "[b]".
        subjects.forEachIndexed { index, value ->
            if (value.isNotEmpty()) subjects[index] = "[$value]"
        }
        // Styling parameters are left at their defaults
        holder.itemBinding.ttvExplain.setTextAndTags(item.exp,
            nas, subjects,
            linkStyle = true,
            linkClickListener = object : LinkClickListener {
                // Both click handlers cast adapter to DictAdapter, so this binder must be
                // registered with one.
                override fun onSpanClick(linkData: LinkData) {
                    (adapter as DictAdapter).itemInnerListener?.onWordClick(linkData.id, "", "", "57")
                }
            },
            tagClickListener = object : TagClickListener {
                // The bubble position starts from the text view's window coordinates, then moves
                // right by the tag's left offset and down 2dp. The index is stored after the
                // callback and is drawn only when handleTag runs again, for example on
                // show_select.
                override fun onSpanClick(tagData: TagData) {
                    val bubbleParam = BubbleParam(tagData.width, tagData.height)
                    holder.itemBinding.ttvExplain.getLocationInWindow(bubbleParam.location)
                    bubbleParam.location[0] += tagData.left
                    bubbleParam.location[1] += 2.dp.toInt()
                    (adapter as DictAdapter).itemInnerListener?.onTagSelect(holder.bindingAdapterPosition, tagData.content, bubbleParam)
                    tagSelected = tagData.index
                }
            }, tagSelectIndex = tagSelected)
    }

    class ParaphraseHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemDictExplainParaphraseBinding.bind(itemView)
    }

}
