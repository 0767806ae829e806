/*
 * Holds one character with its pinyin, tone, a tone-correctness flag and a list of per-part items,
 * serialisable through Moshi, kotlinx.serialization and Android Parcel. The Parcel form is written
 * by hand: writeToParcel and CREATOR must read and write fields in the same order, and nested
 * items are written inline after their count.
 */
package com.dradatec.hanbook.core.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@JsonClass(generateAdapter = true)
@Serializable
data class Syllable(
    var py: String = "",//拼音
    var tone: String = "",//音调
    var name: String = "",//汉字
    var toneRight: Int = 0,//是否为正确音调
    var syllable: ArrayList<SyllableItem> = arrayListOf()
) : Parcelable {

    /**
     * Field order here is the wire format; any field added or reordered must change
     * createFromParcel to match.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(py)
        parcel.writeString(tone)
        parcel.writeString(name)
        parcel.writeInt(toneRight)
        parcel.writeInt(syllable.size)
        // Items are written inline with no type marker, so they can only be read back through
        // SyllableItem.CREATOR in the same order.
        syllable.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Syllable> = object : Parcelable.Creator<Syllable> {
            // The !! casts hold because the String fields are non-null and so always write
            // non-null strings.
            override fun createFromParcel(parcel: Parcel): Syllable = Syllable(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                // Item count is written first, followed by each item
                parcel.readInt().let { size ->
                    ArrayList<SyllableItem>(size).apply {
                        // For a count of 3, this loop reads three items in turn; a count of 0
                        // gives an empty list.
                        for (i in 0 until size) {
                            add(SyllableItem.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )

            override fun newArray(size: Int): Array<Syllable?> = arrayOfNulls(size)
        }
    }

    @JsonClass(generateAdapter = true)
    @Serializable
    data class SyllableItem(
        var py: String = "",
        var tone: String = "",
        var type: String = "",
        var right: Int = 0
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(py)
            parcel.writeString(tone)
            parcel.writeString(type)
            parcel.writeInt(right)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SyllableItem> = object : Parcelable.Creator<SyllableItem> {
                // Reads py, tone, type and right in the same order writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel): SyllableItem = SyllableItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt()
                )

                override fun newArray(size: Int): Array<SyllableItem?> = arrayOfNulls(size)
            }
        }
    }
}
