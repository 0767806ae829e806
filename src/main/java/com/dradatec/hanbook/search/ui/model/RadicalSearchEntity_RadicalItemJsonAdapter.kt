/*
 * Reads and writes a RadicalItem as a JSON object with the keys "strokes" and "content", passing
 * each value to an adapter taken from the given Moshi. fromJson clears one bit of a mask for each
 * key it reads. If both keys were seen it calls the primary constructor; otherwise it calls
 * Kotlin's synthetic defaults constructor, looked up by reflection once and cached in
 * constructorRef. toJson always writes both fields in a fixed order and rejects a null item.
 */
package com.dradatec.hanbook.search.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RadicalSearchEntity_RadicalItemJsonAdapter(moshi: Moshi) :
    JsonAdapter<RadicalSearchEntity.RadicalItem>() {
  /**
   * The key order fixes the indexes that selectName returns: 0 is strokes and 1 is content,
   * matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("strokes", "content")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "strokes")

  private val arrayListOfStringAdapter: JsonAdapter<ArrayList<String>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java),
      emptySet(), "content")

  /**
   * Volatile makes a constructor cached by one thread visible to other threads; a race only
   * repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<RadicalSearchEntity.RadicalItem>? = null

  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("RadicalSearchEntity.RadicalItem").append(')') }

  public override fun fromJson(reader: JsonReader): RadicalSearchEntity.RadicalItem? {
    // These starting values are only placeholders: for a missing key its mask bit stays set, and
    // the defaults constructor uses the class default instead.
    var strokes: Int? = 0
    var content: ArrayList<String>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default.
          strokes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("strokes", "strokes",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          content = arrayListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // The mask starts at -1. Reading both keys clears bits 0 and 1, which leaves 0xfffffffc (-4).
    // Reading only strokes leaves bit 1 set, so content gets its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      RadicalSearchEntity.RadicalItem(
          strokes = strokes!!,
          content = content as ArrayList<String>
      )
    } else {
      val localConstructorRef = constructorRef ?:
          RadicalSearchEntity.RadicalItem::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          ArrayList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { constructorRef = it }
      // The trailing null fills the marker parameter that marks this as the synthetic defaults
      // constructor.
      localConstructorRef.newInstance(
          strokes,
          content,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: RadicalSearchEntity.RadicalItem?) {
    if (value_ == null) {
      // A null item is never written as JSON null; the caller must wrap the adapter with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("strokes")
    intAdapter.toJson(writer, value_.strokes)
    writer.name("content")
    arrayListOfStringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
