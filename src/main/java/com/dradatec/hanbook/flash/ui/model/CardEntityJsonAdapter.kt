/*
 * Converts CardEntity objects to and from JSON objects that carry 17 fixed keys, using adapters
 * obtained from the supplied Moshi instance for the string, int, Explain-list and LocalStudyData
 * values. fromJson reads each recognised key into a local variable and clears one bit of a mask
 * for it. When all 17 keys have been seen, it calls the primary constructor directly. Otherwise it
 * calls a reflectively found constructor that takes the mask, so that the class's default values
 * can stand in for the missing keys. toJson writes every property back under the same key names.
 */
package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.ArrayList

class CardEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardEntity>() {
  /**
   * The position of each name here is the index that selectName returns, so the order must match
   * the numbered branches in fromJson and the bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "uid", "aid", "bid", "wid",
      "state", "ascore", "wscore", "rcor", "wcor", "ecor", "name", "py", "audio", "explain",
      "writeable", "local")

  /**
   * One String adapter serves all eight string keys; the "id" argument only names the property
   * that Moshi reports in errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "state")

  private val arrayListOfExplainAdapter: JsonAdapter<ArrayList<CardEntity.Explain>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, CardEntity.Explain::class.java),
      emptySet(), "explain")

  private val localStudyDataAdapter: JsonAdapter<CardEntity.LocalStudyData> =
      moshi.adapter(CardEntity.LocalStudyData::class.java, emptySet(), "local")

  /**
   * Filled lazily on the first fromJson call that has a key missing and reused afterwards.
   * Volatile makes the cached value visible across threads, and a race only repeats the lookup,
   * which returns the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<CardEntity>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("CardEntity").append(')') }

  override fun fromJson(reader: JsonReader): CardEntity {
    var id: String? = null
    var uid: String? = null
    var aid: String? = null
    var bid: String? = null
    var wid: String? = null
    // Ints start at 0 only to satisfy definite assignment; whether such a value reaches the object
    // depends on the mask path below.
    var state: Int = 0
    var ascore: Int = 0
    var wscore: Int = 0
    var rcor: Int = 0
    var wcor: Int = 0
    var ecor: Int = 0
    var name: String? = null
    var py: String? = null
    var audio: String? = null
    var explain: ArrayList<CardEntity.Explain>? = null
    var writeable: Int = 0
    var local: CardEntity.LocalStudyData? = null
    // Starts with all 32 bits set; bit n is cleared when key n of options is read, so a set bit
    // among the low 17 marks a missing key.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed whole, including nested objects, so the reader stays
          // positioned at the next name.
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for any key throws rather than being stored; if a key appears
          // twice, the later value overwrites the earlier one and the bit stays cleared.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
          // $mask = $mask and (1 shl 0).inv()
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          uid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uid", "uid",
              reader)
          // $mask = $mask and (1 shl 1).inv()
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          aid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aid", "aid",
              reader)
          // $mask = $mask and (1 shl 2).inv()
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          bid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bid", "bid",
              reader)
          // $mask = $mask and (1 shl 3).inv()
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          wid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wid", "wid",
              reader)
          // $mask = $mask and (1 shl 4).inv()
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
              reader)
          // $mask = $mask and (1 shl 5).inv()
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          ascore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ascore", "ascore",
              reader)
          // $mask = $mask and (1 shl 6).inv()
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          wscore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wscore", "wscore",
              reader)
          // $mask = $mask and (1 shl 7).inv()
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          rcor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rcor", "rcor",
              reader)
          // $mask = $mask and (1 shl 8).inv()
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          wcor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wcor", "wcor",
              reader)
          // $mask = $mask and (1 shl 9).inv()
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          ecor = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ecor", "ecor",
              reader)
          // $mask = $mask and (1 shl 10).inv()
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          // $mask = $mask and (1 shl 11).inv()
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          py = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("py", "py",
              reader)
          // $mask = $mask and (1 shl 12).inv()
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          audio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audio", "audio",
              reader)
          // $mask = $mask and (1 shl 13).inv()
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          explain = arrayListOfExplainAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("explain", "explain", reader)
          // $mask = $mask and (1 shl 14).inv()
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          writeable = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("writeable",
              "writeable", reader)
          // $mask = $mask and (1 shl 15).inv()
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          local = localStudyDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("local",
              "local", reader)
          // $mask = $mask and (1 shl 16).inv()
          mask0 = mask0 and 0x10000.inv()
        }
      }
    }
    // Consumes the closing brace; trailing content inside the object would already have been read
    // by the loop.
    reader.endObject()
    // 0xfffe0000 has bits 0 to 16 cleared, which happens only when every key was read. For
    // example, if only "explain" is absent, bit 14 (0x4000) stays set, the mask is 0xfffe4000, and
    // control takes the else branch.
    if (mask0 == 0xfffe0000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return CardEntity(
          id = id as String,
          uid = uid as String,
          aid = aid as String,
          bid = bid as String,
          wid = wid as String,
          state = state,
          ascore = ascore,
          wscore = wscore,
          rcor = rcor,
          wcor = wcor,
          ecor = ecor,
          name = name as String,
          py = py as String,
          audio = audio as String,
          explain = explain as ArrayList<CardEntity.Explain>,
          writeable = writeable,
          local = local as CardEntity.LocalStudyData
      )
    } else {
      // Looks up the constructor whose parameters are the 17 properties followed by an int mask
      // and a DefaultConstructorMarker; this signature must change whenever CardEntity's
      // constructor parameters change.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CardEntity> = this.constructorRef ?:
          CardEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.java,
          Int::class.java, Int::class.java, Int::class.java, Int::class.java, Int::class.java,
          String::class.java, String::class.java, String::class.java, ArrayList::class.java,
          Int::class.java, CardEntity.LocalStudyData::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Missing values are passed as null or 0, and the mask tells the constructor which of them
      // to replace with defaults.
      return localConstructor.newInstance(
          id,
          uid,
          aid,
          bid,
          wid,
          state,
          ascore,
          wscore,
          rcor,
          wcor,
          ecor,
          name,
          py,
          audio,
          explain,
          writeable,
          local,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Rejects a null value with NullPointerException; nullable output needs the nullSafe() wrapper
   * named in the message.
   */
  override fun toJson(writer: JsonWriter, value_: CardEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written on every call, in the same key order as options, so the output
    // never omits a key.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("aid")
    stringAdapter.toJson(writer, value_.aid)
    writer.name("bid")
    stringAdapter.toJson(writer, value_.bid)
    writer.name("wid")
    stringAdapter.toJson(writer, value_.wid)
    writer.name("state")
    intAdapter.toJson(writer, value_.state)
    writer.name("ascore")
    intAdapter.toJson(writer, value_.ascore)
    writer.name("wscore")
    intAdapter.toJson(writer, value_.wscore)
    writer.name("rcor")
    intAdapter.toJson(writer, value_.rcor)
    writer.name("wcor")
    intAdapter.toJson(writer, value_.wcor)
    writer.name("ecor")
    intAdapter.toJson(writer, value_.ecor)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("py")
    stringAdapter.toJson(writer, value_.py)
    writer.name("audio")
    stringAdapter.toJson(writer, value_.audio)
    writer.name("explain")
    arrayListOfExplainAdapter.toJson(writer, value_.explain)
    writer.name("writeable")
    intAdapter.toJson(writer, value_.writeable)
    writer.name("local")
    localStudyDataAdapter.toJson(writer, value_.local)
    writer.endObject()
  }
}
