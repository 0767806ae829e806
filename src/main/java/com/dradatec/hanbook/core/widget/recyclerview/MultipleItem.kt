/*
 * Pairs an integer view type with an untyped payload. getData casts unchecked, so a wrong type
 * fails only where the caller uses the value.
 */
package com.dradatec.hanbook.core.widget.recyclerview

/**
 * 基础的多条目实体类，如需扩展其他属性请继承此类；
 */
open class MultipleItem(itemType: Int, data: Any) {
    var itemType = itemType //当前条目的类型
    private var data: Any = data

    @Suppress("UNCHECKED_CAST")
    fun <T> getData(): T {
        return data as T
    }

    fun setData(data: Any) {
        this.data = data
    }
}
