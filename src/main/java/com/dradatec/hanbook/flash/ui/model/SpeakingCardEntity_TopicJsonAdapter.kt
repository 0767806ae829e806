/*
 * Reads and writes SpeakingCardEntity.Topic as a JSON object with eight known keys. fromJson loops
 * over the object's names, fills typed locals and clears bit n of mask when key n is read. A
 * complete object goes straight to the primary constructor. A partial one goes to the cached
 * synthetic default-argument constructor, and the mask tells it which defaults to use. toJson
 * emits all eight keys in the order of options.
 */
package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Unlike the Learning adapter, id and type are Int here, and there is no intro key.
 */
class SpeakingCardEntity_TopicJsonAdapter(moshi: Moshi) : JsonAdapter<SpeakingCardEntity.Topic>() {
    /**
     * The index of each name drives both the when branch and the mask bit, so reordering this list
     * means changing the bit constants and the constructor argument order too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "items",
        "name",
        "onpic",
        "type",
        "learn_id",
        "learn_items",
        "learn_schedule"
    )
    /**
     * The Int adapter is shared by id, items, type, learn_items and learn_schedule, and the String
     * adapter by the other three.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Cached reflective constructor. The first partial object pays for the getDeclaredConstructor
     * lookup, and later calls reuse it.
     */
    @Volatile
    private var constructorRef: Constructor<SpeakingCardEntity.Topic>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SpeakingCardEntity.Topic)"

    override fun fromJson(reader: JsonReader): SpeakingCardEntity.Topic {
        // Int fields start at 0 so that unboxed ints can still be passed reflectively when their
        // keys are missing. String fields start null.
        var id: Int? = 0
        var items: Int? = 0
        var name: String? = null
        var onpic: String? = null
        var type: Int? = 0
        var learnId: String? = null
        var learnItems: Int? = 0
        var learnSchedule: Int? = 0
        // Each bit cleared marks a property that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns 0 to 7 for a listed name and -1 for any other.
            when (reader.selectName(options)) {
                -1 -> {
                    // Skipping both the name and the value leaves the reader at the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = intAdapter.fromJson(reader)
                    // A JSON null is an error for every known key, even one whose property has a
                    // default.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    // Eight keys map to bits 0 to 7, so a fully read object leaves mask equal to
                    // 0xFFFFFF00.
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    items = intAdapter.fromJson(reader)
                    if (items == null) {
                        throw Util.unexpectedNull("items", "items", reader)
                    }
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    onpic = stringAdapter.fromJson(reader)
                    if (onpic == null) {
                        throw Util.unexpectedNull("onpic", "onpic", reader)
                    }
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask = mask and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    learnId = stringAdapter.fromJson(reader)
                    if (learnId == null) {
                        throw Util.unexpectedNull("learn_id", "learn_id", reader)
                    }
                    mask = mask and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    learnItems = intAdapter.fromJson(reader)
                    if (learnItems == null) {
                        throw Util.unexpectedNull("learn_items", "learn_items", reader)
                    }
                    mask = mask and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    learnSchedule = intAdapter.fromJson(reader)
                    if (learnSchedule == null) {
                        throw Util.unexpectedNull("learn_schedule", "learn_schedule", reader)
                    }
                    mask = mask and 0xFFFFFF7F.toInt()
                }
            }
        }
        reader.endObject()
        // Example: JSON with only id and name clears bits 0 and 2, giving 0xFFFFFFFA. That is not
        // the full mask, so construction falls through to the default-argument path.
        if (mask == 0xFFFFFF00.toInt()) {
            return SpeakingCardEntity.Topic(
                id = id!!,
                items = items!!,
                name = name as String,
                onpic = onpic as String,
                type = type!!,
                learn_id = learnId as String,
                learn_items = learnItems!!,
                learn_schedule = learnSchedule!!
            )
        }
        // Some properties were absent: use the synthetic constructor so their defaults apply.
        var ref = constructorRef
        if (ref == null) {
            // Int::class.java is the primitive int class, matching the constructor's int
            // parameters. The ninth Int is the mask slot, followed by the marker type.
            ref = SpeakingCardEntity.Topic::class.java.getDeclaredConstructor(
                Int::class.java,
                Int::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                String::class.java,
                Int::class.java,
                Int::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = ref
        }
        // Arguments follow the property order exactly, then mask, then null for the marker
        // parameter.
        return ref.newInstance(
            id,
            items,
            name,
            onpic,
            type,
            learnId,
            learnItems,
            learnSchedule,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: SpeakingCardEntity.Topic?) {
        // Non-null input is required. Null handling belongs to a nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Always writes every key, so a round trip turns defaulted properties into explicit
        // values.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("items")
        intAdapter.toJson(writer, value.items)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("onpic")
        stringAdapter.toJson(writer, value.onpic)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("learn_id")
        stringAdapter.toJson(writer, value.learn_id)
        writer.name("learn_items")
        intAdapter.toJson(writer, value.learn_items)
        writer.name("learn_schedule")
        intAdapter.toJson(writer, value.learn_schedule)
        writer.endObject()
    }
}
