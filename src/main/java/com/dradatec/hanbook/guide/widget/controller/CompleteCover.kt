/*
 * Shows an end-of-playback overlay, with a message and a replay button, on top of the video.
 * Player events drive it: completion shows it, and a new data source or the start of rendering
 * hides it. The shown state is copied into the receiver group's shared values under
 * "complete_show". A re-attached cover restores itself from that flag, and other receivers can
 * read the same flag.
 */
package com.dradatec.hanbook.guide.widget.controller

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dradatec.hanbook.guide.R
import com.dradatec.hanbook.lib.media.event.OnPlayerEventListener
import com.dradatec.hanbook.lib.media.receiver.BaseCover

class CompleteCover(context: Context) : BaseCover(context) {
    private var tvComplete: TextView? = null
    private var imgPlayAgain: ImageView? = null

    override fun onCreateCoverView(context: Context): View? {
        return View.inflate(context, R.layout.view_guide_video_complete, null)
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        tvComplete = findViewById<TextView>(R.id.tvComplete)
        imgPlayAgain = findViewById<ImageView>(R.id.imgPlayAgain)
        // Replay is requested first. The overlay is then hidden and the shared flag cleared, so a
        // later re-attach does not show it again.
        imgPlayAgain?.setOnClickListener(View.OnClickListener {
            requestReplay(null)
            setPlayCompleteState(false)
        })
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        // Reads the flag written by setPlayCompleteState, so a cover that completed before it was
        // detached comes back visible.
        val isComplete: Boolean =
            getGroupValue().getBoolean("complete_show")
        if (isComplete) {
            setPlayCompleteState(true)
        }
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
        // Hides the view but leaves the shared flag as it was, so the next attach decides
        // visibility from that flag.
        setCoverVisibility(View.GONE)
    }

    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
    }


    private fun setPlayCompleteState(show: Boolean) {
        setCoverVisibility(if (show) View.VISIBLE else View.GONE)
        if (tvComplete != null) {
            tvComplete?.setText(context.resources.getString(R.string.guide_word_video_complete_msg))
        }
        // Written on every call, hides included, so the group value always matches the visibility
        // last set here.
        getGroupValue().putBoolean("complete_show", show)
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            // playback complete
            OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE -> {
                setPlayCompleteState(true)
            }
            // video render start
            OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START -> {
                setPlayCompleteState(false)
            }
            // data source set
            OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET -> {
                setPlayCompleteState(false)
            }
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {}
    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}
    override fun getCoverLevel(): Int {
        return levelMedium(20)
    }

}
