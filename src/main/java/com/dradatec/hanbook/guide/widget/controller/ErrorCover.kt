/*
 * Shows an overlay on the video player when playback fails, when there is no network, or when the
 * network is not wifi, and lets the user retry or continue. Network state comes from NetStateUtils
 * on attach and on a new data source, and from "network_state" producer data. Player errors arrive
 * through onErrorEvent. mStatus selects both the texts set by setErrorInfo and the action
 * handleStatus takes on the continue button. mCurrPosition tracks timer updates, so retry and
 * resume requests carry the last known position.
 */
package com.dradatec.hanbook.guide.widget.controller

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.dradatec.hanbook.core.utils.NetStateUtils
import com.dradatec.hanbook.guide.R
import com.dradatec.hanbook.lib.media.event.BundlePool
import com.dradatec.hanbook.lib.media.event.OnPlayerEventListener
import com.dradatec.hanbook.lib.media.receiver.BaseCover

/**
 * <pre>
 *     desc   : 错误层，播放在网络错误时提供用户选择
 * </pre>
 */
class ErrorCover(context: Context, private val vSize: String) : BaseCover(context) {
    private var tvErrorTitle: TextView? = null
    private var tvErrorCancel: TextView? = null
    private var tvErrorContinue: TextView? = null
    /**
     * True while the cover is visible; setErrorState mirrors it into groupValue as "error_show".
     */
    private var mErrorShow = false
    /**
     * Reset to 0 on a new data source and sent as "int_data" with retry and resume requests.
     */
    private var mCurrPosition = 0
    private val STATUS_ERROR = -1
    /**
     * Set once the user continues on mobile data and never cleared in this class, so later mobile
     * states no longer show the prompt.
     */
    private var test = false
    private var STATUS_UNDEFINE = 0 //未定义
    private val STATUS_MOBILE = 1 //移动网络提示
    private val STATUS_NETWORK_ERROR = 2 //网络错误



    /**
     * setErrorState(false) puts this back to STATUS_UNDEFINE, so it holds a real status only while
     * the cover is shown.
     */
    private var mStatus = STATUS_UNDEFINE

    override fun onCreateCoverView(context: Context?): View? {
        return View.inflate(context, R.layout.view_guide_video_error, null)
    }

    override fun onReceiverBind() {
        super.onReceiverBind()
        tvErrorTitle = view.findViewById<TextView>(R.id.tvErrorTitle)
        tvErrorCancel = view.findViewById<TextView>(R.id.tvErrorCancel)
        tvErrorContinue = view.findViewById<TextView>(R.id.tvErrorContinue)
        // Cancel only forwards a receiver event with no bundle; it does not hide the cover itself.
        tvErrorCancel?.setOnClickListener(View.OnClickListener { v: View? ->
            notifyReceiverEvent(-100, null)
        })
        tvErrorContinue?.setOnClickListener(View.OnClickListener { v: View? -> handleStatus() })
    }

    override fun onCoverAttachedToWindow() {
        super.onCoverAttachedToWindow()
        // Checks the network as soon as the cover is on screen, so an offline or mobile prompt can
        // appear before any player event.
        handleStatusUI(NetStateUtils.getNetWorkState(context))
    }

    override fun onReceiverUnBind() {
        super.onReceiverUnBind()
    }

    /**
     * Continue action: player and network errors hide the cover and request a retry, while the
     * mobile prompt sets test and requests a resume. With STATUS_UNDEFINE nothing is requested.
     */
    private fun handleStatus() {
        val bundle = BundlePool.obtain()
        bundle.putInt("int_data", mCurrPosition)
        if (mStatus == STATUS_ERROR) {
            setErrorState(false)
            requestRetry(bundle)
        } else if (mStatus == STATUS_MOBILE) {
            test = true
            setErrorState(false)
            requestResume(bundle)
        } else if (mStatus == STATUS_NETWORK_ERROR) {
            setErrorState(false)
            requestRetry(bundle)
        }
    }

