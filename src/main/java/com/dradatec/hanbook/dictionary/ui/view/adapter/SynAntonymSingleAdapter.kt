package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.model.dict.SynonymAntonym
import com.dradatec.hanbook.core.utils.SystemUtils
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemInnerSynonymAntonymCharacterBinding

class SynAntonymSingleAdapter(
    private val dataList: ArrayList<SynonymAntonym> = arrayListOf()
) : RecyclerView.Adapter<SynAntonymSingleAdapter.ViewHolder>() {

    private var pyVisible = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_inner_synonym_antonym_character, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val synonymAntonym = dataList[position]
        // Applied on every bind so each cell keeps the one-fifth-row width whatever the layout
        // declares.
        holder.itemView.layoutParams.width = holder.fixedWidth
        with(holder.itemBinding) {
            tvCharacter.text = synonymAntonym.word
            // Both branches set visibility because recycled holders keep the previous state.
            if (pyVisible) {
                tvPinyin.visibility = View.VISIBLE
                tvPinyin.text = synonymAntonym.pinyin
            } else {
                tvPinyin.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemId(position: Int): Long {
        return if (dataList.isEmpty()) 0 else dataList[position].wid.toLong()
    }

    /**
     * At 1080 px wide and density 3, 53dp is 159 px, so each cell is (1080 - 159) / 5 = 184 px.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemInnerSynonymAntonymCharacterBinding.bind(itemView)

        // Five items per row, computed once when the holder is created
        val fixedWidth: Int =
            (SystemUtils.getScreenSize(itemView.context)[0] - 53.dp.toInt()) / 5
    }

    /**
     * Copies into the adapter's own list and doesn't notify, so callers must refresh the adapter
     * after calling this.
     */
    fun setNewData(dataList: ArrayList<SynonymAntonym>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
    }

    fun getItemData(position: Int): SynonymAntonym {
        return dataList[position]
    }

    /**
     * Only affects later binds; already shown rows keep their pinyin state until rebound.
     */
    fun setPyVisible(pyVisible: Boolean) {
        this.pyVisible = pyVisible
    }
}
