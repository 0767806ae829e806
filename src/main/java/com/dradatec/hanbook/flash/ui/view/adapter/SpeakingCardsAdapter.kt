/*
 * Shows speaking topic cards, each with a rounded cover loaded by Coil, a title and a progress
 * label and ring. The label and ring are shown only when learn_schedule is nonzero. setNewData
 * replaces the whole list and redraws it, and getItemData maps an adapter position back to its
 * topic.
 */
package com.dradatec.hanbook.flash.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.databinding.ItemFlashSpeakingCardsBinding
import com.dradatec.hanbook.flash.ui.model.SpeakingCardEntity

class SpeakingCardsAdapter : RecyclerView.Adapter<SpeakingCardsAdapter.ViewHolder>() {

    /**
     * The runtime class's simple name is used as the log tag in setNewData.
     */
    private val TAG = this.javaClass.simpleName
    private var topicList: ArrayList<SpeakingCardEntity.Topic> = arrayListOf()


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_flash_speaking_cards, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val topic = topicList[position]
        // set shape
        val shape = ShapeAppearanceModel.builder()
            .setAllCornerSizes(12.dp)
            .build()
        // A new shape with 12 dp corners is built on every bind.
        holder.itemBinding.imgTopicCover.shapeAppearanceModel = shape

        // The placeholder is shown while loading, the error image on failure, and the fallback
        // when onpic is null.
        holder.itemBinding.imgTopicCover.load(topic.onpic){
            placeholder(R.drawable.img_core_book_default)
            error(R.drawable.img_core_book_default)
            fallback(R.drawable.img_core_book_default)
        }
        holder.itemBinding.tvTopicTitle.text = topic.name
        if (topic.items>0){
            val percent = topic.learn_items/topic.items
        }
        // Topics at 0 show no progress. For example, a learn_schedule of 45 shows the label "45%"
        // and fills the ring to 45.
        holder.itemBinding.tvTopicProcess.isVisible = topic.learn_schedule!=0
        holder.itemBinding.cpvTopic.isVisible = topic.learn_schedule!=0
        holder.itemBinding.tvTopicProcess.text = "${topic.learn_schedule}%"
        holder.itemBinding.cpvTopic.progress = topic.learn_schedule
    }

    override fun getItemCount(): Int {
        return topicList.size
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemBinding: ItemFlashSpeakingCardsBinding = ItemFlashSpeakingCardsBinding.bind(itemView)
    }

    fun setNewData(list: ArrayList<SpeakingCardEntity.Topic>){
        // This logs the incoming size and the old size before the list is cleared.
        HanLog.d(TAG, "SET new Data==> ${list.size} total size ==> ${topicList.size}")
        topicList.clear()
        topicList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * This throws IndexOutOfBoundsException for a position outside 0 until the list size.
     */
    fun getItemData(position: Int): SpeakingCardEntity.Topic{
        return topicList[position]
    }
}
