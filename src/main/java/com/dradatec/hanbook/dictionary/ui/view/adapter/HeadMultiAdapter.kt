/*
 * A RecyclerView adapter for HeadCharacter cells that uses one of two layouts for the whole
 * adapter, chosen by isLarge. onCreateViewHolder and CharacterHolder both read isLarge, so each
 * inflated layout gets the matching binding class. onBindViewHolder then branches on that binding
 * type to set each cell's text and its enabled or disabled color.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemInnerCharacterLargeBinding
import com.dradatec.hanbook.dictionary.databinding.ItemInnerCharacterSmallBinding
import com.dradatec.hanbook.dictionary.ui.model.HeadCharacter

class HeadMultiAdapter(
    private val characters: ArrayList<HeadCharacter> = arrayListOf(),
    private val isLarge: Boolean = true
) : RecyclerView.Adapter<HeadMultiAdapter.CharacterHolder>() {

    override fun onBindViewHolder(holder: CharacterHolder, position: Int) {
        val character = characters[position]
        // Both branches do the same work. The type checks are needed because itemBinding is
        // declared as ViewBinding, and the smart cast exposes tvCharacter.
        if (holder.itemBinding is ItemInnerCharacterLargeBinding) {
            holder.itemBinding.tvCharacter.setTextColor(if (character.isEnable) -0xc0dc else -0xe9eced)
            holder.itemBinding.tvCharacter.text = character.word
        } else if (holder.itemBinding is ItemInnerCharacterSmallBinding) {
            holder.itemBinding.tvCharacter.setTextColor(if (character.isEnable) -0xc0dc else -0xe9eced)
            holder.itemBinding.tvCharacter.text = character.word
        }
    }

    /**
     * Clears and refills the constructor's list, so a list passed in at construction is changed
     * too. No notify is sent.
     */
    fun setNewData(characters: ArrayList<HeadCharacter>) {
        this.characters.clear()
        this.characters.addAll(characters)
    }

    override fun getItemCount(): Int {
        return characters.size
    }

    /**
     * An out-of-range position gives null instead of throwing. With three items, -1 and 3 both
     * return null.
     */
    fun getItem(position: Int): HeadCharacter? {
        return if (position in 0..characters.size - 1) {
            characters[position]
        } else {
            null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CharacterHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            if (isLarge) R.layout.item_inner_character_large else R.layout.item_inner_character_small,
            parent,
            false
        )
        return CharacterHolder(view)
    }

    /**
     * It is inner so it can read the adapter's isLarge.
     */
    inner class CharacterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding: ViewBinding = if (isLarge) {
            ItemInnerCharacterLargeBinding.bind(itemView)
        } else {
            ItemInnerCharacterSmallBinding.bind(itemView)
        }
    }
}
