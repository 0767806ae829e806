/*
 * Passes debug messages to Android's Log under the given tag.
 */
package com.dradatec.hanbook.lib.media.log;

import android.util.Log;

public final class PLog {
    private PLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
