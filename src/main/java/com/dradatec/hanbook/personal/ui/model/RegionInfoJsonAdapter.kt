/*
 * Converts RegionInfo to and from a JSON object with five keys, sharing one Int adapter and one
 * String adapter across the fields. Reading clears one mask bit per key seen. A full set of keys
 * uses the plain constructor, and any missing key routes through the cached reflective constructor
 * so Kotlin applies those defaults. Writing always emits all five keys in a fixed order.
 */
package com.dradatec.hanbook.personal.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RegionInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegionInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "pid", "enname",
      "cnname", "isocode")

  /**
   * One Int adapter serves both id and pid, and one String adapter serves all three string fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "enName")

  @Volatile
  private var constructorRef: Constructor<RegionInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"RegionInfo"})"

  override fun fromJson(reader: JsonReader): RegionInfo {
    // The Ints start at 0 rather than null because the reflective constructor takes primitive
    // ints, which cannot receive null. The strings can stay null because missing ones are replaced
    // by their defaults.
    var id: Int? = 0
    var pid: Int? = 0
    var enName: String? = null
    var cnName: String? = null
    var isoCode: String? = null
    // Bits 0 to 4 track id, pid, enname, cnname and isocode in that order, and each bit is cleared
    // when its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          pid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pid", "pid", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          enName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enName", "enname",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          cnName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cnName", "cnname",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          isoCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isoCode",
              "isocode", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, meaning every key appeared. For example, if
    // only id and enname are present the mask is 0xfffffffa, so the reflective path fills pid with
    // 0 and cnName and isoCode with empty strings.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters present
      RegionInfo(
          id = id as Int,
          pid = pid as Int,
          enName = enName as String,
          cnName = cnName as String,
          isoCode = isoCode as String
      )
    } else {
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<RegionInfo> = this.constructorRef ?:
          RegionInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The arguments follow the constructor lookup order: the five values, then the mask, then
      // null for the marker.
      localConstructor.newInstance(
          id,
          pid,
          enName,
          cnName,
          isoCode,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RegionInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("pid")
    intAdapter.toJson(writer, value_.pid)
    writer.name("enname")
    stringAdapter.toJson(writer, value_.enName)
    writer.name("cnname")
    stringAdapter.toJson(writer, value_.cnName)
    writer.name("isocode")
    stringAdapter.toJson(writer, value_.isoCode)
    writer.endObject()
  }
}
