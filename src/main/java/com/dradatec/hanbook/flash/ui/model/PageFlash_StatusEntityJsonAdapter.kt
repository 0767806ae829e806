/*
 * Converts PageFlash.StatusEntity to and from a JSON object with the keys value, name and
 * selected. Both string keys share one String adapter, and selected uses an Int adapter. fromJson
 * tracks the keys it has seen in a three-bit mask. When all three appear it calls the direct
 * constructor; otherwise it calls a cached constructor that applies defaults. toJson always writes
 * all three keys.
 */
package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PageFlash_StatusEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PageFlash.StatusEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "name", "selected")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "selected")

  @Volatile
  private var constructorRef: Constructor<PageFlash.StatusEntity>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("PageFlash.StatusEntity").append(')') }

  override fun fromJson(reader: JsonReader): PageFlash.StatusEntity? {
    var value_: String? = null
    var name: String? = null
    // The starting 0 only fills the slot if the key is absent; the defaults constructor then
    // ignores it.
    var selected: Int? = 0
    // Bits 0, 1 and 2 stand for value, name and selected; reading a key clears its bit, so the
    // bits still set mark keys that were missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A null in the JSON throws an exception here instead of leaving the field unset.
            value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
                reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            selected = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected",
                "selected", reader)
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
    // The value 0xfffffff8 has all three low bits cleared, which happens only if every key was
    // read.
    if (mask0 == 0xfffffff8.toInt()) {
      return PageFlash.StatusEntity(
        value = value_!!,
        name = name!!,
        selected = selected!!
      )
    }

    // Example: {"value":"a","name":"b"} leaves mask0 at 0xfffffffb, so only selected takes its
    // default, and its placeholder 0 is ignored.
    var localConstructorRef = constructorRef
    if (localConstructorRef == null) {
      localConstructorRef = PageFlash.StatusEntity::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    return localConstructorRef.newInstance(
      value_,
      name,
      selected,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PageFlash.StatusEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as options, whatever order they had on input.
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("selected")
    intAdapter.toJson(writer, value_.selected)
    writer.endObject()
  }
}
