/*
 * Shows a bottom-anchored screen of pronunciations for the passed-in pinyin, two per row, and
 * plays an item's audio when it is tapped. onCreate wires the close button and player listeners,
 * sets up the grid, observes loading and failure state, then requests details whose result fills
 * the title and list. Tapping either restarts the current source or stops it and switches to a new
 * one. Adapter rows are told through the payloads "pinyin_load", "pinyin_play" and "pinyin_stop"
 * whether they are loading, playing or idle. playPosition and startTime are shared between
 * playAudio and the player callbacks.
 */
package com.dradatec.hanbook.guide.ui.view.sound

import android.os.Bundle
import android.view.Gravity
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.guide.R
import com.dradatec.hanbook.guide.databinding.ActivityGuideWordPinyinBinding
import com.dradatec.hanbook.guide.ui.model.WordPinyinEntity
import com.dradatec.hanbook.guide.ui.view.adapter.WordPinyinAdapter
import com.dradatec.hanbook.guide.ui.viewmodel.WordPinyinViewModel
import com.dradatec.hanbook.lib.media.AVPlayer
import com.dradatec.hanbook.lib.media.entity.DataSource
import com.dradatec.hanbook.lib.media.event.OnPlayerEventListener
import kotlin.math.abs
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

/**
 * Opened by route path; the injector class in this package copies the "pinyin" intent extra into
 * the pinyin field.
 */
@Route(path = RouterConstants.GUIDE_WORD_PINYIN)
class WordPinYinActivity : BaseActivity() {

    private val TAG = WordPinYinActivity::class.simpleName
    private val binding: ActivityGuideWordPinyinBinding by viewBindingActivity { ActivityGuideWordPinyinBinding.bind(findRootView(it)) }
    private val viewModel: WordPinyinViewModel by viewModels()
    private val wordPinyinAdapter = WordPinyinAdapter()

    /**
     * A plain field so the injector can assign it directly; it stays "" unless assigned, and
     * requestData turns null into "".
     */
    @JvmField
    var pinyin: String? = ""

    private val avPlayer: AVPlayer = AVPlayer()
    /**
     * Index of the last tapped row, which the player callbacks update; it is -1 until the first
     * tap.
     */
    private var playPosition: Int = -1
    private var startTime: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before binding is first read, since the binding is made from this
        // activity's root view.
        setContentView(R.layout.activity_guide_word_pinyin)
        // Anchors the window to the bottom, matching the slide-out exit animation used in
        // finish().
        this.window.setGravity(Gravity.BOTTOM)
        HanLog.d(TAG,"拼音详情 传入参数 ===>"+pinyin)
        initCommon()
        initRecycler()
        initModelObserve()
        requestData()
    }

    override fun onPause() {
        super.onPause()
        stopAudio()
        // A plain pause just stops playback so the same player can be reused; the player is
        // released in onDestroy().
    }

    override fun onDestroy() {
        avPlayer.destroy()
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        // No enter animation for the screen underneath; this one leaves with the bottom-out
        // animation.
        overridePendingTransition(0, R.anim.activity_bottom_out)
    }

    private fun initCommon(){
        binding.imageClose.setOnClickListener {
            finish()
        }
        avPlayer.setOnPlayerEventListener { eventCode, bundle ->
            when(eventCode){
                // reset the playing item
                OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, OnPlayerEventListener.PLAYER_EVENT_ON_STOP ->{
                    resetAudio()
                }
                // report the load time and mark the item as playing
                OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED ->{
                    // Time from the tap to prepared, e.g. tapped at 1000 ms and prepared at 1350
                    // ms gives 350.
                    val useTime = abs((System.currentTimeMillis() - startTime).toInt())
                    HanAnalyticsUtil.logEvent("search_xunfei_mp3",
                        HanAnalyticsUtil.obtainHanAnalyticData(useTime).toString())
                    // playPosition was set by playAudio to the tapped row, so that row switches
                    // from loading to playing.
                    wordPinyinAdapter.notifyItemChanged(playPosition, "pinyin_play")
                }
            }
        }
        // Any player error returns the row to its idle look.
        avPlayer.setOnErrorEventListener { eventCode, bundle ->
            resetAudio()
        }
    }

    private fun initModelObserve(){
        // Only true shows the loader; false or any other value hides it.
        viewModel.loading.observe(this){
            when(it){
                true -> showLoading()
                else -> hideLoading()
            }
        }
        viewModel.failure.observe(this){
            ToastUtil.showToast(it)
            hideLoading()
        }
    }

    private fun initRecycler(){
        binding.recycler.layoutManager = GridLayoutManager(this,2)
        binding.recycler.adapter = wordPinyinAdapter
        binding.recycler.setOnItemClickListener { _, position, _, _ ->
            val item = wordPinyinAdapter.getItemData(position)
            playAudio(item.audio, position)
            return@setOnItemClickListener false
        }
    }

    private fun playAudio(filePath:String, position:Int){
        val dataSource = avPlayer.dataSource
        // Reset on every tap; the PLAYER_EVENT_ON_PREPARED handler reports the time since this point as the load
        // time.
        startTime = System.currentTimeMillis()
        // Same file as the current source: restart from 0 rather than building a new DataSource.
        if (dataSource != null && filePath == dataSource.data) {
            avPlayer.rePlay(0)
        } else {
            // Stop the old source first and mark its row idle, so only one row looks active.
            if (avPlayer.isPlaying) {
                avPlayer.stop()
                wordPinyinAdapter.notifyItemChanged(playPosition, "pinyin_stop")
            }
            val source = DataSource(filePath)
            avPlayer.dataSource = source
            avPlayer.start()
        }
        // The tapped row shows loading until the prepared event marks it playing; playPosition is
        // set afterwards so later callbacks target this row.
        wordPinyinAdapter.notifyItemChanged(position, "pinyin_load")
        playPosition = position
    }

    private fun stopAudio(){
        if (avPlayer.isPlaying) {
            avPlayer.stop()
        }
        resetAudio()
    }

    private fun resetAudio(){
        // Acts on whichever row was last tapped, as the complete, stop and error callbacks and
        // stopAudio all share playPosition.
        wordPinyinAdapter.notifyItemChanged(playPosition, "pinyin_stop")
    }

    private fun updateView(entity:WordPinyinEntity){
        binding.tvTitle.text = entity.name
        // Replaces the whole list with the fetched entries.
        wordPinyinAdapter.setNewData(entity.list)
    }

    private fun requestData(){
        // A null pinyin is queried as an empty string; each result hides the loader and then
        // redraws the title and list.
        viewModel.getWordPinYinDetail(pinyin ?: "").observe(this){
            hideLoading()
            updateView(it)
        }
    }

}
