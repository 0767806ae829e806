/*
 * Converts WorkBookPage.UserBookEntity to and from a JSON object with nine keys. Four string keys,
 * four int keys and the nullable onpic each go through a shared adapter for their type. fromJson
 * records the keys it sees in a bitmask, then uses either the direct constructor or a cached
 * reflective constructor that applies defaults to absent keys. toJson writes all nine keys in the
 * same order as options.
 */
package com.dradatec.hanbook.study.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WorkBookPage_UserBookEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkBookPage.UserBookEntity>() {
  /**
   * selectName returns an index in this order: 0 id, 1 bid, 2 aid, 3 bname, 4 words, 5 dwords, 6
   * cwords, 7 state, 8 onpic. An unknown key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "bid", "aid", "bname",
      "words", "dwords", "cwords", "state", "onpic")

  /**
   * Shared by id, bid, aid and bname. Each of them rejects JSON null after reading.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by words, dwords, cwords and state.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "words")

  /**
   * A separate nullable adapter, so onpic may be a string or null without throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "onpic")

  /**
   * Looked up once on the first reflective call and reused after that.
   */
  @Volatile
  private var constructorRef:
      Constructor<WorkBookPage.UserBookEntity>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("WorkBookPage.UserBookEntity").append(')')
    }

  override fun fromJson(reader: JsonReader): WorkBookPage.UserBookEntity {
    var localId: String? = null
    var localBid: String? = null
    var localAid: String? = null
    var localBname: String? = null
    var localWords: Int? = 0
    var localDwords: Int? = 0
    var localCwords: Int? = 0
    var localState: Int? = 0
    var localOnpic: String? = null
    // Bits 0 to 8 follow the options order. Reading a key clears its bit, and bits that stay set
    // mark absent keys, which take their defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          localId = stringAdapter.fromJson(reader)
          // A JSON null for any required string or int key throws here with the key name instead
          // of using a default.
          if (localId == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          localBid = stringAdapter.fromJson(reader)
          if (localBid == null) {
            throw Util.unexpectedNull("bid", "bid", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          localAid = stringAdapter.fromJson(reader)
          if (localAid == null) {
            throw Util.unexpectedNull("aid", "aid", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          localBname = stringAdapter.fromJson(reader)
          if (localBname == null) {
            throw Util.unexpectedNull("bname", "bname", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          localWords = intAdapter.fromJson(reader)
          if (localWords == null) {
            throw Util.unexpectedNull("words", "words", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          localDwords = intAdapter.fromJson(reader)
          if (localDwords == null) {
            throw Util.unexpectedNull("dwords", "dwords", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          localCwords = intAdapter.fromJson(reader)
          if (localCwords == null) {
            throw Util.unexpectedNull("cwords", "cwords", reader)
          }
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          localState = intAdapter.fromJson(reader)
          if (localState == null) {
            throw Util.unexpectedNull("state", "state", reader)
          }
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          // There is no null check here: an explicit null still clears bit 8 and is passed as
          // null, overriding any default for onpic.
          localOnpic = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 means all nine low bits are cleared, so every key appeared. The eight
    // non-nullable values were checked when read, so the !! holds.
    if (mask0 == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WorkBookPage.UserBookEntity(
              id = localId!!,
              bid = localBid!!,
              aid = localAid!!,
              bname = localBname!!,
              words = localWords!!,
              dwords = localDwords!!,
              cwords = localCwords!!,
              state = localState!!,
              onpic = localOnpic
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WorkBookPage.UserBookEntity> =
          this.constructorRef ?:
          WorkBookPage.UserBookEntity::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.java,
          Int::class.java, Int::class.java, Int::class.java, String::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: an object with only id, bid, aid, bname and state clears bits 0 to 3 and 7,
      // giving 0xffffff70. That leaves words, dwords, cwords and onpic to their defaults, and the
      // zeros and null passed for them are ignored. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          localId,
          localBid,
          localAid,
          localBname,
          localWords,
          localDwords,
          localCwords,
          localState,
          localOnpic,
          mask0,
          null
      )
    }
  }

  /**
   * A null entity throws rather than writing JSON null. onpic goes through the nullable adapter,
   * so a null onpic does not throw.
   */
  override fun toJson(writer: JsonWriter, value_: WorkBookPage.UserBookEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("bid")
    stringAdapter.toJson(writer, value_.bid)
    writer.name("aid")
    stringAdapter.toJson(writer, value_.aid)
    writer.name("bname")
    stringAdapter.toJson(writer, value_.bname)
    writer.name("words")
    intAdapter.toJson(writer, value_.words)
    writer.name("dwords")
    intAdapter.toJson(writer, value_.dwords)
    writer.name("cwords")
    intAdapter.toJson(writer, value_.cwords)
    writer.name("state")
    intAdapter.toJson(writer, value_.state)
    writer.name("onpic")
    nullableStringAdapter.toJson(writer, value_.onpic)
    writer.endObject()
  }
}
