/*
 * Shows one radical's details in a bottom-anchored window: pinyin, English name, stroke count, an
 * animated stroke-writing demo, optional example words and spoken audio. The id, radical and wid
 * fields come from the launch intent. requestData asks WordRadicalViewModel for the detail, and
 * updateUI fills the views and autoplays the audio. A single AVPlayer plays the audio, and its
 * events switch the header between a spinning loading icon and an animated sound icon. Playback
 * stops in onStop and the player is released in onDestroy.
 */
package com.dradatec.hanbook.guide.ui.view.characters

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.guide.R
import com.dradatec.hanbook.guide.databinding.ActivityGuideWordRadicalBinding
import com.dradatec.hanbook.guide.ui.model.WordRadicalEntity
import com.dradatec.hanbook.guide.ui.view.adapter.RadicalAdapter
import com.dradatec.hanbook.guide.ui.viewmodel.WordRadicalViewModel
import com.dradatec.hanbook.lib.media.AVPlayer
import com.dradatec.hanbook.lib.media.entity.DataSource
import com.dradatec.hanbook.lib.media.event.OnPlayerEventListener
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlin.math.abs
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.GUIDE_RADICAL)
class WordRadicalActivity : BaseActivity() {
    private val TAG = this.javaClass.simpleName

    private val binding: ActivityGuideWordRadicalBinding by viewBindingActivity(ActivityGuideWordRadicalBinding::bind)

    private val viewModel: WordRadicalViewModel by viewModels()

    private val radicalAdapter = RadicalAdapter()

    private val avPlayer = AVPlayer()

    /**
     * Public fields so the injector can assign them directly; an empty string means the extra was
     * not supplied.
     */
    @JvmField
    var id: String = ""

    @JvmField
    var radical: String = ""

    @JvmField
    var wid: String = ""

