/*
 * Converts between JSON objects and UserInfo with Moshi, reading and writing 22 fixed keys.
 * Reading walks the object once and matches each name against a prebuilt options table. The index
 * that table returns picks the branch, the delegate adapter and a bit in a presence mask. When
 * every key was seen, the primary constructor is called directly; otherwise a cached reflective
 * constructor receives the mask, so UserInfo's own defaults fill the missing properties. Writing
 * emits all keys in the same order and spelling as the options table.
 */
package com.dradatec.hanbook.core.appscope.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
  /**
   * The position of each name here is the index selectName returns, so it must stay in step with
   * the when branches in fromJson and with the mask bit each branch clears; reordering or
   * inserting a key shifts all three together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("uid", "uname", "sex",
      "sex_name", "onpic", "edulevel", "edulevel_name", "purpose", "purpose_name", "couid",
      "proid", "subcity", "isvip", "viptime", "occup", "occup_name", "email", "ptime", "state",
      "ismsg", "isavatar", "isdone")

  /**
   * One adapter serves every String property; the trailing name only labels the lookup and does
   * not limit which keys it reads.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "uid")

  /**
   * Serves every Int property; ptime alone goes through longAdapter below.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "sex")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "ptime")

  @Volatile
  private var constructorRef: Constructor<UserInfo>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("UserInfo").append(')')
    }

  /**
   * A present key whose JSON value is null throws through Util.unexpectedNull, naming both the
   * property and the JSON key. A repeated key overwrites the earlier value and clears its
   * already-cleared bit again.
   */
  override fun fromJson(reader: JsonReader): UserInfo {
    // Every bit still set marks a property that was absent from the JSON.
    var mask = -1
    return run {
      var uid: String? = null
      var uname: String? = null
      // Int and Long slots start at zero rather than null because the defaults constructor takes
      // primitives and cannot be handed null; the zero is only a placeholder whenever the matching
      // mask bit stays set.
      var sex: Int? = 0
      var sexName: String? = null
      var onpic: String? = null
      var eduLevel: Int? = 0
      var eduLevelName: String? = null
      var purpose: Int? = 0
      var purposeName: String? = null
      var couid: Int? = 0
      var proid: Int? = 0
      var subcity: String? = null
      var isVip: Int? = 0
      var vipTime: String? = null
      var occup: Int? = 0
      var occupName: String? = null
      var email: String? = null
      var ptime: Long? = 0L
      var state: Int? = 0
      var isMsg: Int? = 0
      var isAvatar: Int? = 0
      var isDone: Int? = 0
      reader.beginObject()
      while (reader.hasNext()) {
        // selectName consumes the name only on a match; on -1 the name is still pending, which is
        // why the unknown branch calls skipName before skipValue.
        when (reader.selectName(options)) {
          0 -> {
            uid = stringAdapter.fromJson(reader)
            if (uid == null) {
              throw Util.unexpectedNull("uid", "uid", reader)
            }
            // Bit i of the mask belongs to options index i: clearing bit 0 here turns -1
            // (0xFFFFFFFF) into 0xFFFFFFFE.
            mask = mask and 0xFFFFFFFE.toInt()
          }
          1 -> {
            uname = stringAdapter.fromJson(reader)
            if (uname == null) {
              throw Util.unexpectedNull("uname", "uname", reader)
            }
            mask = mask and 0xFFFFFFFD.toInt()
          }
          2 -> {
            sex = intAdapter.fromJson(reader)
            if (sex == null) {
              throw Util.unexpectedNull("sex", "sex", reader)
            }
            mask = mask and 0xFFFFFFFB.toInt()
          }
          3 -> {
            sexName = stringAdapter.fromJson(reader)
            if (sexName == null) {
              throw Util.unexpectedNull("sexName", "sex_name", reader)
            }
            mask = mask and 0xFFFFFFF7.toInt()
          }
          4 -> {
            onpic = stringAdapter.fromJson(reader)
            if (onpic == null) {
              throw Util.unexpectedNull("onpic", "onpic", reader)
            }
            mask = mask and 0xFFFFFFEF.toInt()
          }
          5 -> {
            eduLevel = intAdapter.fromJson(reader)
            if (eduLevel == null) {
              throw Util.unexpectedNull("eduLevel", "edulevel", reader)
            }
            mask = mask and 0xFFFFFFDF.toInt()
          }
          6 -> {
            eduLevelName = stringAdapter.fromJson(reader)
            if (eduLevelName == null) {
              throw Util.unexpectedNull("eduLevelName", "edulevel_name", reader)
            }
            mask = mask and 0xFFFFFFBF.toInt()
          }
          7 -> {
            purpose = intAdapter.fromJson(reader)
            if (purpose == null) {
              throw Util.unexpectedNull("purpose", "purpose", reader)
            }
            mask = mask and 0xFFFFFF7F.toInt()
          }
          8 -> {
            purposeName = stringAdapter.fromJson(reader)
            if (purposeName == null) {
              throw Util.unexpectedNull("purposeName", "purpose_name", reader)
            }
            mask = mask and 0xFFFFFEFF.toInt()
          }
          9 -> {
            couid = intAdapter.fromJson(reader)
            if (couid == null) {
              throw Util.unexpectedNull("couid", "couid", reader)
            }
            mask = mask and 0xFFFFFDFF.toInt()
          }
          10 -> {
            proid = intAdapter.fromJson(reader)
            if (proid == null) {
              throw Util.unexpectedNull("proid", "proid", reader)
            }
            mask = mask and 0xFFFFFBFF.toInt()
          }
          11 -> {
            subcity = stringAdapter.fromJson(reader)
            if (subcity == null) {
              throw Util.unexpectedNull("subcity", "subcity", reader)
            }
            mask = mask and 0xFFFFF7FF.toInt()
          }
          12 -> {
            isVip = intAdapter.fromJson(reader)
            if (isVip == null) {
              throw Util.unexpectedNull("isVip", "isvip", reader)
            }
            mask = mask and 0xFFFFEFFF.toInt()
          }
          13 -> {
            vipTime = stringAdapter.fromJson(reader)
            if (vipTime == null) {
              throw Util.unexpectedNull("vipTime", "viptime", reader)
            }
            mask = mask and 0xFFFFDFFF.toInt()
          }
          14 -> {
            occup = intAdapter.fromJson(reader)
            if (occup == null) {
              throw Util.unexpectedNull("occup", "occup", reader)
            }
            mask = mask and 0xFFFFBFFF.toInt()
          }
          15 -> {
            occupName = stringAdapter.fromJson(reader)
            if (occupName == null) {
              throw Util.unexpectedNull("occupName", "occup_name", reader)
            }
            mask = mask and 0xFFFF7FFF.toInt()
          }
          16 -> {
            email = stringAdapter.fromJson(reader)
            if (email == null) {
              throw Util.unexpectedNull("email", "email", reader)
            }
            mask = mask and 0xFFFEFFFF.toInt()
          }
          17 -> {
            // ptime is the only Long property and the only one read with longAdapter.
            ptime = longAdapter.fromJson(reader)
            if (ptime == null) {
              throw Util.unexpectedNull("ptime", "ptime", reader)
            }
            mask = mask and 0xFFFDFFFF.toInt()
          }
          18 -> {
            state = intAdapter.fromJson(reader)
            if (state == null) {
              throw Util.unexpectedNull("state", "state", reader)
            }
            mask = mask and 0xFFFBFFFF.toInt()
          }
          19 -> {
            isMsg = intAdapter.fromJson(reader)
            if (isMsg == null) {
              throw Util.unexpectedNull("isMsg", "ismsg", reader)
            }
            mask = mask and 0xFFF7FFFF.toInt()
          }
          20 -> {
            isAvatar = intAdapter.fromJson(reader)
            if (isAvatar == null) {
              throw Util.unexpectedNull("isAvatar", "isavatar", reader)
            }
            mask = mask and 0xFFEFFFFF.toInt()
          }
          21 -> {
            isDone = intAdapter.fromJson(reader)
            if (isDone == null) {
              throw Util.unexpectedNull("isDone", "isdone", reader)
            }
            mask = mask and 0xFFDFFFFF.toInt()
          }
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
          }
        }
      }
      // Balances beginObject, leaving the reader positioned after this object for any enclosing
      // adapter.
      reader.endObject()
      // Clearing all 22 low bits leaves only the upper ten set, which gives 0xFFC00000. If only
      // "email" (index 16) was absent, bit 16 survives and mask is 0xFFC10000. The else path then
      // runs, so the casts below never meet a null.
      if (mask == 0xFFC00000.toInt()) {
        UserInfo(
          uid = uid as String,
          uname = uname as String,
          sex = sex as Int,
          sexName = sexName as String,
          onpic = onpic as String,
          eduLevel = eduLevel as Int,
          eduLevelName = eduLevelName as String,
          purpose = purpose as Int,
          purposeName = purposeName as String,
          couid = couid as Int,
          proid = proid as Int,
          subcity = subcity as String,
          isVip = isVip as Int,
          vipTime = vipTime as String,
          occup = occup as Int,
          occupName = occupName as String,
          email = email as String,
          ptime = ptime as Long,
          state = state as Int,
          isMsg = isMsg as Int,
          isAvatar = isAvatar as Int,
          isDone = isDone as Int
        )
      }
      else {
        // Reflectively invoke the synthetic defaults constructor.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<UserInfo> = this.constructorRef ?:
            UserInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaPrimitiveType, String::class.java, String::class.java,
            Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            String::class.java, Int::class.javaPrimitiveType, String::class.java,
            Int::class.javaPrimitiveType, String::class.java, String::class.java,
            Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // Caching means the reflective lookup of the 24-parameter constructor (22 properties,
          // the mask and the marker) happens once per adapter instance, not once per object read.
          this.constructorRef = it
        }
        // Argument order must match the parameter types listed above; the mask tells the
        // constructor which arguments to drop in favour of UserInfo's declared defaults, and the
        // trailing null fills the marker slot.
        localConstructor.newInstance(
          /* uid = */ uid,
          /* uname = */ uname,
          /* sex = */ sex,
          /* sexName = */ sexName,
          /* onpic = */ onpic,
          /* eduLevel = */ eduLevel,
          /* eduLevelName = */ eduLevelName,
          /* purpose = */ purpose,
          /* purposeName = */ purposeName,
          /* couid = */ couid,
          /* proid = */ proid,
          /* subcity = */ subcity,
          /* isVip = */ isVip,
          /* vipTime = */ vipTime,
          /* occup = */ occup,
          /* occupName = */ occupName,
          /* email = */ email,
          /* ptime = */ ptime,
          /* state = */ state,
          /* isMsg = */ isMsg,
          /* isAvatar = */ isAvatar,
          /* isDone = */ isDone,
          /* constructorMask = */ mask,
          /* DefaultConstructorMarker = */ null
        )
      }
    }
  }

  /**
   * Writes every property unconditionally, so the output always holds all 22 keys in options
   * order, and a value built from defaults is written back with those defaults spelled out.
   */
  override fun toJson(writer: JsonWriter, value_: UserInfo?) {
    if (value_ == null) {
      // This adapter rejects a null value itself; a caller that wants null written must wrap the
      // adapter with nullSafe(), as the message says.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("uid")
    stringAdapter.toJson(writer, value_.uid)
    writer.name("uname")
    stringAdapter.toJson(writer, value_.uname)
    writer.name("sex")
    intAdapter.toJson(writer, value_.sex)
    writer.name("sex_name")
    stringAdapter.toJson(writer, value_.sexName)
    writer.name("onpic")
    stringAdapter.toJson(writer, value_.onpic)
    writer.name("edulevel")
    intAdapter.toJson(writer, value_.eduLevel)
    writer.name("edulevel_name")
    stringAdapter.toJson(writer, value_.eduLevelName)
    writer.name("purpose")
    intAdapter.toJson(writer, value_.purpose)
    writer.name("purpose_name")
    stringAdapter.toJson(writer, value_.purposeName)
    writer.name("couid")
    intAdapter.toJson(writer, value_.couid)
    writer.name("proid")
    intAdapter.toJson(writer, value_.proid)
    writer.name("subcity")
    stringAdapter.toJson(writer, value_.subcity)
    writer.name("isvip")
    intAdapter.toJson(writer, value_.isVip)
    writer.name("viptime")
    stringAdapter.toJson(writer, value_.vipTime)
    writer.name("occup")
    intAdapter.toJson(writer, value_.occup)
    writer.name("occup_name")
    stringAdapter.toJson(writer, value_.occupName)
    writer.name("email")
    stringAdapter.toJson(writer, value_.email)
    writer.name("ptime")
    longAdapter.toJson(writer, value_.ptime)
    writer.name("state")
    intAdapter.toJson(writer, value_.state)
    writer.name("ismsg")
    intAdapter.toJson(writer, value_.isMsg)
    writer.name("isavatar")
    intAdapter.toJson(writer, value_.isAvatar)
    writer.name("isdone")
    intAdapter.toJson(writer, value_.isDone)
    writer.endObject()
  }
}
