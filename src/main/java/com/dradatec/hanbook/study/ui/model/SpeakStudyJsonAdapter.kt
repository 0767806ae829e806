/*
 * Converts SpeakStudy to and from a JSON object with Moshi. Nested values go through adapters
 * obtained once from the Moshi instance. fromJson gathers each key into a local and records in a
 * bit mask which defaulted keys appeared. It then builds the object through the primary
 * constructor or through Kotlin's synthetic defaults constructor, cached in constructorRef. toJson
 * writes the seven keys in a fixed order.
 */
package com.dradatec.hanbook.study.ui.model

import com.dradatec.hanbook.core.model.SpeakBook
import com.dradatec.hanbook.core.model.SpeakChapter
import com.dradatec.hanbook.core.model.SpeakLearn
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpeakStudyJsonAdapter(moshi: Moshi) : JsonAdapter<SpeakStudy>() {
  /**
   * The order here matters: selectName returns the position of the key in this list, and the when
   * branches in fromJson match on that number (0 = book through 6 = skip).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("book", "learn", "chapters",
      "list", "total", "psize", "skip")

  private val speakBookAdapter: JsonAdapter<SpeakBook> = moshi.adapter(SpeakBook::class.java,
      emptySet(), "book")

  private val speakLearnAdapter: JsonAdapter<SpeakLearn> = moshi.adapter(SpeakLearn::class.java,
      emptySet(), "learn")

  private val arrayListOfSpeakChapterAdapter: JsonAdapter<ArrayList<SpeakChapter>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, SpeakChapter::class.java),
      emptySet(), "chapters")

  private val arrayListOfSpeakContentAdapter: JsonAdapter<ArrayList<SpeakContent>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, SpeakContent::class.java),
      emptySet(), "list")

  /**
   * This one adapter is shared by total, psize and skip.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "total")

  /**
   * Filled on the first reflective build and reused afterwards. Volatile lets other threads see
   * the stored reference. Two threads racing may each look the constructor up, but both store the
   * same one.
   */
  @Volatile
  private var constructorRef: Constructor<SpeakStudy>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SpeakStudy").append(')')
  }

  override fun fromJson(reader: JsonReader): SpeakStudy {
    var book: SpeakBook? = null
    var learn: SpeakLearn? = null
    var chapters: ArrayList<SpeakChapter>? = null
    var list: ArrayList<SpeakContent>? = null
    // The three Ints start at 0 rather than null, so they are never null when passed on, even if
    // their keys are absent.
    var total: Int? = 0
    var psize: Int? = 0
    var skip: Int? = 0
    // Each defaulted parameter owns one bit: chapters is bit 2, list bit 3, total bit 4, psize bit
    // 5 and skip bit 6. All bits start set, and a bit is cleared once its key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input is read again and overwrites the earlier value. Unknown names
      // (-1) are skipped together with their values.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for any known key throws, including keys whose fields have
          // defaults.
          book = speakBookAdapter.fromJson(reader) ?: throw Util.unexpectedNull("book", "book",
              reader)
        }
        1 -> {
          learn = speakLearnAdapter.fromJson(reader) ?: throw Util.unexpectedNull("learn", "learn",
              reader)
        }
        2 -> {
          chapters = arrayListOfSpeakChapterAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("chapters", "chapters", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          list = arrayListOfSpeakContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
              "list", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          psize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("psize", "psize", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          skip = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skip", "skip", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff83 is -1 with bits 2 to 6 cleared, meaning all five defaulted keys were present, so
    // the !! below cannot fail. Example: input holding only book, learn and total leaves mask0 at
    // 0xffffffef and takes the reflective path.
    if (mask0 == 0xffffff83.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return SpeakStudy(
          book = book ?: throw Util.missingProperty("book", "book", reader),
          learn = learn ?: throw Util.missingProperty("learn", "learn", reader),
          chapters = chapters!!,
          list = list!!,
          total = total!!,
          psize = psize!!,
          skip = skip!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          SpeakStudy::class.java.getDeclaredConstructor(SpeakBook::class.java,
          SpeakLearn::class.java, ArrayList::class.java, ArrayList::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The synthetic constructor takes the seven values, then mask0, then the marker. For each
      // set bit it uses the declared default instead of the passed value, which is null for a
      // missing chapters or list. In the example above, chapters, list, psize and skip therefore
      // get their defaults. A missing book or learn still throws missingProperty.
      return localConstructor.newInstance(
          book ?: throw Util.missingProperty("book", "book", reader),
          learn ?: throw Util.missingProperty("learn", "learn", reader),
          chapters,
          list,
          total,
          psize,
          skip,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Every key is written each time, defaults included, so the output always holds all seven keys.
   * A null value throws instead of writing a JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: SpeakStudy?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("book")
    speakBookAdapter.toJson(writer, value_.book)
    writer.name("learn")
    speakLearnAdapter.toJson(writer, value_.learn)
    writer.name("chapters")
    arrayListOfSpeakChapterAdapter.toJson(writer, value_.chapters)
    writer.name("list")
    arrayListOfSpeakContentAdapter.toJson(writer, value_.list)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.name("psize")
    intAdapter.toJson(writer, value_.psize)
    writer.name("skip")
    intAdapter.toJson(writer, value_.skip)
    writer.endObject()
  }
}
