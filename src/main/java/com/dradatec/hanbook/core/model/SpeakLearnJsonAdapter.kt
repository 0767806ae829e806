/*
 * Converts SpeakLearn to and from a JSON object with the keys id, state, days and schedule. Each
 * key read clears one bit of a mask. A complete object goes straight to the primary constructor.
 * Any missing key sends the mask to a cached reflective constructor, which applies the defaults
 * declared in SpeakLearn.
 */
package com.dradatec.hanbook.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * SpeakLearn용 Moshi JsonAdapter
 */
class SpeakLearnJsonAdapter(moshi: Moshi) : JsonAdapter<SpeakLearn>() {

    /**
     * Indices 0 to 3 map to mask bits 1, 2, 4 and 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "state", "days", "schedule")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "state")

    /**
     * Filled on the first partial read and reused afterwards.
     */
    @Volatile
    private var constructorRef: Constructor<SpeakLearn>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SpeakLearn)"

    override fun fromJson(reader: JsonReader): SpeakLearn {
        reader.beginObject()
        var id: String? = null
        var state: Int = 0
        var days: Int = 0
        var schedule: Int = 0
        // 읽은 필드의 비트를 지움 (남은 비트 = 기본값 사용)
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // A null value throws rather than defaulting to 0.
                    state = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state", "state", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    days = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("days", "days", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    schedule = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("schedule", "schedule", reader)
                    mask = mask and 8.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // 4개 필드가 모두 있으면 기본 생성자를 직접 호출
        if (mask == -16) {
            return SpeakLearn(id as String, state, days, schedule)
        }
        // 누락된 필드는 기본값 생성자로 채움
        val localConstructor = constructorRef ?: SpeakLearn::class.java.getDeclaredConstructor(
            String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // For example, {"id":"a","days":3} clears bits 0 and 2, leaving the mask at -16 or 2 or 8
        // = -6. State and schedule then get their declared default 0, while id and days keep the
        // values read.
        return localConstructor.newInstance(id, state, days, schedule, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: SpeakLearn?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four fields are written whether or not they equal their defaults.
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value_.id)
        writer.name("state"); intAdapter.toJson(writer, value_.state)
        writer.name("days"); intAdapter.toJson(writer, value_.days)
        writer.name("schedule"); intAdapter.toJson(writer, value_.schedule)
        writer.endObject()
    }
}
