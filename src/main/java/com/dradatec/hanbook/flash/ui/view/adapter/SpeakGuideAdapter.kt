/*
 * Shows speaking chapters as a vertical timeline in which each row has a title, an intro, a
 * circular progress value, an icon and connector lines above and below. setData replaces the
 * stored list and redraws every row, and onBindViewHolder reads only that stored list. The icon
 * depends on the chapter type and learnState. The connector lines are shown or hidden by the row's
 * position in the list, and their colours follow learnState.
 */
package com.dradatec.hanbook.flash.ui.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.dradatec.hanbook.core.model.SpeakChapter
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.databinding.ItemFlashSpeakGuideBinding

/**
 * @Name SpeakGuideAdapter
 * @Desc 说话引导的适配器
 */
class SpeakGuideAdapter : RecyclerView.Adapter<SpeakGuideAdapter.ViewHolder>() {
    /**
     * The adapter keeps its own list; setData copies into it, so later changes to the caller's
     * list do not reach the rows.
     */
    private val items: ArrayList<SpeakChapter> = arrayListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_flash_speak_guide, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        val chapter: SpeakChapter = items[position]
        // Only the first item hides its top line, only the last its bottom line
        holder.itemBinding.viewLineTop.isVisible = position != 0
        // With three chapters lastIndex is 2, so row 1 shows both lines and row 2 shows only its
        // top line; with a single chapter both lines are hidden.
        holder.itemBinding.viewLineBottom.isVisible = position != items.lastIndex
        holder.itemBinding.tvTopicTitle.text = chapter.name
        holder.itemBinding.tvTopicContent.text = chapter.intro
        if (chapter.items > 0){
            val percent = chapter.learnItems / chapter.items
        }
        // Progress comes straight from learnSchedule and is not computed from learnItems and
        // items.
        holder.itemBinding.circularProcess.progress = chapter.learnSchedule
        // Type 1 gets the word icons and every other type gets the sentence icons; learnState 0
        // picks the _n variant and any other state picks _s.
        if (chapter.type==1){
            if (chapter.learnState==0){
                holder.itemBinding.imgTopic.load(R.drawable.ic_flash_speaking_guide_word_n)
            }else{
                holder.itemBinding.imgTopic.load(R.drawable.ic_flash_speaking_guide_word_s)
            }
        }else{
            if(chapter.learnState==0){
                holder.itemBinding.imgTopic.load(R.drawable.ic_flash_speaking_guide_sentence_n)
            }else{
                holder.itemBinding.imgTopic.load(R.drawable.ic_flash_speaking_guide_sentence_s)
            }
        }
        // For state 0 both lines use the neutral colour, for 1 only the top line is highlighted,
        // and for 2 both are highlighted. Lines hidden above stay hidden whatever colour they get.
        when(chapter.learnState){
            0-> {
                holder.itemBinding.viewLineTop.setBackgroundColor(Color.parseColor("#F2F1F0"))
                holder.itemBinding.viewLineBottom.setBackgroundColor(Color.parseColor("#F2F1F0"))
            }
            1->{
                holder.itemBinding.viewLineTop.setBackgroundColor(Color.parseColor("#2BBB67"))
                holder.itemBinding.viewLineBottom.setBackgroundColor(Color.parseColor("#F2F1F0"))
            }
            2->{
                holder.itemBinding.viewLineTop.setBackgroundColor(Color.parseColor("#2BBB67"))
                holder.itemBinding.viewLineBottom.setBackgroundColor(Color.parseColor("#2BBB67"))
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * This clears and then copies, so an empty list empties the view. notifyDataSetChanged rebinds
     * every row because no per-item diff is done.
     */
    fun setData(data: ArrayList<SpeakChapter>){
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * The binding is made once per holder, so recycled rows reuse the same view lookups.
     */
    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        val itemBinding: ItemFlashSpeakGuideBinding

        init {
            itemBinding = ItemFlashSpeakGuideBinding.bind(itemView)
        }
    }
}
