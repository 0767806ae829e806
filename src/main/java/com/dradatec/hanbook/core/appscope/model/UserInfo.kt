/*
 * Holds a user profile that Moshi decodes from JSON through a generated adapter, with @Json
 * mapping the server's snake_case keys; the defaults give empty strings and zeros for absent keys.
 * As a Parcelable it travels between Android components: writeToParcel writes all 22 fields in
 * constructor order and CREATOR reads them back in that same order, purely by position.
 */
package com.dradatec.hanbook.core.appscope.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserInfo(
    var uid: String = "",
    var uname: String = "",
    var sex: Int = 0,
    @Json(name = "sex_name") var sexName: String = "",
    var onpic: String = "",
    @Json(name = "edulevel") var eduLevel: Int = 0,
    @Json(name = "edulevel_name") var eduLevelName: String = "",
    var purpose: Int = 0,
    @Json(name = "purpose_name") var purposeName: String = "",
    var couid: Int = 0,
    var proid: Int = 0,
    var subcity: String = "",
    @Json(name = "isvip") @get:JvmName("getIsVip") var isVip: Int = 0,
    @Json(name = "viptime") var vipTime: String = "",
    var occup: Int = 0,
    @Json(name = "occup_name") var occupName: String = "",
    var email: String = "",
    var ptime: Long = 0,
    var state: Int = 0,
    @Json(name = "ismsg") var isMsg: Int = 0,
    @Json(name = "isavatar") var isAvatar: Int = 0,
    @Json(name = "isdone") var isDone: Int = 0
) : Parcelable {
    /** The VIP flag in the function form some screens read. */
    fun isVip(): Int = isVip

    /**
     * Zero means the parcel carries no file descriptors or other special contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the contract with createFromParcel; adding, removing or reordering a
     * field must be mirrored there, or every later value is read from the wrong slot.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uid)
        out.writeString(uname)
        out.writeInt(sex)
        out.writeString(sexName)
        out.writeString(onpic)
        out.writeInt(eduLevel)
        out.writeString(eduLevelName)
        out.writeInt(purpose)
        out.writeString(purposeName)
        out.writeInt(couid)
        out.writeInt(proid)
        out.writeString(subcity)
        out.writeInt(isVip)
        out.writeString(vipTime)
        out.writeInt(occup)
        out.writeString(occupName)
        out.writeString(email)
        // ptime is a Long, so it uses writeLong and must be read back with readLong.
        out.writeLong(ptime)
        out.writeInt(state)
        out.writeInt(isMsg)
        out.writeInt(isAvatar)
        out.writeInt(isDone)
    }

    companion object CREATOR : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            // Arguments map to the constructor by position; the !! holds because writeToParcel
            // only ever writes non-null strings.
            return UserInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * Returns a null-filled array of the requested size for the framework to populate.
         */
        override fun newArray(size: Int): Array<UserInfo?> = arrayOfNulls(size)
    }
}
