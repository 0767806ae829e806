/*
 * Runs a handwriting practice screen over a list of characters loaded by the view model for the
 * routed wid, and updateView builds the character strip, the stroke list and the drawing board
 * from that data. Moving to another character (previous, next, or a tap on the strip) first calls
 * cacheDrawInfo to save the current strokes and score into the view model's maps at curCharIndex.
 * It then moves curCharIndex, clears the board with cacheClean set, and redraws through
 * updateCharSelect, updateStrokeShow and updateBoardShow. On the last character the next button
 * becomes submit, which averages the saved scores, posts them and opens the result screen. Sound
 * uses the file player when the character has an audio path and TTS otherwise, and both drive the
 * same three-state icon animation.
 */
package com.dradatec.hanbook.write.ui.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.collection.isNotEmpty
import androidx.collection.set
import androidx.constraintlayout.widget.ConstraintProperties
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnPreDraw
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.appscope.model.WriteScore
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.export.tts.TTSListenAdapter
import com.dradatec.hanbook.core.export.tts.TtsManager
import com.dradatec.hanbook.core.model.DrawInfo
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.SystemUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAdjustUtils
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.widget.dialog.CommonDialog
import com.dradatec.hanbook.core.widget.dialog.DialogHelper
import com.dradatec.hanbook.lib.character.HanCharacterView
import com.dradatec.hanbook.lib.media.AVPlayer
import com.dradatec.hanbook.lib.media.entity.DataSource
import com.dradatec.hanbook.lib.media.event.OnPlayerEventListener
import com.dradatec.hanbook.write.R
import com.dradatec.hanbook.write.databinding.ActivityWriteMainBinding
import com.dradatec.hanbook.write.ui.adapter.WriteCharAdapter
import com.dradatec.hanbook.write.ui.adapter.WriteSplitAdapter
import com.dradatec.hanbook.write.ui.model.SplitStroke
import com.dradatec.hanbook.write.ui.viewmodel.WriteViewModel
import com.iflytek.cloud.SpeechError
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlin.math.abs
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

/**
 * Registered under RouterConstants.WRITE_MAIN; WriteActivity$$ARouter$$Autowired writes wid,
 * immediate and source from the intent extras into the public fields below.
 */
@Route(path = RouterConstants.WRITE_MAIN)
class WriteActivity : BaseActivity(R.layout.activity_write_main) {
    private val binding by viewBindingActivity(ActivityWriteMainBinding::bind)
    private val viewModel by viewModels<WriteViewModel>()

    /**
     * Application-scoped view model that supplies user info and receives the WriteScore event at
     * submit; it is assigned in onCreate before anything reads it.
     */
    private lateinit var sharedViewModel: AppScopeViewModel

    /**
     * 路由参数
     */
    @JvmField
    var wid: String = ""

    /**
     * When true, updateView skips the opening demo and puts the board straight into writing mode.
     */
    @JvmField
    var immediate:Boolean=false

    /**
     * Assigned by the route injector; kept when the "source" extra is absent.
     */
    @JvmField
    var source: String = "1"

    /**
     * 字符栏目适配器
     */
    private val charAdapter = WriteCharAdapter()

    /**
     * 笔顺适配器
     */
    private val splitAdapter = WriteSplitAdapter()
    /**
     * Both layout managers are created once in updateView and then swapped by updateStrokeShow, so
     * updateStrokeShow must not run before data has arrived.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Ten columns, used only when a character has more than 10 strokes; otherwise the horizontal
     * linearLayoutManager is used.
     */
    private lateinit var gridLayoutManager: GridLayoutManager

    /**
     * 音频播放器
     */
    private val avPlayer = AVPlayer()
    /**
     * Set by startPlay; the PREPARED handler logs how many milliseconds loading took since this
     * moment.
     */
    private var startTime: Long = 0

    private val ttsManager = TtsManager()

    /**
     * Holds the latest confirm dialog so that its own button callbacks can dismiss it.
     */
    private var dialog: CommonDialog? = null

    /**
     * Time of the last character switch; previous, next and strip taps within 400 ms of it are
     * ignored, so rapid taps cannot run two cache-and-redraw passes back to back.
     */
    private var switchTime: Long = 0

    /**
     * Set true just before a clearUserDraw that is part of a character switch, so clearUserDrawEnd
     * keeps the stroke statuses (updateStrokeShow loads the right list). The clear button sets it
     * false so that a manual clear does reset them.
     */
    private var cacheClean = false

    /**
     * Makes sure the board, player and TTS are released only once, whichever of onPause (while
     * finishing) or onDestroy gets there first.
     */
    private var released = false

