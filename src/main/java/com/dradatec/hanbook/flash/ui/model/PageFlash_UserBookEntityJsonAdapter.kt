/*
 * Converts PageFlash.UserBookEntity to and from a JSON object with four string keys (id, bid, aid,
 * bname) and four integer keys (words, dwords, cwords, state). One String adapter and one Int
 * adapter are shared by all the fields of their type. fromJson clears one mask bit for each key it
 * reads. If all eight keys were read, it calls the direct constructor; otherwise it calls a
 * reflective defaults constructor, cached after the first lookup. toJson rejects null and writes
 * all eight keys in a fixed order.
 */
package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PageFlash_UserBookEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PageFlash.UserBookEntity>() {
  /**
   * The position of each key in this list is both the index that selectName returns and its bit
   * number in mask0, so id is bit 0 and state is bit 7.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "bid", "aid", "bname",
      "words", "dwords", "cwords", "state")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The "words" argument only names the field for Moshi's error messages; the same adapter also
   * serves dwords, cwords and state.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "words")

  @Volatile
  private var constructorRef: Constructor<PageFlash.UserBookEntity>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("PageFlash.UserBookEntity").append(')') }

  override fun fromJson(reader: JsonReader): PageFlash.UserBookEntity? {
    var id: String? = null
    var bid: String? = null
    var aid: String? = null
    var bname: String? = null
    // Integer keys start at 0 and string keys at null; these are only placeholders, which the
    // defaults constructor replaces for every bit still set.
    var words: Int? = 0
    var dwords: Int? = 0
    var cwords: Int? = 0
    var state: Int? = 0
    // Starts with all bits set; an unread key keeps its bit, and that bit tells the defaults
    // constructor to use the default for that parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for any key throws through Util.unexpectedNull; it does not count as
            // absent.
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            bid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bid", "bid", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            aid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aid", "aid", reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            bname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bname", "bname",
                reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            words = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("words", "words",
                reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            dwords = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dwords", "dwords",
                reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
            cwords = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cwords", "cwords",
                reader)
            mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
            state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state",
                reader)
            // 0xffffff7f clears bit 7, the last of the eight tracked bits.
            mask0 = mask0 and 0xffffff7f.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 means bits 0 to 7 are all cleared, so each variable was assigned and the non-null
    // assertions hold.
    if (mask0 == 0xffffff00.toInt()) {
      return PageFlash.UserBookEntity(
        id = id!!,
        bid = bid!!,
        aid = aid!!,
        bname = bname!!,
        words = words!!,
        dwords = dwords!!,
        cwords = cwords!!,
        state = state!!
      )
    }

    // Example: input without cwords and state leaves mask0 at 0xffffff3f, bits 6 and 7 still set,
    // so those two get their defaults while the other six take the parsed values.
    var localConstructorRef = constructorRef
    if (localConstructorRef == null) {
      localConstructorRef =
          PageFlash.UserBookEntity::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.java,
          Int::class.java, Int::class.java, Int::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructorRef
    }
    // The arguments follow the parameter order given to getDeclaredConstructor, with the mask and
    // a null marker last; changing the field order means changing both places.
    return localConstructorRef.newInstance(
      id,
      bid,
      aid,
      bname,
      words,
      dwords,
      cwords,
      state,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PageFlash.UserBookEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, so output read back in yields a mask of 0xffffff00 and the direct
    // constructor.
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
    writer.endObject()
  }
}
