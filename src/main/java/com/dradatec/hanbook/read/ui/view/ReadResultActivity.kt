/*
 * Shows the result of a graded reading: a score with a matching comment, a per-syllable list,
 * playback of the user's recording and of each row's reference audio, share and finish buttons,
 * and a members-only overlay. Route extras fill readId, bundle, useLocal and source. initData then
 * either reads the result from the bundle and draws it at once, or fetches the history record and
 * draws it when it arrives. updateUI fills the views and adapter, then places the bottom bar by
 * measuring after layout and passing the margin through a main-thread Handler. All audio goes
 * through one AVPlayer; three fields record which control started playback, so player events
 * restore the right view.
 */
package com.dradatec.hanbook.read.ui.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.appscope.model.UpdateReadId
import com.dradatec.hanbook.core.appscope.model.UserInfo
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.clicks
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.model.Syllable
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.throttleFirst
import com.dradatec.hanbook.core.utils.SystemUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.utils.json.MoshiProvide
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.core.widget.recyclerview.RecyclerViewDivider
import com.dradatec.hanbook.lib.media.AVPlayer
import com.dradatec.hanbook.lib.media.entity.DataSource
import com.dradatec.hanbook.lib.media.event.OnPlayerEventListener
import com.dradatec.hanbook.read.R
import com.dradatec.hanbook.read.databinding.ActivityReadResultBinding
import com.dradatec.hanbook.read.ui.adapter.ReadResultAdapter
import com.dradatec.hanbook.read.ui.viewmodel.ReadResultViewModel
import com.dradatec.hanbook.read.widget.popup.ReadPopupHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.tencent.mmkv.MMKV

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

/**
 * Opened by route path; the four JvmField fields below are the extras delivered with that
 * navigation.
 */
@Route(path = RouterConstants.READ_RESULT)
class ReadResultActivity : BaseActivity(R.layout.activity_read_result) {
    /**
     * Runs the history request again, whatever useLocal says.
     */
    override fun onNetErrorRefresh() {
        requestData()
    }

    private val TAG = ReadResultActivity::class.simpleName

    /**
     * Assigned first in onCreate; every init method and observer below reads it, so it must be set
     * before they run.
     */
    private lateinit var sharedViewModel: AppScopeViewModel

    /**
     * Binds to the root of the layout given to BaseActivity, so views are available once the
     * content view exists.
     */
    private val binding by viewBindingActivity<ActivityReadResultBinding> {
        ActivityReadResultBinding.bind(it.findRootView())
    }

    private val viewModel: ReadResultViewModel by viewModels()

    /**
     * 分享按钮提示气泡
     */
    private var readPopup : PopupWindow? = null

    /**
     * 播放声音的加载动画
     */
    private lateinit var loadAnim: ObjectAnimator

    /**
     * These three fields outlive a single call: playAudio writes them and the player callbacks
     * read them back, so PREPARED and resetAudio know whether to update the recording control or a
     * list row, and which row.
     */
    private var mPlayAudioType = 0 // 0 播放我的声音，1 播放拼读item里的声音
    private var mPlayPosition = 0 // 播放第几个rv item
    private var mPlayInnerType = 0 // 播放拼读item里面的声音 0 拼读， 1 声调
    /**
     * Set just before each start; the prepare delay sent to analytics is measured from this value.
     */
    private var startTime = 0L

    /**
     * 本地存储
     */
    private val mmkkv = MMKV.defaultMMKV()
    /**
     * Becomes true the first time showTip gets past its early return, so the share bubble appears
     * only once for this storage.
     */
    private val Key_kv_tip_share = "mmkv_read_result_tip_show_share"

    /**
     * One adapter for the activity's lifetime; playback state reaches its rows only through
     * notifyItemChanged payloads.
     */
    private val resultAdapter = ReadResultAdapter(this)

    /**
     * The same player serves the recording and every row clip; it is stopped on pause and released
     * only in onDestroy.
     */
    private val avPlayer = AVPlayer()

