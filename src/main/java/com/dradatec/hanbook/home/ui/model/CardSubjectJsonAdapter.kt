/*
 * Reads and writes CardSubject JSON objects through Moshi, with one String adapter and one list
 * adapter. fromJson matches keys against a five-name table and tracks which fields arrived in a
 * bit mask. When all five arrive it calls the constructor directly; otherwise it calls, via
 * reflection, the constructor that applies CardSubject's defaults. toJson emits all five keys.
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
public class CardSubjectJsonAdapter(moshi: Moshi) : JsonAdapter<CardSubject>() {
  /**
   * The position of each name is the index that selectName returns, so reordering it requires
   * renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "intro", "onpic", "id",
      "tags")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val arrayListOfStringAdapter: JsonAdapter<ArrayList<String>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java), emptySet(), "tags")

  @Volatile
  private var constructorRef: Constructor<CardSubject>? = null

  /**
   * 33 equals 20 + 1 + 11 + 1, the exact output length.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CardSubject").append(')') }

  override fun fromJson(reader: JsonReader): CardSubject {
    var name: String? = null
    var intro: String? = null
    var onpic: String? = null
    var id: String? = null
    var tags: ArrayList<String>? = null
    // Bit 0 stands for name through bit 4 for tags. A bit left set marks a field missing from the
    // input.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null throws rather than using the default, and unknown keys fall to the -1
            // branch.
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
            mask0 = mask0 and 1.inv()
        }
        1 -> {
            intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro", "intro", reader)
            mask0 = mask0 and 2.inv()
        }
        2 -> {
            onpic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onpic", "onpic", reader)
            mask0 = mask0 and 4.inv()
        }
        3 -> {
            id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
            mask0 = mask0 and 8.inv()
        }
        4 -> {
            tags = arrayListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
                reader)
            mask0 = mask0 and 16.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -32 is -1 with the low five bits cleared. With only tags present, mask0 = -1 & ~16 = -17, so
    // the reflective path supplies defaults for name, intro, onpic and id.
    if (mask0 == -32) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return CardSubject(
        name = name as String,
        intro = intro as String,
        onpic = onpic as String,
        id = id as String,
        tags = tags as ArrayList<String>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<CardSubject> = this.constructorRef ?:
          CardSubject::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, ArrayList::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Missing fields are passed as null here. The mask makes the constructor substitute defaults
      // for them.
      return localConstructor.newInstance(name, intro, onpic, id, tags, mask0,
          /*DefaultConstructorMarker*/null)
    }
  }

  /**
   * Throws on a null value; wrap the adapter with nullSafe() to write nulls.
   */
  override fun toJson(writer: JsonWriter, value_: CardSubject?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("intro")
    stringAdapter.toJson(writer, value_.intro)
    writer.name("onpic")
    stringAdapter.toJson(writer, value_.onpic)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("tags")
    arrayListOfStringAdapter.toJson(writer, value_.tags)
    writer.endObject()
  }
}
