/*
 * Reads and writes WordEntity as a JSON object of nine keys, using one shared String adapter and
 * one Int adapter. fromJson fills nullable locals and clears one mask bit per key read. If every
 * key arrived it calls the plain constructor. If not, it passes the locals and the mask to the
 * default-argument constructor, which it finds by reflection and caches, so missing fields take
 * their declared defaults. toJson always writes all nine keys.
 */
package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated adapter for [WordEntity]
 */
class WordEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WordEntity>() {
  @Volatile
  private var constructorRef: Constructor<WordEntity>? = null

  /**
   * Index order 0 to 8 matches the when branches and the mask bits 0x1 through 0x100.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "ubid", "aid", "wid", "bid",
      "state", "name", "py", "explains")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "state")

  /**
   * 32 is the exact length of GeneratedJsonAdapter(WordEntity): 21 + 10 + 1.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("WordEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): WordEntity {
    var id: String? = null
    var ubid: String? = null
    var aid: String? = null
    var wid: String? = null
    var bid: String? = null
    // Starts at 0, not null, because the reflective call passes it to a primitive int parameter,
    // where null cannot unbox; bit 0x20 staying set makes the constructor use its own default
    // instead.
    var state: Int? = 0
    var name: String? = null
    var py: String? = null
    var explains: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for any key throws via unexpectedNull naming the field; a key seen twice
        // keeps its last value.
        0 -> {
          // id
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          // ubid
          ubid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ubid", "ubid", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          // aid
          aid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aid", "aid", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // wid
          wid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wid", "wid", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          // bid
          bid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bid", "bid", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          // state
          state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          // name
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          // py
          py = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("py", "py", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          // explains
          explains = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("explains",
              "explains", reader)
          mask0 = mask0 and 0x100.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0x1ff spans the nine bits, so only when all keys were read is mask0 -512. Example: without
    // "py", bit 0x80 stays set, mask0 is 0x17f.inv(), and the reflective path runs.
    return if (mask0 == 0x1ff.inv().toInt()) {
       WordEntity(
        id = id!!,
        ubid = ubid!!,
        aid = aid!!,
        wid = wid!!,
        bid = bid!!,
        state = state!!,
        name = name!!,
        py = py!!,
        explains = explains!!
      )
    } else {
      // The signature is nine field types, one Int mask and the marker type; newInstance gets
      // mask0 and a trailing null, so a missing py becomes "".
      val localConstructor: Constructor<WordEntity> = this.constructorRef ?:
          WordEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          id,
          ubid,
          aid,
          wid,
          bid,
          state,
          name,
          py,
          explains,
          mask0,
          null
      )
    }
  }

  /**
   * A null entity is refused before anything is written.
   */
  override fun toJson(writer: JsonWriter, value_: WordEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("ubid")
    stringAdapter.toJson(writer, value_.ubid)
    writer.name("aid")
    stringAdapter.toJson(writer, value_.aid)
    writer.name("wid")
    stringAdapter.toJson(writer, value_.wid)
    writer.name("bid")
    stringAdapter.toJson(writer, value_.bid)
    writer.name("state")
    intAdapter.toJson(writer, value_.state)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("py")
    stringAdapter.toJson(writer, value_.py)
    writer.name("explains")
    stringAdapter.toJson(writer, value_.explains)
    writer.endObject()
  }
}
