/* Stand-in for iFlytek MSC: the SDK's debug log, written to android.util.Log. */
package com.iflytek.cloud.msc.util.log;

import android.util.Log;

public class DebugLog {
    public static void LogD(String message) {
        Log.d("MscSpeechLog", message);
    }
}
