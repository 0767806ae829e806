/*
 * Moshi adapter that converts BasicInfoEntity to and from JSON. fromJson matches each key against
 * options and decodes every list with one shared list adapter, clearing a bit in mask0 for each
 * field it reads. If all three were read it calls the constructor directly; otherwise it calls the
 * defaults constructor by reflection and passes the mask, so unread fields get their empty-list
 * defaults. toJson always writes all three keys in a fixed order.
 */
package com.dradatec.hanbook.main.ui.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BasicInfoEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BasicInfoEntity>() {

  /**
   * The positions 0, 1 and 2 in this list are the branch numbers selectName returns in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("edulevel", "purpose", "occup")

  private val arrayListOfBasicOptionAdapter: JsonAdapter<ArrayList<BasicOption>?> =
      moshi.adapter(Types.newParameterizedType(ArrayList::class.java,
      BasicOption::class.java), emptySet(), "edulevel")

  /**
   * Looked up lazily on first use; Volatile makes a constructor stored by one thread visible to
   * the others.
   */
  @Volatile
  private var constructorRef: Constructor<BasicInfoEntity>? = null

  override fun toString(): String = "GeneratedJsonAdapter(BasicInfoEntity)"

  override fun fromJson(reader: JsonReader): BasicInfoEntity {
    var edulevel: ArrayList<BasicOption>? = null
    var purpose: ArrayList<BasicOption>? = null
    var occup: ArrayList<BasicOption>? = null
    // Bits 0 to 2 start set; reading edulevel, purpose or occup clears bit 0, 1 or 2, so a bit
    // still set marks a missing key.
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
          // An explicit JSON null throws here instead of falling back to the default list.
          edulevel = arrayListOfBasicOptionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("edulevel", "edulevel", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          purpose = arrayListOfBasicOptionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("purpose", "purpose", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          occup = arrayListOfBasicOptionAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("occup", "occup", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0, 1 and 2 are all cleared; with only edulevel and purpose present the
    // mask is 0xfffffffb, so the reflective path runs.
    if (mask0 == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return BasicInfoEntity(
          edulevel = edulevel as ArrayList<BasicOption>,
          purpose = purpose as ArrayList<BasicOption>,
          occup = occup as ArrayList<BasicOption>
      )
    }
    // This constructor takes the three lists, the mask and a marker; every set bit tells it to use
    // that parameter's default in place of the null passed.
    val localConstructor: Constructor<BasicInfoEntity> = this.constructorRef ?:
        BasicInfoEntity::class.java.getDeclaredConstructor(ArrayList::class.java,
        ArrayList::class.java, ArrayList::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        edulevel,
        purpose,
        occup,
        mask0,
        null
    )
  }

  /**
   * toJson writes exactly the three keys that fromJson reads, so its output decodes again through
   * the direct-constructor path.
   */
  override fun toJson(writer: JsonWriter, value_: BasicInfoEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("edulevel")
    arrayListOfBasicOptionAdapter.toJson(writer, value_.edulevel)
    writer.name("purpose")
    arrayListOfBasicOptionAdapter.toJson(writer, value_.purpose)
    writer.name("occup")
    arrayListOfBasicOptionAdapter.toJson(writer, value_.occup)
    writer.endObject()
  }
}
