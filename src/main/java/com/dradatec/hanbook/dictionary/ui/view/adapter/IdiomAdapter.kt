/*
 * Lists RelatePhrase entries as rows of word and translation, with a divider after every row but
 * the last. setNewData refills the adapter's own list, which the bind and count methods read.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictPhraseMoreIdiomProverbBinding
import com.dradatec.hanbook.dictionary.ui.model.RelatePhrase

class IdiomAdapter(private val idioms: ArrayList<RelatePhrase> = arrayListOf()) :
    RecyclerView.Adapter<IdiomAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dict_phrase_more_idiom_proverb, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = idioms[position]
        holder.itemBinding.tvOriginal.text = bean.word
        holder.itemBinding.tvTrans.text = bean.trans
        // The divider is hidden only on the last row. With 3 phrases lastIndex is 2, so rows 0 and
        // 1 show it and row 2 does not. The else branch turns it back on for recycled holders.
        if (position == idioms.lastIndex) {
            holder.itemBinding.ivDivider.visibility = View.INVISIBLE
        } else {
            holder.itemBinding.ivDivider.visibility = View.VISIBLE
        }
    }

    override fun getItemCount(): Int = idioms.size

    fun setNewData(idioms: ArrayList<RelatePhrase>) {
        this.idioms.clear()
        this.idioms.addAll(idioms)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemDictPhraseMoreIdiomProverbBinding.bind(itemView)
    }

}
