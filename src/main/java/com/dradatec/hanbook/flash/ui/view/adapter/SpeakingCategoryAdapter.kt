/*
 * Lists album category names, one text row per album. The list is given to the constructor and
 * kept by reference with no setter, so changes to it appear only after the caller notifies the
 * adapter.
 */
package com.dradatec.hanbook.flash.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.databinding.ItemFlashTopicCatrgoryBinding
import com.dradatec.hanbook.flash.ui.model.SpeakingCardEntity

class SpeakingCategoryAdapter(
    private val albums: ArrayList<SpeakingCardEntity.Album>
) : RecyclerView.Adapter<SpeakingCategoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_flash_topic_catrgory, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val album = albums[position]
        holder.itemBinding.tvCategoryName.text = album.name
    }

    override fun getItemCount(): Int {
        return albums.size
    }

    /**
     * The binding is created once per holder and reused whenever the row is recycled.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemBinding: ItemFlashTopicCatrgoryBinding = ItemFlashTopicCatrgoryBinding.bind(itemView)
    }
}
