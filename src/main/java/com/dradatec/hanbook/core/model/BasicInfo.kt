/*
 * Carries an identity and level ID pair between Android components as a Parcelable.
 */
package com.dradatec.hanbook.core.model

import android.os.Parcel
import android.os.Parcelable

data class BasicInfo(
    var identityId: Int = 0,
    var levelId: Int = 0
) : Parcelable {

    /**
     * Write order must match the read order in createFromParcel, or the two IDs swap.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(identityId)
        parcel.writeInt(levelId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, where Android looks it up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<BasicInfo> = object : Parcelable.Creator<BasicInfo> {
            override fun createFromParcel(parcel: Parcel): BasicInfo {
                return BasicInfo(parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<BasicInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
