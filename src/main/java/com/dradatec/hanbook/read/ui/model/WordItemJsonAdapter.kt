/*
 * Converts WordItem to and from a JSON object keyed hanzi, pinyin and isRight. hanzi and pinyin
 * have no defaults, so they are not tracked in the mask; if either is absent, fromJson throws a
 * missing-property error once the object has been fully read. Only isRight clears a mask bit, and
 * that bit decides between the normal constructor and the cached reflective default-argument
 * constructor. toJson writes all three keys, including an isRight of -1.
 */
package com.dradatec.hanbook.read.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WordItemJsonAdapter(moshi: Moshi) : JsonAdapter<WordItem>() {

  private val options: JsonReader.Options = JsonReader.Options.of("hanzi", "pinyin", "isRight")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "hanzi")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "isRight")

  @Volatile
  private var constructorRef: Constructor<WordItem>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("WordItem").append(')') }

  override fun fromJson(reader: JsonReader): WordItem {
    var hanzi: String? = null
    var pinyin: String? = null
    // Zero is a placeholder for the reflective call; when isRight is absent its mask bit stays set
    // and the constructor substitutes -1.
    var isRight: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for a required string throws here rather than later as a missing property.
        0 -> hanzi = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hanzi",
            "hanzi", reader)
        1 -> pinyin = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinyin",
            "pinyin", reader)
        2 -> {
          isRight = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRight",
              "isRight", reader)
          // Clears bit 2, the position isRight holds in the constructor's parameter order.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // This matches only when isRight was read, e.g. {"hanzi":"x","pinyin":"y","isRight":1};
    // omitting isRight leaves mask0 at -1 and gives isRight = -1.
    if (mask0 == 0xfffffffb.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return WordItem(
        hanzi = hanzi ?: throw Util.missingProperty("hanzi", "hanzi", reader),
        pinyin = pinyin ?: throw Util.missingProperty("pinyin", "pinyin", reader),
        isRight = isRight!!
      )
    } else {
      // The reflective signature is the three declared parameters followed by the int mask and the
      // marker.
      val localConstructor: Constructor<WordItem> = this.constructorRef ?:
          WordItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The required-field checks run before the reflective call, so it never receives a null
      // string.
      return localConstructor.newInstance(
          hanzi ?: throw Util.missingProperty("hanzi", "hanzi", reader),
          pinyin ?: throw Util.missingProperty("pinyin", "pinyin", reader),
          isRight,
          mask0,
          null
      )
    }
  }

  /**
   * Null is rejected; wrapping with nullSafe lets a null value be written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: WordItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hanzi")
    this.stringAdapter.toJson(writer, value_.hanzi)
    writer.name("pinyin")
    this.stringAdapter.toJson(writer, value_.pinyin)
    writer.name("isRight")
    this.intAdapter.toJson(writer, value_.isRight)
    writer.endObject()
  }
}