    override fun onReceiverEvent(eventCode: Int, bundle: Bundle?) {}
    override fun onProducerData(key: String?, data: Any) {
        super.onProducerData(key, data)
        if ("network_state" == key) {
            val networkState = data as Int
            // 1 means the network is back on wifi
            if (networkState == 1 && mErrorShow) {
                val bundle = BundlePool.obtain()
                bundle.putInt("int_data", mCurrPosition)
                requestRetry(bundle)
            }
            handleStatusUI(networkState)
        }
    }

    /**
     * Negative states show the no-network prompt and 1 hides a visible cover. Any other value,
     * e.g. 0, shows the mobile prompt unless test is set. Nothing changes when groupValue
     * "network_resource" is false; an absent value counts as true.
     */
    private fun handleStatusUI(networkState: Int) {
        if (!groupValue.getBoolean("network_resource", true)) {
            return
        }
        if (networkState < 0) {
            mStatus = STATUS_NETWORK_ERROR
            setErrorInfo()
            setErrorState(true)
        } else if (networkState == 1) {
            if (mErrorShow) setErrorState(false)
        } else {
            if (test) {
                return
            }
            mStatus = STATUS_MOBILE
            setErrorInfo()
            setErrorState(true)
        }
    }

    private fun setErrorInfo() {
        // The title view is looked up again here, while the two button views rely on the lookup in
        // onReceiverBind.
        tvErrorTitle = view.findViewById<TextView>(R.id.tvErrorTitle)
        // STATUS_UNDEFINE falls into the generic error text, so calling this without a status
        // still yields readable content.
        if (mStatus == STATUS_ERROR || mStatus == STATUS_UNDEFINE) {
            tvErrorTitle?.setText(context.resources.getString(R.string.guide_word_video_error_common_notice))
            tvErrorContinue?.setText(context.resources.getString(R.string.guide_word_video_error_Retry))
            tvErrorCancel?.setVisibility(View.GONE)
        } else if (mStatus == STATUS_NETWORK_ERROR) {
            tvErrorTitle?.setText(context.resources.getString(R.string.guide_word_video_error_common_no_network))
            tvErrorContinue?.setText(context.resources.getString(R.string.guide_word_video_error_Retry))
            tvErrorCancel?.setVisibility(View.GONE)
        } else if (mStatus == STATUS_MOBILE) {
            // vSize is inserted into the format string, so the prompt names the video size.
            tvErrorTitle?.setText(
                context.resources.getString(R.string.guide_word_video_error_size_notice_format, vSize)
            )
            tvErrorContinue?.setText(context.resources.getString(R.string.guide_word_video_error_Continue))
            tvErrorCancel?.setVisibility(View.VISIBLE)
            tvErrorCancel?.setText(context.resources.getString(R.string.guide_word_video_error_Cancel))
        }
    }

    /**
     * Hiding clears mStatus, so a later continue click does nothing until a new status is set.
     * Showing notifies other receivers.
     */
    private fun setErrorState(isError: Boolean) {
        mErrorShow = isError
        setCoverVisibility(if (isError) View.VISIBLE else View.GONE)
        if (!isError) {
            mStatus = STATUS_UNDEFINE
        } else {
            notifyReceiverEvent(-111, null)
        }
        groupValue.putBoolean("error_show", isError)
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        when (eventCode) {
            OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET -> {
                // A new source starts from position 0, and the network is checked again.
                mCurrPosition = 0
                handleStatusUI(NetStateUtils.getNetWorkState(context))
            }
            OnPlayerEventListener.PLAYER_EVENT_ON_TIMER_UPDATE -> {
                if (bundle != null) {
                    // The timer bundle's "int_arg1" is taken as the current position.
                    mCurrPosition = bundle.getInt("int_arg1")
                }
            }
        }
    }

    /**
     * A player error overwrites mStatus even while a network prompt is visible. Texts and
     * visibility are refreshed only if the cover was hidden.
     */
    override fun onErrorEvent(eventCode: Int, bundle: Bundle?) {
        mStatus = STATUS_ERROR
        if (!mErrorShow) {
            setErrorInfo()
            setErrorState(true)
        }
    }

    override fun getCoverLevel(): Int {
        return levelHigh(0)
    }
}
