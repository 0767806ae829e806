/*
 * Holds a view's width and height, a two-int location and a top size, with equality based on the
 * location's contents.
 */
package com.dradatec.hanbook.core.model.dict

data class BubbleParam(
    var viewWidth: Int = 0,
    var viewHeight: Int = 0,
    val location: IntArray = IntArray(2),
    var topSize: Int = 0
) {
    /**
     * IntArray compares by reference, so contentEquals and contentHashCode let two params with
     * equal location values match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BubbleParam

        if (viewWidth != other.viewWidth) return false
        if (viewHeight != other.viewHeight) return false
        if (!location.contentEquals(other.location)) return false
        return topSize == other.topSize
    }

    override fun hashCode(): Int {
        var result = viewWidth
        result = 31 * result + viewHeight
        result = 31 * result + location.contentHashCode()
        result = 31 * result + topSize
        return result
    }
}
