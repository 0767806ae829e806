/*
 * Converts a BookShelfEntity to and from a JSON object with eight fixed keys, delegating each
 * value to a Moshi adapter for its type. Reading fills local variables and clears one bit of a
 * mask per key found. When all eight keys are present, the data class constructor is called
 * directly. Otherwise the Kotlin defaults constructor is found by reflection, cached and given the
 * mask so it fills in defaults for absent keys. Writing always emits all eight keys in declaration
 * order.
 */
package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class BookShelfEntityJsonAdapter(
        moshi: Moshi
) : JsonAdapter<BookShelfEntity>() {

    /**
     * Holds the reflected defaults constructor once a partial object has been read; volatile so
     * other threads see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<BookShelfEntity>? = null

    /**
     * Key order here fixes the indexes that selectName returns and that the when branches in
     * fromJson match.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("id", "name", "intro", "onpic", "books", "words", "blist", "open")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "books")

    private val arrayListOfBookEntityAdapter: JsonAdapter<ArrayList<BookShelfEntity.BookEntity>> = moshi.adapter(Types.newParameterizedType(ArrayList::class.java, BookShelfEntity.BookEntity::class.java), kotlin.collections.emptySet(), "blist")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, kotlin.collections.emptySet(), "open")

    override fun toString(): String = StringBuilder(37)
                .append("GeneratedJsonAdapter(").append("BookShelfEntity")
                .append(')')
                .toString()

    override fun fromJson(reader: JsonReader): BookShelfEntity? {
        // books, words and open_ map to primitive int and boolean parameters of the defaults
        // constructor, so they need a non-null placeholder even when absent; that constructor
        // ignores the placeholder while the field's mask bit is still set.
        var books: Int? = 0
        var open_: Boolean? = false
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var intro: String? = null
        var onpic: String? = null
        var words: Int? = 0
        var blist: kotlin.collections.ArrayList<BookShelfEntity.BookEntity>? = null
        // Starts with all bits set; bit n is cleared when key n is read. For example, with only
        // "id" and "name" present the mask becomes 0xfffffffc, so the defaults path supplies intro
        // through open.
        var mask0 = -1
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped with their values; a repeated key is read again
            // and its last value wins.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws rather than falling back to the default,
                    // because only a missing key leaves the mask bit set.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    intro = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("intro", "intro", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    onpic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onpic", "onpic", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    books = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("books", "books", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    words = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("words", "words", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    blist = arrayListOfBookEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("blist", "blist", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    open_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("open_", "open", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
            }
        }
        reader.endObject()
        // All eight fields present: the low eight mask bits are cleared
        if (mask0 == 0xffffff00.toInt()) {
            // Every bit cleared means every local was assigned a non-null value, so these casts
            // and !! assertions hold.
            return BookShelfEntity(
                    id = id as String,
                    name = name as String,
                    intro = intro as String,
                    onpic = onpic as String,
                    books = books!!,
                    words = words!!,
                    blist = blist as java.util.ArrayList<BookShelfEntity.BookEntity>,
                    open = open_!!
            )
        } else {
            // The trailing null fills the constructor-marker parameter; mask0 tells the
            // constructor which arguments to replace with their declared defaults.
            @Suppress("DEPRECATION")
            return this.constructorRef?.newInstance(id, name, intro, onpic, books, words, blist,
                    open_, mask0, null) ?: BookShelfEntity::class.java.getDeclaredConstructor(
                    kotlin.String::class.java,
                    kotlin.String::class.java,
                    kotlin.String::class.java,
                    kotlin.String::class.java,
                    java.lang.Integer.TYPE,
                    java.lang.Integer.TYPE,
                    ArrayList::class.java,
                    java.lang.Boolean.TYPE,
                    java.lang.Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
               // Caching means getDeclaredConstructor runs at most once per adapter, apart from
               // threads that race on the first partial read.
               constructorRef = it
                }
                .newInstance(id, name, intro, onpic, books, words, blist, open_, mask0, null)
        }
    }

    override fun toJson(
            writer: JsonWriter,
            value_: BookShelfEntity?
    ) {
        // Writing a null entity throws here; callers wrap the adapter with nullSafe to emit JSON
        // null.
        Objects.requireNonNull<Any>(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every key is written, even when it holds a default value, so reading this output takes
        // the direct-constructor path.
        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_!!.id)
        writer.name("name")
        this.stringAdapter.toJson(writer, value_.name)
        writer.name("intro")
        this.stringAdapter.toJson(writer, value_.intro)
        writer.name("onpic")
        this.stringAdapter.toJson(writer, value_.onpic)
        writer.name("books")
        this.intAdapter.toJson(writer, value_.books)
        writer.name("words")
        this.intAdapter.toJson(writer, value_.words)
        writer.name("blist")
        // The list adapter encodes each BookEntity with whatever adapter Moshi resolves for that
        // type.
        this.arrayListOfBookEntityAdapter.toJson(writer, value_.blist)
        writer.name("open")
        this.booleanAdapter.toJson(writer, value_.open)
        writer.endObject()
    }
}
