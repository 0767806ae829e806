/*
 * Converts WordEntity to and from a JSON object with the string keys wid, word, pinyin and
 * explain. Keys are read in any order and unknown ones are skipped. A bitmask of the keys seen
 * decides whether the plain constructor can be used or whether the WordEntity defaults must fill
 * the gaps through reflection.
 */
package com.dradatec.hanbook.search.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class WordEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WordEntity>() {
  /**
   * The index of each name here matches a when branch and its mask bit in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("wid", "word", "pinyin", "explain")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "wid")

  /**
   * Holds the reflective constructor after its first lookup, so later partial objects skip
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<WordEntity>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("WordEntity").append(')') }

  override fun fromJson(reader: JsonReader): WordEntity {
    var wid: String? = null
    var word: String? = null
    var pinyin: String? = null
    var explain: String? = null
    // Each key found clears one bit: wid 0x1, word 0x2, pinyin 0x4, explain 0x8.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          wid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wid", "wid", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          word = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("word", "word", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          pinyin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinyin", "pinyin",
              reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // As with the other keys, an explicit null throws instead of falling back to the
          // default.
          explain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("explain",
              "explain", reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"word":"x"} leaves mask0 at ~0x2, so wid, pinyin and explain become empty strings
    // through the defaults.
    if (mask0 == 0xf.inv()) {
      // Every property was present, so the primary constructor can be called directly.
      return WordEntity(
        wid = wid as String,
        word = word as String,
        pinyin = pinyin as String,
        explain = explain as String
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor.
      val localConstructor: Constructor<WordEntity> = this.constructorRef
          ?: WordEntity::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask passed after the four fields selects which parameters take their defaults; the
      // trailing null fills the marker.
      return localConstructor.newInstance(
        wid,
        word,
        pinyin,
        explain,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WordEntity?) {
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
    writer.name("explain")
    stringAdapter.toJson(writer, value_.explain)
    writer.endObject()
  }
}
