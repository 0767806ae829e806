/*
 * Converts SimilarEntity to and from a JSON object whose only key, list, holds an array of
 * SimilarCharacter objects. The array is handled by an adapter that Moshi builds for ArrayList of
 * SimilarCharacter, which delegates each element to the SimilarCharacter adapter. Reading uses a
 * one-bit mask to decide between a direct constructor call and the reflective defaults
 * constructor.
 */
package com.dradatec.hanbook.dictionary.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.util.ArrayList

internal class SimilarEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SimilarEntity>() {
    /**
     * selectName returns 0 for "list" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("list")

    /**
     * The parameterized type keeps the element type, so each array element is decoded as a
     * SimilarCharacter.
     */
    private val arrayListOfSimilarCharacterAdapter: JsonAdapter<ArrayList<SimilarCharacter>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
        SimilarCharacter::class.java), emptySet(), "list")

    @Volatile
    private var constructorRef: Constructor<SimilarEntity>? = null

    override fun fromJson(reader: JsonReader): SimilarEntity? {
        var list: ArrayList<SimilarCharacter>? = null
        // Only bit 0 is used; it is cleared once list is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for list raises an error instead of yielding the empty
                    // default.
                    list = arrayListOfSimilarCharacterAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("list", "list", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // A mask of 0xfffffffe means list was present, so no default is needed.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters have defaults, so if we used the constructor with default masking, it would
            // only initialize the parameters that are specified in the JSON string. We can circumvent
            // that by direct assignment.
            return SimilarEntity(
                list = list as ArrayList<SimilarCharacter>
            )
        }

        // With list absent the mask stays -1, and the defaults constructor supplies a new empty
        // list.
        val localConstructor = this.constructorRef
                ?: SimilarEntity::class.java.getDeclaredConstructor(ArrayList::class.java, Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(list, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: SimilarEntity?) {
        if (value_ == null) {
            // Null values are refused here; a nullSafe wrapper is needed to write them.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("list")
        arrayListOfSimilarCharacterAdapter.toJson(writer, value_.list)

        writer.endObject()
    }

    /**
     * 35 is the exact length of "GeneratedJsonAdapter(SimilarEntity)".
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("SimilarEntity").append(')')
    }
}
