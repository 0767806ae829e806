/*
 * Converts WordPinyinEntity.WordPinyinItem to and from JSON with Moshi, sharing one String adapter
 * for its pinyin, audio and tone keys. fromJson tracks in a bit mask which keys it read. It calls
 * the plain constructor when all three arrived, and otherwise the cached synthetic
 * default-argument constructor. toJson always writes all three keys.
 */
package com.dradatec.hanbook.guide.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class WordPinyinEntity_WordPinyinItemJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WordPinyinEntity.WordPinyinItem>() {
  /**
   * The position of each name in this list is what selectName returns, and the when branches and
   * mask bits follow that order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pinyin", "audio", "tone")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pinyin")

  @Volatile
  private var constructorRef: Constructor<WordPinyinEntity.WordPinyinItem>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("WordPinyinEntity.WordPinyinItem").append(')')
  }

  override fun fromJson(reader: JsonReader): WordPinyinEntity.WordPinyinItem {
    var pinyin: String? = null
    var audio: String? = null
    var tone: String? = null
    // Bits 0, 1 and 2 stand for pinyin, audio and tone; each read clears its bit, and any bit left
    // set makes the constructor use that field's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          pinyin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinyin", "pinyin",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          audio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audio", "audio",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          tone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tone", "tone",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means all three bits are clear. Example: pinyin and tone only give 0xfffffffa,
    // bit 1 stays set, and audio defaults to an empty string.
    if (mask0 == 0xfffffff8.toInt()) {
      return WordPinyinEntity.WordPinyinItem(
        pinyin = pinyin as kotlin.String,
        audio = audio as kotlin.String,
        tone = tone as kotlin.String,
      )
    } else {
      val localConstructor: Constructor<WordPinyinEntity.WordPinyinItem> = this.constructorRef ?:
          WordPinyinEntity.WordPinyinItem::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter that sets the default-argument constructor's
      // signature apart from the plain one.
      return localConstructor.newInstance(
          pinyin,
          audio,
          tone,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: WordPinyinEntity.WordPinyinItem?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pinyin")
    stringAdapter.toJson(writer, value.pinyin)
    writer.name("audio")
    stringAdapter.toJson(writer, value.audio)
    writer.name("tone")
    stringAdapter.toJson(writer, value.tone)
    writer.endObject()
  }
}
