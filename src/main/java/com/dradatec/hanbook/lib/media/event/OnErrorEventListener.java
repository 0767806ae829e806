package com.dradatec.hanbook.lib.media.event;

import android.os.Bundle;

/**
 * Player errors: int_arg1 and int_arg2 carry MediaPlayer's what and extra.
 */
public interface OnErrorEventListener {
    int ERROR_EVENT_COMMON = -88000;

    void onErrorEvent(int eventCode, Bundle bundle);
}
