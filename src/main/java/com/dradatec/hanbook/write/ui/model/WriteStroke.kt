/*
 * Holds one stroke entry as six strings, each defaulting to empty, which Moshi reads from JSON and
 * Android passes between components as a Parcel. writeToParcel and createFromParcel must use the
 * same field order, because the parcel stores bare strings with no names.
 */
package com.dradatec.hanbook.write.ui.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WriteStroke(
    val wid: String = "",
    val name: String = "",
    val py: String = "",
    val audio: String = "",
    @Json(name = "stroke_order") val strokeOrder: String = "",
    @Json(name = "stroke_demo") val strokeDemo: String = "",
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(wid)
        parcel.writeString(name)
        parcel.writeString(py)
        parcel.writeString(audio)
        parcel.writeString(strokeOrder)
        parcel.writeString(strokeDemo)
    }

    override fun describeContents(): Int = 0

    /**
     * createFromParcel reads the strings back in write order and asserts that each one is
     * non-null, so a parcel holding a null string throws.
     */
    companion object CREATOR : Parcelable.Creator<WriteStroke> {
        override fun createFromParcel(parcel: Parcel): WriteStroke {
            return WriteStroke(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WriteStroke?> {
            return arrayOfNulls(size)
        }
    }
}
