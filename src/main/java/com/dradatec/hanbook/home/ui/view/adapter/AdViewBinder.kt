/*
 * Shows AdBanner items in a MultiType list by inflating the ad item layout and loading the
 * banner's onpic image into it with Coil.
 */
package com.dradatec.hanbook.home.ui.view.adapter

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.drakeet.multitype.ItemViewBinder
import com.dradatec.hanbook.home.R
import com.dradatec.hanbook.home.databinding.LayoutHomeItemAdBinding
import com.dradatec.hanbook.home.ui.model.AdBanner

class AdViewBinder : ItemViewBinder<AdBanner, AdViewBinder.AdViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): AdViewHolder {
        val view = inflater.inflate(R.layout.layout_home_item_ad, parent, false)
        return AdViewHolder(view)
    }

    override fun onBindViewHolder(holder: AdViewHolder, item: AdBanner) {
        // The same solid color is shown while loading, on error and when onpic is null, and the
        // real image fades in over it.
        holder.itemBinding.ivAd.load(item.onpic) {
            placeholder(ColorDrawable(0xFFFFEDAA.toInt()))
            error(ColorDrawable(0xFFFFEDAA.toInt()))
            fallback(ColorDrawable(0xFFFFEDAA.toInt()))
            crossfade(true)
        }
    }

    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Binding once per holder lets every later bind reuse the view lookups.
         */
        val itemBinding: LayoutHomeItemAdBinding = LayoutHomeItemAdBinding.bind(itemView)
    }
}