    /**
     * Copied into the view model in initData. It is also used for the adapter, the share link and
     * single-word navigation. Stays 0 when no extra is given.
     */
    @JvmField
    var readId = 0
    /**
     * Holds the finished result and is read only when useLocal is true.
     */
    @JvmField
    var bundle = Bundle()
    /**
     * true draws from bundle; false fetches history by readId. Outside source "8" it also decides
     * whether the read-again button shows.
     */
    @JvmField
    var useLocal = true
    // 来源，8 为口语卡片
    @JvmField
    var source = "1"

    /**
     * Carries the bottom bar's top margin in arg1 from the posted measurement in updatePosition to
     * updateBottomMargin on the main thread.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            updateBottomMargin(msg.arg1)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStatusBarColor(Color.WHITE)
        switchStatusBar(true)
        /**
         * 从activity 拿到空间的Model，拿到用户信息
         */
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)

        // Brings back the user saved in onSaveInstanceState. Without it, a recreated screen would
        // find no user in updateUI and go to login.
        val data = savedInstanceState?.getParcelable<UserInfo>("userInfo")
        data?.let {
            sharedViewModel.userInfo.value = data
        }

        // Order matters: the recycler and its adapter must exist before observers touch them, and
        // initData goes last because updateUI reads views, adapter and the shared user.
        initCommonView()
        initRecycler()
        initAudioListener()
        initModelObserver()
        initData()
    }


    /**
     * Saves under the same "userInfo" key that onCreate reads; nothing is written when no user is
     * set.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        sharedViewModel.userInfo.value?.let { outState.putParcelable("userInfo", sharedViewModel.userInfo.value) }
    }

    /**
     * dismissPopup also clears readPopup, so a paused screen never keeps a showing bubble.
     */
    override fun onPause() {
        super.onPause()
        stopAudio()
        dismissPopup()
        // While the activity is only paused, playback is stopped but the player is kept for reuse.
        // It is released in onDestroy.
    }

    /**
     * Releases the player after the activity ends.
     */
    override fun onDestroy() {
        super.onDestroy()
        avPlayer.destroy()
    }


    /**
     * Called when the members-only overlay is tapped: logs the upgrade event and opens the task
     * page in a web view.
     */
    override fun onNoVipClick() {
        super.onNoVipClick()
        HanAnalyticsUtil.logEvent("cidian_duyidu_vip", "upvip")
        NavigationUtils.goWebViewActivity(AppConfig.h5TaskURL, false)
    }

    /**
     * viewModel.readId is set before either branch because requestData reads the id back from the
     * view model.
     */
    private fun initData() {
        viewModel.readId = readId
        if (useLocal) {
            viewModel.setBundleData(bundle, source)
            updateUI()
        } else {
            requestData()
        }
    }

    private fun initCommonView() {
        // Spinner for the recording control: it turns continuously, 400 ms per turn, until
        // handleAudioLoadingAnim(false) or resetAudio cancels it.
        loadAnim = ObjectAnimator.ofFloat(binding.imgLoading, "rotation", 0f, 359f).apply {
            duration = 400L
            repeatCount = ValueAnimator.INFINITE
        }

        val backgroundMaterialShape = ShapeAppearanceModel.builder().setAllCornerSizes(20.dp).build()
        binding.tvReadFinish.background = MaterialShapeDrawable(backgroundMaterialShape).also {
            it.setTint(-49372)
        }

        val ivBackgroundMaterialShape = ShapeAppearanceModel.builder().setAllCornerSizes(16.dp).build()
        binding.ivShare.background = MaterialShapeDrawable(ivBackgroundMaterialShape).also {
            it.setTint(-49372)
        }

        //左上角 关闭按钮点击
        binding.imgClose.setOnClickListener {
            HanAnalyticsUtil.logEvent("cidian_duyidu_done", "close")
            // Reports a finished reading only when the view model has at least one entry; with
            // size 0 the screen just closes.
            if (viewModel.size >= 1) {
                sharedViewModel.eventReadFinish.value = true
            }
            finish()
        }
        //右上角 分享按钮点击
        binding.ivShare.clicks().throttleFirst(1000L).onEach {
            HanAnalyticsUtil.logEvent("cidian_duyidu_done", "share")
            // 启动系统分享
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                // Type 1 shares only the id; every other type appends &sen=1. Example: readId 42
                // and type 2 give h5URL + "app/share-read?id=42&sen=1".
                val shareUrl = if(viewModel.type == 1) {
                        AppConfig.h5URL + "app/share-read?id=" + viewModel.readId
                    } else {
                        AppConfig.h5URL + "app/share-read?id=" + viewModel.readId + "&sen=1"
                    }
                putExtra(
                    Intent.EXTRA_TEXT,
                    shareUrl
                )
                type = "text/plain"
            }
            val shareIntent = Intent.createChooser(intent, null)
            startActivity(shareIntent)
        }.launchIn(lifecycleScope)

        //右下角 再读一次按钮
        binding.imgReadAgain.setOnClickListener {
            // Speaking-card screens (source "8") log under their own event and report "continue =
            // false"; other sources raise eventReadAgain instead.
            HanAnalyticsUtil.logEvent(if (source == "8") "speaking_topic_confirm" else "cidian_duyidu_done", "again")
            if (source == "8") {
                sharedViewModel.eventSpeakingCardsContinue.value = false
            } else {
                sharedViewModel.eventReadAgain.value = true
            }
            finish()
        }

        // 点击我的声音
        binding.ctlMyRecord.setOnClickListener {
            HanLog.d(TAG, "点击播放声音 ${viewModel.audio.isNotEmpty()}")
            HanAnalyticsUtil.logEvent("cidian_duyidu_done", "play")
            // Type 0 selects the recording control; position and inner type are not used for it.
            playAudio(viewModel.audio, 0, 0, 0)
        }

        // 点击完成
        binding.tvReadFinish.setOnClickListener {
            HanAnalyticsUtil.logEvent("cidian_duyidu_done", "done")
            // Same rule as the close button: the finish event needs at least one entry.
            if (viewModel.size >= 1) {
                sharedViewModel.eventReadFinish.value = true
            }
            // For source "8", finishing also tells the card flow to move on.
            if (source == "8") {
                HanAnalyticsUtil.logEvent("speaking_topic_confirm", "continue")
                sharedViewModel.eventSpeakingCardsContinue.value = true
            }
            finish()
        }
    }

    private fun initRecycler() {
        // Vertical list with 1 dp dividers between rows and none after the last.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // 1. 构造分隔线
        val divider = RecyclerViewDivider.linear()
            .hideLastDivider()
            .color(Color.parseColor("#fff2f1f0"))
            .dividerSize(1.dp.toInt())
            .build()

        // 2. 添加分隔线
        divider.addTo(binding.recyclerView)

        binding.recyclerView.adapter = resultAdapter
        // Row callbacks fall into three groups. Pinyin and tone taps play the row's clip as type
        // 1, with inner type 0 or 1. Initial, vowel, whole and er taps all open the same
        // sound-video screen for the pinyin. Read-again opens the single-word reader with readId
        // and the row index.
        resultAdapter.setOnItemAreaClickListener(object : ReadResultAdapter.OnItemAreaClickListener {
            override fun onPinyinClick(audio: String, position: Int) {
                HanAnalyticsUtil.logEvent("cidian_duyidu_done", "pindu")
                playAudio(audio, 1, position, 0)
            }

            override fun onToneClick(audio: String, position: Int) {
                HanAnalyticsUtil.logEvent("cidian_duyidu_done", "tone")
                playAudio(audio, 1, position, 1)
            }

            override fun onInitialClick(pinyin: String) {
                HanAnalyticsUtil.logEvent("cidian_duyidu_done", "fayin")
                NavigationUtils.goWordSoundVideoActivity(this@ReadResultActivity, pinyin)
            }

            override fun onVowelClick(pinyin: String) {
                HanAnalyticsUtil.logEvent("cidian_duyidu_done", "fayin")
                NavigationUtils.goWordSoundVideoActivity(this@ReadResultActivity, pinyin)
            }

            override fun onWholeClick(pinyin: String) {
                HanAnalyticsUtil.logEvent("cidian_duyidu_done", "fayin")
                NavigationUtils.goWordSoundVideoActivity(this@ReadResultActivity, pinyin)
            }

            override fun onErClick(pinyin: String) {
                HanAnalyticsUtil.logEvent("cidian_duyidu_done", "fayin")
                NavigationUtils.goWordSoundVideoActivity(this@ReadResultActivity, pinyin)
            }

            override fun onReadAgainClick(name: String, pinyin: String, index: Int) {
                HanAnalyticsUtil.logEvent("cidian_duyidu_done", "read")
                NavigationUtils.goReadSingleWordActivity(this@ReadResultActivity, name, pinyin, readId, index)
            }
        })

    }

    private fun initModelObserver() {
        // Loading visibility follows the view model's flag; a failure shows a toast and also hides
        // loading.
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
        // The first time, adds the no-network view stretched to all four parent edges; later
        // signals only make it visible again. requestData hides it once data arrives.
        viewModel.noNetworkEmpty.observe(this) {
            if (!isNoNetworkAdd()) {
                addNoNetworkEmpty(binding.root, false)
                val set = ConstraintSet()
                set.clone(binding.root)
                set.constrainWidth(getNoNetworkEmpty()!!.id, ConstraintSet.MATCH_CONSTRAINT)
                set.constrainHeight(getNoNetworkEmpty()!!.id, ConstraintSet.MATCH_CONSTRAINT)
                set.connect(getNoNetworkEmpty()!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                set.connect(getNoNetworkEmpty()!!.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                set.connect(getNoNetworkEmpty()!!.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                set.connect(getNoNetworkEmpty()!!.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                set.applyTo(binding.root)
            } else {
                getNoNetworkEmpty()?.visibility = View.VISIBLE
            }
        }

        // Runs on every user update. The overlay shows unless isVip is 1, and the adapter gets the
        // current uid.
        sharedViewModel.userInfo.observe(this) {
            if (it != null) {
                getNoVipView()?.visibility = if (it.isVip == 1) View.GONE else View.VISIBLE
                //设置recyclerview中Adapter 的 uid和readId
                resultAdapter.setUserIdAndReadId(it.uid, readId)
                // The check runs after ivShare is laid out so the bubble can anchor to it.
                // updateUI posts the same check, but showTip stores the flag before showing, so
                // the second posting finds true.
                binding.ivShare.post {
                    // 只显示一次，再首次进入界面时
                    if (mmkkv?.decodeBool(Key_kv_tip_share, false) == false) {
                        showTip()
                    }
                }
            }
        }

        // After a single-word re-read, all rows are rebound and the event is cleared so it is not
        // handled twice.
        sharedViewModel.eventReadSingleState.observe(this) {
            resultAdapter.notifyDataSetChanged()
            sharedViewModel.eventReadSingleState.clear()
        }

    }

    /**
     * Adds the overlay once and only shows it again afterwards. Its top edge is tied to the bottom
     * of the close button, so that button is not covered.
     */
    private fun showNoVipView() {
        HanAnalyticsUtil.logEvent("cidian_duyidu_vip", "landing")
        if (!isNoVipAdd()) {
            addNoVipView(binding.root, false, getString(R.string.core_permission_pop_title_read))
            val set = ConstraintSet()
            set.clone(binding.root)
            set.constrainWidth(getNoVipView()!!.id, ConstraintSet.MATCH_CONSTRAINT)
            set.constrainHeight(getNoVipView()!!.id, ConstraintSet.MATCH_CONSTRAINT)
            set.connect(getNoVipView()!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.connect(getNoVipView()!!.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.connect(getNoVipView()!!.id, ConstraintSet.TOP, binding.imgClose.id, ConstraintSet.BOTTOM)
            set.connect(getNoVipView()!!.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.applyTo(binding.root)
        } else {
            getNoVipView()?.visibility = View.VISIBLE
        }
    }


    /**
     * 初始化界面
     */
    private fun updateUI() {
        // Comment text is set first. A score of exactly "0" swaps the medal and ribbon for the
        // zero image and leaves tvScore untouched.
        setEncourageText()
        var quitPage = false
        if (viewModel.score == "0") {
            binding.imgTopZero.visibility = View.VISIBLE
            binding.imgTopMedal.visibility = View.GONE
            binding.imgTopRibbon.visibility = View.GONE
        } else {
            binding.tvScore.text = viewModel.score
        }

        // A speaking card scoring under 60 gets a failure sheet instead of the bottom bar. Share
        // and close are hidden, and quitPage stops updatePosition from showing the bar. Example:
        // "45" gives the sheet, "60" the normal layout.
        if (source == "8") {
            if (viewModel.score.toInt() < 60) {
                quitPage = true
                binding.ctlBottomBar.visibility = View.GONE
                binding.bottomSpace.visibility = View.VISIBLE
                binding.clSheet.visibility = View.VISIBLE
                binding.ivShare.visibility = View.GONE
                binding.imgClose.visibility = View.GONE
                val backgroundMaterialShape = ShapeAppearanceModel.builder()
                    .setTopLeftCornerSize(12.dp)
                    .setTopRightCornerSize(12.dp)
                    .build()
                binding.clSheet.background = MaterialShapeDrawable(backgroundMaterialShape).also {
                    it.fillColor = ColorStateList.valueOf(-563649)
                }
                // One drawable instance is set as the background of both sheet buttons.
                val changeBgMaterial = ShapeAppearanceModel.builder().setAllCornerSizes(20.dp).build()
                val backgroundDrawable = MaterialShapeDrawable(changeBgMaterial).also {
                    it.fillColor = ColorStateList.valueOf(-1)
                }
                binding.tvReadAgain.background = backgroundDrawable
                binding.tvContinue.background = backgroundDrawable
                binding.tvReadAgain.setOnClickListener {
                    HanAnalyticsUtil.logEvent("speaking_topic_confirm", "again")
                    sharedViewModel.eventSpeakingCardsContinue.value = false
                    finish()
                }
                binding.tvContinue.setOnClickListener {
                    HanAnalyticsUtil.logEvent("speaking_topic_confirm", "continue")
                    sharedViewModel.eventSpeakingCardsContinue.value = true
                    finish()
                }
            }
        } else {
            // Outside speaking cards, read-again is offered only for a result just read
            // (useLocal), not for one loaded from history.
            binding.imgReadAgain.visibility = if (useLocal) View.VISIBLE else View.GONE
        }

        sharedViewModel.userInfo.value.let {
            // Without a user, the screen goes to login and returns before drawing tips, rows or
            // the bottom bar.
            it ?: return NavigationUtils.goLoginActivity()

            binding.ivShare.post {
                // 只显示一次，再首次进入界面时
                if (mmkkv?.decodeBool(Key_kv_tip_share, false) == false) {
                    showTip()
                }
            }

            // When some text could not be evaluated, the tip names it through a format string;
            // otherwise the tip is removed from layout.
            if (viewModel.getCantEvalText().isNotEmpty()) {
                binding.tvCantEvalTip.visibility = View.VISIBLE
                binding.tvCantEvalTip.text = resources.getString(R.string.evaluate_result_not_include_tip, viewModel.getCantEvalText())
            } else {
                binding.tvCantEvalTip.visibility = View.GONE
            }

            //设置recyclerview中Adapter 的 uid和readId
            resultAdapter.setUserIdAndReadId(it.uid, readId)
            //设置recyclerview中Adapter的内容
            viewModel.getResultShow().let { data ->
                resultAdapter.setData(data)
            }

            // The bottom bar is placed only when the failure sheet is not in use.
            if (!quitPage) {
                updatePosition()
            }

            // Any isVip other than 1 shows the members-only overlay on top of the result.
            if (it.isVip != 1) {
                showNoVipView()
            }

        }


    }

    /**
     * Pushes the bottom bar down to the bottom of the screen when the content above it is short.
     * Otherwise the margin is 0 and the bar follows the list. The screen extent is the second
     * value from SystemUtils.getScreenSize.
     */
    private fun updatePosition() {
        val location = SystemUtils.getScreenSize(this)
        val viewDividerMarginTopOffset = 5.dp.toInt()
        val more = 97.dp.toInt()
        // Posted so the list, divider and tip have real heights from a finished layout pass.
        binding.recyclerView.post {
            val data = viewModel.getCommit().syllables
            val recyclerHeight = binding.recyclerView.height
            val noEvalHeight = binding.tvCantEvalTip.height
            val noEvalHeightTop = 13.dp.toInt()
            val viewDividerMarginTop = binding.viewDivider.top
            // The tip and its 13 dp top gap count only when the view model reports unevaluated
            // text.
            val noEvalHeightTotal = if (viewModel.hasNoEval()) noEvalHeight + noEvalHeightTop else 0
            HanLog.d("lorry", "location ${location[1]}")
            HanLog.d("lorry", "recyclerHeight $recyclerHeight")
            HanLog.d("lorry", "noEvalHeight $noEvalHeight")
            HanLog.d("lorry", "viewDividerMarginTop $viewDividerMarginTop")
            HanLog.d("lorry", "noEvalHeightTop $noEvalHeightTop")
            // Example at 3x density (5 dp = 15 px, 97 dp = 291 px): extent 2000, divider top 300,
            // no tip and list height 800 give 1406. Since 2000 > 1406, the margin is 594 and the
            // bar turns white. If the sum reaches 2000, the margin is 0 and the bar stays grey.
            val pass = (location[1] > viewDividerMarginTop + viewDividerMarginTopOffset + noEvalHeightTotal + recyclerHeight + more)
            val margin = if (pass) {
                location[1] - viewDividerMarginTop - viewDividerMarginTopOffset - noEvalHeightTotal - recyclerHeight - more
            } else 0
            if (pass) {
                binding.ctlBottomBar.setBackgroundColor(Color.parseColor("#FFFFFFFF"))
            } else {
                binding.ctlBottomBar.setBackgroundColor(Color.parseColor("#FFF5F4F4"))
            }
            // The margin goes through mHandler and is applied in updateBottomMargin.
            val msg = Message()
            msg.arg1 = margin
            mHandler.sendMessage(msg)
        }
    }

    /**
     * Sets the top margin and only then makes the bar visible, so it never shows at an unplaced
     * position.
     */
    private fun updateBottomMargin(mayMargin: Int) {
        val margin = mayMargin
        HanLog.d("lorry", "margin $margin")
        val lp = binding.ctlBottomBar.layoutParams as ViewGroup.MarginLayoutParams
        lp.topMargin = margin
        binding.ctlBottomBar.layoutParams = lp
        binding.ctlBottomBar.visibility = View.VISIBLE
    }

    /**
     * 播放声音
     */

    private fun initAudioListener() {
        // On PREPARED, the loading state switches to playing, using the fields saved by playAudio.
        // The elapsed time since startTime is logged as a positive number.
        avPlayer.setOnPlayerEventListener { eventCode, _ ->
            when (eventCode) {
                OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED -> {
                    val data = avPlayer.dataSource
                    HanLog.d(TAG, "analysis ===> " + data.data)

                    // A source without data leaves the loading indicator until stop, completion or
                    // an error resets it.
                    if (data.data != null) {
                        HanAnalyticsUtil.logEvent("search_xunfei_mp3", HanAnalyticsUtil.obtainHanAnalyticData(kotlin.math.abs((System.currentTimeMillis() - startTime).toInt())).toString())
                        when (mPlayAudioType) {
                            0 -> handleAudioLoadingAnim(false)
                            1 -> {
                                if (mPlayInnerType == 0) {
                                    // Payloads let the adapter update just the pinyin or tone
                                    // control of that row.
                                    resultAdapter.notifyItemChanged(mPlayPosition, "py-playing")
                                } else {
                                    resultAdapter.notifyItemChanged(mPlayPosition, "tone-playing")
                                }
                            }
                        }
                    }
                }

                // Completion, stop and errors all return the views to rest through resetAudio.
                OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, OnPlayerEventListener.PLAYER_EVENT_ON_STOP -> {
                    resetAudio()
                }
            }
        }
        avPlayer.setOnErrorEventListener { _, _ ->
            resetAudio()
        }

    }


    /**
     * loading=true swaps the recording animation for the rotating spinner; false shows the
     * animation playing and stops the spinner.
     */
    private fun handleAudioLoadingAnim(loading: Boolean) {
        if (loading) {
            binding.lavReadRecord.visibility = View.INVISIBLE
            binding.imgLoading.visibility = View.VISIBLE
            loadAnim.start()
            binding.lavReadRecord.cancelAnimation()
        } else {
            binding.lavReadRecord.visibility = View.VISIBLE
            binding.imgLoading.visibility = View.INVISIBLE
            binding.lavReadRecord.playAnimation()
            loadAnim.cancel()
        }
    }


    private fun playAudio(audio: String, type: Int, position: Int, innerType: Int) {
        // Runs before the fields are overwritten, so resetAudio clears the row that was playing
        // before, not the new one.
        stopAudio() // 先结束前一个

        mPlayAudioType = type
        mPlayPosition = position
        mPlayInnerType = innerType
        when (type) {
            0 -> handleAudioLoadingAnim(true)
            1 -> {
                if (innerType == 0) {
                    resultAdapter.notifyItemChanged(position, "py-loading")
                } else {
                    resultAdapter.notifyItemChanged(position, "tone-loading")
                }
            }
        }

        startTime = System.currentTimeMillis()

        // Replaying the same URL restarts it from position 0 without building a new source. A
        // different URL stops any playback and starts a fresh DataSource.
        if (avPlayer.dataSource != null && audio == avPlayer.dataSource.data) {
            avPlayer.rePlay(0)
        } else {
            if (avPlayer.isPlaying) {
                avPlayer.stop()
            }
            val dataSource = DataSource(audio)
            avPlayer.dataSource = dataSource
            avPlayer.start()
        }

    }


    private fun stopAudio() {
        if (avPlayer.isPlaying) {
            avPlayer.stop()
        }
        // Resets views even when nothing was playing, which is how a pending loading state is
        // cleared.
        resetAudio()
    }

    /**
     * 恢复状态
     */
    private fun resetAudio() {
        // The play-stop payload goes to mPlayPosition whatever the type, so after recording
        // playback that row is reset too. It is then left at a fixed resting frame.
        resultAdapter.notifyItemChanged(mPlayPosition, "play-stop")
        binding.lavReadRecord.visibility = View.VISIBLE
        if (binding.lavReadRecord.isAnimating) {
            binding.lavReadRecord.cancelAnimation()
        }
        binding.lavReadRecord.progress = 0.5f
        if (loadAnim.isRunning) {
            loadAnim.cancel()
        }

        binding.imgLoading.visibility = View.INVISIBLE
    }

    /**
     * 显示分享引导气泡
     */
    private fun showTip() {
        // Speaking cards under 60 hide the share button, so no bubble is shown and the flag is
        // left unset.
        if((source == "8") && viewModel.score.toInt() < 60) {
            return
        }
        // Stored before the popup is created, so a second posted check in the same frame sees
        // true.
        mmkkv?.encode(Key_kv_tip_share, true)
        readPopup = ReadPopupHelper.popReadResultShareBubble(
            this,
            binding.ivShare,
            resources.getString(R.string.read_result_share_btn_tips),
            object : ReadPopupHelper.ReadResultPopupListener {
                override fun onSharePopupDismiss() {
                    HanLog.d(TAG, "showTips===> popup dismiss")
                    readPopup = null
                }

                // Tapping inside the bubble closes it and fires the share button's click listener,
                // so it shares just like tapping the button.
                override fun onShareAreaClick() {
                    readPopup?.dismiss()
                    binding.ivShare.callOnClick()
                }

            })
    }

    private fun dismissPopup() {
        // The bubble exists only on the first visit and can be dismissed more than once, so both
        // the reference and its showing state are checked.
        if (readPopup != null && readPopup?.isShowing == true) { // 只有再首次进入的时候且有提示的时候 推出会有气泡
            readPopup?.dismiss()
            readPopup = null
            HanLog.d(TAG, "dismissPopup===> popup dismiss")
        }
    }

    /**
     * 设置评语
     */
    private fun setEncourageText() {
        // 默认显示最差评分
        var commentStr = resources.getString(R.string.read_result_encourage_title_try)
        // Defaults are the lowest tier; an empty score keeps them, because the branch below is
        // skipped.
        var encourageStr = resources.getString(R.string.read_result_encourage_intro_try)
        binding.tvComment.setTextColor(Color.parseColor("#E77F4C"))
        val len = viewModel.score.length
        if (len <= 0) {
        } else {
            // Tiers: 1–30 try, 31–60 well, 61–74 good, 75–89 great, 90–100 unbelievable. Zero,
            // negatives and anything above 100 get the "_0" strings. Example: "72" selects good
            // with its own colour.
            when (viewModel.score.toInt()) {
                // 1-30
                in 1..30 -> {
                    commentStr = resources.getString(R.string.read_result_encourage_title_try)
                    encourageStr = resources.getString(R.string.read_result_encourage_intro_try)
                    binding.tvComment.setTextColor(Color.parseColor("#E77F4C"))
                }
                // 31-60
                in 31..60 -> {
                    commentStr = resources.getString(R.string.read_result_encourage_title_well)
                    encourageStr = resources.getString(R.string.read_result_encourage_intro_well)
                    binding.tvComment.setTextColor(Color.parseColor("#E77F4C"))
                }
                // 61-74
                in 61..74 -> {
                    commentStr = resources.getString(R.string.read_result_encourage_title_good)
                    encourageStr = resources.getString(R.string.read_result_encourage_intro_good)
                    binding.tvComment.setTextColor(Color.parseColor("#FF9700"))
                }
                // 75-89
                in 75..89 -> {
                    commentStr = resources.getString(R.string.read_result_encourage_title_great)
                    encourageStr = resources.getString(R.string.read_result_encourage_intro_great)
                    binding.tvComment.setTextColor(Color.parseColor("#FF773F"))
                }
                // 90 - 100
                in 90..100 -> {
                    commentStr = resources.getString(R.string.read_result_encourage_title_unbelievable)
                    encourageStr = resources.getString(R.string.read_result_encourage_intro_unbelievable)
                    binding.tvComment.setTextColor(Color.parseColor("#FF3F24"))
                }
                // 0 及其他
                else -> {
                    commentStr = resources.getString(R.string.read_result_encourage_title_0)
                    encourageStr = resources.getString(R.string.read_result_encourage_intro_0)
                    binding.tvComment.setTextColor(Color.parseColor("#E77F4C"))
                }
            }
        }
        binding.tvComment.text = commentStr
        binding.tvEncourage.text = encourageStr

    }


    /**
     * 最终提交数据
     */
    private fun submitReadData() {
        // Nothing calls this: ReadActivity submits the reading once it is evaluated, and this
        // screen only shows the result. Results loaded from history would not be submitted.
        if (useLocal.not()) return
        // The syllables are serialized to JSON and sent with the other result fields. On success,
        // the new id is published as UpdateReadId paired with viewModel.id.
        val commit = viewModel.getCommit()
        val type = Types.newParameterizedType(ArrayList::class.java, Syllable::class.java, Syllable.SyllableItem::class.java)
        val adapter: JsonAdapter<List<Syllable>> = MoshiProvide.getInstance().adapter(type)
        val json = adapter.toJson(commit.syllables)

        viewModel.submitReadResult(
            viewModel.type,
            viewModel.id,
            viewModel.score,
            viewModel.audio,
            json,
            viewModel.seconds.toString(),
            viewModel.eval,
            source
        ).observe(this) {
            HanLog.d(TAG, "提交词条 读一读 数据成功")
            sharedViewModel.eventResultSubmitSyncReadId.value = UpdateReadId(viewModel.id, it)
        }
    }


    private fun requestData() {
        // Reads the id from the view model set in initData. Each response hides the no-network
        // view and redraws the whole result.
        viewModel.getReadHistory(viewModel.readId).observe(this) { data ->
            getNoNetworkEmpty()?.visibility = View.GONE
            updateUI()
        }
    }
}
