/*
 * Shows a list of SplitStroke items, each drawn by its hcvStroke view with a hint color picked
 * from the item's status. The adapter owns one mutable list: setNewData refills it in place and
 * getData returns that same list, so both see later changes. Items with status 2 also show the
 * wrong group, labelled with their 1-based position, and play a spring scale animation on the
 * whole row when bound.
 */
package com.dradatec.hanbook.write.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.write.R
import com.dradatec.hanbook.write.databinding.ItemWriteStrokeSplitBinding
import com.dradatec.hanbook.write.ui.model.SplitStroke

class WriteSplitAdapter(
    private val splitList: ArrayList<SplitStroke> = arrayListOf()
) :
    RecyclerView.Adapter<WriteSplitAdapter.ViewHolder>() {

    /**
     * Holds the row's binding and one SpringForce that both scale animations share, so their
     * damping and stiffness always match.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding: ItemWriteStrokeSplitBinding = ItemWriteStrokeSplitBinding.bind(itemView)
        val springForce = SpringForce().apply {
            dampingRatio = SpringForce.DAMPING_RATIO_HIGH_BOUNCY
            stiffness = SpringForce.STIFFNESS_LOW
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_write_stroke_split, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = splitList[position]
        // Status 1 and any value other than 2 differ only in color. Rows are recycled, so every
        // branch sets the wrong group's visibility itself.
        val hintColor = when (item.status) {
            1 -> {
                holder.itemBinding.wrongGroup.visibility = View.GONE
                0xFF2BBB67.toInt()
            }
            2 -> {
                holder.itemBinding.wrongGroup.visibility = View.VISIBLE
                holder.itemBinding.tvNum.text = (position + 1).toString()
                startSpringScaleAnim(holder)
                0xFFF7663F.toInt()
            }
            else -> {
                holder.itemBinding.wrongGroup.visibility = View.GONE
                0xFFACA7A7.toInt()
            }
        }
        holder.itemBinding.hcvStroke.setHintColor(hintColor)
        holder.itemBinding.hcvStroke.setStrokeInfo(item.strokeInfo)
        holder.itemBinding.hcvStroke.show()
    }

    override fun getItemCount() = splitList.size

    /**
     * Both scales start at 1.4 and spring back to 1, so the row pops larger and bounces down. It
     * replays each time a status 2 item is bound, including rebinds while scrolling.
     */
    private fun startSpringScaleAnim(holder: ViewHolder) {
        val scaleXAnim = SpringAnimation(holder.itemView, DynamicAnimation.SCALE_X).apply {
            spring = holder.springForce
            setStartValue(1.4f)
        }
        val scaleYAnim = SpringAnimation(holder.itemView, DynamicAnimation.SCALE_Y).apply {
            spring = holder.springForce
            setStartValue(1.4f)
        }
        scaleXAnim.animateToFinalPosition(1f)
        scaleYAnim.animateToFinalPosition(1f)
    }

    fun setNewData(splitList: ArrayList<SplitStroke>) {
        this.splitList.clear()
        this.splitList.addAll(splitList)
    }

    fun getData() = splitList

    fun getItem(position: Int): SplitStroke? {
        // An empty list gives size - 1 = -1, so every position returns null. With 3 items,
        // position 3 is above 2 and also returns null.
        return if (position < 0 || position > splitList.size - 1) {
            null
        } else {
            splitList[position]
        }
    }
}
