/*
 * Reads and writes WordBrief as a JSON object with nine keys that match its properties, except
 * ttsWord, which travels as tts_word. fromJson fills nullable locals key by key and clears one bit
 * of mask0 per key. If all nine arrived it calls the constructor directly; otherwise it uses
 * Kotlin's defaults constructor, found reflectively once and kept in constructorRef, so missing
 * keys take WordBrief's defaults. toJson always emits all nine keys in the order the options list
 * them.
 */
package com.dradatec.hanbook.core.model.dict

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WordBriefJsonAdapter(moshi: Moshi) : JsonAdapter<WordBrief>() {
    /**
     * selectName returns the position in this list, so case 0 is wid through case 8 favorite;
     * reordering it means renumbering the branches and their bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("wid", "word", "tts_word",
            "pinyin", "sheng", "yun", "explain", "audio", "favorite")
    /**
     * One String adapter serves all seven string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "wid")
    private val arrayListOfWordExplainAdapter: JsonAdapter<ArrayList<WordExplain>> =
            moshi.adapter(Types.newParameterizedType(ArrayList::class.java, WordExplain::class.java),
            emptySet(), "explain")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "favorite")

    @Volatile
    private var constructorRef: Constructor<WordBrief>? = null

    /**
     * 31 is the exact result length: 21 prefix characters, 9 for the name and 1 closing
     * parenthesis.
     */
    override fun toString(): String = buildString(31) {
            append("GeneratedJsonAdapter(").append("WordBrief").append(')') }

    override fun fromJson(reader: JsonReader): WordBrief {
        var wid: String? = null
        var word: String? = null
        var ttsWord: String? = null
        var pinyin: String? = null
        var sheng: String? = null
        var yun: String? = null
        var explain: ArrayList<WordExplain>? = null
        var audio: String? = null
        // Starts at 0 rather than null because the defaults constructor takes a primitive int
        // here, and reflection cannot pass null into it; the value is ignored while favorite's bit
        // stays set.
        var favorite: Int? = 0
        reader.beginObject()
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    wid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wid",
                            "wid", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    word = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("word",
                            "word", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // The error names the Kotlin property and the JSON key separately, since in
                    // this class they differ only here.
                    ttsWord = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ttsWord",
                            "tts_word", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    pinyin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinyin",
                            "pinyin", reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    sheng = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sheng",
                            "sheng", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    yun = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("yun", "yun",
                            reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    explain = arrayListOfWordExplainAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("explain", "explain", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    audio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("audio",
                            "audio", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    // A JSON null for favorite fails as well; an absent key instead keeps the 0
                    // placeholder and the default.
                    favorite = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("favorite",
                            "favorite", reader)
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // -512 is -1 with its low nine bits cleared, so every key was read and each local is
        // non-null.
        if (mask0 == -512) {
            return WordBrief(
                    wid = wid!!,
                    word = word!!,
                    ttsWord = ttsWord!!,
                    pinyin = pinyin!!,
                    sheng = sheng!!,
                    yun = yun!!,
                    explain = explain!!,
                    audio = audio!!,
                    favorite = favorite!!
            )
        } else {
            // Example: a payload with only wid and word clears bits 0 and 1, giving mask0 -4. Bits
            // 2 to 8 stay set, so ttsWord through favorite take their defaults while the nulls and
            // 0 passed for them are ignored.
            val localConstructor = constructorRef ?:
                    WordBrief::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, ArrayList::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                    wid,
                    word,
                    ttsWord,
                    pinyin,
                    sheng,
                    yun,
                    explain,
                    audio,
                    favorite,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WordBrief?) {
        // Only non-null values are accepted; nullable WordBrief values need the nullSafe wrapper
        // the message names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("wid")
        stringAdapter.toJson(writer, value_.wid)
        writer.name("word")
        stringAdapter.toJson(writer, value_.word)
        writer.name("tts_word")
        stringAdapter.toJson(writer, value_.ttsWord)
        writer.name("pinyin")
        stringAdapter.toJson(writer, value_.pinyin)
        writer.name("sheng")
        stringAdapter.toJson(writer, value_.sheng)
        writer.name("yun")
        stringAdapter.toJson(writer, value_.yun)
        writer.name("explain")
        arrayListOfWordExplainAdapter.toJson(writer, value_.explain)
        writer.name("audio")
        stringAdapter.toJson(writer, value_.audio)
        writer.name("favorite")
        intAdapter.toJson(writer, value_.favorite)
        writer.endObject()
    }
}
