/*
 * Integer codes for keyboard state: -1 initial, 0 hidden, 1 shown.
 */
package com.dradatec.hanbook.search.widget.search

object KeyBoardState {
    val KEYBOARD_STATE_INIT = -1
    val KEYBOARD_STATE_HIDE = 0
    val KEYBOARD_STATE_SHOW = 1
}
