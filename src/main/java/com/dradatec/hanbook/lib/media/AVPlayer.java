/*
 * Wraps one MediaPlayer at a time in a small state machine held in state. Each setDataSource
 * releases the old player, builds a new one with its callbacks and starts preparing it in the
 * background, and every state change is reported as a status event. A start asked for during
 * preparation is stored in startWhenPrepared and startPosition, and onPrepared carries it out. A
 * start after stop prepares the source again. While playing, a main-thread Handler sends a
 * position update each second until pause, stop, completion, error or release removes it.
 */
package com.dradatec.hanbook.lib.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.dradatec.hanbook.lib.media.entity.DataSource;
import com.dradatec.hanbook.lib.media.event.BundlePool;
import com.dradatec.hanbook.lib.media.event.OnErrorEventListener;
import com.dradatec.hanbook.lib.media.event.OnPlayerEventListener;

/**
 * Plays a DataSource (an http URL, a file path or an asset) through Android's MediaPlayer and
 * reports what happens as OnPlayerEventListener codes. Setting a source prepares it at once;
 * start() plays as soon as it is prepared. Call it on the main thread, after init() (the
 * application does that) when sources are assets.
 */
public class AVPlayer {
    /**
     * The numeric order matters. stop treats anything below INITIALIZED as nothing to stop, and
     * isInPlaybackState counts PREPARED and above, except STOPPED.
     */
    public static final int STATE_END = -2;
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    /** The source is set and being prepared. */
    public static final int STATE_INITIALIZED = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_STOPPED = 5;
    public static final int STATE_PLAYBACK_COMPLETE = 6;

    /**
     * Milliseconds between timer updates.
     */
    private static final int TIMER_INTERVAL = 1000;

    /**
     * Shared by every instance. setDataSource uses it only for asset sources, so init must have
     * run before one of those is set.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held in a field so that removeCallbacks can match the same Runnable that postDelayed queued.
     */
    private final Runnable timer = this::onTimer;
    private MediaPlayer mediaPlayer;
    private DataSource dataSource;
    private SurfaceHolder display;
    private OnPlayerEventListener onPlayerEventListener;
    private OnErrorEventListener onErrorEventListener;
    private int state = STATE_IDLE;
    /**
     * Set when start is called before preparation finishes. onPrepared carries out the start and
     * clears it.
     */
    private boolean startWhenPrepared;
    private int startPosition;
    /**
     * The last percentage from the buffering callback, sent with each timer update.
     */
    private int bufferPercentage;
    private boolean buffering;

