/*
 * Shows a bottom-anchored sheet for one stroke. It asks the view model for the stroke's detail by
 * id or stroke name, then fills in the pinyin, an animated writing demo, the intro text and grids
 * of examples and variants, and plays the first pronunciation by itself. Two audio buttons share
 * one AVPlayer, and curAudioIndex records which button's spinner to swap back to a sound animation
 * when the player reports it is prepared. resetAudio returns both buttons to idle on completion,
 * stop or error. onCreate runs initCommon first because it creates the lateinit animators that
 * resetAudio reads, and runs requestData last because its result triggers playback.
 */
package com.dradatec.hanbook.guide.ui.view.characters

import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.guide.R
import com.dradatec.hanbook.guide.databinding.ActivityGuideWordStrokeBinding
import com.dradatec.hanbook.guide.ui.model.WordStrokeEntity
import com.dradatec.hanbook.guide.ui.view.adapter.StrokeExampleAdapter
import com.dradatec.hanbook.guide.ui.view.adapter.StrokeVariantAdapter
import com.dradatec.hanbook.guide.ui.viewmodel.WordStrokesDetailViewModel
import com.dradatec.hanbook.lib.media.AVPlayer
import com.dradatec.hanbook.lib.media.entity.DataSource
import com.dradatec.hanbook.lib.media.event.OnPlayerEventListener
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlin.math.abs
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.GUIDE_STROKE)
class WordStrokesActivity : BaseActivity(R.layout.activity_guide_word_stroke) {

    private val TAG = javaClass.simpleName

    private val binding by viewBindingActivity { ActivityGuideWordStrokeBinding.bind(findRootView(this)) }
    private val viewModel by viewModels<WordStrokesDetailViewModel>()

    private val strokelExampleAdapter  = StrokeExampleAdapter()
    private val strokelVariantAdapter  = StrokeVariantAdapter()

    private  val avPlayer = AVPlayer()
    /**
     * -1 means no button; handleAudioLoadingAnim ignores any index other than 0 or 1.
     */
    private var curAudioIndex = -1

