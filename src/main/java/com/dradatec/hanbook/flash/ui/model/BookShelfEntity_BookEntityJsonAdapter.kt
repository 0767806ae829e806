/*
 * Converts BookShelfEntity.BookEntity to and from JSON objects with Moshi, using one Moshi adapter
 * each for the String, Int and Boolean properties. fromJson reads up to eight known keys and
 * records in a bit mask which ones it saw. If all eight were present it calls the constructor
 * directly; otherwise it uses a reflectively found defaults constructor, cached in a volatile
 * field, so absent properties take their declared defaults. toJson writes every property and
 * rejects a null entity.
 */
package com.dradatec.hanbook.flash.ui.model

import com.dradatec.hanbook.flash.ui.model.BookShelfEntity.BookEntity
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BookShelfEntity_BookEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BookShelfEntity.BookEntity>() {

    /**
     * Filled on the first object that lacks a key. Threads racing here may each look the
     * constructor up, and whichever stores last wins.
     */
    @Volatile
    private var constructorRef: Constructor<BookEntity>? = null

    private val options: JsonReader.Options
    private val stringAdapter: JsonAdapter<String>
    private val intAdapter: JsonAdapter<Int>
    private val booleanAdapter: JsonAdapter<Boolean>

    init {
        // Positions 0 to 7 here are the branch numbers in fromJson's when, so reordering these
        // names requires renumbering those branches.
        options = JsonReader.Options.of("id", "name", "onpic", "intro", "words", "ismine", "ubid", "isSelected")
        stringAdapter = moshi.adapter(String::class.java, emptySet(), "id")
        intAdapter = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "words")
        booleanAdapter = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isSelected")
    }

    override fun fromJson(reader: JsonReader): BookEntity {
        var id: String? = null
        var name: String? = null
        var onpic: String? = null
        var intro: String? = null
        // Placeholders for absent keys: their mask bit stays set, so the constructor's default
        // replaces this value.
        var words = 0
        var ismine: String? = null
        var ubid = 0
        var isSelected = false
        // Each property read clears its bit; the rest are left to the constructor defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    // A key present with a JSON null throws rather than falling back to the
                    // default. A repeated key overwrites the earlier value.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    // Bit i stands for property i in options order, here bit 0 for id.
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    onpic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onpic", "onpic", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro", "intro", reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    words = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("words", "words", reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    ismine = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ismine", "ismine", reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    ubid = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ubid", "ubid", reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSelected", "isSelected", reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                -1 -> {
                    // Unknown keys and their values, nested objects included, are consumed and
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All eight properties were present.
        if (mask == 0xFFFFFF00.toInt()) {
            return BookEntity(
                id as String,
                name as String,
                onpic as String,
                intro as String,
                words,
                ismine as String,
                ubid,
                isSelected
            )
        } else {
            // The parameters are the eight properties, the Int mask of defaulted parameters and
            // the marker, matching Kotlin's defaults constructor. Example: an object missing only
            // intro leaves mask 0xFFFFFF08, bit 3 set, so intro gets its default and the null
            // passed for it is ignored.
            val ctor = constructorRef ?: BookEntity::class.java
                .getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                .also { constructorRef = it }

            // Strings never read are still null here; each such position has its bit set, so the
            // constructor replaces it with a default.
            return ctor.newInstance(id, name, onpic, intro, words, ismine, ubid, isSelected, mask, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: BookEntity?
    ) {
        // Nullable values must go through nullSafe(), which handles null before this method runs.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight keys are written, so fromJson can read this output back with every mask bit
        // cleared and take the direct constructor.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("onpic")
        stringAdapter.toJson(writer, value_.onpic)
        writer.name("intro")
        stringAdapter.toJson(writer, value_.intro)
        writer.name("words")
        intAdapter.toJson(writer, value_.words)
        writer.name("ismine")
        stringAdapter.toJson(writer, value_.ismine)
        writer.name("ubid")
        intAdapter.toJson(writer, value_.ubid)
        writer.name("isSelected")
        booleanAdapter.toJson(writer, value_.isSelected)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(BookShelfEntity.BookEntity)"
    }
}
