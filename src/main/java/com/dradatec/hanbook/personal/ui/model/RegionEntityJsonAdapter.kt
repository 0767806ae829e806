/*
 * Maps RegionEntity to and from a JSON object holding a "list" array of RegionInfo, which is
 * parsed by a nested adapter. Unknown keys are skipped, and a null "list" value is rejected. When
 * the key is missing, the entity is created through the defaults-aware reflective constructor so
 * the list falls back to its default.
 */
package com.dradatec.hanbook.personal.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegionEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegionEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val arrayListOfRegionInfoAdapter: JsonAdapter<ArrayList<RegionInfo>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, RegionInfo::class.java),
      emptySet(), "list")

  /**
   * Concurrent first reads may each look up the constructor; each writes an equivalent value, so
   * later reads reuse whichever was stored.
   */
  @Volatile
  private var constructorRef: Constructor<RegionEntity>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"RegionEntity"})"

  override fun fromJson(reader: JsonReader): RegionEntity {
    var list: ArrayList<RegionInfo>? = null
    // Only bit 0 is used: it stays set (-1) when "list" is missing and is cleared (-2) once the
    // key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          list = arrayListOfRegionInfoAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("list", "list", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means the list was read and is non-null, so the unchecked cast cannot fail.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters present
      @Suppress("UNCHECKED_CAST")
      RegionEntity(
          list = list as ArrayList<RegionInfo>
      )
    } else {
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<RegionEntity> = this.constructorRef ?:
          RegionEntity::class.java.getDeclaredConstructor(ArrayList::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          list,
          mask0,
          null
      )
    }
  }

  /**
   * Serialising a null RegionEntity throws unless the adapter is wrapped with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: RegionEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    arrayListOfRegionInfoAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
