package com.dradatec.hanbook.personal.ui.view

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets only ASCII letters and digits into an invite code box, letters upper-cased, so a pasted
 * "ab-12c" arrives as "AB12C". Longer input is kept whole: the box watchers spread it over the
 * following boxes.
 */
class CodeInputFilter : InputFilter {
    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        val input = source.subSequence(start, end).toString()
        val kept = input.filter { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' }.uppercase()
        // null keeps the source as typed
        return if (kept == input) null else kept
    }
}
