/*
 * Converts SpeakingGuideEntity to and from a JSON object with the keys "book", "learn" and
 * "chapters", passing each value to an adapter taken from the Moshi instance at construction.
 * fromJson reads the keys in any order and records in a bit mask whether "chapters" was seen. It
 * then calls either the entity's plain constructor or the Kotlin default-argument constructor,
 * which it finds by reflection and caches. toJson writes the same keys back.
 */
package com.dradatec.hanbook.flash.ui.model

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

/**
 * Generated adapter for [SpeakingGuideEntity]
 */
class SpeakingGuideEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<SpeakingGuideEntity>() {
  /**
   * Stored the first time fromJson misses "chapters", then reused; two threads racing here may
   * each look it up once.
   */
  @Volatile
  private var constructorRef: Constructor<SpeakingGuideEntity>? = null

  /**
   * selectName returns book 0, learn 1, chapters 2, or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("book", "learn", "chapters")

  private val nullableSpeakBookAdapter: JsonAdapter<SpeakBook?> = moshi.adapter(SpeakBook::class.java, emptySet(), "book")

  private val nullableSpeakLearnAdapter: JsonAdapter<SpeakLearn?> = moshi.adapter(SpeakLearn::class.java, emptySet(), "learn")

  private val arrayListOfSpeakChapterAdapter: JsonAdapter<ArrayList<SpeakChapter>> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java, SpeakChapter::class.java), emptySet(), "chapters")

  /**
   * 41 is the exact length of GeneratedJsonAdapter(SpeakingGuideEntity): 21 + 19 + 1.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SpeakingGuideEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): SpeakingGuideEntity {
    var book: SpeakBook? = null
    var learn: SpeakLearn? = null
    var chapters: ArrayList<SpeakChapter>? = null
    // All bits start set; only reading chapters clears bit 0x4, and book and learn never touch the
    // mask.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
          // book
          book = nullableSpeakBookAdapter.fromJson(reader)
        1 ->
          // learn
          learn = nullableSpeakLearnAdapter.fromJson(reader)
        // A JSON null for chapters throws through unexpectedNull, while null book or learn values
        // are kept; a repeated key keeps its last value.
        2 -> {
          // chapters
          chapters = arrayListOfSpeakChapterAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chapters", "chapters", reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With chapters read, mask0 is -1 with 0x4 cleared, that is -5, so the plain constructor runs
    // and chapters!! cannot fail.
    return if (mask0 == 0x4.inv().toInt()) {
       SpeakingGuideEntity(
        book = book,
        learn = learn,
        chapters = chapters!!
      )
    } else {
      // Otherwise mask0 is still -1; the synthetic constructor takes three values, an Int mask and
      // the marker type, and each set bit makes Kotlin use that parameter's declared default.
      val localConstructor: Constructor<SpeakingGuideEntity> = this.constructorRef ?:
          SpeakingGuideEntity::class.java.getDeclaredConstructor(SpeakBook::class.java,
          SpeakLearn::class.java, ArrayList::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          book,
          learn,
          chapters,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SpeakingGuideEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are always written as book, learn, chapters, whatever order they were read in.
    writer.beginObject()
    writer.name("book")
    nullableSpeakBookAdapter.toJson(writer, value_.book)
    writer.name("learn")
    nullableSpeakLearnAdapter.toJson(writer, value_.learn)
    writer.name("chapters")
    arrayListOfSpeakChapterAdapter.toJson(writer, value_.chapters)
    writer.endObject()
  }
}
