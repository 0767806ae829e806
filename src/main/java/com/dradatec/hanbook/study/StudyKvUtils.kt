/*
 * Keeps three workbook display flags per user in MMKV, using one MMKV store per uid. Each getter
 * and setter pair resolves the store through getMMKV and reads or writes one boolean key.
 * Auto-play defaults to on, and both hide flags default to off.
 */
package com.dradatec.hanbook.study

import com.tencent.mmkv.MMKV

object StudyKvUtils {
    private const val WORKBOOKS_AUTO_PLAY_AUDIO = "work_books_auto_play_audio"
    private const val WORKBOOKS_COVER_HIDE_PINYIN = "work_books_cover_hide_pinyin"
    private const val WORKBOOKS_COVER_HIDE_EXPLAIN = "work_books_cover_hide_explain"

    /**
     * An empty uid falls back to one shared "tourist" store, so every user without an id reads and
     * writes the same flags.
     */
    private fun getMMKV(uid: String): MMKV? {
        return if (uid.isNotEmpty()) MMKV.mmkvWithID(uid) else MMKV.mmkvWithID("tourist")
    }

    fun isAutoPlayAudio(uid: String): Boolean {
        // The default is true when the key was never written; the == true check turns a null store
        // into false.
        return getMMKV(uid)?.decodeBool(WORKBOOKS_AUTO_PLAY_AUDIO, true) == true
    }

    fun setAutoPlayAudio(uid: String, autoPlayAudio: Boolean) {
        getMMKV(uid)?.encode(WORKBOOKS_AUTO_PLAY_AUDIO, autoPlayAudio)
    }

    fun isHidePinyin(uid: String): Boolean {
        // The default is false when the key was never written.
        return getMMKV(uid)?.decodeBool(WORKBOOKS_COVER_HIDE_PINYIN, false) == true
    }

    fun setStateForHidePinyin(uid: String, isHidePinyin: Boolean) {
        getMMKV(uid)?.encode(WORKBOOKS_COVER_HIDE_PINYIN, isHidePinyin)
    }

    fun isHideExplain(uid: String): Boolean {
        return getMMKV(uid)?.decodeBool(WORKBOOKS_COVER_HIDE_EXPLAIN, false) == true
    }

    fun setStateForHideExplain(uid: String, isHideExplain: Boolean) {
        getMMKV(uid)?.encode(WORKBOOKS_COVER_HIDE_EXPLAIN, isHideExplain)
    }
}
