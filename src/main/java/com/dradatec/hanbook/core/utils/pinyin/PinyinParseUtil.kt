/*
 * Splits a single pinyin syllable into initial, final and tone, and strips or reads tone marks,
 * all through fixed lookup tables. parsePinyin is the main entry point: it tests the
 * whole-syllable list and the lone "r" first, then tries a two-letter and a one-letter initial,
 * and hands the rest to the tone lookup. After j, q, x or y, a final that begins with a plain or
 * toned u also gets a copy with ü in yunmu_sub. getPinyinAudio is separate and only builds a
 * request URL for a syllable's audio. The object holds no mutable state, so every call depends
 * only on its arguments.
 */
package com.dradatec.hanbook.core.utils.pinyin

import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.utils.logger.HanLog

object PinyinParseUtil {
    /**
     * Identity map, so getPinyinInitials only confirms that a whole string is a known initial.
     * "zh", "ch" and "sh" are keys, which lets parsePinyin match a two-letter initial before a
     * one-letter one.
     */
    private val initialMap = mapOf("b" to "b",
        "p" to "p",
        "m" to "m",
        "f" to "f",
        "d" to "d",
        "t" to "t",
        "n" to "n",
        "l" to "l",
        "g" to "g",
        "k" to "k",
        "h" to "h",
        "j" to "j",
        "q" to "q",
        "x" to "x",
        "z" to "z",
        "c" to "c",
        "s" to "s",
        "y" to "y",
        "w" to "w",
        "r" to "r",
        "zh" to "zh",
        "ch" to "ch",
        "sh" to "sh"
    )


    /**
     * Finals grouped by how many letters they have: one, two, three and four in the maps that
     * follow.
     */
    private val singleVowelMap = mapOf("a" to "a",
        "o" to "o",
        "e" to "e",
        "i" to "i",
        "u" to "u",
        "ü" to "ü",
    )
    private val doubleVowelMap = mapOf("ai" to "ai",
        "ei" to "ei",
        "ao" to "ao",
        "ou" to "ou",
        "ia" to "ia",
        "ie" to "ie",
        "ua" to "ua",
        "uo" to "uo",
        "üe" to "üe",
        "an" to "an",
        "en" to "en",
        "in" to "in",
        "ün" to "ün",
        "un" to "un",
        "ui" to "ui",
        "iu" to "iu",
        "er" to "er",
    )

    private val tripleVowelMap = mapOf("iao" to "iao",
        "iou" to "iou",
        "uai" to "uai",
        "uei" to "uei",
        "ian" to "ian",
        "uan" to "uan",
        "üan" to "üan",
        "uen" to "uen",
        "ang" to "ang",
        "eng" to "eng",
        "ing" to "ing",
        "ong" to "ong",
    )

    private val quartetVowelMap = mapOf("iang" to "iang",
        "uang" to "uang",
        "ueng" to "ueng",
        "iong" to "iong",
    )


    /**
     * 拼音正体
     */
    private val zhengTiList =
        arrayOf("zhi", "zhī", "zhí", "zhǐ", "zhì",
            "chi", "chī", "chí", "chǐ", "chì",
            "shi", "shī", "shí", "shǐ", "shì",
            "ri", "rī", "rí", "rǐ", "rì",
            "zi", "zī", "zí", "zǐ", "zì",
            "ci", "cī", "cí", "cǐ", "cì",
            "si", "sī", "sí", "sǐ", "sì",
            "yi", "yī", "yí", "yǐ", "yì",
            "yin", "yīn", "yín", "yǐn", "yìn",
            "ying", "yīng", "yíng", "yǐng", "yìng",
            "wu", "wū", "wú", "wǔ", "wù",
            "yu", "yū", "yú", "yǔ", "yù",
            "yun", "yūn", "yún", "yǔn", "yùn",
            "ye", "yē", "yé", "yě", "yè",
            "yue", "yuē", "yué", "yuě", "yuè",
            "yuan", "yuān", "yuán", "yuǎn", "yuàn")


