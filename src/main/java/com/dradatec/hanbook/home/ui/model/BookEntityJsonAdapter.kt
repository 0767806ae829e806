/*
 * Converts BookEntity values to and from JSON objects for Moshi. fromJson reads keys in any order
 * and fills local variables. It also clears one bit of a mask for each of the eight fields it
 * sees. After the object closes, that mask chooses between the plain constructor and a reflective
 * constructor that applies defaults. toJson writes every field back under the same keys.
 */
package com.dradatec.hanbook.home.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("ClassOrdering", "EmptyClassBlock", "MaxLineLength", "MissingPackageDeclaration", "RedundantVisibilityModifier", "SpacingAroundParens", "UnusedImports", "WildcardImport")
public class BookEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BookEntity>() {
  /**
   * Indexes here are what selectName returns, so their order must match the when branches. The
   * property learnState uses the key learn_state.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "intro", "words", "onpic", "id",
      "tags", "ubid", "learn_state")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "words")

  private val arrayListOfStringAdapter: JsonAdapter<ArrayList<String>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java), emptySet(), "tags")

  @Volatile
  private var constructorRef: Constructor<BookEntity>? = null

  /**
   * The capacity 32 is the exact result length: 20 + 1 + 10 + 1 characters.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("BookEntity").append(')') }

  override fun fromJson(reader: JsonReader): BookEntity {
    var name: String? = null
    var intro: String? = null
    // Starts at 0, not null, so the reflective call can pass a plain int when words is absent.
    var words: Int? = 0
    var onpic: String? = null
    var id: String? = null
    var tags: ArrayList<String>? = null
    var ubid: String? = null
    var learnState: String? = null
    // All bits start set, and each field read clears its own bit, from name at bit 0 to
    // learn_state at bit 7.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null is rejected rather than defaulted. A repeated key overwrites
            // the earlier value.
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
            mask0 = mask0 and 1.inv()
        }
        1 -> {
            intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro", "intro", reader)
            mask0 = mask0 and 2.inv()
        }
        2 -> {
            words = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("words", "words", reader)
            mask0 = mask0 and 4.inv()
        }
        3 -> {
            onpic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onpic", "onpic", reader)
            mask0 = mask0 and 8.inv()
        }
        4 -> {
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            mask0 = mask0 and 16.inv()
        }
        5 -> {
            tags = arrayListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
                reader)
            mask0 = mask0 and 32.inv()
        }
        6 -> {
            ubid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ubid", "ubid", reader)
            mask0 = mask0 and 64.inv()
        }
        7 -> {
            learnState = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("learnState", "learn_state",
                reader)
            mask0 = mask0 and 128.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -256 is -1 with the low eight bits cleared, so every field was present. With only name and
    // id, mask0 = -1 & ~1 & ~16 = -18, which takes the reflective branch.
    if (mask0 == -256) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return BookEntity(
        name = name as String,
        intro = intro as String,
        words = words as Int,
        onpic = onpic as String,
        id = id as String,
        tags = tags as ArrayList<String>,
        ubid = ubid as String,
        learnState = learnState as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BookEntity> = this.constructorRef ?:
          BookEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.java, String::class.java, String::class.java, ArrayList::class.java, String::class.java,
          String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits in mask0 tell this constructor which arguments to replace with BookEntity's
      // defaults. The trailing null fills the marker parameter.
      return localConstructor.newInstance(name, intro, words, onpic, id, tags, ubid, learnState, mask0,
          /*DefaultConstructorMarker*/null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: BookEntity?) {
    if (value_ == null) {
      // Callers needing nullable output wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight keys are written every time, in options order.
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("intro")
    stringAdapter.toJson(writer, value_.intro)
    writer.name("words")
    intAdapter.toJson(writer, value_.words)
    writer.name("onpic")
    stringAdapter.toJson(writer, value_.onpic)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("tags")
    arrayListOfStringAdapter.toJson(writer, value_.tags)
    writer.name("ubid")
    stringAdapter.toJson(writer, value_.ubid)
    writer.name("learn_state")
    stringAdapter.toJson(writer, value_.learnState)
    writer.endObject()
  }
}
