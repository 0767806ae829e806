/*
 * Converts ReadListEntity to and from a JSON object holding one "list" field, passing the elements
 * to a Moshi adapter for ArrayList<ReadItem>. Unlike ReadCommitEntity, the field has no default,
 * so it must be present and non-null.
 */
package com.dradatec.hanbook.read.ui.model

import com.dradatec.hanbook.read.ui.model.ReadListEntity.ReadItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReadListEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReadListEntity>() {
  /**
   * selectName returns 0 for "list" and -1 for any other name, which is then skipped along with
   * its value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("list")

  private val arrayListOfReadItemAdapter: JsonAdapter<ArrayList<ReadListEntity.ReadItem>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
      ReadItem::class.java), emptySet(), "list")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ReadListEntity").append(')') }

  override fun fromJson(reader: JsonReader): ReadListEntity {
    var list0: ArrayList<ReadItem>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null here fails at once instead of being treated as absent.
        0 -> list0 = arrayListOfReadItemAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("list", "list", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing "list" key throws missingProperty here, since there is no default to fall back on.
    return ReadListEntity(
        list0 ?: throw Util.missingProperty("list", "list", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReadListEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("list")
    // The list is always written, even when empty.
    arrayListOfReadItemAdapter.toJson(writer, value_.list)
    writer.endObject()
  }
}
