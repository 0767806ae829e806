/*
 * Converts WorkBookCard.Explain objects to and from JSON objects with the keys "na" and "exp".
 * fromJson records which keys it has seen in mask0. It builds the object directly when both are
 * present, and otherwise through the defaults constructor, which is looked up once and cached.
 * toJson always writes both keys.
 */
package com.dradatec.hanbook.study.ui.model

import com.dradatec.hanbook.study.ui.model.WorkBookCard.Explain
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WorkBookCard_ExplainJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Explain>() {
  /**
   * Index 0 ("na") maps to mask bit 0 and index 1 ("exp") to bit 1, so this order must match the
   * when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("na", "exp")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "na")

  @Volatile
  private var constructorRef: Constructor<Explain>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("WorkBookCard.Explain").append(')') }

  override fun fromJson(reader: JsonReader): Explain {
    var na: String? = null
    var exp: String? = null
    // Each key read clears its bit. Unknown keys are skipped, and a JSON null for either key
    // throws.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          na = stringAdapter.fromJson(reader)
          if (na == null) throw Util.unexpectedNull("na", "na", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          exp = stringAdapter.fromJson(reader)
          if (exp == null) throw Util.unexpectedNull("exp", "exp", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both strings were read and are non-null.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WorkBookCard.Explain(
          na!!,
          exp!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Explain> = this.constructorRef ?:
          Explain::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef =
          it }
      // If only "na" was present, mask0 is 0xfffffffe. Bit 1 stays set, so the class default is
      // used for exp and the null passed for it is ignored. The final null fills the marker
      // parameter.
      return localConstructor.newInstance(
          na,
          exp,
          mask0,
          null
      )
    }
  }

  /**
   * A null Explain is refused. Both keys are written even when their strings are empty.
   */
  override fun toJson(writer: JsonWriter, value_: Explain?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("na")
    stringAdapter.toJson(writer, value_.na)
    writer.name("exp")
    stringAdapter.toJson(writer, value_.exp)
    writer.endObject()
  }
}
