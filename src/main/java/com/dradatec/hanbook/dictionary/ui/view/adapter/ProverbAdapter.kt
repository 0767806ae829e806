/*
 * Lists proverb or idiom phrases, each row showing the phrase and its translation with a divider
 * under it. The list is held in the adapter and replaced in place by setNewData, which sends no
 * change notification itself.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictPhraseMoreIdiomProverbBinding
import com.dradatec.hanbook.dictionary.ui.model.RelatePhrase

import java.util.ArrayList

class ProverbAdapter(private val proverbs: ArrayList<RelatePhrase> = arrayListOf()) :
    RecyclerView.Adapter<ProverbAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemDictPhraseMoreIdiomProverbBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dict_phrase_more_idiom_proverb, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = proverbs[position]
        holder.itemBinding.apply {
            tvOriginal.text = data.word
            tvTrans.text = data.trans
            // The last row hides its divider with INVISIBLE rather than GONE, so its height
            // matches the other rows. Every other row sets it back to VISIBLE because recycled
            // holders may still carry the hidden state.
            if (position == proverbs.lastIndex) {
                ivDivider.visibility = View.INVISIBLE
            } else {
                ivDivider.visibility = View.VISIBLE
            }
        }
    }

    override fun getItemCount(): Int {
        return proverbs.size
    }

    fun setNewData(proverbs: ArrayList<RelatePhrase>) {
        this.proverbs.clear()
        this.proverbs.addAll(proverbs)
    }
}
