/*
 * Converts MessageEntity to and from JSON objects with Moshi. Decoding reads keys in any order
 * through a fixed name table and records in a bitmask which of the eight properties arrived. It
 * then builds the object through the primary constructor when all eight arrived. Otherwise it uses
 * Kotlin's default-argument constructor, looked up once by reflection and cached, so absent keys
 * get their declared defaults. Encoding always writes all eight keys in a fixed order, and one
 * string adapter serves all seven string properties.
 */
package com.dradatec.hanbook.vip.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class MessageEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MessageEntity>() {
    /**
     * The index of a name in this table is what selectName returns, so this order must match the
     * when branches 0 to 7 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "cid", "title",
            "content", "url", "state", "ctime", "icon")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "state")

    /**
     * Caches the reflective default-argument constructor; it is volatile so a reference set by one
     * thread is seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MessageEntity>? = null

    /**
     * Capacity 35 is the exact length: 21 characters for the prefix, 13 for the class name and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MessageEntity").append(')') }

    override fun fromJson(reader: JsonReader): MessageEntity? {
        // Starts at 0 rather than null because newInstance must unbox it into a primitive int
        // parameter even when state is absent.
        var state: Int? = 0
        reader.beginObject()
        // Starts with all bits set; each property read clears its own bit, so a bit still set
        // later means that property takes its default.
        var mask = -1
        var id: String? = null
        var cid: String? = null
        var title: String? = null
        var content: String? = null
        var url: String? = null
        var ctime: String? = null
        var icon: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their whole value, however deeply
                    // nested.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here instead of falling back to the default; the
                    // same holds for every branch below.
                    id = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    cid = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("cid", "cid", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("title", "title", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    content = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("content", "content", reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    url = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    state = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("state", "state", reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    ctime = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("ctime", "ctime", reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    icon = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("icon", "icon", reader)
                    mask = mask and 0x80.inv()
                }
            }
        }
        reader.endObject()
        // -0x100 is -1 with bits 0 to 7 cleared, so every property arrived and none of the
        // non-null assertions below can fail.
        if (mask == -0x100) {
            return MessageEntity(
                    id!!,
                    cid!!,
                    title!!,
                    content!!,
                    url!!,
                    state!!,
                    ctime!!,
                    icon!!
            )
        }
        // Example: {"id":"7","state":1} leaves mask -34, so the bits for cid, title, content, url,
        // ctime and icon stay set and those become empty strings.
        val localConstructor: Constructor<MessageEntity> = constructorRef ?:
                MessageEntity::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
        // The nulls passed for absent strings are ignored because their mask bits are set; the
        // final null fills the marker parameter.
        return localConstructor.newInstance(id, cid, title, content, url,
                state, ctime, icon, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: MessageEntity?) {
        // Null values are rejected here; wrapping this adapter with nullSafe handles them before
        // this point is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("cid")
        stringAdapter.toJson(writer, value_.cid)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("state")
        intAdapter.toJson(writer, value_.state)
        writer.name("ctime")
        stringAdapter.toJson(writer, value_.ctime)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }
}
