/*
 * Moshi adapter that converts BookDetailEntity to and from JSON. Reading collects the five string
 * fields by name into nullable locals and records which ones appeared in a bitmask. When all are
 * present, the primary constructor is called. Otherwise a reflectively found constructor that also
 * takes the mask is used, so absent fields keep their declared defaults. Writing always emits all
 * five fields in a fixed order.
 */
package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class BookDetailEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BookDetailEntity>() {
  /**
   * The position of each name here is the index selectName returns, so this order must match the
   * when branches 0 to 4 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "bid", "wid", "name",
      "explains")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Caches the reflective constructor lookup; Volatile makes a stored value visible to other
   * threads, and concurrent first calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<BookDetailEntity>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("BookDetailEntity").append(')')
    }

  override fun fromJson(reader: JsonReader): BookDetailEntity {
    var id: String? = null
    var bid: String? = null
    var wid: String? = null
    var name: String? = null
    var explains: String? = null
    // Starts with all bits set; each field read clears its own bit, so a bit still set marks that
    // field as absent.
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
          // An explicit JSON null is rejected, while a missing key is allowed and falls back to
          // the default.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          bid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bid", "bid", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          wid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wid", "wid", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          explains = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("explains",
              "explains", reader)
          mask0 = mask0 and 0x10.inv()
        }
      }
    }
    reader.endObject()
    // All five properties were present, so the primary constructor can be used directly.
    if (mask0 == 0xffffffe0.toInt()) {
      return BookDetailEntity(
          id = id!!,
          bid = bid!!,
          wid = wid!!,
          name = name!!,
          explains = explains!!
      )
    }
    // Example: if only id and name were present, mask0 is -1 & ~0x1 & ~0x8 = 0xfffffff6, and the
    // bits for bid, wid and explains tell this constructor to use their defaults.
    val localConstructor: Constructor<BookDetailEntity> = this.constructorRef ?:
        BookDetailEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The final null fills the marker parameter, which only distinguishes this constructor's
    // signature.
    return localConstructor.newInstance(
        id,
        bid,
        wid,
        name,
        explains,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: BookDetailEntity?) {
    // This adapter writes only non-null values; a nullable value needs the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("bid")
    stringAdapter.toJson(writer, value_.bid)
    writer.name("wid")
    stringAdapter.toJson(writer, value_.wid)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("explains")
    stringAdapter.toJson(writer, value_.explains)
    writer.endObject()
  }
}
