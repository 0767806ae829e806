/*
 * Mutable section name and index, defaulting to "Section" and 0.
 */
package com.dradatec.hanbook.dictionary.ui.model

data class SectionIndicator(var name: String="Section", var index: Int=0)
