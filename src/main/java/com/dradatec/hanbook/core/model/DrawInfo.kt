/*
 * DrawInfo holds two strings, a score, a canvas value, a nested list of IntArray values in font
 * and an Int list in right, and can be serialized by kotlinx.serialization, Moshi or an Android
 * Parcel. writeToParcel and CREATOR.createFromParcel must keep the same field order, and each list
 * is preceded by its size so the reader knows how many elements to read.
 */
package com.dradatec.hanbook.core.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class DrawInfo(

    var wid: String = "",
    var wname: String  = "",
    var score: Int = -1,

    var canvas: Int = 0,
    var font: ArrayList<ArrayList<IntArray>> = ArrayList<ArrayList<IntArray>>(),
    var right: ArrayList<Int> = ArrayList<Int>()

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(wid)
        parcel.writeString(wname)
        parcel.writeInt(score)
        parcel.writeInt(canvas)
        // The font field is written as the outer count, then, for each inner list, its count
        // followed by each IntArray; for example, one inner list holding two arrays writes 1, then
        // 2, then the two arrays.
        parcel.writeInt(font.size)
        font.forEach {
            parcel.writeInt(it.size)
            it.forEach {
                parcel.writeIntArray(it)
            }
        }
        parcel.writeInt(right.size)
        right.forEach {
            parcel.writeInt(it)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrawInfo> = object : Parcelable.Creator<DrawInfo> {
            override fun createFromParcel(parcel: Parcel): DrawInfo {
                // readString()!! throws if the parcel holds null, but writeToParcel only writes
                // the non-null wid and wname here.
                val wid: String = parcel.readString()!!
                val wname: String = parcel.readString()!!
                val score: Int = parcel.readInt()
                val canvas: Int= parcel.readInt()
                val size_a: Int = parcel.readInt()
                val font: ArrayList<ArrayList<IntArray>> = ArrayList(size_a)
                for (i in 0 until size_a) {
                    val size_b = parcel.readInt()
                    val myIntList: ArrayList<IntArray> = ArrayList(size_b)
                    for(n in 0 until size_b){
                        // createIntArray reads back the length-prefixed array that writeIntArray
                        // wrote.
                        myIntList.add(parcel.createIntArray() as IntArray)
                    }
                    font.add(myIntList)
                }
                val size_ra: Int = parcel.readInt()
                val right: ArrayList<Int> = ArrayList(size_ra)
                for (i in 0 until size_ra) {
                    right.add(parcel.readInt())
                }
                // The arguments are passed by position, so reordering the constructor parameters
                // would silently assign these values to the wrong fields.
                return DrawInfo(
                    wid,
                    wname,
                    score,
                    canvas,
                    font,
                    right,
                )

            }
            override fun newArray(size: Int): Array<DrawInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
