/*
 * Streams AsrEntity JSON in and out, matching each name by its index in options and passing each
 * value to an adapter taken from Moshi. fromJson records which properties appeared in a bitmask.
 * When all five appear it calls the primary constructor; otherwise it calls the synthetic defaults
 * constructor through reflection, so that missing fields take their Kotlin defaults. That
 * constructor is looked up on first use and then cached. toJson writes all five fields in a fixed
 * order and throws on null.
 */
package com.dradatec.hanbook.lib.iflytek.asr

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AsrEntityJsonAdapter(moshi: Moshi) : JsonAdapter<AsrEntity>() {
  /**
   * The position of each name here is the index used by the when branches in fromJson, so
   * reordering these names would send values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("sn", "ls", "bg", "ed", "ws")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sn")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "ls")

  private val arrayListOfAsrWordsAdapter: JsonAdapter<ArrayList<AsrEntity.AsrWords>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, AsrEntity.AsrWords::class.java),
      emptySet(), "ws")

  @Volatile
  private var constructorRef: Constructor<AsrEntity>? = null

  override fun toString(): String = StringBuilder(31)
      .append("GeneratedJsonAdapter(").append("AsrEntity").append(')')
      .toString()

  override fun fromJson(reader: JsonReader): AsrEntity {
    var sn: Int = 0
    var ls: Boolean = false
    var bg: Int = 0
    var ed: Int = 0
    var ws: ArrayList<AsrEntity.AsrWords>? = null
    // Bit i is cleared once property i is read. For example, reading only sn and ws gives -1 and
    // 0xfffffffe and 0xffffffef, which is 0xffffffee.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null throws here instead of falling back to the default value.
            sn = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sn", "sn", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            ls = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ls", "ls", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            bg = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bg", "bg", reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            ed = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ed", "ed", reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            ws = arrayListOfAsrWordsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ws", "ws",
                reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All five low bits are cleared only when every property was present; ws is non-null at this
    // point because bit 4 is cleared only after ws is assigned.
    if (mask0 == 0xffffffe0.toInt()) {
      return AsrEntity(
          sn = sn,
          ls = ls,
          bg = bg,
          ed = ed,
          ws = ws!!
      )
    }
    val localConstructor = this.constructorRef ?:
        AsrEntity::class.java.getDeclaredConstructor(Int::class.java, Boolean::class.java,
        Int::class.java, Int::class.java, ArrayList::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Any bit still set tells the synthetic constructor to use that parameter's default instead of
    // the value passed. For example, a missing ws leaves bit 4 set, so the null passed becomes an
    // empty ArrayList; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        sn,
        ls,
        bg,
        ed,
        ws,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AsrEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sn")
    intAdapter.toJson(writer, value_.sn)
    writer.name("ls")
    booleanAdapter.toJson(writer, value_.ls)
    writer.name("bg")
    intAdapter.toJson(writer, value_.bg)
    writer.name("ed")
    intAdapter.toJson(writer, value_.ed)
    writer.name("ws")
    arrayListOfAsrWordsAdapter.toJson(writer, value_.ws)
    writer.endObject()
  }
}
