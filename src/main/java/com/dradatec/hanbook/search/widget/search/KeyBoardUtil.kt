/*
 * Shows or hides the soft keyboard for one EditText through the system InputMethodManager.
 */
package com.dradatec.hanbook.search.widget.search

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Shows and hides the system soft keyboard for an input field.
 */
object KeyBoardUtil {

    fun showKeyboard(editText: EditText) {
        // showSoftInput only acts on the focused view, so focus is taken first.
        editText.requestFocus()
        (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Works through the field's window token, so the field must be attached for the keyboard to
     * close.
     */
    fun hideKeyboard(editText: EditText) {
        (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
