/*
 * Converts HistoryEntity to and from JSON objects with Moshi's reader and writer. fromJson walks
 * the object once. It matches each name against the options table by index and decodes the value
 * with a shared Int or String adapter. Defaulted properties start at their defaults, and required
 * ones start as null and are checked after the object closes. toJson writes all twelve properties
 * in a fixed order. The options table and the when branches must stay in the same order, because
 * names are matched by position.
 */
package com.dradatec.hanbook.personal.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HistoryEntityJsonAdapter(moshi: Moshi) : JsonAdapter<HistoryEntity>() {
    /**
     * The position of each name here is the number selectName returns, so reordering it means
     * renumbering the when branches; for example "py" is index 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ascore", "explains", "id", "name",
            "py", "rtime", "sid", "type", "uniqueid", "wid", "wscore", "wtime")

    /**
     * Shared by all four Int properties: ascore, id, wid and wscore.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "ascore")

    /**
     * Shared by all eight String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "explains")

    override fun fromJson(reader: JsonReader): HistoryEntity {
        // Properties with defaults start at their default values; the rest must be present.
        var ascore: Int = 0
        // Required properties start as null so that, after the loop, a name that never appeared
        // can be told apart from one that did.
        var explains: String? = null
        var id: Int? = null
        var name: String? = null
        var py: String? = null
        var rtime: String = ""
        var sid: String? = null
        var type: String? = null
        var uniqueid: String? = null
        var wid: Int = 0
        var wscore: Int = 0
        var wtime: String = ""
        reader.beginObject()
        // A name repeated in the input overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            // selectName returns the matching index in options, or -1 for a name not in it.
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected even for properties with defaults, so null
                // never silently turns into the default value.
                0 -> ascore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ascore",
                        "ascore", reader)
                1 -> explains = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("explains", "explains", reader)
                2 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                3 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                4 -> py = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("py", "py",
                        reader)
                5 -> rtime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rtime",
                        "rtime", reader)
                6 -> sid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sid", "sid",
                        reader)
                7 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                8 -> uniqueid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "uniqueid", "uniqueid", reader)
                9 -> wid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wid", "wid",
                        reader)
                10 -> wscore = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wscore",
                        "wscore", reader)
                11 -> wtime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wtime",
                        "wtime", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue skips the whole value, including nested objects or arrays, so the
                    // loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required property still null here was never present; for example, input without
        // "sid" throws a missing-property error for sid, while input without "wid" gives wid = 0.
        return HistoryEntity(
                ascore = ascore,
                explains = explains ?: throw Util.missingProperty("explains", "explains", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                py = py ?: throw Util.missingProperty("py", "py", reader),
                rtime = rtime,
                sid = sid ?: throw Util.missingProperty("sid", "sid", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                uniqueid = uniqueid ?: throw Util.missingProperty("uniqueid", "uniqueid", reader),
                wid = wid,
                wscore = wscore,
                wtime = wtime
        )
    }

    /**
     * Every property is written, including defaulted ones, so a value passed through toJson and
     * then fromJson comes back equal.
     */
    override fun toJson(writer: JsonWriter, value_: HistoryEntity?) {
        // A null value is refused rather than written as JSON null; the adapter must be wrapped
        // with nullSafe to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ascore")
        intAdapter.toJson(writer, value_.ascore)
        writer.name("explains")
        stringAdapter.toJson(writer, value_.explains)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("py")
        stringAdapter.toJson(writer, value_.py)
        writer.name("rtime")
        stringAdapter.toJson(writer, value_.rtime)
        writer.name("sid")
        stringAdapter.toJson(writer, value_.sid)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("uniqueid")
        stringAdapter.toJson(writer, value_.uniqueid)
        writer.name("wid")
        intAdapter.toJson(writer, value_.wid)
        writer.name("wscore")
        intAdapter.toJson(writer, value_.wscore)
        writer.name("wtime")
        stringAdapter.toJson(writer, value_.wtime)
        writer.endObject()
    }

    /**
     * A fixed label naming the handled type, shown when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(HistoryEntity)"
    }
}
