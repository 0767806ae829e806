/*
 * Decodes a string in native code, passing the app's SHA1 signature along with it; null or empty
 * input returns null instead.
 */
package com.dradatec.hanbook.core.encrypt;

import android.text.TextUtils;

import com.dradatec.hanbook.core.base.application.BaseApplication;
import com.dradatec.hanbook.core.utils.AppUtils;

/**
 * 加密/解密工具类
 */
public class EncryptUtil {
    static {
        System.loadLibrary("handecode");
    }

    public static String getFendDecode(String en_code) {
        // The signature is looked up before the empty check, so this lookup also runs on calls
        // that return null.
        String sign_code = AppUtils.INSTANCE.getSignature(BaseApplication.Companion.instance(), "SHA1");
        if (TextUtils.isEmpty(en_code)) {
            return null;
        } else {
            return fendDecode(en_code, sign_code);
        }
    }

    private static native String fendDecode(String enCode, String signCode);
}
