/*
 * Draws the playback controls over the video: current and total time, a seek bar with buffered
 * progress, a play indicator, a close button and a tap area that toggles pause and resume. Player
 * timer updates arrive in onTimerUpdate, which formats the times and moves the seek bar through
 * updateUI. User drags bypass that path and end in a delayed seek request. One flag,
 * mTimerUpdateProgressEnable, gates timer updates: dragging or seeking clears it, seek-complete or
 * render-start events set it again, and the group value "timer_update_enable" can also set it.
 * Play state comes only from status-change events.
 */
package com.dradatec.hanbook.guide.widget.controller

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.guide.R
import com.dradatec.hanbook.lib.media.AVPlayer
import com.dradatec.hanbook.lib.media.entity.DataSource
import com.dradatec.hanbook.lib.media.event.BundlePool
import com.dradatec.hanbook.lib.media.event.OnPlayerEventListener
import com.dradatec.hanbook.lib.media.log.PLog
import com.dradatec.hanbook.lib.media.player.OnTimerUpdateListener
import com.dradatec.hanbook.lib.media.receiver.BaseCover
import com.dradatec.hanbook.lib.media.receiver.IReceiverGroup
import com.dradatec.hanbook.lib.media.touch.OnTouchGestureListener
import com.dradatec.hanbook.lib.media.utils.TimeUtil

