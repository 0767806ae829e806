/*
 * Stand-in for iFlytek MSC: SDK start-up with the "appid=..." parameters. The stand-ins need no
 * app id or cloud login, so this only hands back the utility object.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
