/*
 * Converts SpeakContent to and from JSON objects with Moshi, mapping snake_case keys such as
 * chapter_id, tts_pinyin and zh_split onto the Kotlin properties. The field adapters are obtained
 * once from the Moshi instance at construction and reused on each call. fromJson matches keys by
 * index and records in a bitmask which properties were read. It then calls either the primary
 * constructor or, when some properties were absent, a cached reflective defaults constructor.
 * toJson writes every property in a fixed key order.
 */
package com.dradatec.hanbook.study.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpeakContentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpeakContent>() {

    /**
     * Key order here fixes the indices returned by selectName, so it must match the when branches
     * in fromJson and the bit positions in its mask; adding a key means adding a branch and a bit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "type", "name",
        "chapter_id", "wid", "sid", "pinyin", "tts_pinyin", "audio", "zh_split", "trans",
        "explains", "options", "teacher")

    /**
     * One String adapter serves all ten string properties; the last argument is only the property
     * label Moshi uses in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "type")

    private val arrayListOfContentExplainAdapter: JsonAdapter<ArrayList<ContentExplain>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, ContentExplain::class.java),
        emptySet(), "explains")

    private val arrayListOfContentOptionAdapter: JsonAdapter<ArrayList<ContentOption>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, ContentOption::class.java),
        emptySet(), "options")

    private val nullableContentTeacherAdapter: JsonAdapter<ContentTeacher?> =
        moshi.adapter(ContentTeacher::class.java, emptySet(), "teacher")

    @Volatile
    private var constructorRef: Constructor<SpeakContent>? = null

    /**
     * Capacity 34 is exactly the length of the fixed text appended below.
     */
    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("SpeakContent").append(')') }

    /**
     * Keys may come in any order, unknown keys are skipped, and a repeated key keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): SpeakContent {
        var id: String? = null
        // Unlike the other locals, type starts at 0 rather than null; when the key is absent this
        // 0 reaches the defaults constructor, whose set bit makes it ignored.
        var type: Int? = 0
        var name: String? = null
        var chapterId: String? = null
        var wid: String? = null
        var sid: String? = null
        var pinyin: String? = null
        var ttsPY: String? = null
        var audio: String? = null
        var zhSplit: String? = null
        var trans: String? = null
        var explains: ArrayList<ContentExplain>? = null
        var options_: ArrayList<ContentOption>? = null
        var teacher: ContentTeacher? = null
        // Each field read clears its bit; bits still set mark fields that take their defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    // A JSON null for a non-nullable property throws the exception from
                    // Util.unexpectedNull, naming both the Kotlin property and the JSON key; an
                    // absent key instead falls back to the default.
                    id = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "id", reader)
                    // Bit i stands for option index i: id clears 0x1, type 0x2, up to teacher at
                    // 0x2000.
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    type = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    name = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    chapterId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("chapterId", "chapter_id", reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    wid = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("wid", "wid", reader)
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    sid = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("sid", "sid", reader)
                    mask0 = mask0 and (0x20.inv())
                }
                6 -> {
                    pinyin = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("pinyin", "pinyin", reader)
                    mask0 = mask0 and (0x40.inv())
                }
                7 -> {
                    ttsPY = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("ttsPY", "tts_pinyin", reader)
                    mask0 = mask0 and (0x80.inv())
                }
                8 -> {
                    audio = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("audio", "audio", reader)
                    mask0 = mask0 and (0x100.inv())
                }
                9 -> {
                    zhSplit = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("zhSplit", "zh_split", reader)
                    mask0 = mask0 and (0x200.inv())
                }
                10 -> {
                    trans = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("trans", "trans", reader)
                    mask0 = mask0 and (0x400.inv())
                }
                11 -> {
                    explains = arrayListOfContentExplainAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("explains", "explains", reader)
                    mask0 = mask0 and (0x800.inv())
                }
                12 -> {
                    options_ = arrayListOfContentOptionAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("options_", "options", reader)
                    mask0 = mask0 and (0x1000.inv())
                }
                13 -> {
                    // Only teacher uses a nullable adapter and has no null check, so a JSON null
                    // sets it to null and still clears its bit.
                    teacher = nullableContentTeacherAdapter.fromJson(reader)
                    mask0 = mask0 and (0x2000.inv())
                }
                -1 -> {
                    // Index -1 means the key is not in options; its name and its whole value,
                    // nested or not, are consumed so the loop stays aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffc000 has exactly the low fourteen bits clear, so this branch runs only when all
        // fourteen keys were read; a payload missing only chapter_id leaves 0xffffc008 and takes
        // the reflective path.
        if (mask0 == 0xffffc000.toInt()) {
            return SpeakContent(
                id = id as String,
                type = type as Int,
                name = name as String,
                chapterId = chapterId as String,
                wid = wid as String,
                sid = sid as String,
                pinyin = pinyin as String,
                ttsPY = ttsPY as String,
                audio = audio as String,
                zhSplit = zhSplit as String,
                trans = trans as String,
                explains = explains as ArrayList<ContentExplain>,
                options = options_ as ArrayList<ContentOption>,
                teacher = teacher
            )
        } else {
            // The lookup asks for Kotlin's synthetic defaults constructor: the fourteen property
            // types, then an Int bitmask and a DefaultConstructorMarker.
            val localConstructor: Constructor<SpeakContent> =
                this.constructorRef ?: SpeakContent::class.java.getDeclaredConstructor(
                    String::class.java, Int::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    ArrayList::class.java, ArrayList::class.java, ContentTeacher::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).
                        also { this.constructorRef = it }
            // Bits still set in mask0 make the constructor ignore the passed null or 0 and use the
            // declared default, such as an empty string or an empty ArrayList; the marker is
            // passed as null.
            return localConstructor.newInstance(id, type, name, chapterId, wid, sid, pinyin,
                ttsPY, audio, zhSplit, trans, explains, options_, teacher, mask0, null)
        }
    }

    /**
     * Accepts non-null values only; nullable use needs the adapter wrapped in nullSafe(), as the
     * message says.
     */
    override fun toJson(writer: JsonWriter, value: SpeakContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written with the same spelling as the options table and every property is
        // emitted; teacher is handed to its adapter even when null.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("chapter_id")
        stringAdapter.toJson(writer, value.chapterId)
        writer.name("wid")
        stringAdapter.toJson(writer, value.wid)
        writer.name("sid")
        stringAdapter.toJson(writer, value.sid)
        writer.name("pinyin")
        stringAdapter.toJson(writer, value.pinyin)
        writer.name("tts_pinyin")
        stringAdapter.toJson(writer, value.ttsPY)
        writer.name("audio")
        stringAdapter.toJson(writer, value.audio)
        writer.name("zh_split")
        stringAdapter.toJson(writer, value.zhSplit)
        writer.name("trans")
        stringAdapter.toJson(writer, value.trans)
        writer.name("explains")
        arrayListOfContentExplainAdapter.toJson(writer, value.explains)
        writer.name("options")
        arrayListOfContentOptionAdapter.toJson(writer, value.options)
        writer.name("teacher")
        nullableContentTeacherAdapter.toJson(writer, value.teacher)
        writer.endObject()
    }
}
