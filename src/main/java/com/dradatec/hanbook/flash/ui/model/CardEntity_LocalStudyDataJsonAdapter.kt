/*
 * Converts CardEntity.LocalStudyData to and from a JSON object holding one string and five int
 * properties, using string and int adapters obtained from Moshi. While reading, a bitmask records
 * which names appeared. When all six appear, the primary constructor is called. Otherwise a
 * defaults-aware constructor is looked up by reflection, cached and reused, so that absent
 * properties take their declared defaults. Writing emits all six names in a fixed order.
 */
package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardEntity_LocalStudyDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CardEntity.LocalStudyData>() {
  /**
   * The order of this list is the contract for selectName: position n maps to branch n in fromJson
   * and to mask bit 1 shl n.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pageOption", "pinyin", "explain",
      "word", "functionType", "bottomShow")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pageOption")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "pinyin")

  /**
   * Looked up the first time the defaults path runs and cached afterwards; Volatile makes the
   * stored reference visible to other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CardEntity.LocalStudyData>? = null

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("CardEntity.LocalStudyData").append(')') }

  override fun fromJson(reader: JsonReader): CardEntity.LocalStudyData {
    var pageOption: String? = null
    var pinyin: Int? = 0
    var explain: Int? = 0
    var word: Int? = 0
    var functionType: Int? = 0
    var bottomShow: Int? = 0
    // Starts with every bit set, and reading each property clears its bit, so a bit still set
    // among the low six marks that property as absent.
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
          // An explicit JSON null throws here instead of falling back to a default; only a missing
          // name leads to default values.
          pageOption = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pageOption",
              "pageOption", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          pinyin = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinyin", "pinyin",
              reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          explain = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("explain", "explain",
              reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          word = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("word", "word", reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          functionType = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("functionType", "functionType", reader)
          mask0 = mask0 and 16.inv()
        }
        5 -> {
          bottomShow = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bottomShow",
              "bottomShow", reader)
          mask0 = mask0 and 32.inv()
        }
      }
    }
    // Once all six bits are cleared from -1, the mask equals -64, which selects the direct
    // constructor call below.
    reader.endObject()
    // All six properties were present, so the primary constructor can be used directly.
    if (mask0 == -64) {
      return CardEntity.LocalStudyData(
        pageOption = pageOption!!,
        pinyin = pinyin!!,
        explain = explain!!,
        word = word!!,
        functionType = functionType!!,
        bottomShow = bottomShow!!
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructorRef = constructorRef
      // For example, if only pageOption and pinyin appear, mask0 ends at -4 with bits 2 to 5 still
      // set, so explain, word, functionType and bottomShow take their defaults through the Kotlin
      // defaults constructor, which takes an extra int mask and a marker parameter.
      val localConstructor: Constructor<CardEntity.LocalStudyData> = localConstructorRef ?:
          CardEntity.LocalStudyData::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef =
              it }
      // The values of absent properties are passed here as placeholders (null or 0), and the
      // constructor ignores them because their mask bits are set; the trailing null fills the
      // marker slot.
      return localConstructor.newInstance(pageOption, pinyin, explain, word, functionType,
          bottomShow, mask0, null)
    }
  }

  /**
   * Rejects a null value instead of writing JSON null; callers that need nullable output must wrap
   * this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: CardEntity.LocalStudyData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pageOption")
    stringAdapter.toJson(writer, value_.pageOption)
    writer.name("pinyin")
    intAdapter.toJson(writer, value_.pinyin)
    writer.name("explain")
    intAdapter.toJson(writer, value_.explain)
    writer.name("word")
    intAdapter.toJson(writer, value_.word)
    writer.name("functionType")
    intAdapter.toJson(writer, value_.functionType)
    writer.name("bottomShow")
    intAdapter.toJson(writer, value_.bottomShow)
    writer.endObject()
  }
}
