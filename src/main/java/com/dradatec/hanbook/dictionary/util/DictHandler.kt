/*
 * Trims a single empty string from each end of a mutable list in place, and tests for the '〇'
 * character.
 */
package com.dradatec.hanbook.dictionary.util

internal object DictHandler {
    fun slashSplitTolerance(targetList: MutableList<String>) {
        if (targetList.firstOrNull() == "") {
            targetList.removeFirst()
        }
        if (targetList.lastOrNull() == "") {
            targetList.removeLast()
        }
    }

    fun Char.isCNSymbolZero(): Boolean {
        return this == '〇'
    }
}
