/*
 * Maps dictionary part-of-speech and usage-label abbreviations to spelled-out English names for
 * display in the tag bubble.
 */
package com.dradatec.hanbook.dictionary.widget.pop

internal object POSUtils {
    /**
     * This is an exact, case-sensitive key lookup. A brief with no entry yields an empty string,
     * which popTagBubble replaces with the raw tag.
     */
    fun getCompletePOS(brief: String): String {
        return posMap[brief] ?: ""
    }

    private val posMap = mapOf(
        "n." to "noun",
        "v." to "verb",
        "adj." to "adjective",
        "adv." to "adverb",
        "num." to "number",
        "measure word" to "measure word",
        "pron." to "pronoun",
        "onomatopoeia" to "onomatopoeia",
        "interj." to "interjection",
        "prep." to "preposition",
        "conj." to "conjunction",
        "auxiliary word" to "auxiliary word",
        "fml" to "formal",
        "dial" to "dialect",
        "arch" to "archaic",
        "infml" to "informal",
        "sl" to "slang",
        "derog" to "derogatory",
        "mod" to "modest  expression",
        "euph" to "euphemistic",
        "pol" to "polite expression",
        "abbr" to "abbreviation",
        "resp" to "respectful expression",
        "rude" to "impolite expression",
        "dirty" to "dirty words",
        "meta" to "usually with metaphorical meaning",
        "dated" to "dated",
        "joc" to "jocular",
    )
}
