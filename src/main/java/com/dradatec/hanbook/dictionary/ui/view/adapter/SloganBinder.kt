/*
 * A multitype ItemViewBinder that inflates a fixed bottom slogan layout for BottomSlogan items.
 * The item's data is never read, so every slogan row looks the same.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictBottomSloganBinding
import com.dradatec.hanbook.dictionary.ui.model.BottomSlogan

class SloganBinder : ItemViewBinder<BottomSlogan, SloganBinder.SloganHolder>() {

    class SloganHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemDictBottomSloganBinding.bind(itemView)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): SloganHolder {
        val view = inflater.inflate(R.layout.item_dict_bottom_slogan, parent, false)
        return SloganHolder(view)
    }

    /**
     * Nothing to bind: the inflated layout holds all the content.
     */
    override fun onBindViewHolder(holder: SloganHolder, item: BottomSlogan) {

    }
}
