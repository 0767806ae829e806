/*
 * Converts InitialInfo to and from JSON with Moshi. fromJson reads both fields through one shared
 * Int adapter and records which keys appeared in a bit mask. It then builds the object through the
 * normal constructor, or through a cached reflective constructor that fills in defaults for absent
 * keys. toJson always writes both keys in a fixed order.
 */
package com.dradatec.hanbook.core.appscope.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "DEPRECATION")
class InitialInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InitialInfo>() {
  /**
   * Index order here must match the when branches in fromJson: 0 is notices, 1 is finddict.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("notices", "finddict")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "notices")

  @Volatile
  private var constructorRef: Constructor<InitialInfo>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("InitialInfo").append(')') }

  override fun fromJson(reader: JsonReader): InitialInfo {
    var notices: Int? = 0
    var finddict: Int? = 0
    // All bits start set, and each key read clears its own bit, so a bit still set means that
    // field takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          notices = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("notices",
              "notices", reader)
          mask0 = mask0 and -2
        }
        1 -> {
          finddict = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("finddict",
              "finddict", reader)
          mask0 = mask0 and -3
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -4 means both bits are cleared. Example: {"notices":3} leaves -2, so the reflective path
    // runs and finddict takes its default 0.
    return if (mask0 == -4) {
      InitialInfo(
        notices = notices!!,
        finddict = finddict!!
      )
    } else {
      val localConstructor: Constructor<InitialInfo> = this.constructorRef ?:
          InitialInfo::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      localConstructor.newInstance(
          notices,
          finddict,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: InitialInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notices")
    intAdapter.toJson(writer, value_.notices)
    writer.name("finddict")
    intAdapter.toJson(writer, value_.finddict)
    writer.endObject()
  }
}
