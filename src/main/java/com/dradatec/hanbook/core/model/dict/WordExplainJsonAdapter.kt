/*
 * Moshi adapter that reads and writes WordExplain as a JSON object keyed by its six property
 * names. fromJson matches names against the shared options table, decodes each value through a
 * cached per-type adapter, and clears one mask bit per field seen. If every field arrived it calls
 * the normal constructor; otherwise it looks up the defaults constructor by reflection once,
 * caches it, and passes the mask so absent fields take their declared defaults.
 */
package com.dradatec.hanbook.core.model.dict

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WordExplainJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WordExplain>() {
  /**
   * The position of each name is the index selectName returns, so this order must match the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "na",
      "subject",
      "exp",
      "sents",
      "synonym",
      "antonym",
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "na")

  private val arrayListOfExplainSentenceAdapter: JsonAdapter<ArrayList<ExplainSentence>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, ExplainSentence::class.java),
      emptySet(), "sents")

  /**
   * One adapter serves both synonym and antonym because they share an element type.
   */
  private val arrayListOfSynonymAntonymAdapter: JsonAdapter<ArrayList<SynonymAntonym>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, SynonymAntonym::class.java),
      emptySet(), "synonym")

  /**
   * Volatile so a constructor cached by one thread is visible to others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<WordExplain>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("WordExplain").append(')') }

  override fun fromJson(reader: JsonReader): WordExplain? {
    // All bits start set; bit i is cleared when field i is read, so a bit still set marks that
    // parameter as missing.
    var mask0 = -1
    var na: String? = null
    var subject: String? = null
    var exp: String? = null
    var sents: ArrayList<ExplainSentence>? = null
    var synonym: ArrayList<SynonymAntonym>? = null
    var antonym: ArrayList<SynonymAntonym>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws here instead of falling back to the default.
            na = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("na", "na", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            subject = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subject",
                "subject", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            exp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exp", "exp", reader)
            // Example: reading only na and exp leaves mask0 at 0xfffffffa, with the bits for
            // subject and the three lists still set.
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            sents = arrayListOfExplainSentenceAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "sents", "sents", reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            synonym = arrayListOfSynonymAntonymAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "synonym", "synonym", reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            antonym = arrayListOfSynonymAntonymAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "antonym", "antonym", reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skips both the name and its value so the reader stays aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This value has exactly the low six bits cleared, meaning every field was read, so the
    // non-null assertions below cannot fail.
    if (mask0 == 0xffffffc0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      return WordExplain(
        na = na!!,
        subject = subject!!,
        exp = exp!!,
        sents = sents!!,
        synonym = synonym!!,
        antonym = antonym!!
      )
    }

    @Suppress("UNCHECKED_CAST")
    var constructorRef = this.constructorRef
    if (constructorRef == null) {
      // The defaults constructor takes the six values, the int mask and a marker argument; set
      // mask bits make it use the declared default for that slot.
      constructorRef = WordExplain::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          String::class.java,
          ArrayList::class.java,
          ArrayList::class.java,
          ArrayList::class.java,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // Fields still null here are replaced by their defaults because their mask bits remain set.
    return constructorRef.newInstance(
        na,
        subject,
        exp,
        sents,
        synonym,
        antonym,
        mask0,
        null)
  }

  /**
   * Writes all six keys in a fixed order, including empty strings and empty lists.
   */
  override fun toJson(writer: JsonWriter, value_: WordExplain?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("na")
    stringAdapter.toJson(writer, value_.na)
    writer.name("subject")
    stringAdapter.toJson(writer, value_.subject)
    writer.name("exp")
    stringAdapter.toJson(writer, value_.exp)
    writer.name("sents")
    arrayListOfExplainSentenceAdapter.toJson(writer, value_.sents)
    writer.name("synonym")
    arrayListOfSynonymAntonymAdapter.toJson(writer, value_.synonym)
    writer.name("antonym")
    arrayListOfSynonymAntonymAdapter.toJson(writer, value_.antonym)
    writer.endObject()
  }
}
