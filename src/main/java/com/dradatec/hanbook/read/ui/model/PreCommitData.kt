/*
 * Pairs a mutable Char with a mutable isTake flag that starts false.
 */
package com.dradatec.hanbook.read.ui.model

data class PreCommitData(var hanzi: Char, var isTake: Boolean = false)
