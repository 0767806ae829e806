package com.dradatec.hanbook.lib.media.assist;

import android.os.Bundle;

import com.dradatec.hanbook.lib.media.receiver.OnReceiverEventListener;
import com.dradatec.hanbook.lib.media.widget.BaseVideoView;

/**
 * Carries out the requests that a BaseVideoView's covers send (see OnReceiverEventListener).
 * Subclasses handle their own codes after calling super.
 */
public class OnVideoViewEventHandler {

    public void onAssistHandle(BaseVideoView assist, int eventCode, Bundle bundle) {
        if (assist == null) return;
        switch (eventCode) {
            case OnReceiverEventListener.CODE_REQUEST_PAUSE:
                assist.pause();
                break;
            case OnReceiverEventListener.CODE_REQUEST_RESUME:
                // A stopped player (e.g. after the mobile network warning) cannot resume.
                if (assist.isInPlaybackState()) {
                    assist.resume();
                } else {
                    requestRetry(assist, bundle);
                }
                break;
            case OnReceiverEventListener.CODE_REQUEST_SEEK:
                if (bundle != null) assist.seekTo(bundle.getInt("int_data"));
                break;
            case OnReceiverEventListener.CODE_REQUEST_RETRY:
                requestRetry(assist, bundle);
                break;
            case OnReceiverEventListener.CODE_REQUEST_REPLAY:
                assist.rePlay(0);
                break;
            default:
                break;
        }
    }

    /** Plays the source again from the position in int_data. */
    public void requestRetry(BaseVideoView videoView, Bundle bundle) {
        if (videoView != null) videoView.rePlay(bundle == null ? 0 : bundle.getInt("int_data"));
    }
}
