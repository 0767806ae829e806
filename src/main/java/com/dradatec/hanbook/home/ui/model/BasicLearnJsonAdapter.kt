/*
 * Reads and writes BasicLearn as a JSON object through Moshi, using one String adapter for four
 * fields and a parameterized ArrayList<String> adapter for tags. fromJson collects known keys into
 * nullable locals, clears one mask bit per key found and skips any unknown key with its value. If
 * all five keys arrived, it calls the ordinary constructor. Otherwise it reflectively calls the
 * defaults-aware constructor, passing the mask so absent fields receive their declared defaults.
 * toJson writes all five keys unconditionally.
 */
package com.dradatec.hanbook.home.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.ArrayList

class BasicLearnJsonAdapter(moshi: Moshi) : JsonAdapter<BasicLearn>() {

  /**
   * Positions here fix the selectName results 0 to 4 used by the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "intro", "onpic", "link",
      "tags")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * The element type must be built with Types.newParameterizedType because ArrayList::class.java
   * alone would lose String.
   */
  private val arrayListOfStringAdapter: JsonAdapter<ArrayList<String>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java),
      emptySet(), "tags")

  /**
   * Cached after first use. Concurrent first calls may each look it up, but they store the same
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<BasicLearn>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("BasicLearn").append(')')
    }

  override fun fromJson(reader: JsonReader): BasicLearn {
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    var title: String? = null
    var intro: String? = null
    var onpic: String? = null
    var link: String? = null
    var tags: ArrayList<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
              reader)
          // Bit masks per index: title 0x1, intro 0x2, onpic 0x4, link 0x8, tags 0x10.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro", "intro",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          onpic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onpic", "onpic",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          // A null tags value throws rather than becoming an empty list.
          tags = arrayListOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags",
              "tags", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested arrays or objects, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 has the low five bits cleared, meaning every field was present.
    if (mask0 == 0xffffffe0.toInt()) {
      return BasicLearn(
          title = title as String,
          intro = intro as String,
          onpic = onpic as String,
          link = link as String,
          tags = tags as ArrayList<String>
      )
    } else {
      // Parameter list mirrors the property order plus the Int mask and a marker slot passed as
      // null. For JSON lacking only tags, the mask is 0xfffffff0, bit 4 stays set and tags becomes
      // arrayListOf().
      val localConstructor: Constructor<BasicLearn> = this.constructorRef ?:
          BasicLearn::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, ArrayList::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
            this@BasicLearnJsonAdapter.constructorRef = this
          }
      return localConstructor.newInstance(
          title,
          intro,
          onpic,
          link,
          tags,
          mask0,
          null
      )
    }
  }

  /**
   * Duplicate keys are not an issue when writing; each field is emitted exactly once.
   */
  override fun toJson(writer: JsonWriter, value_: BasicLearn?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("intro")
    stringAdapter.toJson(writer, value_.intro)
    writer.name("onpic")
    stringAdapter.toJson(writer, value_.onpic)
    writer.name("link")
    stringAdapter.toJson(writer, value_.link)
    writer.name("tags")
    arrayListOfStringAdapter.toJson(writer, value_.tags)
    writer.endObject()
  }
}
