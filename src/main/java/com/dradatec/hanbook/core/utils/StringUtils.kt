/*
 * Character-class checks on short strings, mostly single characters, used to classify text:
 * membership in a fixed punctuation table, whitespace, ASCII letters, digits and Chinese
 * punctuation. Every check is a stateless function on StringUtils. isSymbols tests a whole string
 * against a private map of Chinese, full-width, vertical-form and ASCII marks, and
 * isLetterNumSymbolOnly defers to isCNPunctuationSymbol from the core package for punctuation.
 */
package com.dradatec.hanbook.core.utils

import com.dradatec.hanbook.core.isCNPunctuationSymbol

object StringUtils {

    private val cnSymbol = mapOf(
        "。" to "。",           // 句号
        "，" to "，",           // 逗号
        "、" to "、",           // 顿号
        "；" to "；",           // 分号
        "：" to "：",           // 冒号
        "？" to "？",           // 问号
        "！" to "！",           // 叹号
        "〝" to "〝",           // 反引号（前）
        "〞" to "〞",           // 反引号（后）
        "‘" to "‘",           // 单引号（前）
        "’" to "’",           // 单引号（后）
        "『" to "『",           // 双引号（前）
        "』" to "』",           // 双引号（后）
        "「" to "「",           // 单书名号（前）
        "」" to "」",           // 单书名号（后）
        "（" to "（",           // 括号（前）
        "）" to "）",           // 括号（后）
        "…" to "…",           // 删节号
        "——" to "——",        // 破折号
        "-" to "-",             // 连接号
        "〈" to "〈",           // 书名号（前）
        "〉" to "〉",           // 书名号（后）
        "《" to "《",           // 专名号（前）
        "》" to "》",           // 专名号（后）
        "·" to "·"             // 间隔号
    )


    /**
     * Keys equal values. Repeated entries such as "ˆ", "ˇ", "_" and "ˉ" collapse into one key in
     * mapOf.
     */
    private val symbols = mapOf(
        "‘" to "‘",
        "’" to "’",             // 一个单引号（包括起、止）（即‘ ’）
        "“" to "“",
        "”" to "”",             // 双引号（即“ ”）
        "〝" to "〝",
        "〞" to "〞",           // 一个双引号（包括起、止）（即〝 〞）
        "（" to "（",
        "）" to "）",           // 圆括号（即〔( )〕）
        "〈" to "〈",
        "〉" to "〉",           // 单书名号
        "‹" to "‹",
        "›" to "›",             // 一个尖括号（包括起、止）（即〈 〉）
        "﹛" to "﹛",
        "﹜" to "﹜",           // 一个大括号（包括起、止）（即{ }）
        "『" to "『",
        "』" to "』",           // 双书名号
        "〖" to "〖",
        "〗" to "〗",           // 一个六角括号（包括起、止）（即〖 〗）
        "［" to "［",
        "］" to "］",           // 方括号（即〔[ ]〕）
        "《" to "《",
        "》" to "》",           // 书名号
        "〔" to "〔",
        "〕" to "〕",           // 一个空心括号（包括起、止）（即〔 〕）
        "{" to "{",
        "}" to "}",           // 一个大括号（包括起、止）（即{ }）
        "「" to "「",
        "」" to "」",           // 一个上下尖括号（包括起、止）（即「 」）
        "【" to "【",
        "】" to "】",           // 一个黑尖括号（包括起、止）（即【 】）
        "。" to "。",
        "，" to "，",           // 句号
        "、" to "、",           // 逗号,顿号,分隔号（即、）
        "＇" to "＇",           // 单引(撇)号
        "：" to "：",           //冒号
        "∶" to "∶",
        "；" to "；",           // 分号
        "?" to "?",
        "ˆ" to "ˆ",
        "ˇ" to "ˇ",
        "﹕" to "﹕",
        "︰" to "︰",
        "﹔" to "﹔",
        "﹖" to "﹖",
        "﹑" to "﹑",
        "·" to "·",             // 间隔号
        "¨" to "¨",
        "…" to "…",
        "." to ".",
        "¸" to "¸",
        ";" to ";",
        "！" to "！",
        "～" to "～",
        "—" to "—",             // 破折号（即—— ——）
        "ˉ" to "ˉ",
        "｜" to "｜",
        "‖" to "‖",
        "＂" to "＂",
        "〃" to "〃",
        "｀" to "｀",
        "@" to "@",
        "﹫" to "﹫",           // at 符号
        "¡" to "¡",
        "¿" to "¿",
        "﹏" to "﹏",
        "﹋" to "﹋",
        "﹌" to "﹌",
        "︴" to "︴",
        "﹟" to "﹟",             //number sign
        "#" to "#",
        "﹩" to "﹩",            //dollar sign
        "$" to "$",
        "﹠" to "﹠",           //ampersand sign
        "&" to "&",
        "﹪" to "﹪",
        "%" to "%",
        "﹡" to "﹡",    //asterisk
        "*" to "*",
        "﹢" to "﹢",         //plus sign
        "﹦" to "﹦",
        "﹤" to "﹤",
        "‐" to "‐",
        "￣" to "￣",
        "¯" to "¯",
        "―" to "―",
        "﹨" to "﹨", //reverse solidus
        "ˆ" to "ˆ",
        "˜" to "˜",
        "﹍" to "﹍",
        "﹎" to "﹎",
        "+" to "+",
        "=" to "=", //equals sign
        "<" to "<", //less-than sign
        "＿" to "＿",
        "_" to "_",
        "-" to "-",
        "\\" to "\\",
        "ˇ" to "ˇ",
        "~" to "~",
        "﹉" to "﹉",
        "﹊" to "﹊",
        "︵" to "︵",
        "︷" to "︷",
        "︿" to "︿",
        "︹" to "︹",
        "﹁" to "﹁",
        "_" to "_",
        "﹃" to "﹃",
        "︽" to "︽",
        "︻" to "︻",
        "︶" to "︶",
        "︸" to "︸",
        "﹀" to "﹀",
        "︺" to "︺",
        "ˉ" to "ˉ",
        "﹂" to "﹂",
        "﹄" to "﹄",
        "︾" to "︾",
        "︼" to "︼",
        "\"" to "\""
    )

