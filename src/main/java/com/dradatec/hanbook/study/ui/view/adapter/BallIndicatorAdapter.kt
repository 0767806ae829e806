/*
 * Draws a row of step dots, one for each Int in dataList, choosing one of three drawables for each
 * position. The position equal to current always gets the current dot, whatever its stored value;
 * otherwise a value of 1 gives the done dot and any other value gives the undone dot. setNewData
 * and updateData only change the backing list and never notify, so the caller must trigger a
 * redraw afterwards.
 */
package com.dradatec.hanbook.study.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dradatec.hanbook.study.R
import com.dradatec.hanbook.study.databinding.ItemStudyIndicatorBallBinding

class BallIndicatorAdapter(
    private val dataList: ArrayList<Int> = arrayListOf(),
    var current: Int = 0
) : RecyclerView.Adapter<BallIndicatorAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val itemBinding = ItemStudyIndicatorBallBinding.bind(itemView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_study_indicator_ball, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val itemData = dataList[position]
        // The current step wins over the done state, e.g. with current = 2 and dataList[2] = 1 the
        // dot still shows as current.
        if (position == current) {
            holder.itemBinding.ivBall.setImageResource(R.drawable.shape_step_dot_current)
        } else {
            // 1 表示该步骤已完成
            if (itemData == 1) {
                holder.itemBinding.ivBall.setImageResource(R.drawable.shape_step_dot_done)
            } else {
                holder.itemBinding.ivBall.setImageResource(R.drawable.shape_step_dot_undone)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list
     * are not seen here.
     */
    fun setNewData(dataList: ArrayList<Int>) {
        this.dataList.clear()
        this.dataList.addAll(dataList)
    }

    fun updateData(position: Int, type: Int) {
        // Out-of-range positions are ignored, e.g. with 3 items, position 3 or -1 returns without
        // change.
        if (position !in 0..dataList.size - 1) return
        dataList[position] = type
    }
}
