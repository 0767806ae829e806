/*
 * Plays a single video whose path and track value arrive as route extras, and closes at once when
 * the path is empty. onCreate binds the video view, attaches a receiver group of controller,
 * loading, error and complete covers plus an assist event handler, then starts playback through
 * initVideoPlay. The lifecycle callbacks share mVideoView and the hasStart flag: onPause pauses or
 * stops the player, onResume calls initVideoPlay again to resume or replay, and onDestroy stops
 * playback. The data source is set only on the first initVideoPlay call, so later calls just
 * resume or restart the same video.
 */
package com.dradatec.hanbook.guide.ui.view.video

import android.os.Bundle
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.getDp
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.core.widget.recyclerview.RecyclerViewDivider
import com.dradatec.hanbook.guide.R
import com.dradatec.hanbook.guide.databinding.ActivityGuideWordVideoBinding
import com.dradatec.hanbook.guide.ui.view.adapter.VideoWordAdapter
import com.dradatec.hanbook.guide.widget.controller.CompleteCover
import com.dradatec.hanbook.guide.widget.controller.ControllerCover
import com.dradatec.hanbook.guide.widget.controller.ErrorCover
import com.dradatec.hanbook.guide.widget.controller.LoadingCover
import com.dradatec.hanbook.lib.media.AVPlayer
import com.dradatec.hanbook.lib.media.assist.OnVideoViewEventHandler
import com.dradatec.hanbook.lib.media.entity.DataSource
import com.dradatec.hanbook.lib.media.event.OnPlayerEventListener
import com.dradatec.hanbook.lib.media.receiver.OnReceiverEventListener
import com.dradatec.hanbook.lib.media.receiver.ReceiverGroup
import com.dradatec.hanbook.lib.media.widget.BaseVideoView
import java.util.Arrays
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.GUIDE_WORD_VIDEO)
class WordVideoActivity :
    BaseActivity(R.layout.activity_guide_word_video) {

    /**
     * Class simple name, used as the log tag by the event listeners below.
     */
    private val TAG = javaClass.simpleName

    /**
     * Obtained through a delegate from the layout passed to BaseActivity, and first read in
     * onCreate to get the video view.
     */
    private val binding: ActivityGuideWordVideoBinding by viewBindingActivity(ActivityGuideWordVideoBinding::bind)

    private val videoWordAdapter = VideoWordAdapter()

    /**
     * lateinit because it is assigned in onCreate only after the path check; when the activity
     * finishes early it stays unset, which is why onDestroy checks isInitialized.
     */
    private lateinit var mVideoView: BaseVideoView

    /**
     * Set after the first initVideoPlay call, so the data source is assigned and started once per
     * activity instance.
     */
    private var hasStart = false
    @JvmField
    var path: String = ""//播放的文件路径/播放的列表
    @JvmField
    var vSize: String = "0"//播放的轨道值

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        edgeToEdge()

        if (path.isNullOrEmpty()) {
            finish()
            return
        }

        // Must be assigned before initView, since initCommon and initVideoPlay both use
        // mVideoView.
        mVideoView = binding.videoView

        initView()
    }

    private fun initView() {
        // Covers and the event handler are installed before initVideoPlay starts playback, so they
        // are in place for the first player events.
        initCommon()
        initVideoPlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        //同时可以通过此方法释放播放器占用的系统资源
        if (::mVideoView.isInitialized) mVideoView.stopPlayback()
    }

    override fun onPause() {
        super.onPause()
        // A completed video is left alone. Otherwise a player still in a playback state is paused,
        // and onResume later resumes it; any other state is stopped, and onResume then takes the
        // rePlay(0) branch and starts from the beginning.
        if (mVideoView.state == AVPlayer.STATE_PLAYBACK_COMPLETE) return

        if (mVideoView.isInPlaybackState) {
            mVideoView.pause()
        } else {
            mVideoView.stop()
        }
    }

    override fun onResume() {
        super.onResume()
        // On first launch this runs right after onCreate has already called initVideoPlay;
        // hasStart keeps this second call from setting the data source again, so it only resumes
        // or replays.
        initVideoPlay()
    }

    private fun initCommon() {
        //播放时保持屏幕高亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Each cover is added under its own string key, and the whole group is handed to
        // mVideoView below.
        val group = ReceiverGroup(null).apply {
            addReceiver("controller_cover", ControllerCover(this@WordVideoActivity))
            addReceiver("loading_cover", LoadingCover(this@WordVideoActivity))
            addReceiver("error_cover", ErrorCover(this@WordVideoActivity, vSize))//带上轨道
            addReceiver("complete_cover", CompleteCover(this@WordVideoActivity))
        }
        // Stored in the group's shared value bundle, where the receivers of this group can read
        // it.
        group.groupValue.putBoolean("screen_switch_enable", false)
        mVideoView.setReceiverGroup(group)
        mVideoView.setEventHandler(onVideoViewEventHandler)
    }

    /**
     * Receives assist events raised by the covers; one of the two codes below closes the screen
     * and the other stops the player, and every other code gets only the base handling.
     */
    private var onVideoViewEventHandler = object : OnVideoViewEventHandler() {
        override fun onAssistHandle(
            assist: BaseVideoView?,
            eventCode: Int,
            bundle: Bundle?
        ) {
            // Running the base handling first keeps its behaviour for every code, including -100
            // and -111.
            super.onAssistHandle(assist, eventCode, bundle)
            // assist event codes sent by the covers
            when (eventCode) {
                -100 -> finish()

                -111 -> mVideoView.stop()
            }
        }

        // Delegates unchanged to the base retry handling.
        override fun requestRetry(videoView: BaseVideoView?, bundle: Bundle?) {
            super.requestRetry(videoView, bundle)
        }
    }

    //播放核心的入口函数
    private fun initVideoPlay() {
        // First call: set DataSource(path), start, and mark hasStart. Every call, including the
        // first, then checks the state: a completed video stays as is, a video in a playback state
        // is resumed, and anything else is restarted from position 0.
        if (!hasStart) {
            //设置播放的资源
            val dataSource = DataSource(path).apply {
                title = "拼音发音演示"
            }
            mVideoView.setDataSource(dataSource)
            mVideoView.start()
            hasStart = true
        }

        if (mVideoView.state == AVPlayer.STATE_PLAYBACK_COMPLETE) return
        if (mVideoView.isInPlaybackState) {
            mVideoView.resume()
        } else {
            mVideoView.rePlay(0)
        }
    }

    //事件监听预留程序员自由查看
    private fun initPlayEventListener() {
        // Logs each player event code, adding the current state for buffering start, seek complete
        // and status change; playback itself is not changed here.
        mVideoView.setOnPlayerEventListener { code, bundle ->
            when (code) {
                OnPlayerEventListener.PLAYER_EVENT_ON_START -> {
                    HanLog.d(TAG, "OnPlayerEventListener.PLAYER_EVENT_ON_START ===>")
                }

                OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE -> {
                    HanLog.d(TAG, "OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE ===>")
                }

                OnPlayerEventListener.PLAYER_EVENT_ON_RESUME -> {
                    HanLog.d(TAG, "OnPlayerEventListener.PLAYER_EVENT_ON_RESUME ===>")
                }

                OnPlayerEventListener.PLAYER_EVENT_ON_STOP -> {
                    HanLog.d(TAG, "OnPlayerEventListener.PLAYER_EVENT_ON_STOP ===>")
                }

                OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START -> {
                    HanLog.d(TAG,
                        "OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_START ===> " + mVideoView.state)
                }

                OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END -> {
                    HanLog.d(TAG, "OnPlayerEventListener.PLAYER_EVENT_ON_BUFFERING_END ===>")
                }

                OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO -> {
                    HanLog.d(TAG, "OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_TO ===>")
                }

                OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE -> {
                    HanLog.d(TAG,
                        "OnPlayerEventListener.PLAYER_EVENT_ON_SEEK_COMPLETE ===> " + mVideoView.state)
                }

                OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE -> {
                    HanLog.d(TAG, "OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE ===>")
                }

                -99024 -> {
                    HanLog.d(TAG, "OnPlayerEventListener.PLAYER_EVENT_ON_NETWORK_BANDWIDTH ===>")
                }

                OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE -> {
                    HanLog.d(TAG,
                        "OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE ===> " + mVideoView.state)
                }
            }
        }
        // Receiver requests are only logged here. CODE_REQUEST_RESUME also shows a toast.
        mVideoView.setOnReceiverEventListener { code, bundle ->
            when (code) {

                OnReceiverEventListener.CODE_REQUEST_RESUME -> {
                    HanLog.d(TAG, "InterEvent.CODE_REQUEST_RESUME ===>")
                    ToastUtil.showToastCenter("回复播放")
                }

                OnReceiverEventListener.CODE_REQUEST_PAUSE -> {
                    HanLog.d(TAG, "InterEvent.CODE_REQUEST_PAUSE ===> " + mVideoView.state)
                }

                -66007 -> {
                    HanLog.d(TAG, "InterEvent.CODE_REQUEST_STOP ===>")
                }

                OnReceiverEventListener.CODE_REQUEST_SEEK -> {
                    HanLog.d(TAG, "InterEvent.CODE_REQUEST_SEEK ===>")
                }

                -66009 -> {
                    HanLog.d(TAG, "InterEvent.CODE_REQUEST_RESET ===>")
                }

                OnReceiverEventListener.CODE_REQUEST_REPLAY -> {
                    HanLog.d(TAG, "InterEvent.CODE_REQUEST_REPLAY ===>")
                }

                -66015 -> {
                    HanLog.d(TAG, "InterEvent.CODE_REQUEST_NOTIFY_TIMER ===>")
                }

                -66016 -> {
                    HanLog.d(TAG, "InterEvent.CODE_REQUEST_STOP_TIMER ===>")
                }

                OnReceiverEventListener.CODE_REQUEST_RETRY -> {
                    HanLog.d(TAG, "InterEvent.CODE_REQUEST_RETRY ===>")
                }

                -66014 -> {
                    HanLog.d(TAG, "InterEvent.CODE_REQUEST_PLAY_DATA_SOURCE ===>")
                }
            }
        }
    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(this)
        // Vertical list with a 4 dp divider of color 0, which as an ARGB int is fully transparent,
        // and no divider after the last item.
        val divider = RecyclerViewDivider
            .linear()
            .hideLastDivider()
            .color(0)
            .dividerSize(getDp(4).toInt())
            .build()
        divider.addTo(binding.recycler)
        binding.recycler.layoutManager = layoutManager
        binding.recycler.adapter = videoWordAdapter
        // 触摸事件监听
        binding.recycler.setOnItemClickListener { _, position, _, _ ->
            videoWordAdapter.setSelected(position)
            // A tap only moves the adapter's selection to the tapped position and shows a toast;
            // the video is not changed.
            ToastUtil.showToast("now do nothing!!!")
            return@setOnItemClickListener false
        }
        // Runs after the adapter is set on the list, so setNewData reaches the adapter the list
        // displays.
        setVideoWord()
    }

    private fun setVideoWord() {
        // Builds a fresh list on each call: the label "Rules" followed by four tone-marked
        // spellings of one syllable, in that order.
        val newData = ArrayList<String>()
        Arrays.asList("Rules", "uāng", "uáng", "uǎng", "uàng").forEach {
            newData.add(it)
        }
        videoWordAdapter.setNewData(newData)
    }

}
