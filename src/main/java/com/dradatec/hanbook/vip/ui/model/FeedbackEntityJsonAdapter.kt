/*
 * Reads and writes FeedbackEntity as a JSON object with keys "func" and "probs". Each list goes
 * through a Moshi list adapter that is looked up once, when the adapter is built. fromJson records
 * in a bitmask which keys appeared. If both appeared it calls the primary constructor; if either
 * is missing it calls a cached reflective defaults constructor, so Kotlin default values fill the
 * gaps.
 */
package com.dradatec.hanbook.vip.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor
import java.util.ArrayList

class FeedbackEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FeedbackEntity>() {
  /**
   * Index order here matches the when branches below: 0 is func, 1 is probs.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("func", "probs")

  private val arrayListOfFuncTagAdapter: JsonAdapter<ArrayList<FuncTag>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, FuncTag::class.java),
      emptySet(), "func")

  private val arrayListOfProblemTagAdapter: JsonAdapter<ArrayList<ProblemTag>> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java, ProblemTag::class.java),
      emptySet(), "probs")

  /**
   * Cached after the first lookup; if two first calls race, each may do the lookup and store an
   * equal constructor.
   */
  @Volatile
  private var constructorRef: Constructor<FeedbackEntity>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("FeedbackEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): FeedbackEntity {
    var func: ArrayList<FuncTag>? = null
    var probs: ArrayList<ProblemTag>? = null
    // All bits set means every field still needs its default; reading a key clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected instead of falling back to the empty default.
          func = arrayListOfFuncTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("func",
              "func", reader)
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          probs = arrayListOfProblemTagAdapter.fromJson(reader) ?: throw Util.unexpectedNull("probs",
              "probs", reader)
          mask0 = mask0 and (0x2.inv())
        }
      }
    }
    reader.endObject()
    // Both low bits cleared means both keys were read, so no defaults are needed and the nullable
    // locals are known non-null.
    return if (mask0 == 0xfffffffc.toInt()) {
      FeedbackEntity(
          func = func!!,
          probs = probs!!
      )
    } else {
      // Example: if only "func" is present, mask0 ends at 0xfffffffe. Bit 1 is still set, so this
      // constructor uses the default empty list for probs and ignores the null passed for it.
      val localConstructor: Constructor<FeedbackEntity> = this.constructorRef ?:
          FeedbackEntity::class.java.getDeclaredConstructor(ArrayList::class.java,
          ArrayList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(
          func,
          probs,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FeedbackEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Both keys are always written, so output read back by fromJson takes the primary-constructor
    // path.
    writer.name("func")
    arrayListOfFuncTagAdapter.toJson(writer, value_.func)
    writer.name("probs")
    arrayListOfProblemTagAdapter.toJson(writer, value_.probs)
    writer.endObject()
  }
}
