/*
 * Reads and writes PageFlash<T> as a JSON object with the keys skip, psize, total, list, states
 * and ubook, using Moshi. The constructor sets up one delegate adapter per field type; the list
 * adapter is built from the single type argument given for T. fromJson records in a bitmask which
 * keys it saw. When all six were seen it calls the plain constructor; otherwise it calls a
 * defaults constructor, which it finds by reflection and caches in constructorRef. toJson writes
 * every field in a fixed order.
 */
package com.dradatec.hanbook.flash.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class PageFlashJsonAdapter<T : kotlin.Any?>(
  moshi: Moshi,
  types: Array<java.lang.reflect.Type>,
) : JsonAdapter<PageFlash<T>>() {
  /**
   * The list adapter below reads types[0], so this check has to run first; it does, because init
   * blocks and property initializers run in declaration order.
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
          "but received ${types.size}"
    }
  }

  /**
   * The key order sets the index that selectName returns, from skip as 0 to ubook as 5, and that
   * index picks both the when branch and the mask bit in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("skip", "psize", "total", "list",
      "states", "ubook")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "skip")

  /**
   * The element type comes from types[0], so an adapter for PageFlash<String> decodes list as an
   * ArrayList<String>.
   */
  private val arrayListOfTNullableAnyAdapter: JsonAdapter<ArrayList<T>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, types[0]), emptySet(),
      "list")

  private val arrayListOfStatusEntityAdapter:
      JsonAdapter<ArrayList<PageFlash.StatusEntity>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, PageFlash.StatusEntity::class.java),
      emptySet(), "states")

  private val userBookEntityAdapter: JsonAdapter<PageFlash.UserBookEntity> =
      moshi.adapter(PageFlash.UserBookEntity::class.java, emptySet(), "ubook")

  @Volatile
  private var constructorRef: Constructor<PageFlash<T>>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("PageFlash").append(')') }

  override fun fromJson(reader: JsonReader): PageFlash<T>? {
    // These 0 and null starting values only fill the slot for an absent key; the defaults
    // constructor replaces any parameter whose mask bit is still set.
    var skip: Int? = 0
    var psize: Int? = 0
    var total: Int? = 0
    var list: ArrayList<T>? = null
    var states: ArrayList<PageFlash.StatusEntity>? = null
    var ubook: PageFlash.UserBookEntity? = null
    // All bits start set and each key that is read clears its own bit, so set bits mark absent
    // keys; a repeated key overwrites the earlier value and clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws through Util.unexpectedNull rather than falling back to
            // a default.
            skip = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("skip", "skip", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            psize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("psize", "psize",
                reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
                reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            list = arrayListOfTNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("list",
                "list", reader)
            mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
            states = arrayListOfStatusEntityAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("states", "states", reader)
            mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            ubook = userBookEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ubook",
                "ubook", reader)
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is equal only when bits 0 to 5 are all cleared, so every key was read and none of the
    // non-null assertions below can fail.
    if (mask0 == 0xffffffc0.toInt()) {
      return PageFlash<T>(
        skip = skip!!,
        psize = psize!!,
        total = total!!,
        list = list!!,
        states = states!!,
        ubook = ubook!!
      )
    }

    // Example: an input with only skip and list leaves mask0 at 0xfffffff6, so psize, total,
    // states and ubook take their Kotlin defaults through the constructor that takes the mask and
    // a DefaultConstructorMarker, which is passed as null.
    var localConstructorRef = constructorRef
    if (localConstructorRef == null) {
      localConstructorRef = PageFlash::class.java.getDeclaredConstructor(Int::class.java,
          Int::class.java, Int::class.java, ArrayList::class.java, ArrayList::class.java,
          PageFlash.UserBookEntity::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
          as Constructor<PageFlash<T>>
      this.constructorRef = localConstructorRef
    }
    return localConstructorRef.newInstance(
      skip,
      psize,
      total,
      list,
      states,
      ubook,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: PageFlash<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All six keys are written, including ones whose values were defaulted on reading.
    writer.beginObject()
    writer.name("skip")
    intAdapter.toJson(writer, value_.skip)
    writer.name("psize")
    intAdapter.toJson(writer, value_.psize)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.name("list")
    arrayListOfTNullableAnyAdapter.toJson(writer, value_.list)
    writer.name("states")
    arrayListOfStatusEntityAdapter.toJson(writer, value_.states)
    writer.name("ubook")
    userBookEntityAdapter.toJson(writer, value_.ubook)
    writer.endObject()
  }
}
