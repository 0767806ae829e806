/*
 * Binds a ReadWrite item into a multitype list row of read and write buttons. The only data-driven
 * part is the write layer, which is hidden when the item has disableWrite set.
 */
package com.dradatec.hanbook.dictionary.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ItemDictReadWriteButtonBinding
import com.dradatec.hanbook.dictionary.ui.model.ReadWrite

class ReadWriteBinder : ItemViewBinder<ReadWrite, ReadWriteBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: ReadWrite) {
        holder.itemBinding.apply {
            // Set on every bind, so a recycled row that hid the layer shows it again for an item
            // that allows writing.
            writeLayer.isVisible = !item.disableWrite
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val itemView = inflater.inflate(R.layout.item_dict_read_write_button, parent, false)
        return ViewHolder(itemView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemDictReadWriteButtonBinding.bind(itemView)
    }

}