    /** Keeps the application context, which asset sources are opened with. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setOnPlayerEventListener(OnPlayerEventListener listener) {
        onPlayerEventListener = listener;
    }

    public void setOnErrorEventListener(OnErrorEventListener listener) {
        onErrorEventListener = listener;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /** Drops the current source and prepares this one. */
    public void setDataSource(DataSource dataSource) {
        // Releases first, so the old player's timer stops and its player is gone before the new
        // source is announced.
        release();
        this.dataSource = dataSource;
        startWhenPrepared = false;
        startPosition = 0;
        bufferPercentage = 0;
        Bundle bundle = BundlePool.obtain();
        bundle.putSerializable("serializable_data", dataSource);
        // The source-set event comes before preparation begins, so listeners see it even when
        // opening the source fails below.
        sendPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET, bundle);
        // A fresh player is built for each source and given the current display, if there is one.
        mediaPlayer = newMediaPlayer();
        try {
            // An asset path takes precedence over data. Assets are opened through the application
            // context given to init.
            if (!TextUtils.isEmpty(dataSource.getAssetsPath())) {
                try (AssetFileDescriptor fd = appContext.getAssets()
                        .openFd(dataSource.getAssetsPath())) {
                    mediaPlayer.setDataSource(fd);
                }
            } else {
                mediaPlayer.setDataSource(dataSource.getData());
            }
            // Preparation runs in the background, and onPrepared reports when it has finished.
            mediaPlayer.prepareAsync();
            // The state changes only after prepareAsync returns. A failure on the way skips this,
            // and onError sets ERROR instead.
            setState(STATE_INITIALIZED);
        } catch (Exception e) {
            // Any failure while setting or preparing the source is reported as an unknown error
            // with an IO extra.
            onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    private MediaPlayer newMediaPlayer() {
        MediaPlayer player = new MediaPlayer();
        if (display != null) player.setDisplay(display);
        player.setOnPreparedListener(mp -> onPrepared());
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(timer);
            setState(STATE_PLAYBACK_COMPLETE);
            sendPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, null);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            onError(what, extra);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                // One flag tracks both ends of buffering: START sets it and END clears it.
                buffering = what == MediaPlayer.MEDIA_INFO_BUFFERING_START;
                sendPlayerEvent(buffering ? OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START
                        : OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END, null);
            } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                sendPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START, null);
            }
            return false;
        });
        player.setOnSeekCompleteListener(
                mp -> sendPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE, null));
        // The percentage is only stored here and reaches listeners with the next timer update.
        player.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
        return player;
    }

    private void onPrepared() {
        setState(STATE_PREPARED);
        sendPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED, null);
        if (startWhenPrepared) {
            startWhenPrepared = false;
            // Seeks before starting, so playback begins at the position asked for.
            if (startPosition > 0) mediaPlayer.seekTo(startPosition);
            startPlayer(OnPlayerEventListener.PLAYER_EVENT_ON_START);
        }
    }

    private void onError(int what, int extra) {
        // Stops the timer and drops any pending start. The player object is kept until the next
        // release.
        handler.removeCallbacks(timer);
        startWhenPrepared = false;
        setState(STATE_ERROR);
        if (onErrorEventListener != null) {
            Bundle bundle = BundlePool.obtain();
            bundle.putInt("int_arg1", what);
            bundle.putInt("int_arg2", extra);
            onErrorEventListener.onErrorEvent(OnErrorEventListener.ERROR_EVENT_COMMON, bundle);
        }
    }

    /** Plays the source from the start, or as soon as it is prepared. */
    public void start() {
        start(0);
    }

    /**
     * How a start is carried out depends on state. For example, start(5000) while INITIALIZED only
     * records 5000 for onPrepared, and while PAUSED it seeks to 5000 and plays at once. In IDLE,
     * ERROR, END or STARTED it does nothing.
     */
    private void start(int msc) {
        switch (state) {
            case STATE_INITIALIZED:
                startWhenPrepared = true;
                startPosition = msc;
                break;
            case STATE_STOPPED:
                setDataSource(dataSource);
                // On success setDataSource leaves the state INITIALIZED, so this call just stores
                // the request. On failure the state is ERROR, and this call does nothing.
                start(msc);
                break;
            case STATE_PREPARED:
            case STATE_PAUSED:
            case STATE_PLAYBACK_COMPLETE:
                if (msc > 0) mediaPlayer.seekTo(msc);
                startPlayer(OnPlayerEventListener.PLAYER_EVENT_ON_START);
                break;
            default:
                break;
        }
    }

    private void startPlayer(int eventCode) {
        mediaPlayer.start();
        setState(STATE_STARTED);
        sendPlayerEvent(eventCode, null);
        // Removes any queued tick before sending one now, so only one chain of updates runs.
        handler.removeCallbacks(timer);
        onTimer();
    }

    /** Prepares the same source again (unless it is being prepared) and plays it from msc. */
    public void rePlay(int msc) {
        if (dataSource == null) return;
        // While INITIALIZED the source is already being prepared, so it is not opened again. In
        // every other state it is.
        if (state != STATE_INITIALIZED) setDataSource(dataSource);
        start(msc);
    }

    public void pause() {
        if (state != STATE_STARTED) return;
        handler.removeCallbacks(timer);
        mediaPlayer.pause();
        setState(STATE_PAUSED);
        sendPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE, null);
    }

    public void resume() {
        if (state == STATE_PAUSED) startPlayer(OnPlayerEventListener.PLAYER_EVENT_ON_RESUME);
    }

    public void seekTo(int msc) {
        if (!isInPlaybackState()) return;
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", msc);
        sendPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO, bundle);
        mediaPlayer.seekTo(msc);
    }

    /** Ends playback or preparing; start() prepares the source again. */
    public void stop() {
        startWhenPrepared = false;
        // Idle, error, end and an already stopped player have nothing to stop. startWhenPrepared
        // is cleared before this check, so a pending start is cancelled in these states too.
        if (state < STATE_INITIALIZED || state == STATE_STOPPED) return;
        // The player is released rather than stopped, which is why a later start has to prepare
        // the source again.
        release();
        setState(STATE_STOPPED);
        sendPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STOP, null);
    }

    /** Releases the MediaPlayer; a new source can still be set afterwards. */
    public void destroy() {
        release();
        setState(STATE_END);
    }

    private void release() {
        handler.removeCallbacks(timer);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // A released player can no longer report the end of buffering, so the flag is cleared
        // here.
        buffering = false;
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    public boolean isInPlaybackState() {
        // True for PREPARED, STARTED, PAUSED and PLAYBACK_COMPLETE. STOPPED is left out because
        // its player has been released.
        return state >= STATE_PREPARED && state != STATE_STOPPED;
    }

    public int getState() {
        return state;
    }

    public boolean isBuffering() {
        return buffering;
    }

    /** Where video frames go (a BaseVideoView's surface); null for none. */
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
        // Applied now if a player exists. Otherwise newMediaPlayer applies it to the next one.
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    private void onTimer() {
        // Ends the chain once playback is no longer running, because a tick queued earlier then
        // does not queue another.
        if (state != STATE_STARTED) return;
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_arg1", mediaPlayer.getCurrentPosition());
        bundle.putInt("int_arg2", mediaPlayer.getDuration());
        bundle.putInt("int_arg3", bufferPercentage);
        sendPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE, bundle);
        // Queues the next tick one second later, and this continues while state stays STARTED.
        handler.postDelayed(timer, TIMER_INTERVAL);
    }

    private void setState(int newState) {
        // A state that does not change sends no status event.
        if (state == newState) return;
        state = newState;
        Bundle bundle = BundlePool.obtain();
        bundle.putInt("int_data", newState);
        sendPlayerEvent(OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE, bundle);
    }

    private void sendPlayerEvent(int eventCode, Bundle bundle) {
        if (onPlayerEventListener != null) onPlayerEventListener.onPlayerEvent(eventCode, bundle);
    }
}
