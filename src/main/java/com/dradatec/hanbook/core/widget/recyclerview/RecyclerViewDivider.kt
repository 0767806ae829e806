package com.dradatec.hanbook.core.widget.recyclerview

import androidx.recyclerview.widget.RecyclerView

/**
 * 列表布局分割线
 */
object RecyclerViewDivider : RecyclerView.ItemDecoration() {
    /**
     * 线性布局分割线构造
     */
    fun linear(): LinearItemDecoration.Builder = LinearItemDecoration.Builder()

    /**
     * 网格布局分割线构造
     */
    fun grid(): GridItemDecoration.Builder = GridItemDecoration.Builder()

    /**
     * 瀑布流布局分割线构造
     */
    fun staggeredGrid(): StaggeredGridItemDecoration.Builder = StaggeredGridItemDecoration.Builder()
}
