/*
 * Sends Adjust events tagged with the user id and the device id from DeviceFactory, each attached
 * both as a callback and as a partner parameter. adjustLogRegister always uses the registration
 * token, while adjustLogEvent takes any token.
 */
package com.dradatec.hanbook.core.utils.analytics

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.dradatec.hanbook.core.utils.device.DeviceFactory

object HanAdjustUtils {
    fun adjustLogRegister(uid:String){
        val event = AdjustEvent(HanAdjustKey.HanAdjust_register)//注册成功
        event.addCallbackParameter("uid", "$uid")
        // getUUIDTransMD5 is called once per parameter, so each event makes two calls for the
        // device id.
        event.addCallbackParameter("deviceId", DeviceFactory.getUUIDTransMD5())
        event.addPartnerParameter("uid", "$uid")
        event.addPartnerParameter("deviceId", DeviceFactory.getUUIDTransMD5())
        Adjust.trackEvent(event)
    }

    fun adjustLogEvent(key: String,uid:String){
        val event = AdjustEvent(key)
        event.addCallbackParameter("uid", "$uid")
        event.addCallbackParameter("deviceId", DeviceFactory.getUUIDTransMD5())
        event.addPartnerParameter("uid", "$uid")
        event.addPartnerParameter("deviceId", DeviceFactory.getUUIDTransMD5())
        Adjust.trackEvent(event)
    }

}
