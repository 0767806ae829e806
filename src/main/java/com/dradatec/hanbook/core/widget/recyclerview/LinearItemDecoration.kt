/*
 * Reserves space for, and draws, separators between items of a RecyclerView laid out by a
 * LinearLayoutManager, configured through the nested Builder and attached with addTo.
 * getItemOffsets leaves a dividerSize gap after each item, below it in vertical lists and to its
 * right in horizontal ones. When frontFirst is set it also leaves a gap before item 0. onDraw
 * paints the divider drawable into exactly those gaps unless the decoration is a space. Both
 * passes use the same hide test: the last item with hideLastDivider, a next item of a hide-around
 * type, or the item's own type being hidden. Because of this, drawing never lands where no gap was
 * reserved.
 */
package com.dradatec.hanbook.core.widget.recyclerview

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.annotation.Size
import androidx.collection.ArraySet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 默认的ItemDecoration
 */
class LinearItemDecoration(builder: Builder) :
    RecyclerView.ItemDecoration() {
    /**
     * isSpace only affects onDraw: offsets are still reserved, which gives blank gaps.
     */
    private val isSpace: Boolean = builder.isSpace
    private val isHideLastDivider: Boolean = builder.isHideLastDivider
    private val isFrontFirst: Boolean = builder.isFrontFirst
    /**
     * Defaults to the Builder's transparent ColorDrawable of size 0, so an unconfigured decoration
     * adds no space.
     */
    private val divider: Drawable = builder.divider
    private val dividerSize: Int = builder.dividerSize
    private val marginStart: Int = builder.marginStart
    private val marginEnd: Int = builder.marginEnd
    /**
     * Both sets are the Builder's own instances, not copies, so types added through that Builder
     * after build() also apply here.
     */
    private val hideDividerItemTypeSet: ArraySet<Int> = builder.hideDividerItemTypeSet
    private val hideAroundDividerItemTypeSet: ArraySet<Int> = builder.hideAroundDividerItemTypeSet
    private val hideItemExceptLast: Boolean = builder.hideItemExceptLast

    /**
     * Removing first means repeated calls leave one registration of this instance instead of
     * stacking it.
     */
    fun addTo(recyclerView: RecyclerView) {
        removeFrom(recyclerView)
        recyclerView.addItemDecoration(this)
    }

    fun removeFrom(recyclerView: RecyclerView) {
        recyclerView.removeItemDecoration(this)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // With no adapter or an empty one, outRect stays as the superclass left it.
        val totalItemCount = parent.adapter?.itemCount ?: 0
        if (totalItemCount == 0) {
            return
        }
        // -1 (NO_POSITION) marks views without an adapter position, such as ones being removed;
        // they get no extra space.
        val itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition == -1) {
            return
        }
        // Layout managers that are not a LinearLayoutManager or a subclass get no offsets.
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        // Resolved on each call because for non-color drawables the size depends on orientation.
        val dividerSize = calculateDividerSize(layoutManager)
        if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
            // Example, vertical with dividerSize 2: a hidden item 0 with frontFirst gets top 2;
            // any other hidden item gets no space.
            if (isHideLastDivider && isLastItem(itemPosition, totalItemCount) ||
                nextIsHideItemType(itemPosition, totalItemCount, parent) ||
                isHideItemType(itemPosition, totalItemCount, parent)
            ) {
                if (isFrontFirst && itemPosition == 0) {
                    outRect.set(0, dividerSize, 0, 0)
                } else {
                    outRect.setEmpty()
                }
            } else {
                // Example with size 2: item 0 with frontFirst gets (0,2,0,2); every other visible
                // item gets (0,0,0,2).
                if (isFrontFirst && itemPosition == 0) {
                    outRect.set(0, dividerSize, 0, dividerSize)
                } else {
                    outRect.set(0, 0, 0, dividerSize)
                }
            }
        } else {
            // Same rules as the vertical branch, with left and right instead of top and bottom.
            if (isHideLastDivider && isLastItem(itemPosition, totalItemCount) ||
                nextIsHideItemType(itemPosition, totalItemCount, parent) ||
                isHideItemType(itemPosition, totalItemCount, parent)
            ) {
                if (isFrontFirst && itemPosition == 0) {
                    outRect.set(dividerSize, 0, 0, 0)
                } else {
                    outRect.setEmpty()
                }
            } else {
                if (isFrontFirst && itemPosition == 0) {
                    outRect.set(dividerSize, 0, dividerSize, 0)
                } else {
                    outRect.set(0, 0, dividerSize, 0)
                }
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val totalItemCount = parent.adapter?.itemCount ?: 0
        // Space decorations keep their offsets but paint nothing.
        if (isSpace || totalItemCount == 0) {
            return
        }
        val layoutManager = parent.layoutManager as? LinearLayoutManager ?: return
        if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent, layoutManager, totalItemCount)
        } else {
            drawHorizontal(c, parent, layoutManager, totalItemCount)
        }
    }

    private fun drawVertical(
        c: Canvas,
        parent: RecyclerView,
        layoutManager: LinearLayoutManager,
        totalItemCount: Int
    ) {
        // The divider spans the width inside the padding, trimmed by the margins. For example,
        // width 1080, padding 16 on each side and margins 24 and 8 give left 40 and right 1056.
        val left = parent.paddingLeft + marginStart
        val right = parent.width - parent.paddingRight - marginEnd
        val dividerSize = calculateDividerSize(layoutManager)
        val childCount = parent.childCount
        if (childCount <= 0) {
            return
        }
        // Only attached children are visited, so dividers are drawn for laid-out items only.
        for (i in 0 until childCount) {
            val childView = parent.getChildAt(i)
            val itemPosition = parent.getChildAdapterPosition(childView)
            if (itemPosition == -1) {
                continue
            }
            // Same hide test as getItemOffsets, so nothing is painted where no gap was reserved.
            if (isHideLastDivider && isLastItem(itemPosition, totalItemCount) ||
                nextIsHideItemType(itemPosition, totalItemCount, parent) ||
                isHideItemType(itemPosition, totalItemCount, parent)
            ) {
                continue
            }
            val layoutParams = childView.layoutParams as RecyclerView.LayoutParams
            // The divider starts just below the child's bottom margin, filling the gap from
            // getItemOffsets.
            val top = childView.bottom + layoutParams.bottomMargin
            var realTop = top
            if (isFrontFirst && itemPosition == 0) {
                // The leading divider for item 0 fills the top gap that frontFirst reserved, above
                // the child's top margin.
                val frontTop = childView.top - layoutParams.topMargin - dividerSize
                divider.setBounds(left, frontTop, right, frontTop + dividerSize)
                divider.draw(c)
            }
            val bottom = realTop + dividerSize // 间隔高度
            divider.setBounds(left, realTop, right, bottom)
            divider.draw(c)
        }
    }

    private fun drawHorizontal(
        c: Canvas,
        parent: RecyclerView,
        layoutManager: LinearLayoutManager,
        totalItemCount: Int
    ) {
        // In horizontal lists marginStart trims the top and marginEnd the bottom.
        val top = parent.paddingTop + marginStart
        val bottom = parent.height - parent.paddingBottom - marginEnd
        val dividerSize = calculateDividerSize(layoutManager)
        val childCount = parent.childCount
        if (childCount <= 0) {
            return
        }
        for (i in 0 until childCount) {
            val childView = parent.getChildAt(i)
            val itemPosition = parent.getChildAdapterPosition(childView)
            if (itemPosition == -1) {
                continue
            }
            if (isHideLastDivider && isLastItem(itemPosition, totalItemCount) ||
                nextIsHideItemType(itemPosition, totalItemCount, parent) ||
                isHideItemType(itemPosition, totalItemCount, parent)
            ) {
                continue
            }
            val layoutParams = childView.layoutParams as RecyclerView.LayoutParams
            // The divider starts just after the child's right margin.
            val left = childView.right + layoutParams.rightMargin
            var realLeft = left
            if (isFrontFirst && itemPosition == 0) {
                val frontLeft = childView.left - layoutParams.leftMargin - dividerSize
                divider.setBounds(frontLeft, top, frontLeft + dividerSize, bottom)
                divider.draw(c)
            }
            val right = realLeft + dividerSize // 间隔宽度
            divider.setBounds(realLeft, top, right, bottom)
            divider.draw(c)
        }
    }

    private fun nextIsHideItemType(
        itemPosition: Int,
        totalItemCount: Int,
        parent: RecyclerView
    ): Boolean {
        // The last item has no next item, so this check never hides its divider.
        val nextItemPosition = itemPosition + 1
        if (nextItemPosition >= totalItemCount) {
            return false
        }
        // Falls back to -1 without an adapter, which matches only if -1 was registered as a
        // hide-around type.
        val viewType = parent.adapter?.getItemViewType(nextItemPosition) ?: -1
        // When the next item is of a hide-around type, the gap between this item and it is
        // dropped. Together with the own-type check, such an item loses the dividers on both
        // sides.
        return hideAroundDividerItemTypeSet.contains(viewType)
    }

    private fun isHideItemType(
        itemPosition: Int,
        totalItemCount: Int,
        parent: RecyclerView
    ): Boolean {
        val currentViewType = parent.adapter?.getItemViewType(itemPosition) ?: -1
        var isHide = hideAroundDividerItemTypeSet.contains(currentViewType) ||
                hideDividerItemTypeSet.contains(currentViewType)
        // hideItemExceptLast overrides both sets, so in a run of same-type items only the last
        // keeps its divider. Example: with types A,A,A,B and A hidden, positions 0 and 1 hide,
        // while 2 keeps its divider because position 3 is B.
        if (hideItemExceptLast) {
            if (isLastItem(itemPosition, totalItemCount)) {
                isHide = false
            } else if (parent.adapter
                    ?.getItemViewType(itemPosition + 1) != currentViewType
            ) {
                // 下一条数据与当前数据类型不同时，不隐藏当前条目的分割线
                isHide = false
            }
        }
        return isHide
    }

    /**
     * 根据方向获取相应的Size
     */
    private fun calculateDividerSize(layoutManager: LinearLayoutManager): Int {
        // 如果是VERTICAL则返回高度，HORIZONTAL返回宽度
        return if (layoutManager.orientation == LinearLayoutManager.VERTICAL) {
            // A ColorDrawable has no intrinsic size (-1), so color dividers use the configured
            // dividerSize. Other drawables use their own height or width and ignore dividerSize.
            if (divider is ColorDrawable) dividerSize else divider.intrinsicHeight
        } else {
            if (divider is ColorDrawable) dividerSize else divider.intrinsicWidth
        }
    }

    private fun isLastItem(itemPosition: Int, totalItemCount: Int): Boolean {
        // The count check keeps position -1 from counting as last in an empty list.
        return totalItemCount > 0 && itemPosition == totalItemCount - 1
    }

    /**
     * Collects options through chained setters that each return this. build() passes the Builder
     * to the decoration, which reads its values once.
     */
    class Builder {
        /**
         * 是否为空白选项，不进行绘制只占位
         */
        internal var isSpace = false
        /**
         * 是否隐藏最后一个分割线（如该最后Item为底部）
         */
        internal var isHideLastDivider = false
        /**
         * 是否将第一个分割线绘制至最前面
         */
        internal var isFrontFirst = false
        /**
         * 绘制的分割线
         */
        internal var divider: Drawable = ColorDrawable(Color.TRANSPARENT)
        /**
         * 绘制分割线的大小
         */
        internal var dividerSize = 0
        /**
         * 距离开始处的距离
         */
        internal var marginStart = 0
        /**
         * 距离结束处的距离
         */
        internal var marginEnd = 0
        /**
         * 不需要绘制的分割线
         */
        internal val hideDividerItemTypeSet = ArraySet<Int>(1)
        /**
         * 需要隐藏周围分割线的条目
         */
        internal val hideAroundDividerItemTypeSet = ArraySet<Int>(1)
        /**
         * 相同类型的连续条目只保留最后一个的分割线
         */
        internal var hideItemExceptLast = false

        /**
         * 设置为空白选项，不进行绘制只占位
         */
        fun asSpace(): Builder {
            this.isSpace = true
            return this
        }

        /**
         * 隐藏最后一个分割线（如该最后Item为底部）
         */
        fun hideLastDivider(): Builder {
            this.isHideLastDivider = true
            return this
        }

        /**
         * 将第一个分割线绘制至最前面
         */
        fun frontFirst(): Builder {
            this.isFrontFirst = true
            return this
        }

        /**
         * 绘制的分割线颜色
         */
        fun color(@ColorInt color: Int): Builder {
            // Replaces any earlier divider; whichever of color and drawable is called last wins.
            this.divider = ColorDrawable(color)
            return this
        }

        /**
         * 绘制的分割线
         */
        fun drawable(drawable: Drawable): Builder {
            // A non-color drawable sizes the gap by its intrinsic dimensions, so dividerSize has
            // no effect on it.
            this.divider = drawable
            return this
        }

        /**
         * 绘制分割线的大小
         */
        fun dividerSize(@Px size: Int): Builder {
            // Used only when the divider is a ColorDrawable.
            this.dividerSize = size
            return this
        }

        /**
         * 距离开始处的距离
         */
        fun marginStart(@Px value: Int): Builder {
            this.marginStart = value
            return this
        }

        /**
         * 距离结束处的距离
         */
        fun marginEnd(@Px value: Int): Builder {
            this.marginEnd = value
            return this
        }

        /**
         * 相同类型的连续条目只保留最后一个的分割线
         */
        fun hideItemExceptLast(): Builder {
            this.hideItemExceptLast = true
            return this
        }

        /**
         * 不需要绘制的分割线
         */
        fun hideDividerForItemType(@Size(min = 1) vararg itemTypes: Int): Builder {
            // Adds to the types from earlier calls rather than replacing them; duplicates collapse
            // in the set.
            for (viewType in itemTypes) {
                hideDividerItemTypeSet.add(viewType)
            }
            return this
        }

        /**
         *  需要隐藏周围分割线的条目
         */
        fun hideAroundDividerForItemType(@Size(min = 1) vararg itemTypes: Int): Builder {
            for (viewType in itemTypes) {
                hideAroundDividerItemTypeSet.add(viewType)
            }
            return this
        }

        fun build(): LinearItemDecoration {
            return LinearItemDecoration(this)
        }
    }
}
