/*
 * Converts SpeakingCardEntity.Learning objects to and from JSON objects that have nine fixed keys.
 * fromJson reads the keys in any order and skips unknown ones. It records each key it finds by
 * clearing one bit in an int mask. If every key was read, it calls the normal constructor.
 * Otherwise it calls Kotlin's synthetic default-argument constructor, found once by reflection and
 * cached in constructorRef, and passes the mask so missing properties get their defaults. toJson
 * always writes all nine keys.
 */
package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SpeakingCardEntity_LearningJsonAdapter(moshi: Moshi) : JsonAdapter<SpeakingCardEntity.Learning>() {
    /**
     * The position of each name here is the index that selectName returns, and it is also the bit
     * that the matching branch clears in mask, so the list, the when branches and the constructor
     * argument order must stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "onpic",
        "intro",
        "items",
        "learn_id",
        "learn_items",
        "learn_state",
        "learn_schedule"
    )
    /**
     * One adapter instance serves every String property and another serves every Int property,
     * because Moshi adapters depend only on the type and not on which property uses them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "items")

    @Volatile
    private var constructorRef: Constructor<SpeakingCardEntity.Learning>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SpeakingCardEntity.Learning)"

    /**
     * Throws on an explicit JSON null for any known key. The reader must be positioned at an
     * object, because beginObject fails otherwise.
     */
    override fun fromJson(reader: JsonReader): SpeakingCardEntity.Learning {
        var id: String? = null
        var name: String? = null
        var onpic: String? = null
        var intro: String? = null
        // The Int locals start at 0 rather than null because they go to primitive int parameters
        // of the synthetic constructor, and reflection cannot pass null there when the key is
        // absent.
        var items: Int? = 0
        var learnId: String? = null
        var learnItems: Int? = 0
        var learnState: Int? = 0
        var learnSchedule: Int? = 0
        // Each bit cleared marks a property that was present in the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index in options for a known key, or -1 for any other name.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed together with its value, so the loop stays in
                    // step with the reader.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = stringAdapter.fromJson(reader)
                    // A present but null value fails here instead of falling back to a default, so
                    // only a missing key counts as absent.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    // Bit 0 is cleared for id. After all nine keys, the low nine bits are zero.
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    onpic = stringAdapter.fromJson(reader)
                    if (onpic == null) {
                        throw Util.unexpectedNull("onpic", "onpic", reader)
                    }
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    intro = stringAdapter.fromJson(reader)
                    if (intro == null) {
                        throw Util.unexpectedNull("intro", "intro", reader)
                    }
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    items = intAdapter.fromJson(reader)
                    if (items == null) {
                        throw Util.unexpectedNull("items", "items", reader)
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
                    learnState = intAdapter.fromJson(reader)
                    if (learnState == null) {
                        throw Util.unexpectedNull("learn_state", "learn_state", reader)
                    }
                    mask = mask and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    learnSchedule = intAdapter.fromJson(reader)
                    if (learnSchedule == null) {
                        throw Util.unexpectedNull("learn_schedule", "learn_schedule", reader)
                    }
                    mask = mask and 0xFFFFFEFF.toInt()
                }
            }
        }
        reader.endObject()
        // Example: if only learn_schedule is missing, bits 0 to 7 are cleared and bit 8 stays set,
        // so mask is 0xFFFFFF00. That fails this test and takes the synthetic-constructor path.
        if (mask == 0xFFFFFE00.toInt()) {
            return SpeakingCardEntity.Learning(
                id = id as String,
                name = name as String,
                onpic = onpic as String,
                intro = intro as String,
                items = items!!,
                learn_id = learnId as String,
                learn_items = learnItems!!,
                learn_state = learnState!!,
                learn_schedule = learnSchedule!!
            )
        }
        // Some properties were absent: use the synthetic constructor so their defaults apply.
        var ref = constructorRef
        if (ref == null) {
            // The signature is the nine property types in declaration order, then one extra int
            // for the mask, then the marker type that Kotlin appends to default-argument
            // constructors.
            ref = SpeakingCardEntity.Learning::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = ref
        }
        // Set bits in mask tell the synthetic constructor which parameters to replace with their
        // declared defaults. The final null fills the marker slot.
        return ref.newInstance(
            id,
            name,
            onpic,
            intro,
            items,
            learnId,
            learnItems,
            learnState,
            learnSchedule,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: SpeakingCardEntity.Learning?) {
        // A null value is rejected outright, so nullable output needs the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written in the same order as options, including values that came from
        // defaults when read.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("onpic")
        stringAdapter.toJson(writer, value.onpic)
        writer.name("intro")
        stringAdapter.toJson(writer, value.intro)
        writer.name("items")
        intAdapter.toJson(writer, value.items)
        writer.name("learn_id")
        stringAdapter.toJson(writer, value.learn_id)
        writer.name("learn_items")
        intAdapter.toJson(writer, value.learn_items)
        writer.name("learn_state")
        intAdapter.toJson(writer, value.learn_state)
        writer.name("learn_schedule")
        intAdapter.toJson(writer, value.learn_schedule)
        writer.endObject()
    }
}
