/*
 * Immutable holder for one text string, which defaults to empty.
 */
package com.dradatec.hanbook.dictionary.ui.model

data class HeadEng(val text: String = "")
