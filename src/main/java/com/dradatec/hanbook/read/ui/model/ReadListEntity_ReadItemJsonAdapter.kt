/*
 * Converts a ReadListEntity.ReadItem to and from a JSON object with Moshi. fromJson matches names
 * against a fixed option list and hands each value to a String, Int or ArrayList<WordItem>
 * adapter, all taken from the Moshi instance at construction. While reading, it records in a bit
 * mask which of the three defaulted properties (tts_zh, read_id, commitWords) were seen. Once the
 * object closes, that mask chooses between the ordinary constructor and a reflected
 * default-argument constructor, which is cached in a volatile field. toJson writes every property
 * back out in one fixed order.
 */
package com.dradatec.hanbook.read.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ReadListEntity_ReadItemJsonAdapter(moshi: Moshi) : JsonAdapter<ReadListEntity.ReadItem>() {
  /**
   * selectName returns a name's position in this list, so this order must match the when branches
   * in fromJson; a name not in the list yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "type", "zh", "tts_zh", "zh_split", "pinyin", "tts_pinyin", "audio", "has_read", "read_audio",
      "read_score", "read_id", "commitWords")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  /**
   * Built from a parameterized ArrayList<WordItem> type, so Moshi resolves an adapter for the
   * WordItem elements rather than for a raw list.
   */
  private val arrayListOfWordItemAdapter: JsonAdapter<ArrayList<WordItem>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, WordItem::class.java),
      emptySet(), "commitWords")

  @Volatile
  private var constructorRef: Constructor<ReadListEntity.ReadItem>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ReadListEntity.ReadItem").append(')') }

  override fun fromJson(reader: JsonReader): ReadListEntity.ReadItem {
    var id: String? = null
    var type: Int? = null
    var zh: String? = null
    var tts_zh: String? = null
    var zh_split: String? = null
    var pinyin: String? = null
    var tts_pinyin: String? = null
    var audio: String? = null
    var has_read: Int? = null
    var read_audio: String? = null
    var read_score: String? = null
    var read_id: Int? = 0
    var commitWords: ArrayList<WordItem>? = null
    // Starts with every bit set. Bits 3, 11 and 12 match the constructor positions of tts_zh,
    // read_id and commitWords and are cleared when those names appear, so a bit still set later
    // means the default value is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A present key with a JSON null value throws at once, for required and defaulted
        // properties alike.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        2 -> zh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zh", "zh", reader)
        3 -> {
          tts_zh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tts_zh", "tts_zh",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> zh_split = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zh_split",
            "zh_split", reader)
        5 -> pinyin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinyin",
            "pinyin", reader)
        6 -> tts_pinyin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tts_pinyin",
            "tts_pinyin", reader)
        7 -> audio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audio", "audio",
            reader)
        8 -> has_read = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("has_read",
            "has_read", reader)
        9 -> read_audio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("read_audio",
            "read_audio", reader)
        10 -> read_score = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("read_score",
            "read_score", reader)
        11 -> {
          read_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("read_id", "read_id",
              reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          commitWords = arrayListOfWordItemAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("commitWords", "commitWords", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe7f7 is -1 with bits 3, 11 and 12 cleared, so equality means all three defaulted names
    // were read and the plain constructor can take every value; absent required properties still
    // throw missingProperty here.
    if (mask0 == 0xffffe7f7.toInt()) {
      // All parameters with default values are present
      @Suppress("DEPRECATION_ERROR")
      return ReadListEntity.ReadItem(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        zh = zh ?: throw Util.missingProperty("zh", "zh", reader),
        tts_zh = tts_zh as String,
        zh_split = zh_split ?: throw Util.missingProperty("zh_split", "zh_split", reader),
        pinyin = pinyin ?: throw Util.missingProperty("pinyin", "pinyin", reader),
        tts_pinyin = tts_pinyin ?: throw Util.missingProperty("tts_pinyin", "tts_pinyin", reader),
        audio = audio ?: throw Util.missingProperty("audio", "audio", reader),
        has_read = has_read ?: throw Util.missingProperty("has_read", "has_read", reader),
        read_audio = read_audio ?: throw Util.missingProperty("read_audio", "read_audio", reader),
        read_score = read_score ?: throw Util.missingProperty("read_score", "read_score", reader),
        read_id = read_id!!,
        commitWords = commitWords as ArrayList<WordItem>
      )
    } else {
      // At least one defaulted name was absent. Example: a payload without tts_zh leaves bit 3
      // set, giving mask0 0xffffe7ff, so the constructor fills tts_zh with its default and takes
      // read_id and commitWords as read.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ReadListEntity.ReadItem> = this.constructorRef ?:
          ReadListEntity.ReadItem::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, ArrayList::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Arguments follow the declared parameter order, then mask0 and a null marker. An absent
      // defaulted value is passed as whatever its local holds (null, or 0 for read_id) and is
      // ignored because its bit is set.
      return localConstructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        type ?: throw Util.missingProperty("type", "type", reader),
        zh ?: throw Util.missingProperty("zh", "zh", reader),
        tts_zh, // DEFAULT_VALUE
        zh_split ?: throw Util.missingProperty("zh_split", "zh_split", reader),
        pinyin ?: throw Util.missingProperty("pinyin", "pinyin", reader),
        tts_pinyin ?: throw Util.missingProperty("tts_pinyin", "tts_pinyin", reader),
        audio ?: throw Util.missingProperty("audio", "audio", reader),
        has_read ?: throw Util.missingProperty("has_read", "has_read", reader),
        read_audio ?: throw Util.missingProperty("read_audio", "read_audio", reader),
        read_score ?: throw Util.missingProperty("read_score", "read_score", reader),
        read_id,
        commitWords,
        mask0,
        null // DefaultConstructorMarker
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReadListEntity.ReadItem?) {
    // Null is rejected rather than written as JSON null; wrapping with nullSafe() is needed for
    // null output.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all thirteen keys unconditionally, including the defaulted ones, so output read back
    // by fromJson contains every defaulted name.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("zh")
    stringAdapter.toJson(writer, value_.zh)
    writer.name("tts_zh")
    stringAdapter.toJson(writer, value_.tts_zh)
    writer.name("zh_split")
    stringAdapter.toJson(writer, value_.zh_split)
    writer.name("pinyin")
    stringAdapter.toJson(writer, value_.pinyin)
    writer.name("tts_pinyin")
    stringAdapter.toJson(writer, value_.tts_pinyin)
    writer.name("audio")
    stringAdapter.toJson(writer, value_.audio)
    writer.name("has_read")
    intAdapter.toJson(writer, value_.has_read)
    writer.name("read_audio")
    stringAdapter.toJson(writer, value_.read_audio)
    writer.name("read_score")
    stringAdapter.toJson(writer, value_.read_score)
    writer.name("read_id")
    intAdapter.toJson(writer, value_.read_id)
    writer.name("commitWords")
    arrayListOfWordItemAdapter.toJson(writer, value_.commitWords)
    writer.endObject()
  }
}
