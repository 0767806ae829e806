package com.dradatec.hanbook.lib.media.receiver;

import android.os.Bundle;

/**
 * Events that covers send. Requests handled by OnVideoViewEventHandler: -66001 pause,
 * -66003 resume, -66005 seek (int_data: position), -660011 retry (int_data: position),
 * -66013 replay.
 */
public interface OnReceiverEventListener {
    int CODE_REQUEST_PAUSE = -66001;
    int CODE_REQUEST_RESUME = -66003;
    int CODE_REQUEST_SEEK = -66005;
    int CODE_REQUEST_RETRY = -660011;
    int CODE_REQUEST_REPLAY = -66013;

    void onReceiverEvent(int eventCode, Bundle bundle);
}