    /**
     * Created in initCommon. Both handleAudioLoadingAnim and resetAudio use it, so initCommon must
     * run before any audio call.
     */
    private lateinit var loadAnim: ObjectAnimator
    /**
     * Set just before each playback request and read on PREPARED to measure the audio load time.
     */
    private var startTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide_word_radical)
        // Together with the 70% height set in initCommon, this anchors the window to the bottom of
        // the screen.
        window.setGravity(Gravity.BOTTOM)

        HanAnalyticsUtil.logEvent("cidian_radical", "landing")

        // initCommon must come before requestData, because updateUI calls playAudio, which needs
        // loadAnim and the player listeners.
        initCommon()
        initRecycler()
        initModelObserve()
        requestData()
    }

    override fun finish() {
        super.finish()
        // Swaps the default exit transition for the bottom-out animation.
        overridePendingTransition(0, R.anim.activity_bottom_out)
    }

    override fun onStop() {
        super.onStop()
        // Leaving the screen halts any sound and returns the icons to their idle state.
        stopAudio()
    }

    override fun onDestroy() {
        avPlayer.destroy()
        super.onDestroy()
    }


    /************************************************************************************************
     * UI
     ***********************************************************************************************/
    private fun initCommon(){
        binding.imageClose.setOnClickListener {
            finish()
        }

        binding.llTopTitle.setOnClickListener {
            // If the view model has no audio, a tap on the title does nothing.
            viewModel.getAudio()?.let {
                HanAnalyticsUtil.logEvent("cidian_radical", "tts")
                playAudio(it)
            }
        }

        avPlayer.setOnPlayerEventListener { what, extra ->
            when (what) {
                // Both natural completion and an explicit stop put the icons back to idle.
                OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, OnPlayerEventListener.PLAYER_EVENT_ON_STOP -> resetAudio()
                // audio is ready: log the load time and stop the loading animation
                OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED -> {
                    // Elapsed milliseconds as an Int. For example, a start at 1000 and PREPARED at
                    // 1350 logs 350.
                    HanAnalyticsUtil.logEvent("search_xunfei_mp3", HanAnalyticsUtil.obtainHanAnalyticData(abs((System.currentTimeMillis() - startTime).toInt())).toString())
                    handleAudioLoadingAnim(false)
                }
            }
        }

        // Any player error only resets the icons; the user sees no message.
        avPlayer.setOnErrorEventListener { what, extra ->
            resetAudio()
        }

        // Ending at 359 rather than 360 avoids showing the same angle twice where the infinite
        // loop wraps.
        loadAnim = ObjectAnimator.ofFloat(binding.imgLoading, "rotation", 0f, 359f).apply {
            duration = 400
            repeatCount = ValueAnimator.INFINITE
        }

        windowManager.defaultDisplay.let { d ->
            window.attributes.apply {
                // For example, a 2000 px tall display gives a 1400 px window.
                height = (d.height * 0.7).toInt()
            }.let { lp ->
                window.attributes = lp
            }
        }
    }

    private fun initModelObserve() {
        viewModel.loading.observe(this) {
            if (it) showLoading() else hideLoading()
        }

        // The failure text is shown as a toast and the loading indicator is cleared.
        viewModel.failure.observe(this) {
            ToastUtil.showToast(it)
            hideLoading()
        }
    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerExample.layoutManager = layoutManager
        binding.recyclerExample.adapter = radicalAdapter
        binding.recyclerExample.setOnItemClickListener { _, position, _, _ ->
            HanAnalyticsUtil.logEvent("cidian_radical", "examples")
            radicalAdapter.getItemData(position).let {
                // Opens the dictionary for the tapped example's wid, then closes this screen.
                // Returning true marks the click as handled.
                NavigationUtils.goDictionaryActivity(it.wid, "61")
            }
            finish()
            true
        }
    }

    /**
     * true shows the spinner and freezes the sound icon; false does the reverse and starts the
     * sound animation.
     */
    private fun handleAudioLoadingAnim(showLoading: Boolean) {
        if (showLoading) {
            binding.imgSound.visibility = View.GONE
            binding.imgLoading.visibility = View.VISIBLE
            loadAnim.start()
            binding.imgSound.cancelAnimation()
        } else {
            binding.imgSound.visibility = View.VISIBLE
            binding.imgLoading.visibility = View.GONE
            binding.imgSound.playAnimation()
            loadAnim.cancel()
        }
    }

    private fun playAudio(audio: String) {
        handleAudioLoadingAnim(true)

        val dataSource = avPlayer.dataSource
        startTime = System.currentTimeMillis()
        // If the same URL is already loaded, it is replayed from 0 without being reloaded.
        // Otherwise any current playback stops and the new source starts.
        if (dataSource != null && audio == dataSource.data) {
            avPlayer.rePlay(0)
        } else {
            if (avPlayer.isPlaying()) {
                avPlayer.stop()
            }
            val source = DataSource(audio)
            avPlayer.dataSource = source
            avPlayer.start()
        }
    }

    private fun stopAudio() {
        if (avPlayer.isPlaying()) {
            avPlayer.stop()
        }
        resetAudio()
    }

    private fun resetAudio() {
        if (binding.imgSound.isAnimating) {
            binding.imgSound.cancelAnimation()
            // Puts the sound icon back at the halfway point of its animation.
            binding.imgSound.progress = 0.5f
        }

        // Visibility changes only when the loader was spinning, so a view that is already idle is
        // left as it is.
        if (loadAnim.isRunning) {
            loadAnim.cancel()
            binding.imgLoading.visibility = View.GONE
            binding.imgSound.visibility = View.VISIBLE
        }
    }

    private fun updateUI(data: WordRadicalEntity) {
        binding.tvTitle.text = data.pinyin
        binding.tnStructureName.text = data.en_name
        binding.tnStructureNmu.text = " " + data.strokes
        playAudio(data.audio)

        binding.hcvDemo.apply {
            // stroke_demo holds JSON text, and invalid text makes decoding throw. A missing
            // "strokes" or "medians" key passes the string "null", because a null element's
            // toString gives "null".
            val strokeDemo = Json.decodeFromString<JsonObject>(data.stroke_demo)
            setStrokeInfo(strokeDemo["strokes"].toString())
            setMedianInfo(strokeDemo["medians"].toString())
            setHighlightColor(Color.parseColor("#FF3F24"))
            show()
            // The writing demo starts 500 ms after the character is shown.
            postDelayed({ showWriteDemo(false, true) }, 500)
        }

        // With no examples, the title and list are hidden and the window is shrunk to fit the
        // remaining content.
        if (data.example.isNotEmpty()) {
            radicalAdapter.setNewData(data.example)
        } else {
            binding.tvExampleTitle.visibility = View.GONE
            binding.recyclerExample.visibility = View.GONE

            //减少一点高度
            reduceHeight()
        }
    }

    private fun reduceHeight() {
        // Uses measured heights from the last layout pass, which are 0 if the views have not been
        // measured yet.
        val topBarH = binding.relTopBar.measuredHeight
        val topicH = binding.tnStructureName.measuredHeight
        val strokesH = binding.llStrokes.measuredHeight + 24.dp.toInt()

        // Fixed margins add 229 dp (12 + 180 + 13 + 24) on top of the measured top bar, name and
        // strokes heights.
        val diff = 12.dp.toInt() + topBarH + 180.dp.toInt() + topicH + 13.dp.toInt() + strokesH

        val attr = window.attributes
        attr.height = diff
        window.attributes = attr
    }


    /************************************************************************************************
     * logic
     ***********************************************************************************************/
    private fun requestData() {
        // At least one of id or radical is required; with neither, the screen closes at once.
        if(id.isEmpty() && radical.isEmpty()){
            finish()
            return
        }

        // Every emitted detail hides the loading indicator and refills the UI, which also restarts
        // the audio.
        viewModel.getWordRadicalDetail(id, radical, wid).observe(this) {
            hideLoading()
            updateUI(it)
        }
    }

}
