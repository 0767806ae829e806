/*
 * Reads and writes HistoryInfo as a JSON object whose single key info holds a StudyHistory,
 * handled by an adapter obtained from Moshi at construction. Unknown keys are skipped on read. A
 * null info throws, and so does a missing one, because the property has no default.
 */
package com.dradatec.hanbook.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HistoryInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HistoryInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("info")

    private val studyHistoryAdapter: JsonAdapter<StudyHistory> =
            moshi.adapter(StudyHistory::class.java, emptySet(), "info")

    override fun toString(): String {
        // Capacity 33 is the exact result length: 21 for the prefix, 11 for HistoryInfo and 1 for
        // the parenthesis.
        val sb = StringBuilder(33)
                .append("GeneratedJsonAdapter(").append("HistoryInfo").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): HistoryInfo {
        var info: StudyHistory? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> info = studyHistoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("info",
                        "info", reader)
            }
        }
        reader.endObject()
        // No bitmask is kept because info is the only property and it is required, so its absence
        // is reported only after the object has been closed.
        return HistoryInfo(
                info = info ?: throw Util.missingProperty("info", "info", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HistoryInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe()" +
                    " to write nullable values.")
        }
        writer.beginObject()
        writer.name("info")
        studyHistoryAdapter.toJson(writer, value_.info)
        writer.endObject()
    }
}
