/*
 * Converts FuncTag to and from a JSON object with keys "id" and "name", using Moshi's Int and
 * String adapters. fromJson clears one mask bit for each key it finds. With both keys present it
 * calls the primary constructor; otherwise a reflective defaults constructor, cached in
 * constructorRef, supplies the missing values.
 */
package com.dradatec.hanbook.vip.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class FuncTagJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FuncTag>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  @Volatile
  private var constructorRef: Constructor<FuncTag>? = null

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("FuncTag").append(')')
  }

  override fun fromJson(reader: JsonReader): FuncTag {
    // Starts at 0 rather than null because the defaults constructor takes a primitive int, which
    // cannot receive null. When id is absent, bit 0 stays set and this 0 is replaced by the
    // default.
    var id: Int? = 0
    var name: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for id throws rather than becoming 0.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and (0x2.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were seen.
    return if (mask0 == 0xfffffffc.toInt()) {
      FuncTag(
          id = id!!,
          name = name!!
      )
    } else {
      // Example: {"id": 5} leaves mask0 at 0xfffffffe, so name gets its default empty string and
      // the id 5 is kept.
      val localConstructor: Constructor<FuncTag> = this.constructorRef ?:
          FuncTag::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          id,
          name,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FuncTag?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Default values are written too; toJson never omits a key.
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
