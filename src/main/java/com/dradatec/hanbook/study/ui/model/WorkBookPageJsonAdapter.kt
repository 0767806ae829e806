/*
 * Converts a WorkBookPage to and from a JSON object with the keys skip, psize, total, list and
 * ubook, passing each value to an adapter for its type that is built once in the constructor. The
 * element type of list comes from the single type argument, so one class serves any T. fromJson
 * records in a bitmask which keys appeared, then calls either the plain constructor or a
 * reflective one that fills in defaults for absent keys. toJson always writes all five keys.
 */
package com.dradatec.hanbook.study.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class WorkBookPageJsonAdapter<T>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<WorkBookPage<T>>() {
  /**
   * Exactly one type argument is needed because types[0] becomes the element type of list; any
   * other count throws IllegalArgumentException before any adapter is built.
   */
  init {
    require(types.size == 1) {
        "TypeVariable mismatch: Expecting 1 type for generic type variables [T], " +
            "but received ${types.size}"
      }
  }

  /**
   * selectName returns a key's index in this list, so cases 0 to 4 below map in this order, and an
   * unknown key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("skip", "psize", "total", "list",
      "ubook")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "skip")

  private val arrayListOfTNullableAnyAdapter: JsonAdapter<ArrayList<T>?> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, types[0]), emptySet(),
      "list")

  private val userBookEntityAdapter: JsonAdapter<WorkBookPage.UserBookEntity> =
      moshi.adapter(WorkBookPage.UserBookEntity::class.java, emptySet(), "ubook")

  /**
   * Filled on the first reflective call so the getDeclaredConstructor lookup runs only once.
   */
  @Volatile
  private var constructorRef: Constructor<WorkBookPage<T>>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("WorkBookPage").append(')')
    }

  override fun fromJson(reader: JsonReader): WorkBookPage<T> {
    var localSkip: Int? = 0
    var localPsize: Int? = 0
    var localTotal: Int? = 0
    var localList: ArrayList<T>? = null
    var localUbook: WorkBookPage.UserBookEntity? = null
    // Starts with every bit set, and each key that is read clears its own bit (skip is bit 0,
    // ubook is bit 4). A bit that is still set marks an absent key. A duplicate key overwrites the
    // value and clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          localSkip = intAdapter.fromJson(reader)
          // An explicit JSON null fails here with the key name; it never falls back to the
          // default.
          if (localSkip == null) {
            throw Util.unexpectedNull("skip", "skip", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          localPsize = intAdapter.fromJson(reader)
          if (localPsize == null) {
            throw Util.unexpectedNull("psize", "psize", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          localTotal = intAdapter.fromJson(reader)
          if (localTotal == null) {
            throw Util.unexpectedNull("total", "total", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          localList = arrayListOfTNullableAnyAdapter.fromJson(reader)
          if (localList == null) {
            throw Util.unexpectedNull("list", "list", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          localUbook = userBookEntityAdapter.fromJson(reader)
          if (localUbook == null) {
            throw Util.unexpectedNull("ubook", "ubook", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xffffffe0 only when all five bits are cleared, so each local holds a
    // checked non-null value and the !! cannot fail.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return WorkBookPage<T>(
        skip = localSkip!!,
        psize = localPsize!!,
        total = localTotal!!,
        list = localList!!,
        ubook = localUbook!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WorkBookPage<T>> = this.constructorRef ?:
          (WorkBookPage::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
          Int::class.java, ArrayList::class.java, WorkBookPage.UserBookEntity::class.java,
          Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<WorkBookPage<T>>).also {
        this.constructorRef = it
      }
      // Example: with only skip and list present, the mask is 0xfffffff6, so psize, total and
      // ubook take their defaults and the placeholder zeros and null passed for them are ignored.
      return localConstructor.newInstance(
          localSkip, localPsize, localTotal, localList, localUbook, mask0, null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WorkBookPage<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("skip")
    intAdapter.toJson(writer, value_.skip)
    writer.name("psize")
    intAdapter.toJson(writer, value_.psize)
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.name("list")
    arrayListOfTNullableAnyAdapter.toJson(writer, value_.list)
    writer.name("ubook")
    userBookEntityAdapter.toJson(writer, value_.ubook)
    writer.endObject()
  }
}
