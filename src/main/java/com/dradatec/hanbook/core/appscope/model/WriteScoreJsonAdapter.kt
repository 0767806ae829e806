/*
 * Converts WriteScore to and from a JSON object with the keys "wid" and "wscore", handing each
 * value to a String or Int adapter taken from the Moshi instance. While reading, a bit mask
 * records which keys appeared. If one is missing, the object is built through a cached reflective
 * constructor that receives that mask.
 */
package com.dradatec.hanbook.core.appscope.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WriteScoreJsonAdapter(moshi: Moshi) : JsonAdapter<WriteScore>() {

  @Volatile
  private var constructorRef: Constructor<WriteScore>? = null
  private val options: JsonReader.Options = JsonReader.Options.of("wid", "wscore")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "wid")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "wscore")

  override fun toString(): String {
    return StringBuilder(32)
        .append("GeneratedJsonAdapter(").append("WriteScore").append(')')
        .toString()
  }

  override fun fromJson(reader: JsonReader): WriteScore? {
    var writerId: String? = null
    var score: Int? = 0
    // All bits start set; reading "wid" clears bit 0 and "wscore" clears bit 1, so both keys give
    // 0xfffffffc and "wid" alone gives 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          writerId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wid", "wid",
              reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          score = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wscore", "wscore",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == 0xfffffffc.toInt()) {
      WriteScore(writerId!!, score!!)
    } else {
      // Used when a key was absent; the extra int parameter takes the mask, whose set bits mark
      // the arguments that were not read, followed by the marker parameter.
      val localConstructor = constructorRef ?: WriteScore::class.java.getDeclaredConstructor(
          String::class.java,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          writerId,
          score,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: WriteScore?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wid")
    stringAdapter.toJson(writer, value_.wid)
    writer.name("wscore")
    intAdapter.toJson(writer, value_.wscore)
    writer.endObject()
  }
}
