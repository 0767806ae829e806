package com.dradatec.hanbook.lib.media.player;

/**
 * A cover implementing it gets the position every second while playing (milliseconds).
 */
public interface OnTimerUpdateListener {
    void onTimerUpdate(int curr, int duration, int bufferPercentage);
}
