/*
 * Converts a JSON object of five string keys to and from WordStructureEntity.WordStructureItem
 * with Moshi. fromJson matches keys by index through options, reads each value with the shared
 * String adapter and clears one mask bit per key found. The final mask decides between the plain
 * constructor and a cached reflective constructor that fills in defaults for absent keys. toJson
 * always writes all five keys in one fixed order.
 */
package com.dradatec.hanbook.guide.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WordStructureEntity_WordStructureItemJsonAdapter(moshi: Moshi) : JsonAdapter<WordStructureEntity.WordStructureItem>() {

  /**
   * The key order here fixes the indices that selectName returns: wid is 0 and img is 4, which
   * match the when branches and the mask bits below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("wid", "word", "pinyin",
      "trans", "img")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "wid")

  /**
   * This is filled lazily by the first object with a missing key and is volatile so other threads
   * see it; concurrent first calls may each look the constructor up before one is stored.
   */
  @Volatile
  private var constructorRef: Constructor<WordStructureEntity.WordStructureItem>? = null

  override fun toString(): String {
      return "GeneratedJsonAdapter(${"WordStructureEntity.WordStructureItem"})"
  }

  override fun fromJson(reader: JsonReader): WordStructureEntity.WordStructureItem? {
    var wid: String? = null
    var word: String? = null
    var pinyin: String? = null
    var trans: String? = null
    var img: String? = null
    // The mask starts with every bit set, and reading key i clears bit i, so a low bit still set
    // marks a parameter the constructor must default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for a present key throws JsonDataException instead of falling back to a
            // default; a repeated key overwrites the value and clears the same bit again.
            wid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wid", "wid",
                reader)
            mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
            word = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("word", "word",
                reader)
            mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
            pinyin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinyin",
                "pinyin", reader)
            mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
            trans = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trans", "trans",
                reader)
            mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
            img = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("img", "img", reader)
            mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, with all five keys present only bits 0 to 4 are cleared, giving 0xffffffe0. If
    // img is absent, bit 4 stays set, mask0 is 0xfffffff0, and the reflective path lets img take
    // its default.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      WordStructureEntity.WordStructureItem(
          wid = wid!!,
          word = word!!,
          pinyin = pinyin!!,
          trans = trans!!,
          img = img!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<WordStructureEntity.WordStructureItem> =
          this.constructorRef ?: WordStructureEntity.WordStructureItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          wid,
          word,
          pinyin,
          trans,
          img,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WordStructureEntity.WordStructureItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wid")
    stringAdapter.toJson(writer, value_.wid)
    writer.name("word")
    stringAdapter.toJson(writer, value_.word)
    writer.name("pinyin")
    stringAdapter.toJson(writer, value_.pinyin)
    writer.name("trans")
    stringAdapter.toJson(writer, value_.trans)
    writer.name("img")
    stringAdapter.toJson(writer, value_.img)
    writer.endObject()
  }
}
