/*
 * Reads and writes RadicalSearchEntity as a JSON object whose only key is "list", handing its
 * array to a Moshi adapter for ArrayList of RadicalItem. During fromJson, a single mask bit
 * records whether "list" appeared. A present list goes straight to the primary constructor. An
 * absent one goes through the default-argument constructor, found by reflection and cached, so the
 * default empty list is used. toJson always emits "list".
 */
package com.dradatec.hanbook.search.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RadicalSearchEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RadicalSearchEntity>() {

  /**
   * Index 0 from selectName means "list"; -1 means an unrecognised name that must be skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val arrayListOfRadicalItemAdapter: JsonAdapter<ArrayList<RadicalSearchEntity.RadicalItem>>
      = moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
      RadicalSearchEntity.RadicalItem::class.java), emptySet(), "list")

  /**
   * Filled on the first object that lacks "list"; later calls reuse it without another reflective
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RadicalSearchEntity>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RadicalSearchEntity").append(')') }

  override fun fromJson(reader: JsonReader): RadicalSearchEntity {
    reader.beginObject()
    var list: ArrayList<RadicalSearchEntity.RadicalItem>? = null
    // Starts as all ones; clearing bit 0 marks "list" as supplied.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          list = arrayListOfRadicalItemAdapter.fromJson(reader)
          // A literal null value is rejected; only a missing key falls back to the default.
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
    // -2 (~1) means "list" was read, so the list!! assertion cannot fail here.
    return if (mask == 0x00000001.inv()) {
        RadicalSearchEntity(
            list = list!!
        )
    } else {
        val localConstructor: Constructor<RadicalSearchEntity> = this.constructorRef ?:
            RadicalSearchEntity::class.java.getDeclaredConstructor(ArrayList::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
        // Receives null for list with mask bit 0 still set, which makes the constructor use its
        // default empty ArrayList.
        localConstructor.newInstance(
            list,
            mask,
            null
        )
      }
  }

  override fun toJson(writer: JsonWriter, value_: RadicalSearchEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    arrayListOfRadicalItemAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
