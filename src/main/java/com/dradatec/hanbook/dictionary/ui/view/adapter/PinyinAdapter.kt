/*
 * Shows the readings of a polyphonic character as rounded chips, highlighting any chip whose wid
 * matches the stored selection. Callers load rows with setNewData or clearData, set the highlight
 * with updateSelect, and look rows up by index with getData. None of these notifies RecyclerView,
 * so the shown rows change only on a later notify or rebind.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictCharacterPinyinBinding
import com.dradatec.hanbook.dictionary.ui.model.PolyphonicData

import java.util.ArrayList

class PinyinAdapter(private val dataList: ArrayList<PolyphonicData> = arrayListOf()) :
    RecyclerView.Adapter<PinyinAdapter.PinyinHolder>() {

    /**
     * Compared against each row's wid at bind time, so several rows are highlighted if they share
     * the same wid.
     */
    private var selectWid = ""

    class PinyinHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemDictCharacterPinyinBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PinyinHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_dict_character_pinyin, parent, false)
        return PinyinHolder(itemView)
    }

    override fun onBindViewHolder(holder: PinyinHolder, position: Int) {
        val data = dataList[position]
        val shapeDrawable = MaterialShapeDrawable(
            ShapeAppearanceModel.builder().setAllCornerSizes(14.dp.toFloat()).build()
        )
        // A selected chip gets an opaque white background with red-orange text; the others get
        // translucent white with white text.
        shapeDrawable.setTint(if (data.wid == selectWid) 0xFFffffff.toInt() else 0x4affffff)
        holder.itemBinding.tvPinyin.background = shapeDrawable
        holder.itemBinding.tvPinyin.setTextColor(if (data.wid == selectWid) 0xFFff3f24.toInt() else 0xffffffff.toInt())
        holder.itemBinding.tvPinyin.text = data.pinyin
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setNewData(list: ArrayList<PolyphonicData>) {
        dataList.clear()
        dataList.addAll(list)
    }

    fun clearData() {
        dataList.clear()
    }

    fun updateSelect(wid: String) {
        selectWid = wid
    }

    /**
     * Returns null outside the valid range; for an empty list the range 0..-1 is empty, so every
     * position gives null.
     */
    fun getData(position: Int): PolyphonicData? = if (position in 0..(dataList.size - 1)) {
        dataList[position]
    } else null
}
