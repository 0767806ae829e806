/*
 * Converts CardEntity.Explain objects to and from JSON objects with the keys "na" and "exp".
 * fromJson uses the same read-and-mask scheme as CardEntityJsonAdapter: it clears bit 0 or 1 as
 * each key is read. It calls the constructor directly when both keys were present, and otherwise
 * uses a cached reflective constructor that receives the mask so defaults fill the gaps. toJson
 * always writes both keys.
 */
package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardEntity_ExplainJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardEntity.Explain>() {
  /**
   * Index 0 is "na" and index 1 is "exp", matching the branches and bits in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("na", "exp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "na")

  @Volatile
  private var constructorRef: Constructor<CardEntity.Explain>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CardEntity.Explain").append(')') }

  override fun fromJson(reader: JsonReader): CardEntity.Explain {
    var na: String? = null
    var exp: String? = null
    // Starts with all bits set; reading "na" clears 0x1 and reading "exp" clears 0x2.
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
          na = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("na", "na", reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          exp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exp", "exp",
              reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0x2.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits are cleared. If "exp" is missing, the mask stays 0xfffffffe
    // and the reflective path is taken.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CardEntity.Explain(
          na = na as String,
          exp = exp as String
      )
    } else {
      // Cached after the first lookup; the parameters are na, exp, the int mask and the
      // DefaultConstructorMarker.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CardEntity.Explain> = this.constructorRef ?:
          CardEntity.Explain::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          na,
          exp,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Throws on a null value and otherwise writes "na" then "exp".
   */
  override fun toJson(writer: JsonWriter, value_: CardEntity.Explain?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("na")
    stringAdapter.toJson(writer, value_.na)
    writer.name("exp")
    stringAdapter.toJson(writer, value_.exp)
    writer.endObject()
  }
}
