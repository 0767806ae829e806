/*
 * Converts SpeakingCardEntity to and from a JSON object with the keys total, skip, psize, title,
 * learning, albums and list, handing each value to the Moshi adapter for its type. Reading records
 * which keys appeared in a bit mask. If all seven appeared, the class constructor is called
 * directly; otherwise a cached reflective constructor receives the mask so the class fills absent
 * fields with its defaults. Writing always emits all seven keys in this fixed order.
 */
package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.ArrayList

@Suppress("DEPRECATION")
class SpeakingCardEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SpeakingCardEntity>() {
    /**
     * The order of these names fixes the indexes that selectName returns in fromJson, from total
     * at 0 to list at 6, and index n maps to mask bit 1 shl n.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("total", "skip", "psize",
        "title", "learning", "albums", "list")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "total")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableLearningAdapter: JsonAdapter<SpeakingCardEntity.Learning?> =
        moshi.adapter(SpeakingCardEntity.Learning::class.java, emptySet(), "learning")

    private val arrayListOfAlbumAdapter:
            JsonAdapter<ArrayList<SpeakingCardEntity.Album>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
            SpeakingCardEntity.Album::class.java), emptySet(), "albums")

    private val arrayListOfTopicAdapter:
            JsonAdapter<ArrayList<SpeakingCardEntity.Topic>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
            SpeakingCardEntity.Topic::class.java), emptySet(), "list")

    /**
     * This is looked up on the first read that lacks a key and reused afterwards, and it is
     * volatile so other threads see the stored value. Threads racing on the first lookup may each
     * resolve it, and the last write simply wins.
     */
    @Volatile
    private var constructorRef: Constructor<SpeakingCardEntity>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SpeakingCardEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): SpeakingCardEntity {
        // These zeros only fill the primitive slots of the reflective call, because a field left
        // unread keeps its mask bit set and the class default replaces the zero.
        var total: Int? = 0
        var skip: Int? = 0
        var psize: Int? = 0
        var title: String? = null
        var learning: SpeakingCardEntity.Learning? = null
        var albums: ArrayList<SpeakingCardEntity.Album>? = null
        var list: ArrayList<SpeakingCardEntity.Topic>? = null
        // All bits start set, and each key read clears its own bit, so a bit still set at the end
        // means that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    total = intAdapter.fromJson(reader)
                    // An explicit JSON null is rejected for total, skip, psize, albums and list. A
                    // null for title or learning is stored and clears its bit like any other
                    // value, so it overrides the class default.
                    if (total == null) {
                        throw Util.unexpectedNull("total", "total", reader)
                    }
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    skip = intAdapter.fromJson(reader)
                    if (skip == null) {
                        throw Util.unexpectedNull("skip", "skip", reader)
                    }
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    psize = intAdapter.fromJson(reader)
                    if (psize == null) {
                        throw Util.unexpectedNull("psize", "psize", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    learning = nullableLearningAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    albums = arrayListOfAlbumAdapter.fromJson(reader)
                    if (albums == null) {
                        throw Util.unexpectedNull("albums", "albums", reader)
                    }
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    list = arrayListOfTopicAdapter.fromJson(reader)
                    if (list == null) {
                        throw Util.unexpectedNull("list", "list", reader)
                    }
                    mask0 = mask0 and 0x40.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A mask equal to ~0x7f means bits 0 to 6 were all cleared, so every key was present. For
        // example, input with only total and list leaves mask0 == ~0x41, which sends the read to
        // the else branch, where skip, psize, title, learning and albums take their defaults.
        if (mask0 == 0x7f.inv()) {
            return SpeakingCardEntity(
                total = total!!,
                skip = skip!!,
                psize = psize!!,
                title = title,
                learning = learning,
                albums = albums!!,
                list = list!!
            )
        } else {
            // This constructor takes the seven values, then the mask as an int and a marker
            // argument. The class uses its own default for each parameter whose mask bit is set,
            // so a null passed for a missing albums or list is replaced.
            val localConstructor: Constructor<SpeakingCardEntity> = this.constructorRef ?:
            SpeakingCardEntity::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                SpeakingCardEntity.Learning::class.java, ArrayList::class.java, ArrayList::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(total, skip, psize, title, learning, albums, list,
                mask0, null)
        }
    }

    /**
     * A null value throws here instead of being written as a JSON null, so callers must wrap the
     * adapter to allow null.
     */
    override fun toJson(writer: JsonWriter, value_: SpeakingCardEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("total")
        intAdapter.toJson(writer, value_.total)
        writer.name("skip")
        intAdapter.toJson(writer, value_.skip)
        writer.name("psize")
        intAdapter.toJson(writer, value_.psize)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("learning")
        nullableLearningAdapter.toJson(writer, value_.learning)
        writer.name("albums")
        arrayListOfAlbumAdapter.toJson(writer, value_.albums)
        writer.name("list")
        arrayListOfTopicAdapter.toJson(writer, value_.list)
        writer.endObject()
    }
}
