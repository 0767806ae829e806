/*
 * Stacks a SurfaceView and, above it, a container of cover views in one frame, with an AVPlayer
 * wired between them. The player's display follows the surface's life. Player events reach the
 * covers in cover-level order and then the outside listener. A cover's request goes through its
 * ReceiverGroup to this view, which hands it to the event handler and then to the receiver event
 * listener. Until setReceiverGroup is called, player and error events skip the covers.
 */
package com.dradatec.hanbook.lib.media.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dradatec.hanbook.lib.media.AVPlayer;
import com.dradatec.hanbook.lib.media.assist.OnVideoViewEventHandler;
import com.dradatec.hanbook.lib.media.entity.DataSource;
import com.dradatec.hanbook.lib.media.event.OnPlayerEventListener;
import com.dradatec.hanbook.lib.media.player.OnTimerUpdateListener;
import com.dradatec.hanbook.lib.media.receiver.BaseCover;
import com.dradatec.hanbook.lib.media.receiver.OnReceiverEventListener;
import com.dradatec.hanbook.lib.media.receiver.PlayerStateGetter;
import com.dradatec.hanbook.lib.media.receiver.ReceiverGroup;

/**
 * Shows an AVPlayer's video with the covers of a ReceiverGroup stacked over it. Player events and
 * errors go to every cover (timer updates also to covers that are OnTimerUpdateListeners); the
 * covers' requests go to the OnVideoViewEventHandler and then to the receiver event listener.
 */
public class BaseVideoView extends FrameLayout implements PlayerStateGetter {
    /**
     * Created with the view and never replaced, so every control method and the state getter talk
     * to the same player.
     */
    private final AVPlayer player = new AVPlayer();
    private final FrameLayout coverContainer;
    private ReceiverGroup receiverGroup;
    private OnVideoViewEventHandler eventHandler;
    private OnPlayerEventListener onPlayerEventListener;
    private OnReceiverEventListener onReceiverEventListener;

    public BaseVideoView(Context context) {
        this(context, null);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        // The player gets the holder once the surface exists and drops it once the surface is
        // gone.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                player.setDisplay(null);
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        coverContainer = new FrameLayout(context);
        // Added after the surface, the cover container is drawn above the video.
        addView(coverContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player.setOnPlayerEventListener(this::dispatchPlayerEvent);
        // Error events go only to the covers, lowest level first, and no outside listener hears
        // them.
        player.setOnErrorEventListener((eventCode, bundle) -> {
            if (receiverGroup == null) return;
            for (BaseCover cover : receiverGroup.getSortedReceivers()) cover.onErrorEvent(eventCode, bundle);
        });
    }

    public void setReceiverGroup(ReceiverGroup group) {
        // The old group's views are cleared first, so the container holds only the new group's
        // covers.
        coverContainer.removeAllViews();
        receiverGroup = group;
        // This view becomes the group's state getter and host, so a cover's event reaches the
        // event handler and then the outside receiver listener before the group passes it to the
        // other covers.
        group.attach(this, (eventCode, bundle) -> {
            if (eventHandler != null) eventHandler.onAssistHandle(this, eventCode, bundle);
            if (onReceiverEventListener != null) onReceiverEventListener.onReceiverEvent(eventCode, bundle);
        });
        // Covers are added in ascending level, and FrameLayout draws later children on top, so a
        // higher-level cover is drawn over a lower one.
        for (BaseCover cover : group.getSortedReceivers()) {
            coverContainer.addView(cover.getView(),
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    private void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        if (receiverGroup != null) {
            for (BaseCover cover : receiverGroup.getSortedReceivers()) {
                // A timer update is read from int_arg1, int_arg2 and int_arg3 and given to
                // listening covers before the same event reaches their onPlayerEvent.
                if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE
                        && cover instanceof OnTimerUpdateListener) {
                    ((OnTimerUpdateListener) cover).onTimerUpdate(bundle.getInt("int_arg1"),
                            bundle.getInt("int_arg2"), bundle.getInt("int_arg3"));
                }
                cover.onPlayerEvent(eventCode, bundle);
            }
        }
        // The outside listener hears every player event after all covers, even when no group is
        // set.
        if (onPlayerEventListener != null) onPlayerEventListener.onPlayerEvent(eventCode, bundle);
    }

    public void setEventHandler(OnVideoViewEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        onPlayerEventListener = listener;
    }

    public void setOnReceiverEventListener(OnReceiverEventListener listener) {
        onReceiverEventListener = listener;
    }

    public void setDataSource(DataSource dataSource) {
        player.setDataSource(dataSource);
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public void seekTo(int msc) {
        player.seekTo(msc);
    }

    public void stop() {
        player.stop();
    }

    public void rePlay(int msc) {
        player.rePlay(msc);
    }

    /** Stops and releases the player for good. */
    public void stopPlayback() {
        player.destroy();
    }

    /**
     * Covers read the state through the group's PlayerStateGetter, which is this view.
     */
    @Override
    public int getState() {
        return player.getState();
    }

    @Override
    public boolean isBuffering() {
        return player.isBuffering();
    }

    public boolean isInPlaybackState() {
        return player.isInPlaybackState();
    }
}
