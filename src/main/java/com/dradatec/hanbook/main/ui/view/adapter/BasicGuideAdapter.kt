/*
 * Shows one image row per drawable in guides, with position n getting the n-th picture. The item
 * count is the array length, so the pictures and the count cannot drift apart.
 */
package com.dradatec.hanbook.main.ui.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.main.R
import com.dradatec.hanbook.main.databinding.ItemMainBasicGuideBinding

/**
 * The five guide pictures of the login step.
 */
class BasicGuideAdapter : RecyclerView.Adapter<BasicGuideAdapter.GuideHolder>() {

    private val guides = intArrayOf(
        R.drawable.ic_main_basic_guide_1,
        R.drawable.ic_main_basic_guide_2,
        R.drawable.ic_main_basic_guide_3,
        R.drawable.ic_main_basic_guide_4,
        R.drawable.ic_main_basic_guide_5
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuideHolder =
        GuideHolder(ItemMainBasicGuideBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: GuideHolder, position: Int) {
        // Positions run from 0 to 4, inside the array because getItemCount returns its size.
        holder.binding.imgGuideBg.setImageResource(guides[position])
    }

    override fun getItemCount(): Int = guides.size

    class GuideHolder(val binding: ItemMainBasicGuideBinding) : RecyclerView.ViewHolder(binding.root)
}
