package com.dradatec.hanbook.lib.character

/*
 * Function forms of Int.dp and Int.sp, as HanCharacterView calls them: getDp(2), getSp(11).
 */

@JvmName("dpOf")
fun getDp(value: Int): Float = value.dp

@JvmName("spOf")
fun getSp(value: Int): Float = value.sp