class ControllerCover(context: Context) : BaseCover(context), OnTimerUpdateListener,
    OnTouchGestureListener {

    var ctlTouchLayout: ConstraintLayout? = null
    var imgClose: ImageView? = null
    var imgPlay: ImageView? = null
    /**
     * Format pattern from TimeUtil.getFormat for the current duration. Null forces it to be
     * recomputed on the next timer update.
     */
    private var mTimeFormat: String? = null
    /**
     * Mirrors the last paused or started status reported by the player. The tap handler reads it
     * to choose between pause and resume.
     */
    var isPlaying: Boolean = false
    var mCurrTime: TextView? = null
    var mTotalTime: TextView? = null
    var mSeekBar: SeekBar? = null
    private var mBottomAnimator: ObjectAnimator? = null
    /**
     * Buffered share of the media as a percentage, turned into a seek bar value in
     * setSeekProgress.
     */
    private var mBufferPercentage = 0
    override fun onCreateCoverView(context: Context): View? {
        return View.inflate(context, R.layout.view_guide_video_controller, null)
    }

    private var mControllerTopEnable = false
    private val MSG_CODE_DELAY_HIDDEN_CONTROLLER = 101

    /**
     * Bound to the main looper, so the posted seek runnable runs on the UI thread.
     */
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_CODE_DELAY_HIDDEN_CONTROLLER) {
                PLog.d(tag.toString(), "msg_delay_hidden...")

            }
        }
    }
    override fun onReceiverBind() {
        super.onReceiverBind()
        mCurrTime = findViewById<TextView>(R.id.tvCurTime)
        mTotalTime = findViewById<TextView>(R.id.tvTotalTime)
        mSeekBar = findViewById<SeekBar>(R.id.seekBar)
        imgClose = findViewById<ImageView>(R.id.imgClose)
        imgPlay = findViewById<ImageView>(R.id.imgPlay)
        ctlTouchLayout = findViewById<ConstraintLayout>(R.id.ctlTouchLayout)
        mSeekBar?.setOnSeekBarChangeListener(onSeekBarChangeListener)
        // The tap does not flip isPlaying itself. Only a PLAYER_EVENT_ON_STATUS_CHANGE event changes it, so the
        // state follows what the player reports.
        ctlTouchLayout?.setOnClickListener(View.OnClickListener {
            if (isPlaying) {
                requestPause(null)
            } else {
                requestResume(null)
            }
        })
        imgClose?.setOnClickListener(View.OnClickListener {
            // Forwards the close tap to the other receivers as a receiver event with no bundle.
            notifyReceiverEvent(-100, null);
        })
        // This registration is paired with the unregistration in onReceiverUnBind.
        groupValue
            .registerOnGroupValueUpdateListener(mOnGroupValueUpdateListener)
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
    }

    override fun onCoverDetachedToWindow() {
        super.onCoverDetachedToWindow()
    }


    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
        groupValue
            .unregisterOnGroupValueUpdateListener(mOnGroupValueUpdateListener)
        // Drops a seek that is still waiting out its 300 ms delay, so it cannot fire after the
        // cover is unbound.
        mHandler.removeCallbacks(mSeekEventRunnable);
    }

    private val mOnGroupValueUpdateListener: IReceiverGroup.OnGroupValueUpdateListener =
        object : IReceiverGroup.OnGroupValueUpdateListener {
            // Limits the updates delivered to onValueUpdate to these keys.
            override fun filterKeys(): Array<String> {
                return arrayOf(
                    "complete_show",
                    "timer_update_enable",
                    "data_source",
                    "isLandscape",
                    "controller_top_enable"
                )
            }

            // Casts each value to the type expected for its key, so a value of another type stored
            // under one of these keys throws ClassCastException.
            override fun onValueUpdate(key: String, value: Any) {
                when (key) {
                    "complete_show" -> {
                        val complete = value as Boolean
                    }
                    "timer_update_enable" -> {
                        mTimerUpdateProgressEnable = value as Boolean
                    }
                    "data_source" -> {
                        val dataSource = value as DataSource
                    }
                    "controller_top_enable" -> {
                        mControllerTopEnable = value as Boolean
                    }
                }
            }
        }

    /**
     * Last progress chosen by the user. The value -1 means no seek has been requested, and the
     * runnable returns without seeking while it is negative.
     */
    private var mSeekProgress: Int = -1
    private val onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener =
        object : SeekBar.OnSeekBarChangeListener {
            // Programmatic changes made by setSeekProgress also arrive here. The fromUser check
            // keeps them from looping back into updateUI, while real drags move the time labels
            // with the thumb before any seek is sent.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    //note fromUser，ignore non-user operation
                    updateUI(progress, seekBar.max)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Stops timer updates for the whole drag, so the player's position does not fight
                // the user's thumb.
                mTimerUpdateProgressEnable = false
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                sendSeekEvent(seekBar.progress)
            }
        }

    /**
     * Reads mSeekProgress when it runs, not when it was posted, so only the latest drag target is
     * sent.
     */
    private val mSeekEventRunnable: Runnable = Runnable {
        if (mSeekProgress < 0) return@Runnable
        // The seek target travels in "int_data" of a pooled bundle that is handed to requestSeek.
        val bundle: Bundle = BundlePool.obtain()
        bundle.putInt("int_data", mSeekProgress)
        requestSeek(bundle)
    }

    private var mTimerUpdateProgressEnable: Boolean = true
    private fun sendSeekEvent(progress: Int) {
        // Timer updates are suppressed so the old playback position does not snap the thumb back.
        // A PLAYER_EVENT_ON_SEEK_COMPLETE or PLAYER_EVENT_ON_VIDEO_RENDER_START event re-enables them.
        mTimerUpdateProgressEnable = false
        mSeekProgress = progress
        // Removing before posting debounces the seek. For example, releases at 0 ms and at 200 ms
        // produce one seek at about 500 ms, using the progress of the second release.
        mHandler.removeCallbacks(mSeekEventRunnable)
        mHandler.postDelayed(mSeekEventRunnable, 300)
    }

    private fun setCurrTime(curr: Int) {
        if (mCurrTime != null) {
            mCurrTime?.setText(TimeUtil.getTime(mTimeFormat, curr))
        }
    }

    private fun setTotalTime(duration: Int) {
        if (mTotalTime != null) {
            mTotalTime?.setText(TimeUtil.getTime(mTimeFormat, duration))
        }
    }

    private fun setSeekProgress(curr: Int, duration: Int) {
        // Max is set before progress because SeekBar clamps progress to the current max. Setting
        // progress first could cut it down, for example progress 90000 against an old max of
        // 60000.
        mSeekBar!!.max = duration
        mSeekBar!!.progress = curr
        // The buffer percentage scales the duration: 40 percent of a 120000 duration gives a
        // secondary progress of 48000.
        val percent: Float = mBufferPercentage * 1.0f / 100
        setSecondProgress((percent * duration).toInt())
    }

    private fun setSecondProgress(secondProgress: Int) {
        mSeekBar!!.secondaryProgress = secondProgress
    }

    override fun onTimerUpdate(curr: Int, duration: Int, bufferPercentage: Int) {
        // While updates are disabled, the buffer percentage and the time format are also left
        // unchanged.
        if (!mTimerUpdateProgressEnable) return

        if (mTimeFormat != null) {
            // The format is rebuilt only when the duration differs from the seek bar max, which
            // holds the previous duration because updateUI sets it.
            if (duration != mSeekBar!!.max) {
                mTimeFormat = TimeUtil.getFormat(duration)
            }
        } else {
            mTimeFormat = TimeUtil.getFormat(duration)
        }
        mBufferPercentage = bufferPercentage
        updateUI(curr, duration)
    }

    private fun updateUI(curr: Int, duration: Int) {
        // The seek bar and both labels use the same unit for curr and duration. TimeUtil formats
        // both with mTimeFormat.
        setSeekProgress(curr, duration)
        setCurrTime(curr)
        setTotalTime(duration)
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            // status change
            OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE -> {
                // Status is null when no bundle arrives, and null matches neither state checked
                // below.
                val status = bundle?.getInt("int_data");
                HanLog.d("ControllerCover", "======> status change = " + status)
                HanLog.d("ControllerCover", "======> status change = " + (status == AVPlayer.STATE_PAUSED))
                HanLog.d("ControllerCover", "======> status change = " + (status == AVPlayer.STATE_STARTED))

                // Status values other than paused and started leave the button and isPlaying unchanged.
                if (status == AVPlayer.STATE_PAUSED) {
                    imgPlay?.visibility = View.VISIBLE
                    isPlaying = false
                } else if (status == AVPlayer.STATE_STARTED) {
                    imgPlay?.visibility = View.GONE
                    isPlaying = true
                }
            }
            // video render start
            OnPlayerEventListener.PLAYER_EVENT_ON_VIDEO_RENDER_START -> {
                val viewRenderStatus: Int? = bundle?.getInt("int_data")
                HanLog.d(
                    "ControllerCover",
                    "===>  PLAYER_EVENT_ON_VIDEO_RENDER_START status = $viewRenderStatus"
                )
                // Rendering the first frame re-enables timer updates, which covers a seek or drag
                // that left them off.
                mTimerUpdateProgressEnable = true
            }
            // seek complete
            OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE -> {
                HanLog.d("ControllerCover", "======> buffer complete = " + isPlaying)
                HanLog.d("ControllerCover", "===>  PLAYER_EVENT_ON_SEEK_COMPLETE")
                mTimerUpdateProgressEnable = true
                if (imgPlay != null) {
                    // After a seek completes, the play button follows isPlaying.
                    imgPlay?.visibility = if (isPlaying) View.GONE else View.VISIBLE
                }
            }
            OnPlayerEventListener.PLAYER_EVENT_ON_RESUME -> {
                HanLog.d("ControllerCover", "===>  PLAYER_EVENT_ON_PAUSE")

            }
            OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE -> {
                HanLog.d("ControllerCover", "===>  PLAYER_EVENT_ON_PAUSE")
            }
            // data source set
            OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET -> {
                // Resets the buffer, the format and the displayed times to zero before the new
                // media reports its duration. Clearing mTimeFormat makes the next timer update
                // build a fresh format.
                mBufferPercentage = 0
                mTimeFormat = null
                updateUI(0, 0)
                val dataSource =
                    if (bundle != null) bundle.getSerializable("serializable_data") as DataSource? else null
                // Publishes the new source to the group under "data_source", or null when no
                // bundle arrived.
                getGroupValue().putObject("data_source", dataSource)
            }
        }
    }

    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {

    }

    override fun onPrivateEvent(eventCode: Int, bundle: Bundle?): Bundle? {
        // Lets another receiver push a position directly, with "int_arg1" as the current value and
        // "int_arg2" as the duration. This bypasses mTimerUpdateProgressEnable, so it updates the
        // UI even during a drag or seek.
        if (eventCode == -201 && bundle != null) {
            updateUI(bundle.getInt("int_arg1"), bundle.getInt("int_arg2"))
        }
        return null
    }

    override fun getCoverLevel(): Int {
        return levelMedium(1)
    }

    /**
     * Gesture callbacks are empty. Taps on the video area are handled by the click listener on
     * ctlTouchLayout instead.
     */
    override fun onDown(event: MotionEvent?) {
    }

    override fun onEndGesture() {
    }

    override fun onSingleTapConfirmed(event: MotionEvent?) {
    }

    override fun onLongPress(event: MotionEvent?) {
    }

    override fun onScroll(
        firstEvent: MotionEvent?,
        currentEvent: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ) {
    }

    override fun onDoubleTap(event: MotionEvent?) {
    }

}
