/*
 * Reads and writes PinYinSearchEntity as a JSON object with one "list" key, passing the array
 * itself to a Moshi adapter for ArrayList of PinYinItem. fromJson records in a bitmask whether
 * "list" was seen. It then builds the entity through the plain constructor, or, when the key was
 * absent, through the reflective default-argument constructor cached in constructorRef.
 */
package com.dradatec.hanbook.search.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PinYinSearchEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PinYinSearchEntity>() {

  /**
   * selectName returns 0 for "list" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val arrayListOfPinYinItemAdapter: JsonAdapter<ArrayList<PinYinSearchEntity.PinYinItem>>
      = moshi.adapter(Types.newParameterizedType(ArrayList::class.java, PinYinSearchEntity.PinYinItem::class.java),
      emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<PinYinSearchEntity>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("PinYinSearchEntity").append(')') }

  override fun fromJson(reader: JsonReader): PinYinSearchEntity {
    reader.beginObject()
    var list: ArrayList<PinYinSearchEntity.PinYinItem>? = null
    // A set bit means that constructor parameter still needs its Kotlin default; -1 starts with
    // every bit set.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          list = arrayListOfPinYinItemAdapter.fromJson(reader)
          // An explicit "list": null fails with a JsonDataException instead of falling back to the
          // default.
          if (list == null) {
            throw Util.unexpectedNull("list", "list", reader)
          }
          mask = mask and (0x00000001.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask equals ~1 (-2) only after "list" was read, which is what makes the list!! below hold.
    return if (mask == 0x00000001.inv()) {
        PinYinSearchEntity(
            list = list!!
        )
    } else {
        val localConstructor: Constructor<PinYinSearchEntity> = this.constructorRef ?:
            PinYinSearchEntity::class.java.getDeclaredConstructor(ArrayList::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
        // Arguments are the possibly-null list, the mask whose bit 0 tells the constructor to
        // substitute the default, and a null marker.
        localConstructor.newInstance(
            list,
            mask,
            null
        )
      }
  }

  override fun toJson(writer: JsonWriter, value_: PinYinSearchEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    arrayListOfPinYinItemAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
