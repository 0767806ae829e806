package com.dradatec.hanbook.core.widget.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 网格布局分割线: spaces between the rows ([Builder.dividerSize]) and between the columns
 * ([Builder.verticalDividerSize], by default the same), none at the outer edges, columns kept
 * equally wide.
 */
class GridItemDecoration(builder: Builder) : RecyclerView.ItemDecoration() {
    private val rowSpace: Int = builder.dividerSize
    private val columnSpace: Int = builder.verticalDividerSize ?: builder.dividerSize

    fun addTo(recyclerView: RecyclerView) {
        recyclerView.removeItemDecoration(this)
        recyclerView.addItemDecoration(this)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = layoutManager.spanCount
        val lookup = layoutManager.spanSizeLookup
        val column = lookup.getSpanIndex(position, spanCount)
        val lastColumn = column + lookup.getSpanSize(position) - 1
        // the share of each column's space that falls on either side keeps the columns equal
        outRect.left = column * columnSpace / spanCount
        outRect.right = columnSpace - (lastColumn + 1) * columnSpace / spanCount
        outRect.top = if (lookup.getSpanGroupIndex(position, spanCount) > 0) rowSpace else 0
    }

    class Builder {
        internal var dividerSize = 0
        internal var verticalDividerSize: Int? = null

        /** 空白分割线, nothing drawn */
        fun asSpace() = this

        fun dividerSize(size: Int) = apply { dividerSize = size }

        fun verticalDividerSize(size: Int) = apply { verticalDividerSize = size }

        fun build() = GridItemDecoration(this)
    }
}
