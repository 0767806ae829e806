/*
 * Converts WordRadicalEntity to and from JSON for Moshi. fromJson reads each known key with a
 * shared int, string or list adapter and records in a bitmask which of the nine fields it saw.
 * When all nine are present it calls the plain constructor; otherwise it calls a cached defaults
 * constructor that fills in the rest. toJson writes all nine keys back in a fixed order.
 */
package com.dradatec.hanbook.guide.ui.model

import com.dradatec.hanbook.guide.ui.model.WordRadicalEntity.WordRadicalItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.ArrayList

@Suppress("ClassName", "JSON")
public class WordRadicalEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WordRadicalEntity>() {
  /**
   * selectName returns a key's position in this list, and the when branches in fromJson depend on
   * it, so reordering the names means renumbering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "radical", "strokes",
      "zh_name", "en_name", "pinyin", "audio", "stroke_demo", "example")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "radical")

  private val arrayListOfWordRadicalItemAdapter: JsonAdapter<ArrayList<WordRadicalItem>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, WordRadicalItem::class.java),
      emptySet(), "example")

  // Cached defaults constructor used when some fields are missing from the JSON
  @Volatile
  private var constructorRef: Constructor<WordRadicalEntity>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(WordRadicalEntity)"

  public override fun fromJson(reader: JsonReader): WordRadicalEntity {
    // id and strokes start at 0 rather than null, but a key that never appears is still replaced
    // by the constructor default, because its mask bit stays set.
    var id: Int? = 0
    var radical: String? = null
    var strokes: Int? = 0
    var zhNAme: String? = null
    var enNAme: String? = null
    var pinyin: String? = null
    var audio: String? = null
    var strokeDemo: String? = null
    var example: ArrayList<WordRadicalItem>? = null
    // All bits start set, and each decoded key clears its own bit (id is bit 0 and example is bit
    // 8), so a bit left set means the field takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys and their values are skipped, not rejected.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any known key throws instead of falling back to the default, and a
          // repeated key overwrites the earlier value.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          radical = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radical", "radical", reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          strokes = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("strokes", "strokes", reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          zhNAme = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zh_name", "zh_name", reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          enNAme = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("en_name", "en_name", reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          pinyin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinyin", "pinyin", reader)
          mask0 = mask0 and (32.inv())
        }
        6 -> {
          audio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audio", "audio", reader)
          mask0 = mask0 and (64.inv())
        }
        7 -> {
          strokeDemo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stroke_demo",
              "stroke_demo", reader)
          mask0 = mask0 and (128.inv())
        }
        8 -> {
          example = arrayListOfWordRadicalItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("example", "example", reader)
          mask0 = mask0 and (256.inv())
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 has only the low nine bits clear, which means every key was present. For example,
    // JSON without audio leaves bit 64 set, so mask0 is 0xfffffe40 and the else branch runs.
    if (mask0 == 0xfffffe00.toInt()) {
      return WordRadicalEntity(
        id!!,
        radical!!,
        strokes!!,
        zhNAme!!,
        enNAme!!,
        pinyin!!,
        audio!!,
        strokeDemo!!,
        example!!
      )
    } else {
      // The defaults constructor takes the nine values, the int mask and a marker parameter. It is
      // found by reflection on first use and then reused from the volatile field.
      val constructorRef = this.constructorRef
          ?: WordRadicalEntity::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, ArrayList::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Values whose mask bit is set are ignored in favour of the data class defaults, and the
      // marker argument is passed as null.
      return constructorRef.newInstance(
        /* p0 = */ id,
        /* p1 = */ radical,
        /* p2 = */ strokes,
        /* p3 = */ zhNAme,
        /* p4 = */ enNAme,
        /* p5 = */ pinyin,
        /* p6 = */ audio,
        /* p7 = */ strokeDemo,
        /* p8 = */ example,
        /* p9 = */ mask0,
        /* p10 = */ null
      )
    }
  }

  /**
   * Writes every field, including those holding defaults, under the same key names that fromJson
   * reads; a null entity throws unless the adapter is wrapped with nullSafe().
   */
  public override fun toJson(writer: JsonWriter, value_: WordRadicalEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("radical")
    stringAdapter.toJson(writer, value_.radical)
    writer.name("strokes")
    intAdapter.toJson(writer, value_.strokes)
    writer.name("zh_name")
    stringAdapter.toJson(writer, value_.zh_name)
    writer.name("en_name")
    stringAdapter.toJson(writer, value_.en_name)
    writer.name("pinyin")
    stringAdapter.toJson(writer, value_.pinyin)
    writer.name("audio")
    stringAdapter.toJson(writer, value_.audio)
    writer.name("stroke_demo")
    stringAdapter.toJson(writer, value_.stroke_demo)
    writer.name("example")
    arrayListOfWordRadicalItemAdapter.toJson(writer, value_.example)
    writer.endObject()
  }
}
