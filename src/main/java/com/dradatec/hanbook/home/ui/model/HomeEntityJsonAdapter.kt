/*
 * Converts a HomeEntity to and from a JSON object with four array fields, "topic", "ad", "book"
 * and "subject", handing each list to a Moshi adapter for its element type. fromJson matches names
 * against a fixed options table and clears one bit in mask0 for each field it reads. If all four
 * fields were read, it calls the normal constructor. Otherwise it uses a cached reflective
 * constructor that takes the mask, so Kotlin's default values fill the fields that were absent.
 * toJson always writes all four fields in the same order.
 */
package com.dradatec.hanbook.home.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HomeEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeEntity>() {
    /**
     * Looked up on the first object that lacks a field, then reused; Volatile lets a constructor
     * found on one thread be seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<HomeEntity>? = null
    /**
     * selectName returns indexes 0 to 3 in this order, which the branches in fromJson rely on;
     * reordering the names means reordering the branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("topic",
        "ad", "book", "subject")
    /**
     * The final argument is the JSON field name that Moshi uses when reporting errors from this
     * adapter.
     */
    private val arrayListOfBasicLearnAdapter: JsonAdapter<ArrayList<BasicLearn>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, BasicLearn::class.java),
            emptySet(), "topic")
    private val arrayListOfAdBannerAdapter: JsonAdapter<ArrayList<AdBanner>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, AdBanner::class.java),
            emptySet(), "ad")
    private val arrayListOfBookEntityAdapter: JsonAdapter<ArrayList<BookEntity>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, BookEntity::class.java),
            emptySet(), "book")
    private val arrayListOfCardSubjectAdapter: JsonAdapter<ArrayList<CardSubject>> =
        moshi.adapter(Types.newParameterizedType(ArrayList::class.java, CardSubject::class.java),
            emptySet(), "subject")

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("HomeEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): HomeEntity {
        var topic: ArrayList<BasicLearn>? = null
        var ad: ArrayList<AdBanner>? = null
        var book: ArrayList<BookEntity>? = null
        var subject: ArrayList<CardSubject>? = null
        // All bits start set, and reading field i clears bit i, so a set bit means the field was
        // absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra server fields do
                    // not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key with a JSON null value throws instead of falling back to the
                    // default.
                    topic = arrayListOfBasicLearnAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topic", "topic", reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    ad = arrayListOfAdBannerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad", "ad", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    book = arrayListOfBookEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("book", "book", reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    subject = arrayListOfCardSubjectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subject", "subject", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
            }
        }
        reader.endObject()
        // Clearing the low four bits of -1 gives -16, which means every field was read. If only
        // topic and book were read, the mask is -1 and ~1 and ~4 = -6, so the reflective path runs
        // with bits 1 and 3 still set and applies the defaults for ad and subject.
        if (mask0 == -16) {
            return HomeEntity(topic as java.util.ArrayList<BasicLearn>, ad as
                    java.util.ArrayList<com.dradatec.hanbook.home.ui.model.AdBanner>, book as
                    java.util.ArrayList<com.dradatec.hanbook.home.ui.model.BookEntity>,
                    subject as
                    java.util.ArrayList<com.dradatec.hanbook.home.ui.model.CardSubject>)
        }
        val localConstructorRef = constructorRef
        // This matches the Kotlin synthetic default-argument constructor: the four lists, the int
        // mask, then the marker parameter type.
        val constructor: Constructor<HomeEntity> = localConstructorRef ?: HomeEntity::class.java.getDeclaredConstructor(ArrayList::class.java, ArrayList::class.java, ArrayList::class.java, ArrayList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // Absent fields are still null here; the constructor's mask tells it to replace them with
        // defaults, and the marker argument is passed as null.
        return constructor.newInstance(topic, ad, book, subject, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: HomeEntity?) {
        // Null entities must be handled by wrapping the adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topic")
        arrayListOfBasicLearnAdapter.toJson(writer, value_.topic)
        writer.name("ad")
        arrayListOfAdBannerAdapter.toJson(writer, value_.ad)
        writer.name("book")
        arrayListOfBookEntityAdapter.toJson(writer, value_.book)
        writer.name("subject")
        arrayListOfCardSubjectAdapter.toJson(writer, value_.subject)
        writer.endObject()
    }
}
