/*
 * Converts TranslateResult to and from a JSON object with the keys type, pinyin, trans, zh_split
 * and vocabulary. Reading stores each recognised value in a local and records its presence in a
 * bitmask. That mask then picks either the plain constructor or a reflective one that fills in
 * defaults. Writing emits all five keys in that order.
 */
package com.dradatec.hanbook.search.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class TranslateResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TranslateResult>() {
  /**
   * Each name's position is the index selectName returns, so this order must match the when
   * branches and the bits they clear.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "pinyin", "trans",
      "zh_split", "vocabulary")

  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.java, emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pinyin")

  private val arrayListOfTranslateAdapter: JsonAdapter<ArrayList<TranslateResult.Translate>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
      TranslateResult.Translate::class.java), emptySet(), "vocabulary")

  @Volatile
  private var constructorRef: Constructor<TranslateResult>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("TranslateResult").append(')') }

  override fun fromJson(reader: JsonReader): TranslateResult {
    // An absent type keeps its mask bit set, so the class default, not this 0, is what the object
    // gets.
    var type: Int? = 0
    var pinyin: String? = null
    var trans: String? = null
    var zh_split: String? = null
    var vocabulary: ArrayList<TranslateResult.Translate>? = null
    // All bits start set, and each key found clears its own bit (type 0x1 up to vocabulary 0x10),
    // so a bit still set after the loop means the key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is rejected with an exception naming the field, and a repeated key
          // overwrites the earlier value.
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          pinyin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinyin", "pinyin",
              reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          trans = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trans", "trans",
              reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          zh_split = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zh_split",
              "zh_split", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          vocabulary = arrayListOfTranslateAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("vocabulary", "vocabulary", reader)
          mask0 = mask0 and 0x10.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with only type and pinyin read, mask0 is ~0x3, not ~0x1f, so the else branch runs
    // with bits 0x4, 0x8 and 0x10 still set.
    if (mask0 == 0x1f.inv()) {
      // Every property was present, so the primary constructor can be called directly.
      @Suppress("UNCHECKED_CAST")
      return TranslateResult(
        type = type as Int,
        pinyin = pinyin as String,
        trans = trans as String,
        zh_split = zh_split as String,
        vocabulary = vocabulary as ArrayList<TranslateResult.Translate>
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor.
      val localConstructor: Constructor<TranslateResult> = this.constructorRef
          ?: TranslateResult::class.java.getDeclaredConstructor(Int::class.java,
          String::class.java, String::class.java, String::class.java, ArrayList::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Set bits in mask0 make the constructor use defaults for those arguments and ignore the
      // nulls passed for them; the last null fills the marker parameter.
      return localConstructor.newInstance(
        type,
        pinyin,
        trans,
        zh_split,
        vocabulary,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TranslateResult?) {
    if (value_ == null) {
      // Nullable values must go through the nullSafe() wrapper, which writes JSON null instead.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("pinyin")
    stringAdapter.toJson(writer, value_.pinyin)
    writer.name("trans")
    stringAdapter.toJson(writer, value_.trans)
    writer.name("zh_split")
    stringAdapter.toJson(writer, value_.zh_split)
    writer.name("vocabulary")
    arrayListOfTranslateAdapter.toJson(writer, value_.vocabulary)
    writer.endObject()
  }
}
