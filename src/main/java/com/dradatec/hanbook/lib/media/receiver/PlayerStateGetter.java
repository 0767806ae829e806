package com.dradatec.hanbook.lib.media.receiver;

public interface PlayerStateGetter {
    /** One of the AVPlayer.STATE_* values. */
    int getState();

    boolean isBuffering();
}
