/*
 * Mutable holder for one flag, disableWrite, which is false by default.
 */
package com.dradatec.hanbook.dictionary.ui.model

data class ReadWrite(
    var disableWrite: Boolean = false
)