    /**
     * Compares the whole string with each value in turn, so "，" is true while "，，", "a，" and ""
     * are false; every entry in symbols is one character, so only one-character input can match.
     */
    fun isSymbols(source: String): Boolean {
        return symbols.any { it.value == source }
    }

    /**
     * Only a one-character string can be true; Character.isSpaceChar accepts Unicode space
     * separators such as the ideographic space U+3000 but not tab or newline.
     */
    fun isSpace(source: String): Boolean {
        return if (source.isNotEmpty() && source.length == 1) {
            Character.isSpaceChar(source.toCharArray()[0])
        } else false
    }

    /**
     * Returns true as soon as any one character matches the class, so "abc1" is true; an empty
     * string is false without running the regex.
     */
    fun isNumber(source: String): Boolean {
        return if (source.isNotEmpty()) {
            Regex("[/\\d+/]").containsMatchIn(source)
        } else {
            false
        }
    }

    /**
     * Any single ASCII letter anywhere makes it true, e.g. "汉a" is true and "汉" or "é" false; an
     * empty string is false.
     */
    fun isEngChar(source: String): Boolean {
        return if (source.isNotEmpty()) {
            Regex("[a-zA-Z]").containsMatchIn(source)
        } else {
            false
        }
    }

    /**
     * 是否含有英文字符或数字
     */
    fun isEnCharOrNum(source: String): Boolean {
        // Unlike isNumber and isEngChar there is no empty check, but an empty string still yields
        // false because nothing can match.
        return Regex("[a-zA-Z/\\d+/]").containsMatchIn(source)
    }

    /**
     * 是否只包含英文字母及数字及标点
     */
    fun isLetterNumSymbolOnly(source: String): Boolean {
        // Counts accepted characters and compares the count with the length, so one rejected
        // character makes it false and an empty string is true.
        var count = 0
        source.forEach {
            // isDigit follows Unicode, so full-width digits such as '１' pass as well as '0'..'9',
            // while letters are limited to ASCII.
            if ('a' <= it && it <= 'z' || 'A' <= it && it <= 'Z' || it.isDigit() || isCNPunctuationSymbol(it)) {
                count++
            }
        }
        return count == source.length
    }

    /**〇是汉字0**/
    fun isCNSymbolZero(ch: Char) = ch == '〇'
}
