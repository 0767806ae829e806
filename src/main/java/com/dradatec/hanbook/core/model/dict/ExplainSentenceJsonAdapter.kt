/*
 * Converts ExplainSentence objects to and from JSON through Moshi, mapping twelve properties to
 * JSON keys such as tts_zh and zh_split. fromJson reads keys in any order into local variables and
 * tracks which properties it has seen in a bit mask. If all twelve were present, it builds the
 * object with the normal constructor. Otherwise it builds it through a default-argument
 * constructor found by reflection. toJson writes every property back under the same keys, and the
 * cached constructor is the only state kept between calls.
 */
package com.dradatec.hanbook.core.model.dict

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class ExplainSentenceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ExplainSentence>() {

    /* 为各个属性设置一个“别名”。
    在没有定义 @Json 注解的情况下，
    默认的选项是每个属性的命名。 */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id", "zh", "tts_zh", "trans", "zh_split", "pinyin", "audio",
        "setDivider", "highBottom",
        "visibleType", "word", "playStatus"
    )
    /**
     * One adapter per value type is shared by every property of that type; the name argument is
     * only the first property that uses it.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "setDivider")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "visibleType")

    @Volatile private var constructorRef: Constructor<ExplainSentence>? = null

    override fun toString(): String {
        // 37 is only the builder's starting capacity; the result is
        // GeneratedJsonAdapter(ExplainSentence).
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("ExplainSentence").append(')')
        }
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): ExplainSentence? {
        var id: String? = null
        var zh: String? = null
        var ttsZh: String? = null
        var trans: String? = null
        var zhSplit: String? = null
        var pinyin: String? = null
        var audio: String? = null
        // These primitives start at false and 0 only as placeholders; when their key is absent the
        // mask bit stays set and the default-argument constructor uses ExplainSentence's own
        // defaults instead.
        var setDivider: Boolean = false
        var highBottom: Boolean = false
        var visibleType: Int = 0
        var word: String? = null
        var playStatus: Int = 0

        // 未设置的属性位掩码。
        // 要是未设置值的话，就从构造器中赋予
        // 默认值
        var `mask0`: Int = 0b0000_1111_1111_1111

        reader.beginObject()
        // Each index returned by selectName is the key's position in options, so the branch
        // numbers and the options list must change together.
        while (reader.hasNext()) {
            //可以匹配此名字选定的名称并消耗它
            // 如果无法找到名字匹配，则返回-1.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any property is rejected with Moshi's unexpected-null
                    // exception naming both the property and its JSON key; a repeated key
                    // overwrites the earlier value and clears an already-cleared bit again.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id", reader
                    )
                    // Clearing bit 0 marks id as supplied; each later branch clears the next bit,
                    // so bit n belongs to the nth constructor parameter.
                    `mask0` = `mask0` and 0b0000_1111_1111_1110

                }

                1 -> {
                    zh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zh",
                        "zh", reader
                    )

                    `mask0` = `mask0` and 0b0000_1111_1111_1101
                }

                2 -> {
                    ttsZh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "ttsZh",
                        "tts_zh", reader
                    )

                    `mask0` = `mask0` and 0b0000_1111_1111_1011
                }

                3 -> {
                    trans = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "trans",
                        "trans", reader
                    )

                    `mask0` = `mask0` and 0b0000_1111_1111_0111
                }

                4 -> {
                    zhSplit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "zhSplit",
                        "zh_split", reader
                    )

                    `mask0` = `mask0` and 0b0000_1111_1110_1111
                }

                5 -> {
                    pinyin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pinyin",
                        "pinyin", reader
                    )

                    `mask0` = `mask0` and 0b0000_1111_1101_1111
                }

                6 -> {
                    audio = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "audio",
                        "audio", reader
                    )

                    `mask0` = `mask0` and 0b0000_1111_1011_1111
                }

                7 -> {
                    setDivider = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "setDivider",
                        "setDivider", reader
                    )
                    `mask0` = `mask0` and 0b0000_1111_0111_1111
                }

                8 -> {
                    highBottom = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "highBottom",
                        "highBottom", reader
                    )
                    `mask0` = `mask0` and 0b0000_1110_1111_1111
                }

                9 -> {
                    visibleType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "visibleType",
                        "visibleType", reader
                    )

                    `mask0` = `mask0` and 0b0000_1101_1111_1111
                }

                10 -> {
                    word = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "word", "word", reader
                    )

                    `mask0` = `mask0` and 0b0000_1011_1111_1111

                }

                11 -> {
                    playStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "playStatus",
                        "playStatus", reader
                    )

                    // Bit 11 is the last of the twelve ones in the starting mask.
                    `mask0` = `mask0` and 0b0000_0111_1111_1111
                }

                -1 -> {
                    // 遇到此未知名字，跳过它并跳过它的值。
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 所有属性都已设置
        if (`mask0` == 0) {
            // A zero mask means every key was read, so each !! holds and no reflection is needed.
            return ExplainSentence(
                id = id!!,
                zh = zh!!,
                ttsZh = ttsZh!!,
                trans = trans!!,
                zhSplit = zhSplit!!,
                pinyin = pinyin!!,
                audio = audio!!,
                setDivider = setDivider,
                highBottom = highBottom,
                visibleType = visibleType,
                word = word!!,
                playStatus = playStatus,
            )
        }
        // The twelve property types in declaration order, then an Int mask and Moshi's
        // DefaultConstructorMarker class, form the signature Kotlin generates for a constructor
        // with default arguments; it must match ExplainSentence's property order exactly.
        val constructorRef_ = this.constructorRef ?: ExplainSentence::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Example: if only word and playStatus are missing, mask0 is 0b1100_0000_0000 (3072), so
        // the constructor takes defaults for those two and the other ten values as read; the null
        // passed for word is then ignored. The trailing null fills the marker parameter.
        return constructorRef_.newInstance(
            id,
            zh,
            ttsZh,
            trans,
            zhSplit,
            pinyin,
            audio,
            setDivider,
            highBottom,
            visibleType,
            word,
            playStatus,
            `mask0`,
            null
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: ExplainSentence?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writing emits all twelve keys in a fixed order under the same JSON names fromJson reads,
        // so output round-trips through this adapter.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("zh")
        stringAdapter.toJson(writer, value_.zh)
        writer.name("tts_zh")
        stringAdapter.toJson(writer, value_.ttsZh)
        writer.name("trans")
        stringAdapter.toJson(writer, value_.trans)
        writer.name("zh_split")
        stringAdapter.toJson(writer, value_.zhSplit)
        writer.name("pinyin")
        stringAdapter.toJson(writer, value_.pinyin)
        writer.name("audio")
        stringAdapter.toJson(writer, value_.audio)
        writer.name("setDivider")
        booleanAdapter.toJson(writer, value_.setDivider)
        writer.name("highBottom")
        booleanAdapter.toJson(writer, value_.highBottom)
        writer.name("visibleType")
        intAdapter.toJson(writer, value_.visibleType)
        writer.name("word")
        stringAdapter.toJson(writer, value_.word)
        writer.name("playStatus")
        intAdapter.toJson(writer, value_.playStatus)
        writer.endObject()
    }
}
