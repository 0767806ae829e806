/*
 * Backs a list of feedback image paths in which the exact string "add" is a marker row. That row
 * shows an add icon with its remove button hidden. Any other string is loaded as an image with 8dp
 * rounded corners at 60dp and a visible remove button. addData, removeData and setData edit the
 * list without notifying the RecyclerView, so the caller must refresh after each change.
 */
package com.dradatec.hanbook.vip.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.vip.R
import com.dradatec.hanbook.vip.databinding.LayoutItemFeedbackImageBinding

/**
 * The list passed in is used directly, so edits the caller makes to it show up after the next
 * refresh.
 */
class SelectImageAdapter(
    private val imgList: ArrayList<String> = arrayListOf()
) :
    RecyclerView.Adapter<SelectImageAdapter.SelectImageViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectImageViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_feedback_image, parent,false)
        return SelectImageViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: SelectImageViewHolder, position: Int) {

        val item = imgList[position]
        if (item == "add") {
            holder.itemBinding.sivPic.load(R.drawable.ic_feedback_image_add)
            holder.itemBinding.ivRemove.visibility = View.GONE
        } else {
            // Copies the view's current shape model and sets all corners to 8dp, keeping its other
            // settings.
            val shapeAppearanceModel = holder.itemBinding.sivPic.shapeAppearanceModel
                .toBuilder()
                .setAllCornerSizes(8.dp)
                .build()
            holder.itemBinding.sivPic.run {
                setShapeAppearanceModel(shapeAppearanceModel)
                load(item) {
                    crossfade(true)
                    // Requests a 60dp by 60dp decode, with dp converted to pixels.
                    size(60.dp.toInt(), 60.dp.toInt())
                }
            }
            holder.itemBinding.ivRemove.visibility = View.VISIBLE

        }
    }

    override fun getItemCount(): Int {
        return imgList.size
    }

    override fun getItemId(position: Int): Long {
        // Ids come from the string's hash, so two equal paths get the same id.
        return if (imgList.isEmpty()) RecyclerView.NO_ID else imgList[position].hashCode().toLong()
    }

    class SelectImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding: LayoutItemFeedbackImageBinding = LayoutItemFeedbackImageBinding.bind(itemView)
    }

    /**
     * With the default -1 the item goes at the end. Any other index inserts there and shifts later
     * items, and it throws if the index is outside 0..size.
     */
    fun addData(data: String, index: Int = -1) {
        if (index == -1) {
            imgList.add(data)
        } else {
            imgList.add(index, data)
        }
    }

    /**
     * Throws if index is outside 0 until size.
     */
    fun removeData(index: Int) {
        imgList.removeAt(index)
    }

    /**
     * Replaces in place, so swapping the "add" marker for a chosen path leaves the count
     * unchanged.
     */
    fun setData(data: String, index: Int) {
        imgList[index] = data
    }
}
