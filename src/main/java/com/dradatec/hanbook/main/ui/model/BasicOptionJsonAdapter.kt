/*
 * Moshi adapter for BasicOption that works the same way as the BasicInfoEntity adapter, with two
 * fields. Each key read clears its bit in mask0: when both are present the constructor is called
 * directly, and otherwise a cached reflective constructor receives the mask so missing fields take
 * their defaults. toJson writes id and then name.
 */
package com.dradatec.hanbook.main.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BasicOptionJsonAdapter(moshi: Moshi) : JsonAdapter<BasicOption>() {

  private val options: JsonReader.Options = JsonReader.Options.of("id", "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  @Volatile
  private var constructorRef: Constructor<BasicOption>? = null

  override fun toString(): String = "GeneratedJsonAdapter(BasicOption)"

  override fun fromJson(reader: JsonReader): BasicOption {
    // The starting 0 is never what fills the id slot: the direct path needs id read, and the
    // reflective path replaces an unread id with its default.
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
          // A JSON null for id or name throws instead of using the default.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are both cleared; {"id":5} leaves 0xfffffffd, so the
    // reflective path supplies the default name.
    if (mask0 == 0xfffffffc.toInt()) {
      return BasicOption(
          id = id!!,
          name = name!!
      )
    }
    // Parameters are id, name, the int mask and a marker, matching the arguments passed to
    // newInstance below.
    val localConstructor: Constructor<BasicOption> = this.constructorRef ?:
        BasicOption::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).
        also { this.constructorRef = it }
    return localConstructor.newInstance(
        id,
        name,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BasicOption?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
