/*
 * Gives each item of a staggered-grid RecyclerView its share of a fixed gap. The Builder collects
 * the gap in pixels and whether outer edges get one too, build hands both to the decoration, and
 * addTo attaches it. getItemOffsets then splits each gap between adjacent columns by span index,
 * so the columns keep nearly equal widths.
 */
package com.dradatec.hanbook.core.widget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * 瀑布流布局分割线: [Builder.spacingSize] between the items, and with [Builder.includeStartEdge]
 * also before the first row and at both sides.
 */
class StaggeredGridItemDecoration(builder: Builder) : RecyclerView.ItemDecoration() {
    private val spacing: Int = builder.spacingSize
    private val includeEdge: Boolean = builder.includeStartEdge

    fun addTo(recyclerView: RecyclerView) {
        // Removing first keeps repeated addTo calls from registering the decoration twice, which
        // would double every offset.
        recyclerView.removeItemDecoration(this)
        recyclerView.addItemDecoration(this)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? StaggeredGridLayoutManager ?: return
        val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = layoutManager.spanCount
        val column = if (params.isFullSpan) 0 else params.spanIndex
        val firstRow = position < spanCount
        if (includeEdge) {
            // With edges, spacing 30 and spanCount 3 give column 1 a left of 30-10=20 and a right
            // of 60/3=20.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            outRect.top = if (firstRow) spacing else 0
            outRect.bottom = spacing
        } else {
            // Without edges, spacing 30 and spanCount 3 give columns 0, 1 and 2 the insets (0,20),
            // (10,10) and (20,0), so each inner gap adds up to 30.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            outRect.top = if (firstRow) 0 else spacing
        }
    }

    class Builder {
        internal var spacingSize = 0
        internal var includeStartEdge = false

        fun includeStartEdge() = apply { includeStartEdge = true }

        fun spacingSize(size: Int) = apply { spacingSize = size }

        fun build() = StaggeredGridItemDecoration(this)
    }
}
