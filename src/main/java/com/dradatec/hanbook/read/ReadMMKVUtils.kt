/*
 * Records which single reading items a user has completed, as boolean flags in MMKV. Each
 * non-empty uid gets its own MMKV instance, and an empty uid falls back to a shared "tourist"
 * instance. setReadWord writes a flag that hasReadWord later reads.
 */
package com.dradatec.hanbook.read

import com.dradatec.hanbook.core.utils.logger.HanLog
import com.tencent.mmkv.MMKV

object ReadMMKVUtils {

    private fun getMMKV(uid: String): MMKV? {
        return if (uid.isNotEmpty()) {
            MMKV.mmkvWithID(uid)
        } else {
            MMKV.mmkvWithID("tourist")
        }
    }

    /**
     * Example: readId 12 and index 3 give the key read_single_12_3.
     */
    private fun generateKey(readId: Int, index: Int): String {
        return "read_single_${readId}_${index}"
    }

    fun hasReadWord(uid: String, readId: Int, index: Int): Boolean {
        // An unset key or a null MMKV instance both read as false.
        val result = getMMKV(uid)?.decodeBool(generateKey(readId, index), false) ?: false
        HanLog.d("=====>${uid}  ${readId}  ${index}  ${result}")
        return result
    }

    fun setReadWord(uid: String, readId: Int, index: Int) {
        getMMKV(uid)?.encode(generateKey(readId, index), true)
    }

}
