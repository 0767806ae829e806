/*
 * Shows a Lottie loading animation over the player while it prepares a source, seeks or buffers.
 * It hides the animation once rendering starts, a seek or buffering ends, or playback stops.
 * Player events drive setLoadingState, which starts or cancels the animation and sets the cover's
 * visibility together. Errors and detaching from the window also stop the animation. On attach,
 * the cover follows the player's current buffering flag, but only in an active playback state.
 */
package com.dradatec.hanbook.guide.widget.controller

import android.content.Context
import android.os.Bundle
import android.view.View

import com.airbnb.lottie.LottieAnimationView
import com.dradatec.hanbook.guide.R
import com.dradatec.hanbook.lib.media.AVPlayer
import com.dradatec.hanbook.lib.media.event.OnPlayerEventListener
import com.dradatec.hanbook.lib.media.receiver.BaseCover
import com.dradatec.hanbook.lib.media.receiver.PlayerStateGetter

/**
 * <pre>
 *     desc   : 缓冲层，播放加载时提供加载图效果
 * </pre>
 */
class LoadingCover(context: Context) : BaseCover(context) {
    /**
     * Null until onReceiverBind finds it; while null, setLoadingState changes only the cover
     * visibility.
     */
    var lavLoading: LottieAnimationView? = null

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}
    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        // The first group of codes hides the loading view and the second shows it; codes not
        // listed leave it unchanged.
        when (eventCode) {
            -99052,
            OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START,
            OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE,
            OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END,
            OnPlayerEventListener.PLAYER_EVENT_ON_STOP -> setLoadingState(false)

            -99050,
            OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO,
            OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START,
            OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET -> setLoadingState(true)
        }
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        val playerStateGetter = playerStateGetter
        // Without a getter, or when the player is idle, initialized, stopped, failed or ended, the
        // cover keeps whatever state it had.
        if (playerStateGetter != null && isInPlaybackState(playerStateGetter)) {
            setLoadingState(playerStateGetter.isBuffering)
        }
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        // Cancels a running animation when the cover leaves the window, without changing its
        // visibility.
        if (lavLoading != null && lavLoading!!.isAnimating()) {
            lavLoading?.cancelAnimation()
        }
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        lavLoading = findViewById<LottieAnimationView>(R.id.lavLoading)
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        setLoadingState(false)
        if (lavLoading != null && lavLoading!!.isAnimating()) {
            lavLoading?.cancelAnimation()
        }
    }

    override fun onCreateCoverView(context: Context?): View? {
        val loadingView: View = View.inflate(context, R.layout.view_guide_video_loading, null)
        return loadingView
    }

    override fun getCoverLevel(): Int {
        return levelMedium(1)
    }

    /**
     * Returns true for any state other than the five listed.
     */
    private fun isInPlaybackState(playerStateGetter: PlayerStateGetter): Boolean {
        val state = playerStateGetter.state
        return state != AVPlayer.STATE_END && state != AVPlayer.STATE_ERROR && state != AVPlayer.STATE_IDLE
                && state != AVPlayer.STATE_INITIALIZED && state != AVPlayer.STATE_STOPPED
    }

    private fun setLoadingState(isLoading: Boolean) {
        if (lavLoading != null) {
            if (isLoading) {
                lavLoading?.playAnimation()
            } else if (lavLoading!!.isAnimating()) {
                lavLoading?.cancelAnimation()
            }
        }
        // Visibility follows isLoading even when the animation view is missing.
        setCoverVisibility(if (isLoading) View.VISIBLE else View.GONE)
    }
}
