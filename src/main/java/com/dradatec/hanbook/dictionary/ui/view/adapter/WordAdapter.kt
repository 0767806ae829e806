/*
 * Lists RelatePhrase words with their translations in a RecyclerView, each row drawn as a white
 * card with 8dp rounded corners. The backing list starts empty by default, and setNewData replaces
 * its contents in place.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictPhraseMoreWordBinding
import com.dradatec.hanbook.dictionary.ui.model.RelatePhrase

class WordAdapter(
    private val words: ArrayList<RelatePhrase> = arrayListOf()
): RecyclerView.Adapter<WordAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_dict_phrase_more_word, parent, false
        ))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = words[position]
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(8.dp)
            .build()
        val detailDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
            setTint(Color.WHITE)
        }
        holder.itemBinding.apply {
            root.background = detailDrawable
            // Clips the row's children to the outline of the rounded background, so content cannot
            // draw over its corners.
            root.clipToOutline = true
            tvWord.text = data.word
            tvTrans.text = data.trans
        }
    }

    override fun getItemCount(): Int = words.size

    /**
     * Clears and refills the same list instance the adapter reads from. No change notification is
     * sent here, so the view shows the new rows only after the caller refreshes the adapter.
     */
    fun setNewData(words: ArrayList<RelatePhrase>) {
        this.words.clear()
        this.words.addAll(words)
    }

    class ViewHolder(
        view: View
    ): RecyclerView.ViewHolder(view) {
        val itemBinding = ItemDictPhraseMoreWordBinding.bind(view)
    }
}
