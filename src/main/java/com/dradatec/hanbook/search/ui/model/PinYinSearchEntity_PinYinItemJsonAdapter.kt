/*
 * Reads and writes PinYinSearchEntity.PinYinItem as a JSON object with "name" (a string) and
 * "content" (a string array), each handled by its own Moshi adapter. fromJson clears one mask bit
 * per key it reads and skips unknown keys. Afterwards it calls the plain constructor if both keys
 * were present; otherwise it calls the reflective default-argument constructor, cached in
 * constructorRef, so missing fields take their Kotlin defaults. toJson always writes both keys, in
 * the order name then content.
 */
package com.dradatec.hanbook.search.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PinYinSearchEntity_PinYinItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PinYinSearchEntity.PinYinItem>() {

  /**
   * selectName returns 0 for "name", 1 for "content" and -1 for anything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "content")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val arrayListOfStringAdapter: JsonAdapter<ArrayList<String>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java),
      emptySet(), "content")

  @Volatile
  private var constructorRef: Constructor<PinYinSearchEntity.PinYinItem>? = null

  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("PinYinSearchEntity.PinYinItem").append(')') }

  override fun fromJson(reader: JsonReader): PinYinSearchEntity.PinYinItem {
    reader.beginObject()
    var name: String? = null
    var content: ArrayList<String>? = null
    // Bit 0 stands for name and bit 1 for content; each bit is cleared once its key is read.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader)
          // An explicit JSON null is an error for either field; only an absent key leads to a
          // default.
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
          mask = mask and (0x00000001.inv())
        }
        1 -> {
          content = arrayListOfStringAdapter.fromJson(reader)
          if (content == null) {
            throw Util.unexpectedNull("content", "content", reader)
          }
          mask = mask and (0x00000002.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading both keys leaves -1 & ~1 & ~2 = -4. If only "name" appears, mask stays -2 with bit 1
    // set, so control goes to the else branch.
    return if (mask == 0x00000001.inv() and 0x00000002.inv()) {
      PinYinSearchEntity.PinYinItem(
          name = name!!,
          content = content!!
      )
    } else {
      // Resolved once by reflection with the parameter types String, ArrayList, int and the
      // default-constructor marker, then kept for later calls.
      val localConstructor: Constructor<PinYinSearchEntity.PinYinItem> =
          this.constructorRef ?: PinYinSearchEntity.PinYinItem::class.java.getDeclaredConstructor(
          String::class.java,
          ArrayList::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
        // null stands in for each missing argument, and the constructor replaces every argument
        // whose mask bit is set with its default value.
        localConstructor.newInstance(
            name,
            content,
            mask,
            null
        )
      }
  }

  override fun toJson(writer: JsonWriter, value_: PinYinSearchEntity.PinYinItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("content")
    arrayListOfStringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
