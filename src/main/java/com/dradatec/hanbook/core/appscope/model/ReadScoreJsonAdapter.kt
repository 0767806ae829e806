/*
 * Converts ReadScore to and from a JSON object with the keys wid and ascore, using Moshi's String
 * and Int adapters for the values. While reading, a bitmask records which keys appeared. When both
 * keys appear, the plain constructor is called. Otherwise the Kotlin defaults constructor is
 * looked up by reflection once, cached, and given the mask so that absent keys take their
 * defaults.
 */
package com.dradatec.hanbook.core.appscope.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadScoreJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReadScore>() {
  private val options: JsonReader.Options = JsonReader.Options.of("wid", "ascore")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "wid")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "ascore")

  @Volatile
  private var constructorRef: Constructor<ReadScore>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ReadScore").append(')') }

  override fun fromJson(reader: JsonReader): ReadScore {
    var wid: String? = null
    var ascore: Int? = 0
    // Bit 0 stands for wid and bit 1 for ascore, and a set bit means that key is still absent so
    // its default applies. For example, if only wid is seen, the mask is left at 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys other than wid and ascore are consumed and ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default.
          wid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wid", "wid", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          ascore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ascore", "ascore",
            reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST") val localWid = wid as String
      return ReadScore(
          wid = localWid,
          ascore = ascore!!
      )
    }
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    val localConstructor = this.constructorRef ?: ReadScore::class.java.getDeclaredConstructor(
        String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    return localConstructor.newInstance(
        wid,
        ascore,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReadScore?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, so a written value reads back through the plain constructor
    // path.
    writer.beginObject()
    writer.name("wid")
    stringAdapter.toJson(writer, value_.wid)
    writer.name("ascore")
    intAdapter.toJson(writer, value_.ascore)
    writer.endObject()
  }
}
