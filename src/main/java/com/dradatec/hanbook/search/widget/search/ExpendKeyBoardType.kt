/*
 * Integer codes for the input menu types, with -1 for none; they are plain vals, read through the
 * object's getters.
 */
package com.dradatec.hanbook.search.widget.search

object ExpendKeyBoardType {
    val INPUT_MENU_TYPE_NONE = -1
    val INPUT_MENU_TYPE_SOFT = 0
    val INPUT_MENU_TYPE_VOICE = 1
    val INPUT_MENU_TYPE_HAND = 2
    val INPUT_MENU_TYPE_PINYIN = 3
    val INPUT_MENU_TYPE_RADICAL = 4
}
