/*
 * Converts WordPinyinEntity to and from JSON with Moshi. fromJson reads the name and list keys
 * through delegate adapters and notes in a bit mask which keys arrived. It then builds the entity
 * through its plain constructor or, if a key was absent, through Kotlin's synthetic
 * default-argument constructor. toJson always writes both keys.
 */
package com.dradatec.hanbook.guide.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class WordPinyinEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WordPinyinEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "list")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java, emptySet(), "name")

  private val arrayListOfWordPinyinItemAdapter: JsonAdapter<ArrayList<WordPinyinEntity.WordPinyinItem>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
      WordPinyinEntity.WordPinyinItem::class.java), emptySet(), "list")

  /**
   * Holds the reflective constructor lookup so later objects missing a key reuse it.
   */
  @Volatile
  private var constructorRef: Constructor<WordPinyinEntity>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("WordPinyinEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): WordPinyinEntity {
    var name: String? = null
    var list: ArrayList<WordPinyinEntity.WordPinyinItem>? = null
    // All bits start set; reading name clears bit 0 and reading list clears bit 1, and a bit still
    // set tells the constructor to use that field's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a present key throws rather than falling back to the default.
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          list = arrayListOfWordPinyinItemAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("list", "list", reader)

          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Matches only when both bits were cleared. Example: with only name present the mask stays
    // 0xfffffffe, bit 1 is still set, and list becomes an empty ArrayList.
    if (mask0 == 0xfffffffc.toInt()) {
      return WordPinyinEntity(
        name = name as kotlin.String,
        list = list as ArrayList<WordPinyinEntity.WordPinyinItem>,
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WordPinyinEntity> = this.constructorRef ?:
          WordPinyinEntity::class.java.getDeclaredConstructor(String::class.java, ArrayList::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          name,
          list,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: WordPinyinEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("list")
    arrayListOfWordPinyinItemAdapter.toJson(writer, value.list)
    writer.endObject()
  }
}