    /**
     * 声调
     */
    private val toneMap = mapOf("ā" to 1,
        "á" to 2,
        "ǎ" to 3,
        "à" to 4,
        "a" to 0,
        "ō" to 1,
        "ó" to 2,
        "ǒ" to 3,
        "ò" to 4,
        "o" to 0,
        "ē" to 1,
        "é" to 2,
        "ě" to 3,
        "è" to 4,
        "e" to 0,
        "ī" to 1,
        "í" to 2,
        "ǐ" to 3,
        "ì" to 4,
        "i" to 0,
        "ū" to 1,
        "ú" to 2,
        "ǔ" to 3,
        "ù" to 4,
        "u" to 0,//wu
        "ǖ" to 1,
        "ǘ" to 2,
        "ǚ" to 3,
        "ǜ" to 4,
        "ü" to 0,//yu
        "üē" to 1,
        "üé" to 2,
        "üě" to 3,
        "üè" to 4,
        "üe" to 0,
        "uē" to 1,
        "ué" to 2,
        "uě" to 3,
        "uè" to 4,
        "ue" to 0,//jue
        "iā" to 1,//qia
        "iá" to 2,//jia
        "iǎ" to 3,
        "ià" to 4,
        "ia" to 0,
        "uī" to 1,//gui
        "uí" to 2,//hui
        "uǐ" to 3,
        "uì" to 4,
        "ui" to 0,//gui
        "iē" to 1,//jie
        "ié" to 2,
        "iě" to 3,
        "iè" to 4,
        "ie" to 0,
        "āo" to 1,//zao
        "áo" to 2,
        "ǎo" to 3,
        "ào" to 4,
        "ao" to 0,
        "ēi" to 1,//pei
        "éi" to 2,
        "ěi" to 3,
        "èi" to 4,
        "ei" to 0,
        "uō" to 1,//kuo
        "uó" to 2,
        "uǒ" to 3,
        "uò" to 4,
        "uo" to 0,
        "āi" to 1,//zai
        "ái" to 2,//zhai
        "ǎi" to 3,
        "ài" to 4,
        "ai" to 0,
        "uā" to 1,//zhua
        "uá" to 2,
        "uǎ" to 3,
        "uà" to 4,
        "ua" to 0,
        "ōu" to 1,//dou
        "óu" to 2,
        "ǒu" to 3,
        "òu" to 4,
        "ou" to 0,
        )


    /**
     * Same keys as toneMap, but each maps to its unmarked form. Single letters come first, so
     * getPinyinWithoutTone has already cleared a mark before it reaches a longer key such as "āo",
     * and that later replace finds nothing.
     */
    private val toneMapRevert = mapOf("ā" to "a",
        "á" to "a",
        "ǎ" to "a",
        "à" to "a",
        "a" to "a",
        "ō" to "o",
        "ó" to "o",
        "ǒ" to "o",
        "ò" to "o",
        "o" to "o",
        "ē" to "e",
        "é" to "e",
        "ě" to "e",
        "è" to "e",
        "e" to "e",
        "ī" to "i",
        "í" to "i",
        "ǐ" to "i",
        "ì" to "i",
        "i" to "i",
        "ū" to "u",
        "ú" to "u",
        "ǔ" to "u",
        "ù" to "u",
        "u" to "u",//wu
        "ǖ" to "ü",
        "ǘ" to "ü",
        "ǚ" to "ü",
        "ǜ" to "ü",
        "ü" to "ü",//yu
        "üē" to "üe",
        "üé" to "üe",
        "üě" to "üe",
        "üè" to "üe",
        "üe" to "üe",
        "uē" to "ue",
        "ué" to "ue",
        "uě" to "ue",
        "uè" to "ue",
        "ue" to "ue",//jue
        "iā" to "ia",//qia
        "iá" to "ia",//jia
        "iǎ" to "ia",
        "ià" to "ia",
        "ia" to "ia",
        "uī" to "ui",//gui
        "uí" to "ui",//hui
        "uǐ" to "ui",
        "uì" to "ui",
        "ui" to "ui",//gui
        "iē" to "ie",//jie
        "ié" to "ie",
        "iě" to "ie",
        "iè" to "ie",
        "ie" to "ie",
        "āo" to "ao",//zao
        "áo" to "ao",
        "ǎo" to "ao",
        "ào" to "ao",
        "ao" to "ao",
        "ēi" to "ei",//pei
        "éi" to "ei",
        "ěi" to "ei",
        "èi" to "ei",
        "ei" to "ei",
        "uō" to "uo",//kuo
        "uó" to "uo",
        "uǒ" to "uo",
        "uò" to "uo",
        "uo" to "uo",
        "āi" to "ai",//zai
        "ái" to "ai",//zhai
        "ǎi" to "ai",
        "ài" to "ai",
        "ai" to "ai",
        "uā" to "ua",//zhua
        "uá" to "ua",
        "uǎ" to "ua",
        "uà" to "ua",
        "ua" to "ua",
        "ōu" to "ou",//dou
        "óu" to "ou",
        "ǒu" to "ou",
        "òu" to "ou",
        "ou" to "ou",
    )

    /**
     * 是否为（j、q、x、y）中的一个
     */
    private fun isShengMuJQXY(initial: String): Boolean {
        // Only a one-letter string can qualify, so "zh" or "" returns false.
        if (initial.isNotEmpty() && initial.length == 1) {
            return initial == "j" || initial == "q" || initial == "x" || initial == "y"
        }
        return false
    }

