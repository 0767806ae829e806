/*
 * Shows a bottom-anchored screen for one pinyin sound. It requests that sound's details by the
 * injected pinyin, fills in the title, text and video cover, then plays the audio automatically.
 * AVPlayer callbacks swap a loading spinner for a sound animation, and pausing stops the audio.
 * The play button routes by the login and VIP state held in the application-scoped view model.
 * onCreate must run initCommon before requestData, because loaded data starts playback, which uses
 * the lateinit animator.
 */
package com.dradatec.hanbook.guide.ui.view.sound

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import coil.load
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.TriangleEdgeTreatment
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBinding
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.guide.R
import com.dradatec.hanbook.guide.databinding.ActivityGuideWordSoundVideoBinding
import com.dradatec.hanbook.guide.ui.model.WordSoundVideoEntity
import com.dradatec.hanbook.guide.ui.viewmodel.WordSoundVideoViewModel
import com.dradatec.hanbook.lib.media.AVPlayer
import com.dradatec.hanbook.lib.media.entity.DataSource
import com.dradatec.hanbook.lib.media.event.OnPlayerEventListener
import kotlin.math.abs
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.GUIDE_WORD_SOUND_VIDEO)
class WordSoundVideoActivity :
    BaseActivity(R.layout.activity_guide_word_sound_video) {
    private val TAG = WordSoundVideoActivity::class.simpleName
    private val binding: ActivityGuideWordSoundVideoBinding by viewBinding(ActivityGuideWordSoundVideoBinding::bind)
    private val viewModel: WordSoundVideoViewModel by viewModels()
    /**
     * Application-scoped view model holding the signed-in user; assigned in onCreate before any
     * listener reads it.
     */
    private lateinit var sharedViewModel: AppScopeViewModel
    private val avPlayer = AVPlayer()
    private var startTime: Long = 0
    /**
     * Endless spin of the loading image; built in initCommon, so every method using it depends on
     * that having run.
     */
    private lateinit var loadAnim: ObjectAnimator
    /**
     * Seeded in onCreate and raised by the userInfo observer; no shown path sets it back to false.
     */
    private var hasVipPermission = false

    /**
     * Filled by the ARouter injector; a missing extra leaves it null, which requestData sends as
     * an empty string.
     */
    @JvmField
    @Autowired(name = "pinyin")
    var pinyin: String? = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setGravity(Gravity.BOTTOM)
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        HanLog.d(TAG, " 声母韵母详情(音频+视频) 传入参数 ===>$pinyin")
        HanAnalyticsUtil.logEvent("cidian_fayin", "landing")
        // Takes VIP state from the user already loaded; with none, the flag stays false until the
        // observer sees one.
        sharedViewModel.userInfo.value?.apply {
            hasVipPermission = isVip == 1
        }
        // Order matters: initCommon creates loadAnim and the player listeners before requestData
        // can deliver data that starts playback.
        initCommon()
        initModelObserve()
        requestData()
    }

    /**
     * Audio stops on every pause, but the player is destroyed only with the activity, so a paused
     * screen keeps its player for later replays.
     */
    override fun onPause() {
        super.onPause()
        stopAudio()
    }

    override fun onDestroy() {
        avPlayer.destroy()
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the bottom-out animation replaces the default exit
        // transition.
        overridePendingTransition(0, R.anim.activity_bottom_out)
    }


    private fun initCommon() {
        binding.imageClose.setOnClickListener { finish() }

        loadAnim = ObjectAnimator.ofFloat(binding.imgLoading, "rotation", 0F, 359F).apply {
            duration = 400
            repeatCount = ObjectAnimator.INFINITE
        }

        binding.imgVideoCover.shapeAppearanceModel =
            ShapeAppearanceModel.builder().setAllCornerSizes(12.dp).build()

        binding.lavSound.setOnClickListener {
            HanAnalyticsUtil.logEvent("cidian_fayin", "tts")
            playAudio()
        }

        // Bubble background with 20dp rounded corners and an 8dp triangle on its top edge; the
        // false flag makes the triangle point outward rather than cut in.
        val bubBg = MaterialShapeDrawable(
            ShapeAppearanceModel.builder().setAllCornerSizes(20.dp)
                .setTopEdge(TriangleEdgeTreatment(8.dp, false)).build()
        )
        bubBg.setTint(0xA0000000.toInt())
        binding.ctlBubble.background = bubBg
        binding.ctlBubble.visibility = View.GONE

        // No user goes to login; a VIP with both video fields non-empty opens the video; everyone
        // else gets the task web page.
        binding.imgPlayBtn.setOnClickListener {
            HanAnalyticsUtil.logEvent("cidian_fayin", "play")
            val video = viewModel.getVideo()
            val videoSize = viewModel.getVideoSize()
            if (sharedViewModel.userInfo.value == null) {
                NavigationUtils.goLoginActivity()
            } else {
                if (hasVipPermission && !video.isNullOrEmpty() && !videoSize.isNullOrEmpty()) {
                    NavigationUtils.goWordVideoActivity(video, videoSize)
                } else {
                    NavigationUtils.goWebViewActivity(
                        AppConfig.h5TaskURL,
                        false
                    )
                }
            }
        }

        avPlayer.setOnPlayerEventListener { i, _ ->
            when (i) {
                // audio is ready: log the load time and switch from spinner to sound animation
                OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED -> {
                    // Elapsed milliseconds since playAudio, e.g. prepared 1200 ms after startTime
                    // logs 1200; abs turns a negative difference positive.
                    HanAnalyticsUtil.logEvent(
                        "search_xunfei_mp3", HanAnalyticsUtil.obtainHanAnalyticData(abs((System.currentTimeMillis() - startTime).toInt()))
                    )
                    handleAudioLoadingAnim(false)
                }
                OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, OnPlayerEventListener.PLAYER_EVENT_ON_STOP -> {
                    resetAudio()
                }

            }
        }

        // Any player error also resets the controls, so the spinner does not keep turning.
        avPlayer.setOnErrorEventListener { _, _ ->
            resetAudio()
        }

    }

    /**
     * Shares an invite link built from AppConfig.h5URL and the user's uid through the system share
     * chooser.
     */
    private fun inviteFriend() {
        HanLog.d(TAG, "===>邀请好友")
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(
            Intent.EXTRA_TEXT,
            AppConfig.h5URL + "app/share-invite/?id=" + sharedViewModel.userInfo.value?.uid
        )
        sendIntent.type = "text/plain"
        startActivity(Intent.createChooser(sendIntent, null))
    }


    /**
     * Swaps between the spinning loader (true) and the sound animation (false), starting one
     * animation and cancelling the other.
     */
    private fun handleAudioLoadingAnim(showLoading: Boolean) {
        if (showLoading) {
            binding.lavSound.visibility = View.GONE
            binding.imgLoading.visibility = View.VISIBLE
            loadAnim.start()
            binding.lavSound.cancelAnimation()
        } else {
            binding.lavSound.visibility = View.VISIBLE
            binding.imgLoading.visibility = View.GONE
            binding.lavSound.playAnimation()
            loadAnim.cancel()
        }
    }

    /**
     * Shows the loader first; it is cleared by the prepared event or by resetAudio on stop,
     * completion or error.
     */
    private fun playAudio() {
        handleAudioLoadingAnim(true)
        val dataStr = viewModel.getAudio()
        val old = avPlayer.dataSource
        startTime = System.currentTimeMillis()
        // A new audio address, or no earlier source, stops current playback and loads the new
        // source; the same address replays from position 0 without reloading.
        if (old == null || dataStr != old.data) {
            if (avPlayer.isPlaying) {
                avPlayer.stop()
            }
            val dataSource = DataSource(dataStr)
            avPlayer.setDataSource(dataSource)
            avPlayer.start()
        } else {
            avPlayer.rePlay(0)
        }
    }

    private fun stopAudio() {
        if (avPlayer.isPlaying) {
            avPlayer.stop()
        }
        resetAudio()
    }

    private fun resetAudio() {
        if (binding.lavSound.isAnimating) {
            binding.lavSound.cancelAnimation()
            binding.lavSound.setProgress(0.5f)
        }
        // If audio was still loading, the spinner is swapped back for the sound icon.
        if (loadAnim.isRunning) {
            loadAnim.cancel()
            binding.imgLoading.visibility = View.GONE
            binding.lavSound.visibility = View.VISIBLE
        }
    }


    private fun initModelObserve() {
        viewModel.loading.observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }

        viewModel.failure.observe(this) {
            ToastUtil.showToast(it)
            hideLoading()
        }

        // Only a VIP user changes anything here: the flag becomes true and the bubble hides.
        sharedViewModel.userInfo.observe(this) { userinfo ->
            if (userinfo != null && userinfo.isVip == 1) {
                hasVipPermission = true
                binding.ctlBubble.isVisible = !hasVipPermission
            }
        }
    }

    /**
     * Called once the detail loads; it decides bubble visibility from the current VIP flag and
     * starts audio playback automatically.
     */
    private fun updateView(entity: WordSoundVideoEntity) {
        binding.tvVideoTitle.text = resources.getString(R.string.guide_word_sound_video_title)
        binding.tvSoundLine.text = entity.pinyin
        binding.imgVideoCover.load(entity.onpic)
        binding.ctlBubble.isVisible = !hasVipPermission //显示开通VIP的bubble
        playAudio()
    }

    private fun requestData() {
        // A null pinyin is sent as an empty string; each delivered entity hides the loading
        // indicator and rebuilds the view, replaying audio.
        viewModel.getWordPinyinSyDetail(pinyin ?: "").observe(this) { entity ->
            hideLoading()
            updateView(entity)
        }
    }
}
