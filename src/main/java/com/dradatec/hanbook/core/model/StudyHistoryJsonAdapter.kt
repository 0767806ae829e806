/*
 * Converts StudyHistory to and from a JSON object with seventeen named members, using shared Moshi
 * adapters for Int, String and the two list types. fromJson reads members in any order and rejects
 * explicit JSON nulls. It records each member it reads by clearing that member's bit in a mask.
 * When every member is present it calls the StudyHistory constructor directly. Otherwise it passes
 * the mask to the Kotlin defaults constructor, found by reflection and cached, so absent members
 * take their declared defaults; toJson writes all seventeen members in a fixed order.
 */
package com.dradatec.hanbook.core.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StudyHistoryJsonAdapter(moshi: Moshi) : JsonAdapter<StudyHistory>() {
    /**
     * selectName returns a matched name's position in this list, so this order fixes the branch
     * numbers in fromJson and the bit each member owns: position n clears bit n, from ascore at 0
     * to draw at 16.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ascore", "audio", "eid",
            "explain", "id", "name", "pron", "py", "rtime", "sid", "type", "uid", "wid", "wscore",
            "wtime", "strokes", "draw")

    /**
     * One Int adapter is shared by ascore, id, type and wscore, and the String adapter below is
     * shared by all eleven String members.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "ascore")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "audio")

    /**
     * The parameterized type lets Moshi choose the element adapter for String here, and for
     * DrawInfo below, instead of reading a raw list.
     */
    private val arrayListOfStringAdapter: JsonAdapter<ArrayList<String>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, String::class.java),
            emptySet(), "strokes")

    private val arrayListOfDrawInfoAdapter: JsonAdapter<ArrayList<DrawInfo>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, DrawInfo::class.java),
            emptySet(), "draw")

    @Volatile
    private var constructorRef: Constructor<StudyHistory>? = null

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("StudyHistory").append(')') }

    override fun fromJson(reader: JsonReader): StudyHistory {
        // Int locals start at 0 rather than null because a primitive parameter needs some value
        // even when absent; if the member is missing, its mask bit stays set and this 0 is not
        // used where a default is declared.
        var ascore: Int? = 0
        var audio: String? = null
        var eid: String? = null
        var explain: String? = null
        var id: Int? = 0
        var name: String? = null
        var pron: String? = null
        var py: String? = null
        var rtime: String? = null
        var sid: String? = null
        var type: Int? = 0
        var uid: String? = null
        var wid: String? = null
        var wscore: Int? = 0
        var wtime: String? = null
        var strokes: ArrayList<String>? = null
        var draw: ArrayList<DrawInfo>? = null
        // All 32 bits start set, and each member read clears one of the low 17, so a low bit that
        // is still set marks an absent member.
        var mask = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader on the next member, so
                    // extra JSON members are tolerated.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null becomes a JsonDataException naming the member and the
                    // reader path, because the parameter is non-null; an absent member is not an
                    // error here.
                    ascore = intAdapter.fromJson(reader)
                    if (ascore == null) {
                        throw Util.unexpectedNull("ascore", "ascore", reader)
                    }
                    // 0xffffffff - 1 equals ~1, so only bit 0 is cleared; later branches subtract
                    // 2, 4, 8 and so on up to 65536 to clear bits 1 to 16. A duplicate member
                    // overwrites the earlier value and clears the same bit again.
                    mask = mask and (0xffffffff.toInt() - 1)
                }
                1 -> {
                    audio = stringAdapter.fromJson(reader)
                    if (audio == null) {
                        throw Util.unexpectedNull("audio", "audio", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 2)
                }
                2 -> {
                    eid = stringAdapter.fromJson(reader)
                    if (eid == null) {
                        throw Util.unexpectedNull("eid", "eid", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 4)
                }
                3 -> {
                    explain = stringAdapter.fromJson(reader)
                    if (explain == null) {
                        throw Util.unexpectedNull("explain", "explain", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 8)
                }
                4 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 16)
                }
                5 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 32)
                }
                6 -> {
                    pron = stringAdapter.fromJson(reader)
                    if (pron == null) {
                        throw Util.unexpectedNull("pron", "pron", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 64)
                }
                7 -> {
                    py = stringAdapter.fromJson(reader)
                    if (py == null) {
                        throw Util.unexpectedNull("py", "py", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 128)
                }
                8 -> {
                    rtime = stringAdapter.fromJson(reader)
                    if (rtime == null) {
                        throw Util.unexpectedNull("rtime", "rtime", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 256)
                }
                9 -> {
                    sid = stringAdapter.fromJson(reader)
                    if (sid == null) {
                        throw Util.unexpectedNull("sid", "sid", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 512)
                }
                10 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 1024)
                }
                11 -> {
                    uid = stringAdapter.fromJson(reader)
                    if (uid == null) {
                        throw Util.unexpectedNull("uid", "uid", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 2048)
                }
                12 -> {
                    wid = stringAdapter.fromJson(reader)
                    if (wid == null) {
                        throw Util.unexpectedNull("wid", "wid", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 4096)
                }
                13 -> {
                    wscore = intAdapter.fromJson(reader)
                    if (wscore == null) {
                        throw Util.unexpectedNull("wscore", "wscore", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 8192)
                }
                14 -> {
                    wtime = stringAdapter.fromJson(reader)
                    if (wtime == null) {
                        throw Util.unexpectedNull("wtime", "wtime", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 16384)
                }
                15 -> {
                    strokes = arrayListOfStringAdapter.fromJson(reader)
                    if (strokes == null) {
                        throw Util.unexpectedNull("strokes", "strokes", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 32768)
                }
                16 -> {
                    draw = arrayListOfDrawInfoAdapter.fromJson(reader)
                    if (draw == null) {
                        throw Util.unexpectedNull("draw", "draw", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 65536)
                }
            }
        }
        reader.endObject()
        // 0xfffe0000 has bits 0 to 16 all clear, which happens only when every member was read. If
        // only draw is missing, bit 16 stays set, the mask is 0xffff0000, and control falls
        // through to the defaults constructor.
        if (mask == 0xfffe0000.toInt()) {
            // All parameters present, invoke the Kotlin constructor directly
            return StudyHistory(
                    ascore!!,
                    audio!!,
                    eid!!,
                    explain!!,
                    id!!,
                    name!!,
                    pron!!,
                    py!!,
                    rtime!!,
                    sid!!,
                    type!!,
                    uid!!,
                    wid!!,
                    wscore!!,
                    wtime!!,
                    strokes!!,
                    draw!!
            )
        }
        // The field is read once into a local so that the null check and the call use the same
        // value even if another thread writes constructorRef.
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // These are the primary constructor's parameter types followed by an Int for the mask
            // and the marker class, which is the shape of the Kotlin constructor that fills in
            // default arguments; both lists match as raw ArrayList because generics are erased.
            localConstructor = StudyHistory::class.java.getDeclaredConstructor(
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    String::class.java,
                    ArrayList::class.java,
                    ArrayList::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localConstructor
        }
        // The mask tells this constructor which parameters were absent, so those with declared
        // defaults ignore the null or 0 passed here; the trailing null fills the marker slot.
        return localConstructor.newInstance(ascore, audio, eid, explain, id, name, pron, py, rtime,
                sid, type, uid, wid, wscore, wtime, strokes, draw, mask,
                null)
    }

    /**
     * Every member is written, empty strings and lists included, in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value_: StudyHistory?) {
        // Null is rejected instead of being written as JSON null, so a nullable StudyHistory must
        // go through a nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ascore")
        intAdapter.toJson(writer, value_.ascore)
        writer.name("audio")
        stringAdapter.toJson(writer, value_.audio)
        writer.name("eid")
        stringAdapter.toJson(writer, value_.eid)
        writer.name("explain")
        stringAdapter.toJson(writer, value_.explain)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("pron")
        stringAdapter.toJson(writer, value_.pron)
        writer.name("py")
        stringAdapter.toJson(writer, value_.py)
        writer.name("rtime")
        stringAdapter.toJson(writer, value_.rtime)
        writer.name("sid")
        stringAdapter.toJson(writer, value_.sid)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("uid")
        stringAdapter.toJson(writer, value_.uid)
        writer.name("wid")
        stringAdapter.toJson(writer, value_.wid)
        writer.name("wscore")
        intAdapter.toJson(writer, value_.wscore)
        writer.name("wtime")
        stringAdapter.toJson(writer, value_.wtime)
        writer.name("strokes")
        arrayListOfStringAdapter.toJson(writer, value_.strokes)
        writer.name("draw")
        arrayListOfDrawInfoAdapter.toJson(writer, value_.draw)
        writer.endObject()
    }
}
