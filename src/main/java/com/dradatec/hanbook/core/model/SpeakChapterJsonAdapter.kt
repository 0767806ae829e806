/*
 * Converts SpeakChapter to and from a JSON object with nine keys, sharing one String adapter and
 * one Int adapter taken from the given Moshi. While reading, a bit mask records which keys
 * appeared. When all nine are present, the primary constructor is called directly. Otherwise a
 * reflective default-arguments constructor is looked up once, cached, and given the mask so that
 * absent keys take the class defaults. Writing always emits all nine keys in the same order.
 */
package com.dradatec.hanbook.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * SpeakChapter용 Moshi JsonAdapter
 */
class SpeakChapterJsonAdapter(moshi: Moshi) : JsonAdapter<SpeakChapter>() {

    /**
     * Key order fixes the indices that selectName returns. Index n maps to mask bit 1 shl n, so id
     * is bit 0 and learn_schedule is bit 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "name", "type", "intro", "items",
        "learn_state", "learn_id", "learn_items", "learn_schedule",
    )
    /**
     * Shared by the id, name, intro and learn_id fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<SpeakChapter>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SpeakChapter)"

    override fun fromJson(reader: JsonReader): SpeakChapter {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var type: Int = 0
        var intro: String? = null
        var items: Int = 0
        var lState: Int = 0
        var lId: String? = null
        var lItems: Int = 0
        var lSched: Int = 0
        // 읽은 필드의 비트를 지움 (남은 비트 = 기본값 사용)
        var mask = -1
        while (reader.hasNext()) {
            // Unknown keys make selectName return -1 and are skipped along with their values; a
            // repeated key is read again and its last value wins.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any key throws rather than falling back to the default.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro", "intro", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    items = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "items", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    lState = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("learnState", "learn_state", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    lId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("learnId", "learn_id", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    lItems = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("learnItems", "learn_items", reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    lSched = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("learnSchedule", "learn_schedule", reader)
                    mask = mask and 0x100.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // 9개 필드가 모두 있으면 기본 생성자를 직접 호출
        if (mask == -512) {
            // The casts hold because reaching this point means every String field was set to a
            // non-null value.
            return SpeakChapter(
                id as String, name as String, type, intro as String, items, lState, lId as String, lItems, lSched
            )
        }
        // 누락된 필드는 기본값 생성자로 채움
        val localConstructor = constructorRef ?: SpeakChapter::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, Int::class.javaPrimitiveType, String::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Set mask bits tell the synthetic constructor which arguments to replace with defaults.
        // For example, with intro missing the mask is -512 or 8 = -504, so the placeholder null
        // passed for intro is ignored. The trailing null fills the marker parameter.
        return localConstructor.newInstance(id, name, type, intro, items, lState, lId, lItems, lSched, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: SpeakChapter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, even one that holds a class default.
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value_.id)
        writer.name("name"); stringAdapter.toJson(writer, value_.name)
        writer.name("type"); intAdapter.toJson(writer, value_.type)
        writer.name("intro"); stringAdapter.toJson(writer, value_.intro)
        writer.name("items"); intAdapter.toJson(writer, value_.items)
        writer.name("learn_state"); intAdapter.toJson(writer, value_.learnState)
        writer.name("learn_id"); stringAdapter.toJson(writer, value_.learnId)
        writer.name("learn_items"); intAdapter.toJson(writer, value_.learnItems)
        writer.name("learn_schedule"); intAdapter.toJson(writer, value_.learnSchedule)
        writer.endObject()
    }
}
