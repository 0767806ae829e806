/*
 * Converts OSSTicket to and from JSON with Moshi, sharing one String adapter for all nine fields.
 * fromJson matches keys by index, skips unknown ones, rejects explicit JSON nulls and records each
 * key seen by clearing a bit in mask0. When every key was present it calls the primary
 * constructor. Otherwise it passes the mask to a reflectively found constructor that fills in
 * defaults, cached in constructorRef. toJson writes all nine keys in declaration order and throws
 * on a null value.
 */
package com.dradatec.hanbook.core.appscope.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "DEPRECATION")
class OSSTicketJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OSSTicket>() {
  /**
   * Positions 0 to 8 are the when-branch indices in fromJson, so adding or reordering a name means
   * renumbering the branches and mask bits together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("akid", "aksecret", "token",
      "path", "bucket", "region", "endpoint", "expiration", "domain")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "akid")

  /**
   * Volatile so that a constructor looked up on one thread is seen by others; a race only repeats
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<OSSTicket>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("OSSTicket").append(')') }

  override fun fromJson(reader: JsonReader): OSSTicket {
    // Locals start null, and a key that never appears stays null; that null is not used as a value
    // because the key's mask bit stays set.
    var akid: String? = null
    var aksecret: String? = null
    var token: String? = null
    var path: String? = null
    var bucket: String? = null
    var region: String? = null
    var endpoint: String? = null
    var expiration: String? = null
    var domain: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws via Util.unexpectedNull instead of falling back to the
          // empty-string default.
          akid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("akid", "akid",
              reader)
          // -2 clears bit 0, and each later branch clears bit n with -(2^n)-1; for example, domain
          // at index 8 uses -257.
          mask0 = mask0 and -2
        }
        1 -> {
          aksecret = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("aksecret",
              "aksecret", reader)
          mask0 = mask0 and -3
        }
        2 -> {
          token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
              reader)
          mask0 = mask0 and -5
        }
        3 -> {
          path = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("path", "path",
              reader)
          mask0 = mask0 and -9
        }
        4 -> {
          bucket = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bucket", "bucket",
              reader)
          mask0 = mask0 and -17
        }
        5 -> {
          region = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("region", "region",
              reader)
          mask0 = mask0 and -33
        }
        6 -> {
          endpoint = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endpoint",
              "endpoint", reader)
          mask0 = mask0 and -65
        }
        7 -> {
          expiration = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expiration",
              "expiration", reader)
          mask0 = mask0 and -129
        }
        8 -> {
          domain = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("domain", "domain",
              reader)
          mask0 = mask0 and -257
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -512 means bits 0 through 8 are all clear, so every key was read and the non-null assertions
    // hold.
    return if (mask0 == -512) {
      OSSTicket(
        akid = akid!!,
        aksecret = aksecret!!,
        token = token!!,
        path = path!!,
        bucket = bucket!!,
        region = region!!,
        endpoint = endpoint!!,
        expiration = expiration!!,
        domain = domain!!
      )
    } else {
      // The lookup asks for nine Strings, an int mask and the marker, and a set bit in mask0 tells
      // the constructor to use that parameter's declared empty-string default. Example: if only
      // akid and token are present, mask0 is -6, so the other seven fields become empty strings.
      val localConstructor: Constructor<OSSTicket> = this.constructorRef ?:
          OSSTicket::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          akid,
          aksecret,
          token,
          path,
          bucket,
          region,
          endpoint,
          expiration,
          domain,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: OSSTicket?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, even when it is an empty string, so the output always has all nine
    // keys.
    writer.beginObject()
    writer.name("akid")
    stringAdapter.toJson(writer, value_.akid)
    writer.name("aksecret")
    stringAdapter.toJson(writer, value_.aksecret)
    writer.name("token")
    stringAdapter.toJson(writer, value_.token)
    writer.name("path")
    stringAdapter.toJson(writer, value_.path)
    writer.name("bucket")
    stringAdapter.toJson(writer, value_.bucket)
    writer.name("region")
    stringAdapter.toJson(writer, value_.region)
    writer.name("endpoint")
    stringAdapter.toJson(writer, value_.endpoint)
    writer.name("expiration")
    stringAdapter.toJson(writer, value_.expiration)
    writer.name("domain")
    stringAdapter.toJson(writer, value_.domain)
    writer.endObject()
  }
}
