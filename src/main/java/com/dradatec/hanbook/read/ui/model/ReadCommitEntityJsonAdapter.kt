/*
 * Converts ReadCommitEntity to and from a JSON object with a single "syllables" field, handing the
 * list itself to a Moshi adapter for ArrayList<Syllable>. Reading skips unknown names and rejects
 * an explicit null, while a missing field falls back to the constructor's empty list.
 */
package com.dradatec.hanbook.read.ui.model

import com.dradatec.hanbook.core.model.Syllable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReadCommitEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReadCommitEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("syllables")

  private val arrayListOfSyllableAdapter: JsonAdapter<ArrayList<Syllable>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Syllable::class.java),
      emptySet(), "syllables")

  @Volatile
  private var constructorRef: Constructor<ReadCommitEntity>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ReadCommitEntity").append(')') }

  override fun fromJson(reader: JsonReader): ReadCommitEntity {
    var syllables0: ArrayList<Syllable>? = null
    // Starts with all bits set; reading "syllables" clears bit 0, so the mask is -2 when it was
    // present and stays -1 when the default is needed.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If the key appears twice, the last value read wins.
          syllables0 = arrayListOfSyllableAdapter.fromJson(reader) ?: throw Util.unexpectedNull("syllables", "syllables", reader)
          mask0 = mask0 and 1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With the field present the primary constructor is called directly, with no reflection.
    return if (mask0 == -2) {
      ReadCommitEntity(syllables0!!)} else {
      // Otherwise the defaults constructor taking (list, mask, marker) is looked up once, cached
      // in the volatile field, and given mask -1 with a null list so the empty default is used.
      val localConstructor: Constructor<ReadCommitEntity> = this.constructorRef ?:
          ReadCommitEntity::class.java.getDeclaredConstructor(ArrayList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(syllables0, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReadCommitEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("syllables")
    arrayListOfSyllableAdapter.toJson(writer, value_.syllables)
    writer.endObject()
  }
}
