/*
 * Converts AdBanner to and from a JSON object with Moshi. fromJson reads each known key into a
 * local and clears a bit in a mask. It then calls the plain constructor when both keys were seen.
 * Otherwise it calls Kotlin's defaults-aware constructor, which fills missing fields with their
 * declared defaults. toJson always writes both keys in a fixed order.
 */
package com.dradatec.hanbook.home.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdBannerJsonAdapter(moshi: Moshi) : JsonAdapter<AdBanner>() {

  /**
   * Index order matters: selectName returns 0 for "onpic" and 1 for "link", matching the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("onpic", "link")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "onpic")

  /**
   * Holds the reflective constructor after its first lookup so later partial objects skip
   * getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<AdBanner>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("AdBanner").append(')')
    }

  override fun fromJson(reader: JsonReader): AdBanner {
    // Each cleared bit marks a property that was present in the JSON.
    var mask0 = -1
    var onpic: String? = null
    var link: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected through Util.unexpectedNull instead of falling back
          // to the default.
          onpic = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("onpic", "onpic",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          link = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("link", "link",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are both cleared, so every property was read and the casts
    // below cannot fail.
    if (mask0 == 0xfffffffc.toInt()) {
      return AdBanner(
          onpic = onpic as String,
          link = link as String
      )
    } else {
      // The Int mask tells the synthetic constructor which arguments to replace with defaults. For
      // {"link":"x"} the mask is 0xfffffffd, so bit 0 is still set and onpic, passed as null,
      // becomes "".
      val localConstructor: Constructor<AdBanner> = this.constructorRef ?:
          AdBanner::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).apply {
            this@AdBannerJsonAdapter.constructorRef = this
          }
      return localConstructor.newInstance(
          onpic,
          link,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is refused here; callers needing nulls must use the nullSafe() wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: AdBanner?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("onpic")
    stringAdapter.toJson(writer, value_.onpic)
    writer.name("link")
    stringAdapter.toJson(writer, value_.link)
    writer.endObject()
  }
}
