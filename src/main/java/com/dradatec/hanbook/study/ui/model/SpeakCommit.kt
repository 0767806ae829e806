/*
 * Groups the values of one spoken-attempt commit into a plain data class, which has no
 * serialization annotation.
 */
package com.dradatec.hanbook.study.ui.model

import com.dradatec.hanbook.core.model.Syllable

/**
 * Only pron is val: its list reference stays fixed, but its Syllable contents can still be
 * changed.
 */
data class SpeakCommit(
    var type: Int = 0,
    var wid :String ="",
    var sid :String ="",
    var ascore :Int=0,
    var audio :String="",
    var seconds:Int = 0,
    var eval : String = "",
    val pron : ArrayList<Syllable> = arrayListOf(),
    var pySplit: ArrayList<String> = arrayListOf()

) {
}
