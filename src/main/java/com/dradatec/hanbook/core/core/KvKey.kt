/*
 * Constant key strings, named for a Firebase token, its update markers and a device id.
 */
package com.dradatec.hanbook.core.core

object KvKey {

    const val FIREBASE_TOKEN_KEY = "fire_base_token"
    const val HAN_DEVICE_ID = "han_device_id"
    const val FIREBASE_TOKEN_MAIN_UPDATE = "firebase_token_main_update"
    const val FIREBASE_TOKEN_LAUNCH_UPDATE = "firebase_token_launch_update"

}
