/*
 * Callback contract through which an input widget reports a chosen word and taps on its bottom-bar
 * buttons.
 */
package com.dradatec.hanbook.search.widget.input.interf

interface OnInputCommonOperatorCallBack {
    fun onSomeViewWordChoose(wordStr: String)
    fun onBottomBackSpaceClick()
    fun onBottomDoneClick()
    fun onBottomKeyboardClick()
}