    /**
     * Set just before playback starts; the prepared event subtracts it from the current time to
     * log load duration in milliseconds.
     */
    private var startTime : Long = 0L
    /**
     * Created in initCommon; touching these earlier, for example through resetAudio, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loadAnimFirst: ObjectAnimator
    private lateinit var loadAnimSecond: ObjectAnimator

    @JvmField
    var id: String? = ""

    @JvmField
    var stroke: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Combined with the 70% height set in initCommon, this makes the window a bottom sheet.
        window.setGravity(Gravity.BOTTOM)

        HanAnalyticsUtil.logEvent("cidian_stroke", "landing")

        initCommon()
        initRecycler()
        initModelObserve()
        requestData()

    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_bottom_out)
    }

    override fun onStop() {
        super.onStop()

        // The player is stopped on every onStop; the button icons are reset as well only when the
        // activity is finishing.
        avPlayer.stop()

        if (this.isFinishing) {

            stopAudio()
        }
    }

    override fun onDestroy() {
        // Releases the player, then stopAudio returns both buttons' animations to their idle
        // state.
        avPlayer.destroy()
        stopAudio()

        super.onDestroy()
    }

    private fun initCommon() {
        //Close
        binding.imageClose.setOnClickListener {
            finish()
        }

        // First Audio
        binding.ctlFirst.setOnClickListener {
            // A null URL from the view model makes the tap do nothing, so nothing is logged
            // either.
            viewModel.getAudioFirst()?.let {
                HanAnalyticsUtil.logEvent("cidian_stroke", "tts")
                playAudio(it, 0)
            }
        }

        // Second Audio
        binding.ctlSecond.setOnClickListener {
            viewModel.getAudioSecond()?.let {
                HanAnalyticsUtil.logEvent("cidian_stroke", "tts")
                playAudio(it, 1)
            }
        }

        // Completion and stop reset both buttons. Prepared means loading has finished, so the
        // spinner for curAudioIndex is replaced by its sound animation.
        avPlayer.setOnPlayerEventListener { what, _ ->
            when (what) {
                OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE , OnPlayerEventListener.PLAYER_EVENT_ON_STOP -> {
                    resetAudio()
                }
                OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED -> {
                    HanAnalyticsUtil.logEvent(
                        "search_xunfei_mp3",
                        HanAnalyticsUtil.obtainHanAnalyticData(abs((System.currentTimeMillis() - startTime).toInt())).toString()
                    )
                    handleAudioLoadingAnim(false, index = curAudioIndex)
                }
                else -> {
                    // DO nothing
                }
            }
        }

        avPlayer.setOnErrorEventListener { i, _ ->
            resetAudio()
        }

        // A rotation from 0 to 359 degrees with repeatCount -1 (infinite) spins once every 400 ms
        // until it is cancelled.
        loadAnimFirst = ObjectAnimator.ofFloat(binding.imgLoadingFirst, "rotation", 0f, 359f)
        loadAnimFirst.duration = 400L
        loadAnimFirst.repeatCount = -1

        loadAnimSecond = ObjectAnimator.ofFloat(binding.imgLoadingSecond, "rotation", 0f, 359f)
        loadAnimSecond.duration = 400L
        loadAnimSecond.repeatCount = -1

        val manager = this.windowManager
        val display = manager.defaultDisplay

        val params = window.attributes
        // For example, a display height of 2000 px gives a window height of 1400 px.
        params.height = (display.height*0.7).toInt()
        window.attributes = params

    }

    private fun initModelObserve() {
        viewModel.loading.observe(this@WordStrokesActivity) {
            if(it) {
                showLoading()
            }
            else {
                hideLoading()
            }
        }

        viewModel.failure.observe(this@WordStrokesActivity) {
            // Shows the failure message and clears the loader, whatever the loading LiveData last
            // reported.
            ToastUtil.showToast(it)
            hideLoading()
        }

    }

    private fun initRecycler() {
        val layoutmangerExample = GridLayoutManager(
            this,
            5
        )
        binding.recyclerExample.layoutManager = layoutmangerExample
        binding.recyclerExample.adapter = strokelExampleAdapter
        binding.recyclerExample.setOnItemClickListener(it@{ _, position, _, _ ->
            HanAnalyticsUtil.logEvent("cidian_stroke", "examples")

            val item = strokelExampleAdapter.getItemData(position)
            // Opens the dictionary entry for the example's wid with the argument "63", closes this
            // sheet and returns true to consume the click.
            NavigationUtils.goDictionaryActivity(item.wid, "63")
            finish()
            return@it true
        })

        val layoutmangerVariant = GridLayoutManager(
            this,
            5
        )
        binding.recyclerVariants.layoutManager = layoutmangerVariant
        binding.recyclerVariants.adapter = strokelVariantAdapter
        binding.recyclerVariants.setOnItemClickListener { _, position, _, _ ->
            strokelVariantAdapter.getItemData(position)
            false
        }
    }

    @Suppress("SameParameterValue")
    private fun handleAudioLoadingAnim(isLoading: Boolean, index: Int) {
        when(index) {
            0-> {
                if(isLoading) {
                    binding.lavSoundFirst.visibility = View.GONE
                    binding.imgLoadingFirst.visibility = View.VISIBLE
                    loadAnimFirst.start()
                    binding.lavSoundFirst.cancelAnimation()
                }else {
                    binding.lavSoundFirst.visibility = View.VISIBLE
                    binding.imgLoadingFirst.visibility = View.GONE
                    binding.lavSoundFirst.playAnimation()
                    loadAnimFirst.cancel()
                }
            }
            1-> {
                if(isLoading) {
                    binding.lavSoundSecond.visibility = View.GONE
                    binding.imgLoadingSecond.visibility = View.VISIBLE
                    loadAnimSecond.start()
                    binding.lavSoundSecond.cancelAnimation()
                } else {
                    binding.lavSoundSecond.visibility = View.VISIBLE
                    binding.imgLoadingSecond.visibility = View.GONE
                    binding.lavSoundSecond.playAnimation()
                    loadAnimSecond.cancel()
                }
            }
            else->{
                //DO nothing
            }
        }
    }

    private fun playAudio(audioUrl: String, index: Int) {
        // Resetting both buttons first means only the newly chosen one shows a spinner.
        stopAudio()
        curAudioIndex = index

        handleAudioLoadingAnim(true, curAudioIndex)

        startTime = System.currentTimeMillis()
        // When the URL matches the current source, the player restarts from position 0 without
        // loading a new source; otherwise a new DataSource replaces the old one.
        if (avPlayer.dataSource != null && audioUrl == avPlayer.dataSource?.data) {
            avPlayer.rePlay(0)
        } else {
            if (avPlayer.isPlaying) {
                avPlayer.stop()
            }

            val source = DataSource(audioUrl)
            avPlayer.dataSource = source
            avPlayer.start()
        }
    }

    private fun stopAudio() {

        //stop all player here
        if (avPlayer.isPlaying) {
            avPlayer.stop()
        }

        resetAudio()
    }

    private fun resetAudio() {
        if(binding.lavSoundFirst.isAnimating) {
            binding.lavSoundFirst.cancelAnimation()
        }
        // 0.5 is the frame both sound icons rest on while idle.
        binding.lavSoundFirst.progress = 0.5f
        binding.lavSoundFirst.visibility = View.VISIBLE

        if(binding.lavSoundSecond.isAnimating) {
            binding.lavSoundSecond.cancelAnimation()
        }
        binding.lavSoundSecond.progress = 0.5f
        binding.lavSoundSecond.visibility = View.VISIBLE

        if(loadAnimFirst.isRunning) {
            loadAnimFirst.cancel()
        }
        binding.imgLoadingFirst.visibility = View.GONE

        if(loadAnimSecond.isRunning) {
            loadAnimSecond.cancel()
        }
        binding.imgLoadingSecond.visibility = View.GONE
    }

    private fun updateUI(item: WordStrokeEntity) {
        // The second button appears only when both the second pinyin and its audio URL are
        // non-empty.
        if(item.pinyin2.isNotEmpty() && item.audio2.isNotEmpty()) {
            binding.ctlSecond.visibility = View.VISIBLE
            binding.tvTitleSecond.text = item.pinyin2
        }
        else {
            binding.ctlSecond.visibility = View.GONE
        }

        binding.tvTitleFirst.text = item.pinyin
        // Opening the sheet starts the first pronunciation at once, with no tap needed.
        playAudio(item.audio, 0)

        val demoJson = item.stroke_demo
        // stroke_demo must be a JSON object string, or decodeFromString throws. A missing
        // "strokes" or "medians" key yields the text "null", because toString is called on a null
        // element.
        val jsonObj = Json.decodeFromString<JsonObject>(demoJson)
        val strokesStr =  jsonObj["strokes"].toString()
        val madiansStr = jsonObj["medians"].toString()

        val view = binding.hcvDemo
        view.setStrokeInfo(strokesStr)
        view.setMedianInfo(madiansStr)
        view.setHighlightColor(Color.parseColor("#FF3F24")) // 笔画高亮的颜色
        view.show()
        // The writing demo starts 500 ms after show(), posted on the view (held until it is attached).
        view.postDelayed({
            view.showWriteDemo(false, true)
        },500)

        binding.tvStructName.text = item.en_name
        binding.tvIntro.text = item.intro

        // An empty list hides both the section title and its grid instead of leaving an empty
        // section.
        if(item.example.size > 0 ) {
            strokelExampleAdapter.setNewData(item.example)
        }
        else {
            binding.tvExampleTitle.visibility = View.GONE
            binding.recyclerExample.visibility = View.GONE
        }

        if(item.variant.size>0) {
            strokelVariantAdapter.setNewData(item.variant)
        }
        else {
            binding.tvVariantTitle.visibility = View.GONE
            binding.recyclerVariants.visibility = View.GONE
        }

    }

    private fun requestData() {
        // The sheet closes only when both keys are null or empty; for example, id "" with stroke
        // "x" still makes a request with ("", "x").
        if(id.isNullOrEmpty()) {
            if(stroke.isNullOrEmpty()) {
                finish()
                return
            }
        }

        // Null keys are passed on as empty strings; every emitted entity hides the loader and
        // redraws the whole sheet.
        viewModel.getWordStrokeDetail(id ?: "", stroke ?: "").observe(this@WordStrokesActivity){
            //hide loading
            hideLoading()
            updateUI(it)
        }
    }

}
