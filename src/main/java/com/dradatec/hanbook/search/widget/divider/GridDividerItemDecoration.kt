package com.dradatec.hanbook.search.widget.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradatec.hanbook.search.R

/**
 * Hairlines between the cells of a keyboard grid: each cell gets a line on its right and bottom
 * edge, drawn over the cells so that their computed sizes stay as they are.
 */
class GridDividerItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.search_grid_divider)
        strokeWidth = 1f
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val right = child.right.toFloat() - 0.5f
            val bottom = child.bottom.toFloat() - 0.5f
            c.drawLine(right, child.top.toFloat(), right, child.bottom.toFloat(), paint)
            c.drawLine(child.left.toFloat(), bottom, child.right.toFloat(), bottom, paint)
        }
    }
}
