/*
 * Converts WriteStroke to and from a JSON object with Moshi, and one shared String adapter handles
 * every value. fromJson matches keys against a fixed options table and records in a bitmask which
 * fields appeared. It then builds the object through the plain constructor, or through Kotlin's
 * synthetic defaults constructor when some fields are missing. That constructor is found by
 * reflection and cached. toJson writes all six keys in a fixed order.
 */
package com.dradatec.hanbook.write.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WriteStrokeJsonAdapter(moshi: Moshi) : JsonAdapter<WriteStroke>() {
  /**
   * The index of each name here is the selectName result in fromJson's when branches, so 0 is wid
   * and 5 is stroke_demo.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("wid", "name", "py", "audio", "stroke_order", "stroke_demo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "wid")

  /**
   * Cached after the first reflective lookup; concurrent first calls may each do the lookup, and
   * the last write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<WriteStroke>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("WriteStroke").append(')')
  }

  override fun fromJson(reader: JsonReader): WriteStroke {
    var wid: String? = null
    var name: String? = null
    var py: String? = null
    var audio: String? = null
    var strokeOrder: String? = null
    var strokeDemo: String? = null
    // Each of the low six bits stands for one parameter and stays set while its key is unseen. A
    // set bit tells the defaults constructor to use that parameter's empty-string default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          wid = stringAdapter.fromJson(reader)
          // A JSON null is rejected with an exception rather than replaced by the default.
          if (wid == null) throw Util.unexpectedNull("wid", "wid", reader)
          mask0 = mask0 and -2
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and -3
        }
        2 -> {
          py = stringAdapter.fromJson(reader)
          if (py == null) throw Util.unexpectedNull("py", "py", reader)
          mask0 = mask0 and -5
        }
        3 -> {
          audio = stringAdapter.fromJson(reader)
          if (audio == null) throw Util.unexpectedNull("audio", "audio", reader)
          mask0 = mask0 and -9
        }
        4 -> {
          strokeOrder = stringAdapter.fromJson(reader)
          if (strokeOrder == null) throw Util.unexpectedNull("strokeOrder", "stroke_order", reader)
          mask0 = mask0 and -17
        }
        5 -> {
          strokeDemo = stringAdapter.fromJson(reader)
          if (strokeDemo == null) throw Util.unexpectedNull("strokeDemo", "stroke_demo", reader)
          mask0 = mask0 and -33
        }
      }
    }
    reader.endObject()
    // Example: when only wid and py appear, the mask is -1 and -2 and -5 = 0xfffffffa. That
    // differs from 0xffffffc0, where all six bits are cleared, so the reflective path fills name,
    // audio, strokeOrder and strokeDemo with empty strings.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return WriteStroke(
        wid = wid as String,
        name = name as String,
        py = py as String,
        audio = audio as String,
        strokeOrder = strokeOrder as String,
        strokeDemo = strokeDemo as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: WriteStroke::class.java.getDeclaredConstructor(
          String::class.java, 
          String::class.java, 
          String::class.java, 
          String::class.java, 
          String::class.java, 
          String::class.java, 
          Int::class.javaPrimitiveType, 
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter that tells the synthetic constructor apart
      // from the plain one.
      val instance = localConstructor.newInstance(
          wid, 
          name, 
          py, 
          audio, 
          strokeOrder, 
          strokeDemo, 
          mask0, 
          null)
      return instance
    }
  }

  override fun toJson(writer: JsonWriter, value_: WriteStroke?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("wid")
    stringAdapter.toJson(writer, value_.wid)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("py")
    stringAdapter.toJson(writer, value_.py)
    writer.name("audio")
    stringAdapter.toJson(writer, value_.audio)
    writer.name("stroke_order")
    stringAdapter.toJson(writer, value_.strokeOrder)
    writer.name("stroke_demo")
    stringAdapter.toJson(writer, value_.strokeDemo)
    writer.endObject()
  }
}
