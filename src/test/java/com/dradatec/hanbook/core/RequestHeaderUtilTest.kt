/*
 * Fixes the format of RequestHeaderUtil.postSign. The map's values are joined with commas in
 * TreeMap key order and hashed with MD5. The final sign is the MD5 of the device UUID hash, that
 * hash and the salt string joined together. An empty map gives an empty sign.
 */
package com.dradatec.hanbook.core

import com.dradatec.hanbook.core.utils.device.DeviceFactory
import com.dradatec.hanbook.core.utils.hashdigest.MD5
import com.dradatec.hanbook.core.utils.http.RequestHeaderUtil
import java.util.TreeMap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RequestHeaderUtilTest {

    @Test
    fun theSignatureHashesTheValuesInKeyOrderWithTheDeviceIdAndSalt() {
        val params = TreeMap<String, Any>()
        params["zh"] = "好"
        params["lang"] = 1
        params["simple"] = 2
        // Keys sort as lang, simple, zh, so the values join as 1,2,好.
        val values = MD5.getMD5("1,2,好")
        assertEquals(MD5.getMD5(DeviceFactory.getUUIDTransMD5() + values + "SIGN_SALT_PLACEHOLDER"), RequestHeaderUtil.postSign(params))
    }

    @Test
    fun noFieldsSignToEmpty() {
        assertEquals("", RequestHeaderUtil.postSign(TreeMap<String, Any>()))
    }
}
