/*
 * Reads and writes OptionEntity as a JSON object with one "list" key, handing the array itself to
 * a Moshi adapter for ArrayList<UserOption>. While reading, a bit mask records whether "list"
 * appeared. If it did, the plain constructor builds the entity; if not, a cached reflective
 * constructor lets Kotlin supply the default. Writing always emits the key.
 */
package com.dradatec.hanbook.personal.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OptionEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val arrayListOfUserOptionAdapter: JsonAdapter<ArrayList<UserOption>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, UserOption::class.java),
      emptySet(), "list")

  @Volatile
  private var constructorRef: Constructor<OptionEntity>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"OptionEntity"})"

  override fun fromJson(reader: JsonReader): OptionEntity {
    var list: ArrayList<UserOption>? = null
    // Every bit starts set, and bit 0 is cleared once "list" is read, so -2 means present and -1
    // means absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here rather than being stored, and a repeated key
          // overwrites the earlier list.
          list = arrayListOfUserOptionAdapter.fromJson(reader) ?:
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
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters present
      @Suppress("UNCHECKED_CAST")
      OptionEntity(
          list = list as ArrayList<UserOption>
      )
    } else {
      // Looked up on first use and cached. A set mask bit tells Kotlin to use that parameter's
      // default, and the trailing null fills the marker slot.
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<OptionEntity> = this.constructorRef ?:
          OptionEntity::class.java.getDeclaredConstructor(ArrayList::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          list,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: OptionEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    arrayListOfUserOptionAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
