package com.dradatec.hanbook.core.utils.device

import com.dradatec.hanbook.core.core.KvKey
import com.dradatec.hanbook.core.utils.hashdigest.MD5
import com.tencent.mmkv.MMKV
import java.util.UUID

object DeviceFactory {
    /**
     * The device id (HB-UUID): the MD5 of a random UUID made on first use and kept in MMKV, so it
     * stays the same for this installation.
     */
    fun getUUIDTransMD5(): String {
        val kv = MMKV.defaultMMKV()
        val uuid = kv.decodeString(KvKey.HAN_DEVICE_ID)
            ?: UUID.randomUUID().toString().also { kv.encode(KvKey.HAN_DEVICE_ID, it) }
        return MD5.getMD5(uuid)
    }
}