    /**
     * 获取韵母开头的 u（含声调），没有则返回空串
     */
    private fun getConvertUChar(vowel: String): String {
        // Checks only the first character, so a u later in the final (e.g. "iu") yields "".
        if (vowel.isNotEmpty()) {
            if (vowel.startsWith("u")) {
                return "u"
            } else if (vowel.startsWith("ū")) {
                return "ū"
            } else if (vowel.startsWith("ú")) {
                return "ú"
            } else if (vowel.startsWith("ǔ")) {
                return "ǔ"
            } else if (vowel.startsWith("ù")) {
                return "ù"
            }
        }
        return ""
    }


    /**
     * ENG: Qu, Xu, Ju, Yu
     * CN：u（含声调）转换为对应的 ü
     */
    private fun obtainUtoU(s: String): String {
        // A string that is not a key in uToneConvert comes back unchanged.
        var returnStr = s
        if (s.isNotEmpty()) {
            uToneConvert.forEach {
                if (it.key == s) {
                    returnStr = uToneConvert[s].toString()
                }
            }
        }
        return returnStr
    }

    /**
     * Maps each plain or toned u to the ü with the same tone. It is only read at call time, so
     * declaring it below obtainUtoU is fine.
     */
    private val uToneConvert = mapOf("ū" to "ǖ",
        "ú" to "ǘ",
        "ǔ" to "ǚ",
        "ù" to "ǜ",
        "u" to "ü",
    )

    private fun convertUtoU(initial: String, vowel: String): String {
        val uChar = getConvertUChar(vowel)
        // Returns "" unless both conditions hold, so callers treat an empty result as "no ü form".
        // replace swaps every occurrence of the leading u character, e.g. initial "j" with "uě"
        // gives "üě", and "x" with "ún" gives "ǘn".
        return if (!isShengMuJQXY(initial) || uChar.isEmpty()) "" else vowel.replace(uChar,
            obtainUtoU(uChar),
            false)
    }


    /**
     * 获取拼音正体
     * @param source String
     * @return String
     */
    fun getZhengti(source: String): String {
        // Exact, case-sensitive match against zhengTiList, including the toned spellings. "zhǐ"
        // returns itself, while "zhiǐ" or "Zhi" returns "".
        return if (source in zhengTiList) {
            source
        } else {
            ""
        }
    }


    /**
     * Returns "r" only when the input is exactly "r". parsePinyin treats that as the er syllable.
     */
    fun getEr(source: String): String {
        if (source.length == 1) {
            return if (source == "r") {
                source
            } else {
                ""
            }
        }
        return ""
    }

    /**
     * 获取音节的声母
     * @param source String
     * @return String
     */
    fun getPinyinInitials(source: String): String {
        if (source.isEmpty()) return ""
        var result = ""
        // Scans every entry rather than indexing. Keys are unique, so at most one entry matches
        // and the result is that key or "".
        initialMap.forEach {
            if (it.key == source) {
                result = it.value
            }
        }
        return result
    }

    /**
     * 根据音节获取声调
     * @param source String
     * @return Int
     */
    fun getPinyinTone(source: String): Int {
        var result = 0
        if (source.isEmpty()) return result
        // Entries with value 0 are skipped, and any marked key found anywhere in the string sets
        // the result. Later matches overwrite earlier ones, but every key holding a given mark
        // carries the same number: "hǎo" matches "ǎ" and then "ǎo", and both give 3. A syllable
        // with no marked character returns 0. The match is by exact character, so the marks must
        // be the precomposed forms used as keys here.
        toneMap.forEach {
            if (it.value != 0 && source.contains(it.key)) {
                result = it.value
            }
        }
        return result
    }


    fun getPinyinWithoutTone(source: String): String {
        var result = source
        if (source.isEmpty()) return result
        toneMapRevert.forEach {
            // The contains test runs on the original input, but replace works on the running
            // result. Example: "xué" matches "é" and becomes "xue"; the later "ué" entry then
            // replaces nothing.
            if (source.contains(it.key)) {
                result = result.replace(it.key, it.value, false)
            }
        }
        return result
    }

