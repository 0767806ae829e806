/*
 * Converts ReadSingleItem to and from a JSON object keyed pinyin, type and right. fromJson reads
 * keys in any order and records in the bitmask mask0 which of the three it saw. If all three
 * appeared it calls the normal constructor; otherwise it calls Kotlin's default-argument
 * constructor through reflection, passing the mask so that absent fields take their declared
 * defaults. That constructor is looked up once and cached in constructorRef. toJson always writes
 * all three keys in a fixed order.
 */
package com.dradatec.hanbook.read.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadSingleItemJsonAdapter(moshi: Moshi) : JsonAdapter<ReadSingleItem>() {

  /**
   * Indexes 0, 1 and 2 here match the when branches in fromJson; any other key makes selectName
   * return -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pinyin", "type", "right")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "pinyin")

  /**
   * One int adapter serves both type and right.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "type")

  /**
   * Volatile so a constructor cached by one thread is seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ReadSingleItem>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ReadSingleItem").append(')') }

  override fun fromJson(reader: JsonReader): ReadSingleItem {
    var pinyin: String? = null
    // Zero placeholders keep the reflective call from unboxing null; the constructor replaces them
    // with defaults when their mask bits are set.
    var type: Int? = 0
    var right: Int? = 0
    // -1 has every bit set; each known key clears its own bit, so a set bit means "use the
    // default".
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input simply overwrites the earlier value, so the last one wins.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of falling back to the default.
          pinyin = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinyin",
              "pinyin", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          type = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          right = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("right", "right",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 were all cleared, e.g. {"pinyin":"a","type":1,"right":0}; with
    // only pinyin present the mask stays 0xfffffffe and type and right default to 0.
    if (mask0 == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ReadSingleItem(pinyin as String, type!!, right!!)
    } else {
      val localConstructor: Constructor<ReadSingleItem> = this.constructorRef ?:
          ReadSingleItem::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the default-constructor marker parameter.
      return localConstructor.newInstance(pinyin, type, right, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReadSingleItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pinyin")
    this.stringAdapter.toJson(writer, value_.pinyin)
    writer.name("type")
    this.intAdapter.toJson(writer, value_.type)
    writer.name("right")
    this.intAdapter.toJson(writer, value_.right)
    writer.endObject()
  }
}
