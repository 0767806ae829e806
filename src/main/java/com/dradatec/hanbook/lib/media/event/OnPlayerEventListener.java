package com.dradatec.hanbook.lib.media.event;

import android.os.Bundle;

/**
 * Player events. Bundle keys: "int_data", "int_arg1", "int_arg2", "int_arg3", "serializable_data".
 */
public interface OnPlayerEventListener {
    /** serializable_data: the DataSource */
    int PLAYER_EVENT_ON_DATA_SOURCE_SET = -99001;
    int PLAYER_EVENT_ON_START = -99004;
    int PLAYER_EVENT_ON_PAUSE = -99005;
    int PLAYER_EVENT_ON_RESUME = -99006;
    int PLAYER_EVENT_ON_STOP = -99007;
    int PLAYER_EVENT_ON_BUFFERING_START = -99010;
    int PLAYER_EVENT_ON_BUFFERING_END = -99011;
    /** int_data: the position asked for */
    int PLAYER_EVENT_ON_SEEK_TO = -99013;
    int PLAYER_EVENT_ON_SEEK_COMPLETE = -99014;
    int PLAYER_EVENT_ON_VIDEO_RENDER_START = -99015;
    int PLAYER_EVENT_ON_PLAY_COMPLETE = -99016;
    int PLAYER_EVENT_ON_PREPARED = -99018;
    /** int_arg1: position, int_arg2: duration (ms), int_arg3: buffered percent */
    int PLAYER_EVENT_ON_TIMER_UPDATE = -99019;
    /** int_data: the new state */
    int PLAYER_EVENT_ON_STATUS_CHANGE = -99031;

    void onPlayerEvent(int eventCode, Bundle bundle);
}