    /**
     * 拼音音节解析
     */
    fun parsePinyin(source: String): PinYinParseData {
        // An empty source returns the fresh PinYinParseData untouched.
        val data = PinYinParseData()
        if (source.isEmpty()) {
            return data
        }
        val zhengTi = getZhengti(source)
        if (zhengTi.isNotEmpty()) {
            data.zhengti = zhengTi
            data.isZhengti = true
            // A whole syllable keeps its tone but is not split into initial and final.
            data.tone = getPinyinTone(source)
        }
        val er = getEr(source)
        if (er.isNotEmpty()) {
            data.er = er
            data.er_sub="er"
            data.isEr = true
            // A lone "r" is stored as the er syllable with tone 0.
            data.tone=0
        }

        if (!data.isZhengti && !data.isEr) {
            // The branch length counts characters after whitespace is removed. The splitting below
            // then indexes into source itself.
            val regex = "\\s+".toRegex()
            val result = source.replace(regex, "")
            val length = result.length
            when {
                length == 1 -> {
                    // One character is either an initial such as "b", which gets no tone, or a
                    // bare final, e.g. "à" gives yunmu "à" and tone 4.
                    if (getPinyinInitials(source).isNotEmpty()) {
                        data.shengmu = source
                        data.yunmu = ""
                    } else {
                        data.shengmu = ""
                        data.yunmu = source
                        data.tone = getPinyinTone(source)
                    }
                }
                length == 2 -> {
                    val charArray = source.toCharArray()
                    // A two-letter initial alone, such as "sh", becomes shengmu with an empty
                    // yunmu.
                    if (getPinyinInitials(source).isNotEmpty()) {
                        data.shengmu = source
                        data.yunmu = ""
                    } else {
                        // First character as initial: "lǜ" gives shengmu "l", yunmu "ǜ" and tone
                        // 4. "ju" gives yunmu "u" and yunmu_sub "ü".
                        val s = getPinyinInitials(charArray[0].toString())
                        if (s.isNotEmpty()) {
                            data.shengmu = s
                            data.yunmu = charArray[1].toString()
                            val sub: String = convertUtoU(data.shengmu, data.yunmu)
                            if (sub.isNotEmpty()) {
                                data.yunmu_sub = sub
                            }
                            data.tone = getPinyinTone(charArray[1].toString())
                        } else {//不存在声母
                            // No initial found, e.g. "ài": the whole string is the final, with
                            // tone 4.
                            data.shengmu = ""
                            data.yunmu = source
                            data.tone = getPinyinTone(source)
                        }
                    }
                }
                length > 2 -> {
                    val subStr = source.substring(0, 2)
                    val charArray = subStr.toCharArray()
                    // A two-letter initial is tried before a one-letter one, so "zhāng" becomes
                    // "zh" plus "āng" with tone 1, not "z" plus "hāng". zh/ch/sh are never j, q, x
                    // or y, so this branch needs no ü conversion.
                    if (getPinyinInitials(subStr).isNotEmpty()) {
                        data.shengmu = subStr
                        data.yunmu = source.substring(2, source.length)
                        data.tone = getPinyinTone(source.substring(2, source.length))
                    } else {
                        // One-letter initial, e.g. "juān" gives shengmu "j", yunmu "uān",
                        // yunmu_sub "üān" and tone 1. For "yang", "y" is the initial and "ang" the
                        // final.
                        val s = getPinyinInitials(charArray[0].toString())
                        if (s.isNotEmpty()) {
                            data.shengmu = s
                            data.yunmu = source.substring(1, source.length)
                            val sub: String = convertUtoU(data.shengmu, data.yunmu)
                            if (sub.isNotEmpty()) {
                                data.yunmu_sub = sub
                            }
                            data.tone =
                                getPinyinTone(source.substring(1, source.length))
                        } else {
                            // A syllable with no initial, such as "ang", keeps the whole string as
                            // yunmu.
                            data.shengmu = ""
                            data.yunmu = source
                            data.tone = getPinyinTone(source)
                        }
                    }
                }
            }
        }
        return data
    }

    /**
     * Builds the audio request URL from AppConfig.URL and a fixed path. Type 1 sends only pinyin
     * and type. Any other type also sends char, which is empty by default.
     */
    fun getPinyinAudio(type: Int,  pinyin: String,char :String = ""): String {
        val url = AppConfig.URL + "dict/pinyin/read?"
        val url2 = StringBuilder()
        url2.append(url)

    // Example: type 2, pinyin "mā", char "妈" appends "pinyin=mā&type=2&char=妈". Values are
    // appended exactly as given.
    if (type == 1)
    {
        url2.append("pinyin")
        url2.append("=")
        url2.append(pinyin)
        url2.append("&")
        url2.append("type")
        url2.append("=")
        url2.append(type)
    } else {
        url2.append("pinyin")
        url2.append("=")
        url2.append(pinyin)
        url2.append("&")
        url2.append("type")
        url2.append("=")
        url2.append(type)
        url2.append("&")
        url2.append("char")
        url2.append("=")
        url2.append(char)
    }
    // Logs the full URL through HanLog.d before returning it.
    HanLog.d("audio path ===> " +url2)
    return url2.toString()
}
}
