/*
 * Moshi adapter that reads a JSON array into a new collection and writes a collection back as a
 * JSON array, handing each element to Moshi's adapter for the element type. FACTORY is the entry
 * point: it accepts only unannotated types whose raw class is ArrayList, builds the anonymous
 * subclass through newArrayListAdapter, and wraps it with nullSafe.
 */
package com.dradatec.hanbook.core.utils.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import java.util.ArrayList

abstract class MoshiArrayListJsonAdapter<C : MutableCollection<T>, T>
private constructor(
    private val elementAdapter: JsonAdapter<T>) : JsonAdapter<C>() {

  abstract fun newCollection(): C

  override fun fromJson(reader: JsonReader): C {
    val result = newCollection()
    reader.beginArray()
    while (reader.hasNext()) {
      // A JSON null element makes the element adapter return null, which throws a
      // NullPointerException here.
      result.add(elementAdapter.fromJson(reader)!!)
    }
    reader.endArray()
    return result
  }

  override fun toJson(writer: JsonWriter, value: C?) {
    writer.beginArray()
    // When the adapter comes from FACTORY, a null value is written as JSON null by the nullSafe
    // wrapper and never reaches this line.
    for (element in value!!) {
      elementAdapter.toJson(writer, element)
    }
    writer.endArray()
  }

  override fun toString() = "$elementAdapter.collection()"

  companion object {
    val FACTORY: JsonAdapter.Factory = JsonAdapter.Factory { type, annotations, moshi ->
      val rawType = Types.getRawType(type)
      if (annotations.isNotEmpty()) {
        null
      } else when (rawType) {
        ArrayList::class.java -> newArrayListAdapter<Any>(type, moshi).nullSafe()
        else -> null
      }
    }

    private fun <T> newArrayListAdapter(
        type: Type,
        moshi: Moshi): JsonAdapter<MutableCollection<T>> {
      // For ArrayList<String> this resolves to String, so every element goes through Moshi's
      // String adapter.
      val elementType = Types.collectionElementType(type, Collection::class.java)
      val elementAdapter = moshi.adapter<T>(elementType)
      return object : MoshiArrayListJsonAdapter<MutableCollection<T>, T>(elementAdapter) {
        override fun newCollection(): MutableCollection<T> {
          return ArrayList()
        }
      }
    }
  }
}
