/*
 * Converts TranslateResult.Translate to and from a JSON object whose four keys wid, word, level
 * and trans are all strings and share one delegate adapter. fromJson tracks which keys it saw in a
 * bitmask. When any key is missing, it builds the object through a cached reflective constructor
 * that applies defaults. toJson always writes all four keys.
 */
package com.dradatec.hanbook.search.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class TranslateResult_TranslateJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TranslateResult.Translate>() {
  /**
   * selectName returns the index in this list, which picks the when branch below and the bit it
   * clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("wid", "word", "level", "trans")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "wid")

  @Volatile
  private var constructorRef: Constructor<TranslateResult.Translate>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("TranslateResult.Translate").append(')') }

  override fun fromJson(reader: JsonReader): TranslateResult.Translate {
    var wid: String? = null
    var word: String? = null
    var level: String? = null
    var trans: String? = null
    // Bit 0x1 is wid, 0x2 word, 0x4 level and 0x8 trans; a bit still set after the loop marks an
    // absent key.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null throws instead of being stored, so a present key always yields a non-null
          // string.
          wid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wid", "wid", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          word = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("word", "word", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          level = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level",
              reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          trans = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trans", "trans",
              reader)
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
    // Example: an object with wid and word but no level or trans leaves mask0 as ~0x3, so defaults
    // fill level and trans.
    if (mask0 == 0xf.inv()) {
      // Every property was present, so the primary constructor can be called directly.
      return TranslateResult.Translate(
        wid = wid as String,
        word = word as String,
        level = level as String,
        trans = trans as String
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor.
      val localConstructor: Constructor<TranslateResult.Translate> = this.constructorRef
          ?: TranslateResult.Translate::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The constructor takes the four fields, then the mask of absent ones, then a marker passed
      // as null.
      return localConstructor.newInstance(
        wid,
        word,
        level,
        trans,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TranslateResult.Translate?) {
    // Writing null needs the nullSafe() wrapper, which emits JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wid")
    stringAdapter.toJson(writer, value_.wid)
    writer.name("word")
    stringAdapter.toJson(writer, value_.word)
    writer.name("level")
    stringAdapter.toJson(writer, value_.level)
    writer.name("trans")
    stringAdapter.toJson(writer, value_.trans)
    writer.endObject()
  }
}
