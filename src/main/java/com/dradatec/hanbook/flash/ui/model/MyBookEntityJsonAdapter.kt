/*
 * Converts MyBookEntity to and from a JSON object with twelve keys, using Moshi's streaming reader
 * and writer. fromJson matches each key to an index in options, keeps the decoded value in a
 * local, and clears that field's bit in a mask. When every field was read, it calls the normal
 * constructor. Otherwise it calls the Kotlin defaults constructor by reflection and passes the
 * mask, so absent fields take their declared defaults. toJson writes all twelve fields in the same
 * key order.
 */
package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class MyBookEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MyBookEntity>() {
  /**
   * The order of these names fixes the index that selectName returns: index n is the branch below
   * that clears bit 1 shl n. Reordering them would break that match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "uid", "aid", "bid", "bname", "bonpic", "bintro", "words", "dwords", "cwords", "ing",
      "state")

  /**
   * One adapter serves all eight String fields, and intAdapter serves the four Int fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "words")

  /**
   * The constructor is looked up once and cached here. It is volatile so other threads see it; if
   * two threads race, the lookup simply runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<MyBookEntity>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("MyBookEntity").append(')')
    }

  override fun fromJson(reader: JsonReader): MyBookEntity {
    var id: String? = null
    var uid: String? = null
    var aid: String? = null
    var bid: String? = null
    var bname: String? = null
    var bonpic: String? = null
    var bintro: String? = null
    // Int locals start at 0, not null, because the reflective call below passes them into
    // primitive int parameters, where null would fail. The mask tells that constructor to ignore
    // these placeholders.
    var words: Int? = 0
    var dwords: Int? = 0
    var cwords: Int? = 0
    var ing: String? = null
    var state: Int? = 0
    // Every bit starts set, meaning absent. Reading a field clears its bit. For example, if only
    // id and words are read, the mask is -1 and ~0x1 and ~0x80, which is 0xFFFFFF7E.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is an error here; it does not fall back to the default, unlike a
          // missing key.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask = mask and 0x1.inv()
        }
        1 -> {
          uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid", reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          aid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aid", "aid", reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          bid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bid", "bid", reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
          bname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bname", "bname",
              reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          bonpic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bonpic", "bonpic",
              reader)
          mask = mask and 0x20.inv()
        }
        6 -> {
          bintro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bintro", "bintro",
              reader)
          mask = mask and 0x40.inv()
        }
        7 -> {
          words = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("words", "words", reader)
          mask = mask and 0x80.inv()
        }
        8 -> {
          dwords = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dwords", "dwords",
              reader)
          mask = mask and 0x100.inv()
        }
        9 -> {
          cwords = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cwords", "cwords",
              reader)
          mask = mask and 0x200.inv()
        }
        10 -> {
          ing = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ing", "ing", reader)
          mask = mask and 0x400.inv()
        }
        11 -> {
          state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
          mask = mask and 0x800.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff000 means the low twelve bits are all clear, so every field was read. Each local then
    // holds a non-null value and the casts cannot fail.
    if (mask == 0xfffff000.toInt()) {
      return MyBookEntity(
          id = id as String,
          uid = uid as String,
          aid = aid as String,
          bid = bid as String,
          bname = bname as String,
          bonpic = bonpic as String,
          bintro = bintro as String,
          words = words as Int,
          dwords = dwords as Int,
          cwords = cwords as Int,
          ing = ing as String,
          state = state as Int
      )
    } else {
      // The synthetic constructor takes the twelve properties, then an Int bitmask of absent
      // fields, then the marker parameter.
      val localConstructor: Constructor<MyBookEntity>? = this.constructorRef ?: MyBookEntity::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.java, Int::class.java, Int::class.java,
          String::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Arguments must follow that exact order: properties, mask, then null for the marker slot.
      return localConstructor!!.newInstance(
          id,
          uid,
          aid,
          bid,
          bname,
          bonpic,
          bintro,
          words,
          dwords,
          cwords,
          ing,
          state,
          mask,
          null
      )
    }
  }

  /**
   * Every field is written, even if it equals its default, so the output always has all twelve
   * keys.
   */
  override fun toJson(writer: JsonWriter, value_: MyBookEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("aid")
    stringAdapter.toJson(writer, value_.aid)
    writer.name("bid")
    stringAdapter.toJson(writer, value_.bid)
    writer.name("bname")
    stringAdapter.toJson(writer, value_.bname)
    writer.name("bonpic")
    stringAdapter.toJson(writer, value_.bonpic)
    writer.name("bintro")
    stringAdapter.toJson(writer, value_.bintro)
    writer.name("words")
    intAdapter.toJson(writer, value_.words)
    writer.name("dwords")
    intAdapter.toJson(writer, value_.dwords)
    writer.name("cwords")
    intAdapter.toJson(writer, value_.cwords)
    writer.name("ing")
    stringAdapter.toJson(writer, value_.ing)
    writer.name("state")
    intAdapter.toJson(writer, value_.state)
    writer.endObject()
  }
}
