/*
 * Holds one talk entry's audio, ascore, shareId and Syllable list.
 */
package com.dradatec.hanbook.study.ui.model

import android.os.Parcelable
import com.dradatec.hanbook.core.model.Syllable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Parcelize allows Android parcels; Serializable allows kotlinx encoding, so Syllable must support
 * both.
 */
@Parcelize
@Serializable
data class TalkHistory(
    var content_id :String = "",
    var domain :String = "",

    var audio :String = "",
    var ascore : Int = 0,
    var shareId: Int = 0,
    var syllables : ArrayList<Syllable> = arrayListOf()
) :Parcelable
