/*
 * Binds a RelatePhrase into a multitype list row. The word goes in one text view, and a second
 * line shows the type in brackets, tinted gray, followed by the translation. A bottom spacer
 * appears only when the item's isLast flag is set.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictPhraseBinding
import com.dradatec.hanbook.dictionary.ui.model.RelatePhrase

class PhraseBinder : ItemViewBinder<RelatePhrase, PhraseBinder.PhraseViewHolder>() {

    override fun onBindViewHolder(holder: PhraseViewHolder, item: RelatePhrase) {
        holder.itemBinding.apply {
            tvPhrase.text = item.word
            val typeFlagView = SpannableString("[${item.type}] ${item.trans}")
            // The span covers both brackets and the type. For type "n." the text starts "[n.] ",
            // and the end index 2 + 2 = 4 stops just before the space.
            typeFlagView.setSpan(ForegroundColorSpan(0xff959191.toInt()), 0, 2 + item.type.length, 33) //上色
            tvPhraseTrans.text = typeFlagView
            bottomSpace.isVisible = item.isLast
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): PhraseViewHolder {
        val view = inflater.inflate(R.layout.item_dict_phrase, parent, false)
        return PhraseViewHolder(view)
    }

    class PhraseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemDictPhraseBinding.bind(itemView)
    }

}