    /**
     * Lazy, so binding.ivLoading is touched only after the layout exists; spins the loading icon a
     * full turn every 400 ms until handleSoundAnim cancels it.
     */
    private val loadAnim: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(binding.ivLoading, "rotation", 0f, 359f).apply {
            duration = 400
            repeatCount = ValueAnimator.INFINITE
        }
    }

    /**
     * initView and initModelObserve wire listeners and observers before requestData, whose result
     * calls updateView and expects those listeners to be in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.WHITE)
        switchStatusBar(true)
        //初始化共享ViewModel
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        initView()
        initModelObserve()
        requestData()
        // The two analytics events are logged only when userInfo already holds a value.
        sharedViewModel.userInfo.value?.let {
            HanAdjustUtils.adjustLogEvent("ojjahu", it.uid)
            HanAdjustUtils.adjustLogEvent("9vlvlv", it.uid)
        }
    }

    /**
     * Sound and demo stop on every pause. The board, player and TTS are released when the
     * activity is finishing, or otherwise at destroy.
     */
    override fun onPause() {
        super.onPause()
        stopSoundPlay()
        binding.hcvBoard.stopWriteDemo()
        if (isFinishing) {
            released = true
            binding.hcvBoard.release()
            avPlayer.destroy()
            ttsManager.destroyTts()
        }
    }

    override fun onDestroy() {
        // Runs the release only if onPause did not already do it while finishing.
        if (!released) {
            released = true
            binding.hcvBoard.release()
            avPlayer.destroy()
            ttsManager.destroyTts()
        }
        super.onDestroy()
    }

    /**
     * Routes the system back press through the back icon's handler, so the same exit confirmation
     * applies.
     */
    override fun onBackPressed() {
        binding.ivBack.callOnClick()
    }

    override fun onNetErrorRefresh() {
        requestData()
    }

    private fun initView() {
        binding.ivBack.setOnClickListener {
            // Asks for confirmation only in writing mode and only when something has been drawn,
            // either on the board now or saved for any character; in demo mode, or with nothing
            // written, it finishes at once.
            if (binding.clDemoPart.visibility != View.VISIBLE && !isTotalUnWrite()) {
                HanAnalyticsUtil.logEvent("cidian_xieyixie", "back")
                val content = getString(R.string.write_exit_alert)
                dialog = DialogHelper.createSimpleConfirmDialog(
                    this,
                    content,
                    { dialog?.dismiss() },
                    {
                        dialog?.dismiss()
                        finish()
                    })
                dialog?.show()
            } else {
                finish()
            }
        }
        // The strip scrolls horizontally; updateCharSelect casts this layout manager to
        // LinearLayoutManager.
        binding.rvCharacter.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvCharacter.adapter = charAdapter
        initControlBtn()
        initPlayListener()
        // Plays the current character's audio, or speaks its name through TTS when the audio path
        // is empty.
        binding.tvPinyin.setOnClickListener {
            HanAnalyticsUtil.logEvent("cidian_xieyixie", "tts")
            val curChar = viewModel.curWriteStroke
            startSoundPlay(curChar.audio, curChar.name)
        }
        binding.lavSound.setOnClickListener {
            binding.tvPinyin.callOnClick()
        }
    }

    private fun initControlBtn() {
        binding.clDemoPart.setOnClickListener {
            HanAnalyticsUtil.logEvent("cidian_xieyixie", "play")
            binding.hcvBoard.showWriteDemo(demoLoop = true)
        }
        // Enters writing mode: it restores this character's hint setting on the board, enables
        // drawing and swaps the demo/write buttons for the control group. With one character the
        // next button is shown as submit; on the last of several, submit is enabled only if
        // something has been written.
        binding.clWritePart.setOnClickListener {
            binding.hcvBoard.stopWriteDemo()
            binding.hcvBoard.setDrawHint(viewModel.hintShowList[viewModel.curCharIndex])
            binding.hcvBoard.setAllowUserDraw(true)
            binding.hcvBoard.invalidate()
            binding.clDemoPart.visibility = View.GONE
            binding.clWritePart.visibility = View.GONE
            binding.controlGroup.visibility = View.VISIBLE
            if(viewModel.charList.size==1){
                binding.ivNext.visibility= View.VISIBLE
            }else if (viewModel.curCharIndex == viewModel.charList.lastIndex) {
                if (isTotalUnWrite()) {
                    binding.ivNext.setImageResource(R.drawable.ic_write_submit_disable)
                    binding.ivNext.isClickable = false
                } else {
                    binding.ivNext.setImageResource(R.drawable.ic_write_submit)
                    binding.ivNext.isClickable = true
                }
            }
        }
        //默认不可点击，直到接口返回
        binding.clDemoPart.isClickable = false
        binding.clWritePart.isClickable = false
        // Returns to demo mode: the hint is forced on, drawing is disabled and the controls are
        // hidden. On the last character the next button is disabled while the demo shows.
        binding.ivDemo.setOnClickListener {
            binding.hcvBoard.setDrawHint(true)
            binding.hcvBoard.setAllowUserDraw(false)
            binding.hcvBoard.invalidate()
            binding.controlGroup.visibility = View.GONE
            if(viewModel.charList.size==1){
                binding.ivNext.visibility= View.GONE
            }else if (viewModel.curCharIndex == viewModel.charList.lastIndex) {
                binding.ivNext.setImageResource(R.drawable.ic_write_next_disable)
                binding.ivNext.isClickable = false
            }
            binding.clDemoPart.visibility = View.VISIBLE
            binding.clWritePart.visibility = View.VISIBLE
            binding.hcvBoard.showWriteDemo(demoLoop = true)
        }
        binding.ivHint.setOnClickListener {
            // Hint visibility is stored per character in viewModel.hintShowList, so it survives
            // switching. Hiding the hint also hides the stroke list and marks the character in the
            // strip as dictation.
            val isShow = !viewModel.hintShowList[viewModel.curCharIndex]
            HanAnalyticsUtil.logEvent(
                "cidian_xieyixie",
                if (isShow) "show" else "hide"
            )
            viewModel.hintShowList[viewModel.curCharIndex] = isShow
            binding.hcvBoard.switchHintShow()
            binding.ivHint.setImageResource(
                if (isShow) R.drawable.ic_write_hint_visible else R.drawable.ic_write_hint_invisible
            )
            binding.rvStroke.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
            //更新汉字显示(显示未写)
            charAdapter.updateDictation(viewModel.curCharIndex, !isShow)
            charAdapter.notifyItemChanged(viewModel.curCharIndex)
        }
        // Manual clear: with cacheClean false, clearUserDrawEnd resets the stroke statuses.
        binding.ivClear.setOnClickListener {
            cacheClean = false
            binding.hcvBoard.clearUserDraw()
        }
        binding.ivBackspace.setOnClickListener {
            binding.hcvBoard.backspacingUserDraw()
        }
        binding.ivPrevious.setOnClickListener {
            // Same 400 ms throttle as next and the strip taps.
            if (System.currentTimeMillis() - switchTime <= 400) return@setOnClickListener
            switchTime = System.currentTimeMillis()
            // Must run before currentToPrevious, because cacheDrawInfo saves into the maps at the
            // current index.
            cacheDrawInfo()
            // From index 1 the move lands on 0, so previous becomes disabled. Leaving the last
            // index turns next back into a plain, enabled next button.
            if (viewModel.curCharIndex == 1) {
                binding.ivPrevious.isClickable = false
                binding.ivPrevious.setImageResource(R.drawable.ic_write_previous_disable)
            }
            if (viewModel.curCharIndex == viewModel.charList.lastIndex) {
                binding.ivNext.setImageResource(R.drawable.ic_write_next_enable)
                binding.ivNext.isClickable = true
            }
            binding.hcvBoard.stopWriteDemo()
            viewModel.currentToPrevious()
            //清除时跳过clearUserDrawEnd中的笔顺状态重置
            cacheClean = true
            binding.hcvBoard.clearUserDraw()
            //更新所有
            updateCharSelect()
            updateStrokeShow()
            updateBoardShow()
        }
        binding.ivNext.setOnClickListener {
            if (System.currentTimeMillis() - switchTime <= 400) return@setOnClickListener
            switchTime = System.currentTimeMillis()
            cacheDrawInfo()
            // On the last character this button submits. checkUnWrite gives the first character
            // with no saved strokes; the dialog's first action jumps there and the second submits
            // anyway.
            if (viewModel.curCharIndex == viewModel.charList.lastIndex) {
                HanAnalyticsUtil.logEvent("cidian_xieyixie", "finish")
                val index = checkUnWrite()
                if (index > -1) {
                    val content = getString(R.string.write_submit_alert)
                    dialog = DialogHelper.createSimpleConfirmDialog(
                        this,
                        content,
                        {
                            handleItemClick(index)
                            dialog?.dismiss()
                        },
                        {
                            realSubmit()
                            dialog?.dismiss()
                        })
                    dialog?.show()
                } else {
                    realSubmit()
                }
            } else {
                // Moving forward always leaves a character behind, so previous is re-enabled if it
                // was off.
                if (!binding.ivPrevious.isClickable) {
                    binding.ivPrevious.isClickable = true
                    binding.ivPrevious.setImageResource(R.drawable.ic_write_previous_enable)
                }
                binding.hcvBoard.stopWriteDemo()
                viewModel.currentToNext()
                //判断是否是最后一个
                if (viewModel.curCharIndex == viewModel.charList.lastIndex) {
                    if (binding.clDemoPart.visibility == View.VISIBLE) {
                        binding.ivNext.setImageResource(R.drawable.ic_write_next_disable)
                        binding.ivNext.isClickable = false
                    } else {
                        if (isTotalUnWrite()) {
                            binding.ivNext.setImageResource(R.drawable.ic_write_submit_disable)
                            binding.ivNext.isClickable = false
                        } else {
                            binding.ivNext.setImageResource(R.drawable.ic_write_submit)
                            binding.ivNext.isClickable = true
                        }
                    }
                }
                //清除时跳过clearUserDrawEnd中的笔顺状态重置
                cacheClean = true
                binding.hcvBoard.clearUserDraw()
                //更新所有
                updateCharSelect()
                updateStrokeShow()
                updateBoardShow()
            }
        }
        binding.hcvBoard.setDrawActionListener(object :
            HanCharacterView.ActionFeedbackAdapter() {
            // Status 0 means not yet drawn; a finished stroke becomes 1 when isWrite is true and 2
            // otherwise. Either way cacheDrawInfo counts it as written.
            override fun touchDrawEnd(strokeIndex: Int, isWrite: Boolean) {
                splitAdapter.getItem(strokeIndex)?.let {
                    it.status = if (isWrite) 1 else 2
                    splitAdapter.notifyItemChanged(strokeIndex)
                }
                // With one character, or on the last of several, any drawn stroke enables submit.
                if(viewModel.charList.size==1||viewModel.curCharIndex==viewModel.charList.lastIndex){
                    binding.ivNext.setImageResource(R.drawable.ic_write_submit)
                    binding.ivNext.isClickable=true
                }
            }

            // Erasing a stroke sets it back to 0. With a single character, erasing back to stroke
            // 0 disables submit again.
            override fun backspacingEnd(strokeIndex: Int) {
                splitAdapter.getItem(strokeIndex)?.let {
                    it.status = 0
                    splitAdapter.notifyItemChanged(strokeIndex)
                }
                if(viewModel.charList.size==1&&strokeIndex==0){
                    binding.ivNext.setImageResource(R.drawable.ic_write_submit_disable)
                    binding.ivNext.isClickable=false
                }
            }

            // Walks from the front and stops at the first status 0, so only the leading run of
            // drawn strokes is reset; for example, statuses [1,2,0,0] give pos 2, and items 0 and
            // 1 are refreshed.
            override fun clearUserDrawEnd() {
                if (cacheClean) return
                var pos = 0
                for (stroke in splitAdapter.getData()) {
                    if (stroke.status == 0) break
                    stroke.status = 0
                    pos++
                }
                splitAdapter.notifyItemRangeChanged(0, pos)
                if(viewModel.charList.size==1){
                    binding.ivNext.setImageResource(R.drawable.ic_write_submit_disable)
                    binding.ivNext.isClickable=false
                }
            }
        })
    }

    private fun initPlayListener() {
        //按播放器事件码更新语音动画
        avPlayer.setOnPlayerEventListener { what, _ ->
            when (what) {
                // Logs the load time as an Int of elapsed milliseconds, then switches the icon
                // from spinner to playing.
                OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED -> {
                    HanAnalyticsUtil.logEvent(
                        "search_xunfei_mp3",
                        HanAnalyticsUtil.obtainHanAnalyticData( abs ((System.currentTimeMillis()-startTime).toInt()))
                    )
                    handleSoundAnim(2)
                }
                OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, OnPlayerEventListener.PLAYER_EVENT_ON_STOP -> {
                    handleSoundAnim(0)
                }
                else -> {}
            }
        }
        // Errors also return the icon to idle, so the spinner does not keep turning.
        avPlayer.setOnErrorEventListener { _, _ ->
            handleSoundAnim(0)
        }
        //tts初始化
        ttsManager.initTtsSDK(this)
        // TTS drives the same states as the player: begin shows playing (2), and completion, with
        // or without an error, shows idle (0).
        ttsManager.setTTSListener(object : TTSListenAdapter() {
            override fun onSpeakBegin() {
                handleSoundAnim(2)
            }

            override fun onCompleted(error: SpeechError?) {
                handleSoundAnim(0)
            }
        })
    }

    /**
     * Registered from updateView only when there are several characters; returning true consumes
     * the tap even when it is throttled.
     */
    private fun initItemClick() {
        binding.rvCharacter.setOnItemClickListener { _, position, _, _ ->
            if (System.currentTimeMillis() - switchTime > 400) {
                switchTime = System.currentTimeMillis()
                handleItemClick(position)
            }
            return@setOnItemClickListener true
        }
    }

    /**
     * First sets the button for the target (index 0 disables previous; the last index makes next
     * disabled or submit by mode), then re-enables the button the current index had disabled. For
     * example, with 5 characters in writing mode, jumping from 0 to 4 makes next a submit button
     * and enables previous.
     */
    private fun handleItemClick(position: Int) {
        if (position == viewModel.curCharIndex) return
        cacheDrawInfo()
        when (position) {
            0 -> {
                binding.ivPrevious.setImageResource(R.drawable.ic_write_previous_disable)
                binding.ivPrevious.isClickable = false
            }
            viewModel.charList.lastIndex -> {
                if (binding.clDemoPart.visibility == View.VISIBLE) {
                    binding.ivNext.setImageResource(R.drawable.ic_write_next_disable)
                    binding.ivNext.isClickable = false
                } else if (isTotalUnWrite()) {
                    binding.ivNext.setImageResource(R.drawable.ic_write_submit_disable)
                    binding.ivNext.isClickable = false
                } else {
                    binding.ivNext.setImageResource(R.drawable.ic_write_submit)
                    binding.ivNext.isClickable = true
                }
            }
        }
        when (viewModel.curCharIndex) {
            0 -> {
                binding.ivPrevious.setImageResource(R.drawable.ic_write_previous_enable)
                binding.ivPrevious.isClickable = true
            }
            viewModel.charList.lastIndex -> {
                binding.ivNext.setImageResource(R.drawable.ic_write_next_enable)
                binding.ivNext.isClickable = true
            }
        }
        binding.hcvBoard.stopWriteDemo()
        viewModel.currentToPosition(position)
        //清除时跳过clearUserDrawEnd中的笔顺状态重置
        cacheClean = true
        binding.hcvBoard.clearUserDraw()
        //更新所有
        updateCharSelect()
        updateStrokeShow()
        updateBoardShow()
    }

    private fun initScrollListener() {
        binding.rvCharacter.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Shifts the pinyin label with the strip's scroll and keeps the sound and loading
            // icons 2dp to its right.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                binding.tvPinyin.x -= dx
                binding.lavSound.x = binding.tvPinyin.x + binding.tvPinyin.width + 2.dp
                binding.ivLoading.x = binding.tvPinyin.x + binding.tvPinyin.width + 2.dp
            }
        })
    }

    private fun initModelObserve() {
        viewModel.loading.observe(this) {
            if (it) showLoading() else hideLoading()
        }
        viewModel.failure.observe(this) {
            ToastUtil.showToast(it)
        }
        // The no-network view is created once, constrained below the back button to fill the rest
        // of the root; later events only make it visible again.
        viewModel.noNetworkEmpty.observe(this) {
            if (isNoNetworkAdd()) {
                getNoNetworkEmpty()?.visibility = View.VISIBLE
            } else {
                addNoNetworkEmpty(binding.root, false)
                val set = ConstraintSet()
                set.clone(binding.root)
                set.constrainWidth(getNoNetworkEmpty()!!.id, ConstraintSet.MATCH_CONSTRAINT)
                set.constrainHeight(getNoNetworkEmpty()!!.id, ConstraintSet.MATCH_CONSTRAINT)
                set.connect(
                    getNoNetworkEmpty()!!.id,
                    ConstraintSet.START, ConstraintSet.PARENT_ID,
                    ConstraintSet.START
                )
                set.connect(
                    getNoNetworkEmpty()!!.id,
                    ConstraintSet.END, ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                set.connect(
                    getNoNetworkEmpty()!!.id,
                    ConstraintSet.TOP,
                    binding.ivBack.id, ConstraintSet.BOTTOM, 10.dp.toInt()
                )
                set.connect(
                    getNoNetworkEmpty()!!.id,
                    ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM
                )
                set.applyTo(binding.root)
            }
        }
    }

    private fun requestData() {
        // Also used by the network refresh; on data it hides the no-network view and rebuilds the
        // screen.
        viewModel.getWriteInfo(wid).observe(this) {
            if (getNoNetworkEmpty()?.visibility == View.VISIBLE)
                getNoNetworkEmpty()?.visibility = View.GONE
            updateView()
        }
    }

    private fun updateView() {
        // The last-score link appears only for a lastScore above -1, and a tap opens the previous
        // result only when writeId is positive.
        if (viewModel.lastScore > -1) {
            binding.tvLastScore.visibility = View.VISIBLE
            binding.tvLastScore.paint.isUnderlineText = true
            binding.tvLastScore.text =
                getString(R.string.write_last_score_link, viewModel.lastScore)
            binding.tvLastScore.setOnClickListener {
                if (viewModel.writeId > 0)
                    NavigationUtils.goWriteResultActivity(viewModel.writeId,source)
            }
        }

        // Several characters: strip taps are enabled, previous/next are shown, and previous starts
        // disabled at index 0. Over six, the strip gets a fixed 48dp height with 16dp side
        // padding; for example, 8 items take 384dp, which on a 360dp-wide screen exceeds 328dp, so
        // the scroll listener is added.
        if (viewModel.charList.size > 1) {
            initItemClick()
            if(viewModel.charList.size>6){
                ConstraintProperties(binding.rvCharacter)
                    .constrainWidth(ConstraintSet.MATCH_CONSTRAINT)
                    .constrainHeight(48.dp.toInt())
                    .apply()
                binding.rvCharacter.setPadding(16.dp.toInt(),binding.rvCharacter.paddingTop,16.dp.toInt(),binding.rvCharacter.paddingBottom)
                binding.rvCharacter.clipToPadding=false
                if(48.dp*viewModel.charList.size>(SystemUtils.getScreenSize(this)[0]-32.dp)){
                    initScrollListener()
                }
            }
            ConstraintProperties(binding.clDemoPart).constrainWidth(108.dp.toInt()).apply()
            ConstraintProperties(binding.clWritePart).constrainWidth(108.dp.toInt()).apply()
            binding.ivPrevious.visibility=View.VISIBLE
            binding.ivNext.visibility=View.VISIBLE
            binding.ivPrevious.isClickable = false
        } else {
            val set = ConstraintSet()
            set.clone(binding.root)
            set.connect(
                binding.tvPinyin.id,
                ConstraintSet.END,
                binding.rvCharacter.id,
                ConstraintSet.END
            )
            set.applyTo(binding.root)
            binding.ivNext.setImageResource(R.drawable.ic_write_submit_disable)
            binding.ivNext.isClickable =false
        }

        // Only the first character's stroke count sets the opening layout (needs a non-empty
        // strokeJsonList); more than 10 strokes gets the 320dp-wide grid.
        val strokeCount = (viewModel.strokeJsonList[0] as JsonArray).size
        if (strokeCount > 10) {
            //调整笔顺排版
            ConstraintProperties(binding.rvStroke).constrainWidth(320.dp.toInt()).apply()
        }

        // Both mode buttons share one 20dp-corner shape with different tints.
        val builder = ShapeAppearanceModel.builder().setAllCornerSizes(20.dp).build()

        val demoDrawable =  MaterialShapeDrawable(builder).apply { setTint(0xFFFF8715.toInt()) }


        val writeDrawable =  MaterialShapeDrawable(builder).apply { setTint(0xFF6A4CFF.toInt()) }

        binding.clDemoPart.background = demoDrawable
        binding.clWritePart.background = writeDrawable

        binding.tvPinyin.text = viewModel.curWriteStroke.py
        //航联拼音居中
        binding.tvPinyin.doOnPreDraw { positionPY() }
        //初始化汉字
        charAdapter.setSizeStyle(viewModel.charList.size<=6)
        charAdapter.setNewData(viewModel.strokeJsonList)
        charAdapter.notifyDataSetChanged()
        //初始化笔顺(默认笔顺)
        linearLayoutManager = LinearLayoutManager(
            this, LinearLayoutManager.HORIZONTAL, false
        )
        gridLayoutManager = GridLayoutManager(this, 10)
        if (strokeCount > 10) {
            binding.rvStroke.layoutManager = gridLayoutManager
        } else {
            binding.rvStroke.layoutManager = linearLayoutManager
        }
        binding.rvStroke.adapter = splitAdapter

        // Each stroke becomes its own SplitStroke with status 0, wrapped in a one-element JSON
        // array; three strokes [a,b,c] give items "[a]", "[b]" and "[c]".
        val strokeArray = Json.decodeFromJsonElement<JsonArray>(viewModel.strokeJsonList[0])
        val splitStrokeList = ArrayList<SplitStroke>()
        strokeArray.forEach {
            splitStrokeList.add(SplitStroke(0, JsonArray(listOf(it)).toString()))
        }
        splitAdapter.setNewData(splitStrokeList)
        splitAdapter.notifyDataSetChanged()
        val medianArray = Json.decodeFromJsonElement<JsonArray>(viewModel.medianJsonList[0])
        //初始化画板
        binding.hcvBoard.setStrokeInfo(strokeArray.toString())
        binding.hcvBoard.setMedianInfo(medianArray.toString())
        //激活控制面板按钮
        binding.clDemoPart.isClickable = true
        binding.clWritePart.isClickable = true
        // Without immediate the demo loops; with it, the screen enters writing mode directly, much
        // like the write-part click.
        if (!immediate) {
            binding.hcvBoard.showWriteDemo(demoLoop = true)
        } else {
            binding.clDemoPart.visibility = View.GONE
            binding.clWritePart.visibility = View.GONE
            binding.controlGroup.visibility = View.VISIBLE
            if(viewModel.charList.size==1){
                binding.ivNext.visibility= View.VISIBLE
            }
            binding.hcvBoard.setAllowUserDraw(true)
            binding.hcvBoard.show()
        }
        // Plays the first character's sound automatically.
        startSoundPlay(viewModel.curWriteStroke.audio, viewModel.curWriteStroke.name)
    }

    /**
     * Saves a copy of the stroke-status list (the SplitStroke items are shared) and the board's
     * drawing into resultMap at curCharIndex. The score is matched/total × 100 with integer
     * division: getMatchInfo (6, 8) gives 75, and a total of 0 gives 0.
     */
    private fun cacheDrawInfo() {
        val splitList = ArrayList(splitAdapter.getData())
        val isWrite = splitList.any { it.status != 0 }
        viewModel.splitListMap[viewModel.curCharIndex] = splitList
        charAdapter.updateWritten(viewModel.curCharIndex, isWrite)
        val info =binding.hcvBoard.getMatchInfo()
        val jsonStr = binding.hcvBoard.getUserDrawInfo()
        val json = Json.decodeFromString<JsonObject>(jsonStr)
        val drawInfo = DrawInfo()
        drawInfo.wid = viewModel.curWriteStroke.wid
        drawInfo.wname = viewModel.curWriteStroke.name
        drawInfo.score = if (info.second > 0) info.first * 100 / info.second else 0
        drawInfo.canvas = json["size"]?.toString()?.toInt() ?: 0
        json["points"]?.let {
            drawInfo.font = Json.decodeFromJsonElement(it)
        }
        json["match"]?.let {
            drawInfo.right = Json.decodeFromJsonElement(it)
        }
        viewModel.resultMap[viewModel.curCharIndex] = drawInfo
    }

    private fun updateCharSelect() {
        // Scrolls the current item to an offset based on half the root width, the strip height and
        // its start padding.
        val llm = binding.rvCharacter.layoutManager as LinearLayoutManager
        llm.scrollToPositionWithOffset(
            viewModel.curCharIndex,
            binding.root.width / 2 - binding.rvCharacter.height / 2 - binding.rvCharacter.paddingStart
        )
        // Both the old and the new selected items are refreshed, so the highlight moves.
        val lastIndex = charAdapter.selectIndex
        charAdapter.updateSelectIndex(viewModel.curCharIndex)
        charAdapter.notifyItemChanged(lastIndex)
        charAdapter.notifyItemChanged(viewModel.curCharIndex)
        // After 400 ms it sets the pinyin, plays sound only if still resumed, and calls
        // positionPY, which needs the item's view holder at its new place.
        binding.tvPinyin.postDelayed({
            binding.tvPinyin.text = viewModel.curWriteStroke.py
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
                startSoundPlay(viewModel.curWriteStroke.audio, viewModel.curWriteStroke.name)
            positionPY()
        }, 400)
    }

    /**
     * Switches the grid or linear layout by this character's stroke count, then restores cached
     * statuses from splitListMap or builds a fresh all-0 list.
     */
    private fun updateStrokeShow() {
        val strokeCount = (viewModel.strokeJsonList[viewModel.curCharIndex] as JsonArray).size
        val properties = ConstraintProperties(binding.rvStroke)
        if (strokeCount > 10) {
            properties.constrainWidth(320.dp.toInt()).apply()
            binding.rvStroke.layoutManager = gridLayoutManager
        } else {
            properties.constrainWidth(ConstraintSet.WRAP_CONTENT).apply()
            binding.rvStroke.layoutManager = linearLayoutManager
        }
        var splitList = viewModel.splitListMap[viewModel.curCharIndex]
        if (splitList == null) {
            splitList = ArrayList()
            val strokeArray =
                Json.decodeFromJsonElement<JsonArray>(viewModel.strokeJsonList[viewModel.curCharIndex])
            strokeArray.forEach {
                splitList.add(SplitStroke(0, JsonArray(listOf(it)).toString()))
            }
        }
        splitAdapter.setNewData(splitList)
        splitAdapter.notifyDataSetChanged()
    }

    /**
     * Loads this character's stroke and median data, restores a saved drawing only when it has
     * points, then applies the per-character hint. In demo mode it restarts the loop instead of
     * repainting.
     */
    private fun updateBoardShow() {
        val strokeArray =
            Json.decodeFromJsonElement<JsonArray>(viewModel.strokeJsonList[viewModel.curCharIndex])
        val medianArray =
            Json.decodeFromJsonElement<JsonArray>(viewModel.medianJsonList[viewModel.curCharIndex])
        binding.hcvBoard.setStrokeInfo(strokeArray.toString())
        binding.hcvBoard.setMedianInfo(medianArray.toString())
        viewModel.resultMap[viewModel.curCharIndex]?.let {
            if (!it.font.isNullOrEmpty()) {
                val json = JsonObject(
                    mapOf(
                        "size" to Json.encodeToJsonElement(it.canvas),
                        "points" to Json.encodeToJsonElement(it.font)
                    )
                )
                binding.hcvBoard.setUserDrawInfo(json.toString())
            }
        }
        val isShow = viewModel.hintShowList[viewModel.curCharIndex]
        binding.ivHint.setImageResource(
            if (isShow) R.drawable.ic_write_hint_visible else R.drawable.ic_write_hint_invisible
        )
        binding.rvStroke.visibility = if (isShow) View.VISIBLE else View.INVISIBLE
        if (binding.clDemoPart.visibility == View.VISIBLE) {
            binding.hcvBoard.showWriteDemo(demoLoop = true)
        } else {
            binding.hcvBoard.setDrawHint(isShow)
            binding.hcvBoard.invalidate()
        }
    }

    /**
     * Centres the pinyin over the current strip item; for example, an item at x=100 and 48px wide
     * with a 20px text gives x = 100 + (48−20)/2 = 114. The icons move by the same delta. It does
     * nothing for one character or when the item is not laid out.
     */
    internal fun positionPY() {
        if (viewModel.charList.size == 1) {
            return
        }
        val itemView =
            binding.rvCharacter.findViewHolderForAdapterPosition(viewModel.curCharIndex)?.itemView
                ?: return
        val location = IntArray(2)
        itemView.getLocationInWindow(location)
        val textWidth = binding.tvPinyin.paint.measureText(viewModel.curWriteStroke.py)
        val lastDelta = binding.tvPinyin.x
        binding.tvPinyin.x = location[0] + (itemView.width - textWidth) / 2
        binding.lavSound.x += binding.tvPinyin.x - lastDelta
        binding.ivLoading.x += binding.tvPinyin.x - lastDelta
    }

    /**
     * 开始语音
     */
    private fun startSoundPlay(path: String, text: String) {
        // Status 1 shows the spinner until the player reports PREPARED or TTS begins.
        handleSoundAnim(1)
        if (path.isNotEmpty())
            startPlay(path)
        //语音为空,转为语音合成
        else
            startTTS(text)
    }

    /**
     * 音频播放
     */
    private fun startPlay(path: String) {
        startTime=System.currentTimeMillis()
        // The same path replays from 0 without reloading; a new path stops the current playback
        // and starts a fresh source.
        if (avPlayer.dataSource != null && path == avPlayer.dataSource?.data) {
            avPlayer.rePlay(0)
        } else {
            if (avPlayer.isPlaying) {
                avPlayer.stop()
            }
            val dataSource = DataSource(path)
            avPlayer.dataSource = dataSource
            avPlayer.start()
        }
    }

    /**
     * TTS语音合成
     */
    private fun startTTS(text: String) {
        // Any ongoing speech is stopped before the new text starts.
        if (ttsManager.isSpeaking) ttsManager.stopTts()
        ttsManager.beginTts(text)
    }

    /**
     * 停止语音
     */
    private fun stopSoundPlay() {
        // Stops only the first source found active, then sets the icon to idle either way.
        when {
            avPlayer.isPlaying -> avPlayer.stop()
            ttsManager.isSpeaking -> ttsManager.stopTts()
        }
        handleSoundAnim(0)
    }

    /**
     * 处理语音动画
     */
    private fun handleSoundAnim(playStatus: Int) {
        // Status 0 is idle (icon shown, reset to progress 0.5), 1 is loading (spinner) and 2 is
        // playing (icon animating).
        when (playStatus) {
            0 -> {
                //停止
                binding.lavSound.visibility = View.VISIBLE
                binding.lavSound.cancelAnimation()
                binding.lavSound.progress = 0.5f
                loadAnim.cancel()
                binding.ivLoading.visibility = View.INVISIBLE
            }
            1 -> {
                //开始
                binding.lavSound.visibility = View.INVISIBLE
                binding.ivLoading.visibility = View.VISIBLE
                loadAnim.start()
            }
            2 -> {
                //已经准备好，开始播放
                loadAnim.cancel()
                binding.ivLoading.visibility = View.INVISIBLE
                binding.lavSound.visibility = View.VISIBLE
                binding.lavSound.playAnimation()
            }
        }
    }

    /**
     * Returns the first index with no saved points, or -1. It reads only resultMap, so the current
     * character must be cached first, as the next handler does.
     */
    private fun checkUnWrite(): Int {
        for (i in viewModel.charList.indices) {
            val info = viewModel.resultMap[i]
            if (info == null || info.font.isNullOrEmpty()) {
                return i
            }
        }
        return -1
    }

    /**
     * False when the board holds drawn strokes right now; otherwise true unless some saved
     * character has points. An empty resultMap gives true.
     */
    private fun isTotalUnWrite(): Boolean {
        if (binding.hcvBoard.getUserDrawIndex() > 0) return false
        if (viewModel.resultMap.isNotEmpty()) {
            var flag = true
            for (i in viewModel.charList.indices) {
                val info = viewModel.resultMap[i]
                flag = flag && (info == null || info.font.isNullOrEmpty())
            }
            return flag
        }
        return true
    }

    /**
     * Characters never cached get a fresh DrawInfo with their wid and name, score 0 and the
     * board's canvas size. They count as 0 in the integer average: scores 80, 60 and one unwritten
     * give (80+60)/3 = 46.
     */
    private fun realSubmit() {
        val resultList = ArrayList<DrawInfo>()
        var sum = 0
        viewModel.charList.forEachIndexed { index, stroke ->
            val info = viewModel.resultMap.get(index, DrawInfo())
            //未写的字补上wid及wname
            if (info.wid.isNullOrEmpty()) {
                info.wid = stroke.wid
                info.wname = stroke.name
                info.score = 0
                info.canvas = binding.hcvBoard.getCanvasSize()
            } else {
                sum += info.score
            }
            resultList.add(info)
        }
        val score = sum / viewModel.charList.size
        val points = Json.encodeToString(resultList)
        // The score event is published only when user info is present.
        if(sharedViewModel.userInfo.value!=null){
            sharedViewModel.eventWriteScore.value = WriteScore(wid, score)
        }
        // Once the submit responds, opens the result screen with the score, the character list and
        // the draw list, then finishes.
        viewModel.submitLearnWrite(wid, score, points,source).observe(this) {
            val bundle = Bundle()
            bundle.putInt("score", score)
            bundle.putParcelableArrayList("charList", viewModel.charList)
            bundle.putParcelableArrayList("drawList", resultList)
            NavigationUtils.goWriteResultActivity(wid,bundle,it,source)
            finish()
        }
    }
}
