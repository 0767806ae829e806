/*
 * Converts WorkBookCard objects to and from JSON objects with a fixed set of 18 keys, using Moshi.
 * Each value is read or written by a nested adapter taken from the shared Moshi instance. fromJson
 * reads keys in any order and clears one bit of mask0 for each key it sees. When every key has
 * been seen it calls the regular constructor. Otherwise it calls the constructor that fills in
 * defaults, passing the mask and caching that constructor in constructorRef for later calls.
 * toJson always writes all 18 keys in the same fixed order.
 */
package com.dradatec.hanbook.study.ui.model

import com.dradatec.hanbook.study.ui.model.WorkBookCard.Explain
import com.dradatec.hanbook.study.ui.model.WorkBookCard.LocalStudyData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WorkBookCardJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WorkBookCard>() {
  /**
   * The position of each name here is the index that selectName returns, and each index is also
   * the bit that is cleared in mask0. Reordering or inserting names shifts both the when branches
   * and the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "uid", "aid", "bid", "wid",
      "state", "ascore", "wscore", "rcor", "wcor", "ecor", "name", "py", "audio", "explain",
      "writeable", "local", "isFinished")

  /**
   * The same string adapter serves all six String properties. The "id" argument only labels the
   * lookup.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "state")

  /**
   * The parameterized ArrayList<Explain> type makes Moshi build an element-aware list adapter, so
   * each element goes through the adapter Moshi supplies for Explain.
   */
  private val arrayListOfExplainAdapter: JsonAdapter<ArrayList<Explain>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, Explain::class.java),
      emptySet(), "explain")

  private val localStudyDataAdapter: JsonAdapter<LocalStudyData> = moshi.adapter(LocalStudyData::class.java,
      emptySet(), "local")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isFinished")

  @Volatile
  private var constructorRef: Constructor<WorkBookCard>? = null

  /**
   * The capacity of 34 equals the length of "GeneratedJsonAdapter(WorkBookCard)", which is 21 + 12
   * + 1 characters.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("WorkBookCard").append(')') }

  override fun fromJson(reader: JsonReader): WorkBookCard {
    var id: String? = null
    var uid: String? = null
    var aid: String? = null
    var bid: String? = null
    var wid: String? = null
    // The Int and Boolean locals start at 0 and false rather than null. Reflection cannot unbox
    // null into a primitive constructor slot, so an absent number must still hold some value,
    // which the mask then tells the constructor to ignore.
    var state: Int? = 0
    var ascore: Int? = 0
    var wscore: Int? = 0
    var rcor: Int? = 0
    var wcor: Int? = 0
    var ecor: Int? = 0
    var name: String? = null
    var py: String? = null
    var audio: String? = null
    var explain: ArrayList<Explain>? = null
    var writeable: Int? = 0
    var local: LocalStudyData? = null
    var isFinished: Boolean? = false
    // All 32 bits start set. Bit i is cleared once the key at options index i has been read. Only
    // the low 18 bits stand for properties.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // An unlisted key returns -1. If a key appears twice, the later value overwrites the earlier
      // one, and clearing its bit again changes nothing.
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          // An explicit JSON null for any key is rejected here with a Moshi data exception naming
          // the key, rather than being stored.
          if (id == null) throw Util.unexpectedNull("id", "id", reader)
          // Each constant is ~(1 shl i) for its branch. Here i = 0, so 0xfffffffe keeps every bit
          // except bit 0.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          uid = stringAdapter.fromJson(reader)
          if (uid == null) throw Util.unexpectedNull("uid", "uid", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          aid = stringAdapter.fromJson(reader)
          if (aid == null) throw Util.unexpectedNull("aid", "aid", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          bid = stringAdapter.fromJson(reader)
          if (bid == null) throw Util.unexpectedNull("bid", "bid", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          wid = stringAdapter.fromJson(reader)
          if (wid == null) throw Util.unexpectedNull("wid", "wid", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          state = intAdapter.fromJson(reader)
          if (state == null) throw Util.unexpectedNull("state", "state", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          ascore = intAdapter.fromJson(reader)
          if (ascore == null) throw Util.unexpectedNull("ascore", "ascore", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          wscore = intAdapter.fromJson(reader)
          if (wscore == null) throw Util.unexpectedNull("wscore", "wscore", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          rcor = intAdapter.fromJson(reader)
          if (rcor == null) throw Util.unexpectedNull("rcor", "rcor", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          wcor = intAdapter.fromJson(reader)
          if (wcor == null) throw Util.unexpectedNull("wcor", "wcor", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          ecor = intAdapter.fromJson(reader)
          if (ecor == null) throw Util.unexpectedNull("ecor", "ecor", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          py = stringAdapter.fromJson(reader)
          if (py == null) throw Util.unexpectedNull("py", "py", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          audio = stringAdapter.fromJson(reader)
          if (audio == null) throw Util.unexpectedNull("audio", "audio", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        14 -> {
          explain = arrayListOfExplainAdapter.fromJson(reader)
          if (explain == null) throw Util.unexpectedNull("explain", "explain", reader)
          mask0 = mask0 and 0xffffbfff.toInt()
        }
        15 -> {
          writeable = intAdapter.fromJson(reader)
          if (writeable == null) throw Util.unexpectedNull("writeable", "writeable", reader)
          mask0 = mask0 and 0xffff7fff.toInt()
        }
        16 -> {
          local = localStudyDataAdapter.fromJson(reader)
          if (local == null) throw Util.unexpectedNull("local", "local", reader)
          mask0 = mask0 and 0xfffeffff.toInt()
        }
        17 -> {
          isFinished = booleanAdapter.fromJson(reader)
          if (isFinished == null) throw Util.unexpectedNull("isFinished", "isFinished", reader)
          mask0 = mask0 and 0xfffdffff.toInt()
        }
        -1 -> {
          // Both the name and its value, including any nested object or array, must be consumed
          // before the loop can advance to the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffc0000 is -1 with bits 0 through 17 cleared, meaning all 18 keys were read. Only then is
    // it certain that no !! below meets a null.
    if (mask0 == 0xfffc0000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WorkBookCard(
          id!!,
          uid!!,
          aid!!,
          bid!!,
          wid!!,
          state!!,
          ascore!!,
          wscore!!,
          rcor!!,
          wcor!!,
          ecor!!,
          name!!,
          py!!,
          audio!!,
          explain!!,
          writeable!!,
          local!!,
          isFinished!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WorkBookCard> = this.constructorRef ?:
          WorkBookCard::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java,
          ArrayList::class.java, Int::class.javaPrimitiveType, LocalStudyData::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the synthetic constructor which arguments to replace with the class's own
      // defaults. For example, JSON holding only "id" and "name" leaves mask0 = 0xfffff7fe, so
      // bits 1–10 and 12–17 stay set and those 16 parameters are defaulted. The null Strings and 0
      // values passed for them are ignored. The trailing null fills the marker parameter.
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
          isFinished,
          mask0,
          null
      )
    }
  }

  /**
   * A null card is refused with an exception. The message points callers to nullSafe() for writing
   * null.
   */
  override fun toJson(writer: JsonWriter, value_: WorkBookCard?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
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
    // The list and the local data are written as nested JSON through their own adapters, so the
    // output shape depends on the adapters Moshi supplies for those types.
    arrayListOfExplainAdapter.toJson(writer, value_.explain)
    writer.name("writeable")
    intAdapter.toJson(writer, value_.writeable)
    writer.name("local")
    localStudyDataAdapter.toJson(writer, value_.local)
    writer.name("isFinished")
    booleanAdapter.toJson(writer, value_.isFinished)
    writer.endObject()
  }
}
