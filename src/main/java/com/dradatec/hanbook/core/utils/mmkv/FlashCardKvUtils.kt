/*
 * Keeps a per-user list of flash-card word books as one Gson JSON string under a single MMKV key.
 * A non-empty uid selects its own MMKV store, and an empty uid falls back to a shared "tourist"
 * store. Every public method decodes the whole list and works on it in memory. The methods that
 * change data then re-encode the full list, so each write replaces the previous one entirely.
 * saveOrUpdateCurrentFlashCard sets the state flag that getCurrentFlashCard later looks for.
 */
package com.dradatec.hanbook.core.utils.mmkv

import com.google.gson.Gson
import com.dradatec.hanbook.core.model.FlashCardStore
import com.tencent.mmkv.MMKV

/**
 * 闪卡 MMKV 存储操作
 */
object FlashCardKvUtils {

    //当前闪卡单词本列表
    private const val FLASH_CARD_LIST_KEY = "current_flash_card_list_test"

    /**
     * 获取 MMKV 对象，未登录时使用游客存储
     */
    private fun getMMKV(uid: String): MMKV? {
        // Each non-empty uid gets its own MMKV instance, so lists of different users are kept
        // apart, while all guests share one.
        return if (uid.isNotEmpty()) MMKV.mmkvWithID(uid) else MMKV.mmkvWithID("tourist")
    }

    /**
     * 获取当前使用的闪卡对象
     */
    fun getCurrentFlashCard(uid: String): FlashCardStore.FlashItem? {
        val mmkv = getMMKV(uid)
        var currentFlash: FlashCardStore.FlashItem? = null
        if (mmkv != null) {
            val gson = Gson()
            val json = mmkv.decodeString(FLASH_CARD_LIST_KEY)
            // Gson yields null when no JSON is stored, and in that case the method returns null.
            val cardList: FlashCardStore? = gson.fromJson<FlashCardStore>(json, FlashCardStore::class.java)
            cardList?.let { list ->
                list.books.forEach {
                    // There is no break, so if several entries are flagged, the last one in list
                    // order is returned.
                    if (it.state) currentFlash = it
                }
            }
        }
        return currentFlash
    }

    /**
     * 获取指定单词本的闪卡对象
     */
    fun getStoreFlashCard(uid: String, ubid: String): FlashCardStore.FlashItem? {
        var currentFlash: FlashCardStore.FlashItem? = null
        val mmkv = getMMKV(uid)
        if (mmkv != null) {
            val gson = Gson()
            val json = mmkv.decodeString(FLASH_CARD_LIST_KEY)
            val cardList: FlashCardStore? = gson.fromJson<FlashCardStore>(json, FlashCardStore::class.java)
            cardList?.let { list ->
                list.books.forEach {
                    // Entries are matched by ubid alone, so with duplicate ubids the last match
                    // wins.
                    if (it.ubid == ubid) currentFlash = it
                }
            }
        }

        return currentFlash
    }

    /**
     * 创建或者更新当前闪卡对象
     */
    fun saveOrUpdateCurrentFlashCard(uid: String, ubid: String, uwid: String, bid: String) {
        val mmkv = getMMKV(uid)
        if (mmkv != null) {
            val gson = Gson()
            val json = mmkv.decodeString(FLASH_CARD_LIST_KEY)
            var cardList: FlashCardStore? = gson.fromJson<FlashCardStore>(json, FlashCardStore::class.java)
            // When nothing is stored yet, this starts a new list whose single entry is marked
            // current.
            if (cardList == null) {
                cardList = FlashCardStore()
                val item = FlashCardStore.FlashItem(ubid, uwid, bid, true)
                cardList.books.add(item)
                mmkv.encode(FLASH_CARD_LIST_KEY, gson.toJson(cardList))
            } else {
                var isHav = false
                cardList.books.forEach {
                    if (it.ubid == ubid) {
                        isHav = true

                        // An existing book keeps its bid, and only its uwid is replaced.
                        if (it.uwid != uwid) {
                            it.uwid = uwid
                        }
                    }
                }
                if (!isHav) {
                    val item = FlashCardStore.FlashItem(ubid, uwid, bid, true)
                    cardList.books.add(item)
                }

                // The whole list is re-flagged so that only entries matching both ubid and uwid
                // are current. For example, books A(uwid 1, current) and B(uwid 2) saved as (B, 3)
                // leave B with uwid 3 and state true, and A false.
                cardList.books.forEach {
                    it.state = it.ubid == ubid && it.uwid == uwid
                }
                mmkv.encode(FLASH_CARD_LIST_KEY, gson.toJson(cardList))
            }
        }
    }

    /**
     * 删除存储的用户闪卡本数据
     */
    fun delBookFlashCard(uid: String, ubid: String) {
        val mmkv = getMMKV(uid)
        if (mmkv != null) {
            val gson = Gson()
            val json = mmkv.decodeString(FLASH_CARD_LIST_KEY)
            // With no stored list, the method returns without writing anything.
            val storeFlashCard = gson.fromJson<FlashCardStore>(json, FlashCardStore::class.java) ?: return
            val iterator = storeFlashCard.books.iterator()
            // Removing through the iterator deletes every entry with this ubid, duplicates
            // included, without a concurrent-modification error.
            while (iterator.hasNext()) {
                if (iterator.next().ubid == ubid) {
                    iterator.remove()
                }
            }

            mmkv.encode(FLASH_CARD_LIST_KEY, gson.toJson(storeFlashCard))
        }
    }

    /**
     * 获取当前本地被存储的单词本列表
     */
    fun getCurFlashCardList(uid: String):String {
        var json = ""
        val mmkv = getMMKV(uid)
        if (mmkv != null){
            // Returns the raw stored JSON, or an empty string when the key is absent.
            json = mmkv.decodeString(FLASH_CARD_LIST_KEY) ?: ""
        }
        return json
    }

}
