/*
 * Shows the flash cards of the signed-in user's word book in a ViewPager2 and plays each card's
 * pronunciation. loadData asks FlashCardViewModel for one page of psize cards at offset
 * skip*psize. The first page (skip 0) sets the current book, picks pageType and switches between
 * four stub-inflated views: empty, studying, no-word and no-network. Selecting a page updates the
 * counter, saves the current word for the user, plays audio through AVPlayer or TTS, and fetches
 * the next page at the last card. Events from AppScopeViewModel reset paging or patch the shown
 * card. Audio state reaches card views as adapter payloads aimed at curPosition.
 */
package com.dradatec.hanbook.flash.ui.view.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.base.fragment.BaseFragment
import com.dradatec.hanbook.core.binding.viewBindingFragment
import com.dradatec.hanbook.core.export.tts.TTSListenAdapter
import com.dradatec.hanbook.core.export.tts.TtsManager
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.core.utils.mmkv.FlashCardKvUtils
import com.dradatec.hanbook.core.widget.transformer.AlphaTransformer
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.databinding.FragmentFlashCardBinding
import com.dradatec.hanbook.flash.ui.model.CardEntity
import com.dradatec.hanbook.flash.ui.model.PageFlash
import com.dradatec.hanbook.flash.ui.view.adapter.card.CardPagerAdapter
import com.dradatec.hanbook.flash.ui.viewmodel.FlashCardViewModel
import com.dradatec.hanbook.lib.media.AVPlayer
import com.dradatec.hanbook.lib.media.entity.DataSource
import com.dradatec.hanbook.lib.media.event.OnPlayerEventListener
import com.iflytek.cloud.SpeechError
import java.util.ArrayList
import kotlin.math.abs

@Deprecated("")
class FlashCardFragment : BaseFragment(R.layout.fragment_flash_card) {
    /**
     * Bound to the fragment's root through requireView, so it can only be read while the
     * fragment's view exists.
     */
    private val binding: FragmentFlashCardBinding by viewBindingFragment { fragment ->
        FragmentFlashCardBinding.bind(fragment.requireView())
    }
    private val TAG = javaClass.simpleName

    lateinit var cardPageAdapter: CardPagerAdapter
    private val viewModel: FlashCardViewModel by viewModels()
    private val avPlayer = AVPlayer()
    private val ttsManager = TtsManager()
    private lateinit var sharedViewModel: AppScopeViewModel

    /**
     * Screen mode chosen by updatePageTye and read by showContentView: 0 means no book or no user,
     * 1 means studying cards, 2 means a book that has no words.
     */
    private var pageType: Int = 0
    lateinit var currentBook: PageFlash.UserBookEntity
    /**
     * Book id sent with uwid to getFlashData. Both are seeded from the saved card in
     * initCurrentData, replaced by eventFlashCardChange, and uwid is also set by the random
     * button.
     */
    private var ubid: String = ""
    private var uwid: String = ""
    private var studyingView: View? = null
    private var noNetWorkView: View? = null
    private var noWordView: View? = null
    var viewPager: ViewPager2? = null
    private var emptyView: View? = null
    /**
     * Page size. The request offset is skip*psize, so skip 2 asks for 20 items starting at offset
     * 40.
     */
    private val psize = 20
    /**
     * Set to false once a page returns fewer than psize items, which stops updateViewPageIndex
     * from requesting further pages.
     */
    private var hasMore = true
    /**
     * True while the delayed first index update in setStudyingData is pending, so
     * onPageSelected(0) from the reset does not also update the counter and start audio.
     */
    private var firstTag = false
    private var totalWords = 0
    /**
     * Page number, not an item offset. A value of 0 makes loadData and setStudyingData rebuild
     * everything instead of appending.
     */
    private var skip = 0
    /**
     * Time of the last AVPlayer request, used to report the load time when the player is prepared.
     */
    private var startTime = 0L
    /**
     * Adapter position whose card currently shows audio state. It is -1 until the first playback
     * and is the target of every "audio-play" and "audio-stop" payload.
     */
    private var curPosition = -1
    /**
     * Set in initCommonView. Together with a visible empty view, it makes onResume and a login
     * event reload.
     */
    private var hasInit = false
    lateinit var tvCurrentIndex: TextView
    lateinit var tvTotalSize: TextView

    var imageScanModel: ImageView? = null

    /**
     * True from onPause until onResume. playAudio returns at once while it is set, so a page
     * change in the background makes no sound.
     */
    private var isBackGround = false


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivity).statusBarHeight?.let {
            if (it > 0) {
                binding.viewStatusBg.layoutParams.height = it
            }
        }
        HanLog.d(TAG, "onViewCreated")
        // sharedViewModel must be assigned before the calls below read it. initCurrentData must
        // also run before loadData so that the saved book and word ids are sent with the first
        // request.
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        initCommonView()
        initAudioListener()
        initModelObserve()
        initCurrentData()
        loadData()

    }

    override fun onResume() {
        super.onResume()
        HanLog.d(
            TAG,
            "FalshCardFragment onResume ${hasInit}  ${emptyView != null}  ${emptyView?.let { it.visibility == View.VISIBLE }}"
        )
        isBackGround = false
        // Returning with the empty view showing reloads, because a book may have been picked
        // elsewhere. The early return skips the stop payload, since no cards are shown.
        if (hasInit && emptyView != null && (emptyView?.visibility == View.VISIBLE)) {

            loadData()
            return
        }
        // onPause stopped the audio, so the current card is redrawn as stopped. The post defers
        // this until the pager has been laid out.
        if (studyingView != null && studyingView?.visibility == View.VISIBLE) {
            viewPager?.post {
                cardPageAdapter.notifyItemChanged(curPosition, "audio-stop")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player and TTS are fields of the fragment and outlive its view, so they are released
        // here rather than in onDestroyView.
        ttsManager.destroyTts()
        avPlayer.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these makes the show methods inflate fresh stubs from the new binding after the
        // view is recreated, instead of touching the views of the old layout.
        studyingView = null
        emptyView = null
        noWordView = null
        noNetWorkView = null
        viewPager = null
        imageScanModel = null
    }

    override fun onPause() {
        HanLog.d(
            TAG,
            "Flash Card Fragment pause  ===> ",
        )
        // Set before audio is stopped, so any page callback that arrives afterwards cannot start
        // playback. stopAudio(true) then posts the stop payload for curPosition.
        isBackGround = true
        ttsManager.stopTts()
        avPlayer.stop()
        HanLog.d(
            "CardPagerAdapter",
            "Flash Card Fragment pause  ===> ",
        )
        stopAudio(true)
        super.onPause()
    }

    /**
     * 获取缓存数据
     */
    private fun initCurrentData() {
        // Restores the ids saved for the current uid. With no user or no saved card, ubid and uwid
        // keep their values, which are empty at creation.
        sharedViewModel?.userInfo?.value?.let { info ->
            FlashCardKvUtils.getCurrentFlashCard(info.uid)?.let { card ->
                ubid = card.ubid
                uwid = card.uwid
            }
        }
    }


    private fun initCommonView() {
        hasInit = true
        // The adapter is created once per view here, but it is attached to the pager only when the
        // studying stub is inflated.
        cardPageAdapter = CardPagerAdapter(activity as Context)
        binding.tvCenterTitle.text = resources.getString(R.string.flash_card_center_title)
        binding.tvTitleRight.text = resources.getString(R.string.flash_card_right_title)

        binding.tvTitleLeft.setOnClickListener {
            HanAnalyticsUtil.logEvent("shanka_index", "mybook")
            NavigationUtils.goMyBookShelfActivity()
        }
        binding.tvTitleRight.setOnClickListener {
            if (currentBook != null) {
                HanAnalyticsUtil.logEvent("shanka_index", "allwords")
                NavigationUtils.goWordsListActivity(
                    currentBook.id,
                    currentBook.bname
                )
            }
        }
    }

    /**
     * 建立音频相关监听
     */
    private fun initAudioListener() {
        // On prepared, the elapsed milliseconds since startTime are reported and curPosition is
        // marked playing. Completion, stop and player errors all return the card to the stopped
        // state.
        avPlayer.setOnPlayerEventListener { what, _ ->
            when (what) {
                OnPlayerEventListener.PLAYER_EVENT_ON_PREPARED -> {// 上报加载耗时并标记为播放中
                    HanAnalyticsUtil.logEvent(
                        "search_xunfei_mp3",
                        HanAnalyticsUtil.obtainHanAnalyticData(abs((System.currentTimeMillis() - startTime).toInt())).toString()
                    )
                    viewPager?.post {
                        cardPageAdapter.notifyItemChanged(curPosition, "audio-play")
                    }
                }
                OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE, OnPlayerEventListener.PLAYER_EVENT_ON_STOP -> {
                    resetAudio()
                }
            }
        }
        avPlayer.setOnErrorEventListener { _, _ ->// 播放出错
            resetAudio()
        }
        // TTS is set up only while attached to an activity. Speech start marks curPosition as
        // playing.
        activity?.let {
            ttsManager.initTtsSDK(it)
            ttsManager.setTTSListener(object : TTSListenAdapter() {
                override fun onSpeakBegin() {
                    viewPager?.post {
                        cardPageAdapter.notifyItemChanged(curPosition, "audio-play")
                    }
                }

                // Whether or not an error is reported, the card goes back to the stopped state.
                override fun onCompleted(error: SpeechError?) {
                    if (error == null) {
                        resetAudio()
                    } else {
                        resetAudio()
                    }
                }
            })
        }
    }

    /**
     * 数据改变回调
     *
     */
    private fun initModelObserve() {
        // The loading flag toggles the base fragment's progress indicator. A failure shows a toast
        // and hides that indicator.
        viewModel.loading.observe(viewLifecycleOwner) { visible ->
            if (visible) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        viewModel.failure.observe(viewLifecycleOwner) { failure ->
            ToastUtil.showToast(failure)
            hideLoading()
        }
        // A book or word change replaces both ids (a null event empties them), restarts paging
        // from the first page and clears the event so it is not handled twice.
        sharedViewModel.eventFlashCardChange.observe(viewLifecycleOwner) { info ->
            if (info == null) {
                ubid = ""
                uwid = ""
            } else {
                ubid = info.bid.toString()
                uwid = info.wid.toString()
            }
            HanLog.d(TAG, "eventFlashCardChange===>${ubid}    ${uwid}")
            skip = 0
            hasMore = true
            sharedViewModel.eventFlashCardChange.clear()
            loadData()
        }

        // The read score is applied only when the card on screen has the same wid. Otherwise
        // nothing changes, though the event is still cleared. notifyDataSetChanged redraws every
        // bound card.
        sharedViewModel.eventReadScore.observe(viewLifecycleOwner) { info ->
            HanLog.d(TAG, "eventReadScore===>${ubid}    ${uwid}")
            if (info != null) {
                HanLog.d(TAG, "eventReadScore===>${info.wid}    ${info.ascore}")
                viewPager?.apply {
                    cardPageAdapter.getItem(currentItem)?.apply {
                        if (this.wid.equals(info.wid)) {
                            HanLog.d(TAG, "eventReadScore===更新数据  ===>${info.wid}    ${info.ascore}")
                            this.ascore = info.ascore
                            cardPageAdapter.notifyDataSetChanged()
                        }
                    }
                }
                sharedViewModel.eventReadScore.clear()
            }
        }
        // Same handling as the read score, but for the write score field.
        sharedViewModel.eventWriteScore.observe(viewLifecycleOwner) { info ->
            HanLog.d(TAG, "eventReadScore===>${ubid}    ${uwid}")
            if (info != null) {
                HanLog.d(TAG, "eventReadScore===>${info.wid}    ${info.wscore}")
                viewPager?.apply {
                    cardPageAdapter.getItem(currentItem)?.apply {
                        if (this.wid.equals(info.wid)) {
                            HanLog.d(TAG, "eventReadScore===更新数据  ===>${info.wid}    ${info.wscore}")
                            this.wscore = info.wscore
                            cardPageAdapter.notifyDataSetChanged()
                        }
                    }
                }
                sharedViewModel.eventWriteScore.clear()
            }
        }
        // Logging out forces the empty view. Logging in reloads from the first page only when the
        // empty view is the one currently showing.
        sharedViewModel.userInfo.observe(viewLifecycleOwner) { info ->
            if (info == null) {// 未登录
                pageType = 0
                showContentView()
            } else {// 登录成功
                if (hasInit && (emptyView != null && emptyView?.visibility == View.VISIBLE)) {
                    skip = 0
                    hasMore = true
                    loadData()
                }
            }
        }

        // A collect event reloads from the first page only if the saved current card for this user
        // has bid "1". It is cleared either way.
        sharedViewModel.eventFlashByCollect.observe(viewLifecycleOwner) { info ->
            if (info != null) {
                sharedViewModel.userInfo.value?.let { user ->
                    FlashCardKvUtils.getCurrentFlashCard(user.uid)?.apply {
                        // Reload happens only when the saved current card's bid is "1". Paging
                        // restarts from the first page.
                        if (bid == "1") {
                            skip = 0
                            hasMore = true
                            loadData()
                        }

                    }

                }
                sharedViewModel.eventFlashByCollect.clear()
            }
        }
        // The no-network view replaces the screen only when the first page fails. A failed later
        // page leaves the cards already loaded in place.
        viewModel.noNetworkEmpty.observe(viewLifecycleOwner) {
            if (skip == 0) {
                showNoNetWordView()
            }
        }

    }

    /**
     * 显示加载失败View
     */
    private fun showNoNetWordView() {
        // Each stub is inflated at most once, and its listeners are attached then. Every show
        // method hides the other three views, so only one of the four is visible at a time.
        if (noNetWorkView == null) {
            noNetWorkView = binding.noNetWorkStub.inflate()
            initNoNetWorkView()
        }
        noNetWorkView?.visibility = View.VISIBLE
        hideEmptyView()
        hideNoWordView()
        hideStudyingView()
    }

    private fun initNoNetWorkView() {
        noNetWorkView?.findViewById<TextView>(R.id.tvRetry)?.apply {
            // Retrying restarts paging from the first page.
            setOnClickListener {
                skip = 0
                hasMore = true
                loadData()
            }
        }
    }

    /**
     * 隐藏加载失败View
     */
    private fun hideNoNetWordView() {
        noNetWorkView?.visibility = View.GONE
    }

    /**
     * 显示空状态View
     */
    private fun showEmptyView() {
        // The empty state shows only the centre title, because there is no book to name or list.
        binding.tvCenterTitle.visibility = View.VISIBLE
        binding.tvTitleRight.visibility = View.GONE
        binding.tvTitleLeft.visibility = View.GONE
        if (emptyView == null) {
            emptyView = binding.emptyStub.inflate()
            initializeEmptyView()
        }
        emptyView?.visibility = View.VISIBLE
        hideStudyingView()
        hideNoWordView()
        hideNoNetWordView()
    }

    /**
     * 隐藏空状态View
     */
    private fun hideEmptyView() {
        emptyView?.visibility = View.GONE
    }

    private fun initializeEmptyView() {
        emptyView?.findViewById<LinearLayout>(R.id.llEmptyShow)?.apply {
            setOnClickListener {
                NavigationUtils.goBookShelfActivity()

            }
        }

    }

    /**
     * 显示学习View
     */
    private fun showStudyingView() {
        // Studying shows the book name on the left and the word-list entry on the right, and hides
        // the centre title.
        binding.tvCenterTitle.visibility = View.GONE
        binding.tvTitleRight.visibility = View.VISIBLE
        binding.tvTitleLeft.visibility = View.VISIBLE
        if (studyingView == null) {
            studyingView = binding.studyingStub.inflate()
            initializeStudyView()
        }
        studyingView?.visibility = View.VISIBLE
        hideEmptyView()
        hideNoWordView()
        hideNoNetWordView()
    }

    /**
     * 隐藏学习View
     */
    private fun hideStudyingView() {
        studyingView?.visibility = View.GONE
    }

    private fun initializeStudyView() {
        viewPager = studyingView?.findViewById(R.id.viewPager)

        viewPager?.also { vp ->
            // 设置缓存页面个数
            vp.offscreenPageLimit = 3
            // 给内部RecyclerView设置内边距，露出相邻卡片
            val recyclerView = vp.getChildAt(0) as RecyclerView
            // The same cardMargin is applied on all four sides. With clipToPadding off, the
            // neighbouring cards stay visible inside that padding.
            val padding = recyclerView.resources.getDimensionPixelOffset(R.dimen.cardMargin)
            recyclerView.setPadding(padding, padding, padding, padding)
            recyclerView.clipToPadding = false
        }

        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                HanLog.e(TAG, "onPageScrolled: $position--->$positionOffset--->$positionOffsetPixels")
            }

            override fun onPageSelected(position: Int) {
                HanLog.e(TAG, "onPageSelected: $position")
                // Position 0 is skipped only while firstTag is set, because the delayed call in
                // setStudyingData handles it. Any other selection updates the counter, saves the
                // word and plays its audio.
                if (position != 0 || !firstTag) {
                    updateViewPageIndex(position)
                }
                super.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                HanLog.e(TAG, "onPageScrollStateChanged: $state")
                super.onPageScrollStateChanged(state)

            }
        })

        val transformer = AlphaTransformer()
        viewPager?.adapter = cardPageAdapter
        viewPager?.setPageTransformer(transformer)
        cardPageAdapter.setOnCardChildClickListener(object :
            CardPagerAdapter.OnCardChildClickListener {
            override fun onReadClick(item: CardEntity) {
                HanAnalyticsUtil.logEvent("shanka_index", "read")
                NavigationUtils.goReadActivity("1", item.wid, "2")

            }

            override fun onWriteClick(item: CardEntity) {
                HanAnalyticsUtil.logEvent("shanka_index", "write")
                NavigationUtils.goWriteActivity(item.wid, "2")
            }

            override fun onDetailClick(item: CardEntity) {
                HanAnalyticsUtil.logEvent("shanka_index", "result")
                NavigationUtils.goDictionaryActivity(item.wid, "7")
            }

            override fun onAudioClick(oldPos: Int, item: CardEntity) {
                HanAnalyticsUtil.logEvent("shanka_index", "tts")
                playAudio(oldPos, item)
            }

            override fun onExplainSpanClick(linkId: String) {
                NavigationUtils.goDictionaryActivity(linkId, "57")
            }

        })
        // The studying layout must contain these ids; each !! throws if a view is missing. The
        // bottom cursor is shown and the bottom menu is hidden.
        studyingView?.findViewById<ConstraintLayout>(R.id.ctlBottomCursor)!!.visibility = View.VISIBLE
        tvCurrentIndex = studyingView?.findViewById(R.id.tvCurrentIndex)!!
        tvTotalSize = studyingView?.findViewById(R.id.tvTotalSize)!!
        studyingView?.findViewById<ConstraintLayout>(R.id.ctlBottomMenu)!!.visibility = View.GONE
        imageScanModel = studyingView?.findViewById<ImageView>(R.id.imageScanModel)!!
        // The random button restarts at page 0, passes the current card's id (not its wid) as uwid
        // and requests random mode 1.
        imageScanModel?.setOnClickListener {
            HanAnalyticsUtil.logEvent("shanka_index", "random")
            skip = 0
            viewPager?.apply {
                cardPageAdapter.getItem(
                    currentItem
                )?.apply {
                    uwid = this.id
                }
            }
            loadData(1)
        }
    }

    /**
     * 显示暂无数据View
     */
    private fun showNoWordView() {
        binding.tvCenterTitle.visibility = View.GONE
        binding.tvTitleRight.visibility = View.GONE
        binding.tvTitleLeft.visibility = View.VISIBLE
        if (noWordView == null) {
            noWordView = binding.noWordStub.inflate()
            initializeNoWordView()
        }
        noWordView?.visibility = View.VISIBLE
        hideEmptyView()
        hideStudyingView()
        hideNoNetWordView()
    }

    /**
     * 隐藏暂无数据View
     */
    private fun hideNoWordView() {
        noWordView?.visibility = View.GONE
    }

    private fun initializeNoWordView() {
        noWordView?.findViewById<TextView>(R.id.tvAddWord)?.setOnClickListener {
            NavigationUtils.goMainActivity(0)
        }
    }

    /**
     * 配置列表数据
     */
    private fun setStudyingData(list: ArrayList<CardEntity>) {
        // The first page replaces the data and jumps to 0 without animation. The index update
        // waits 300 ms for the pager to settle, while firstTag suppresses the immediate
        // onPageSelected(0). Later pages are appended.
        if (skip == 0) {
            cardPageAdapter.setNewData(list)
            viewPager?.setCurrentItem(0, false)
            Handler(Looper.getMainLooper()).apply {
                firstTag = true
                this.postDelayed({
                    updateViewPageIndex(0)
                    firstTag = false
                }, 300)
            }
        } else {
            cardPageAdapter.addData(list)

        }
    }


    /**
     * 设置左侧菜单栏
     */
    private fun updateCurrentBook(book: PageFlash.UserBookEntity) {
        // Kept for the counter, the saved word and the word-list button. It is assigned only on
        // first-page loads.
        currentBook = book
        binding.tvTitleLeft.text = book.bname
    }

    /**
     * 设置ViewPage index
     */
    @SuppressLint("SetTextI18n")
    private fun updateViewPageIndex(position: Int) {
        if (tvCurrentIndex == null || tvTotalSize == null) {
            return
        }

        // The counter is 1-based, so position 4 shows "5". The total comes from the first page's
        // total.
        tvCurrentIndex.text = (position + 1).toString()
        tvTotalSize.text = (currentBook.words - currentBook.dwords).toString()
        tvTotalSize.text = totalWords.toString()
        val item = cardPageAdapter.getItem(position)
        item?.apply {
            // Saves this card as the current word of the book, so initCurrentData can restore it
            // next time.
            saveCurrentWord(currentBook.id, this.id, this.bid)
        }

        // Selecting a page plays that card's audio automatically.
        playAudio(position, item)
        // Reaching the last loaded card fetches the next page. For example, with 20 cards loaded,
        // position 19 sets skip to 1 and requests offset 20.
        if (cardPageAdapter.itemCount == (position + 1) && hasMore) {
            skip += 1
            loadData()
        }
    }

    /**
     * 播放音频
     */
    private fun playAudio(oldPos: Int, item: CardEntity?) {
        // Any current sound is stopped first. A card with no audio URL but a name is spoken by
        // TTS; other cards play through AVPlayer.
        if (isBackGround) {
            return
        }
        // 停止当前播放
        stopAudio()
        if (item != null) {
            if (item.audio.isEmpty() && !item.name.isNullOrEmpty()) {
                // 播放语音合成
                // 停止正在播放的语音合成
                if (ttsManager.isSpeaking) {
                    ttsManager.stopTts()
                    viewPager?.post {
                        cardPageAdapter.notifyItemChanged(curPosition, "audio-stop")
                    }
                }
                var name = item.name
                // Only this exact name is rewritten, with a space appended after each character
                // before it is spoken.
                if (name == "一一") {
                    val nameBuilder = StringBuilder()

                    name.toCharArray().forEach { c ->
                        nameBuilder.append(c)
                        nameBuilder.append(" ")
                    }
                    name = nameBuilder.toString()
                }
                viewPager?.post {
                    cardPageAdapter.notifyItemChanged(oldPos, "audio-load")
                }
                ttsManager.beginTts(name)
            } else {
                val dataSource = avPlayer.dataSource
                startTime = System.currentTimeMillis()
                // The same URL as the loaded source replays from 0 instead of preparing it again.
                // A different URL stops the player first and starts a new source.
                if (dataSource != null && item.audio == dataSource.data) {
                    avPlayer.rePlay(0)
                } else {
                    if (avPlayer.isPlaying) {// 播放器正在播放先停止播放器
                        avPlayer.stop()
                        viewPager?.post {
                            cardPageAdapter.notifyItemChanged(curPosition, "audio-stop")
                        }

                    }
                    val source = DataSource(item.audio)
                    avPlayer.dataSource = source
                    avPlayer.start()
                }
            }
            // curPosition moves to the new card only inside this posted block. Until it runs, any
            // stop payload still targets the previous card.
            viewPager?.post {
                cardPageAdapter.notifyItemChanged(oldPos, "audio-load")
                curPosition = oldPos
            }
        }
    }

    /**
     * Only one engine is stopped, the player being checked first. needReset also posts
     * "audio-stop" for curPosition; onPause uses this.
     */
    private fun stopAudio(needReset:Boolean = false) {
        if (avPlayer.isPlaying) {
            avPlayer.stop()
        } else if (ttsManager.isSpeaking) {
            ttsManager.stopTts()
        }
        if (needReset){
            HanLog.d(
                "CardPagerAdapter",
                "stopAudio ===> ${needReset}",
            )
            resetAudio()
        }
    }

    /**
     * Posts the stop payload for curPosition; with no viewPager nothing is posted.
     */
    private fun resetAudio() {
        HanLog.d(
            "CardPagerAdapter",
            "payload ===>resetAudio",
        )
        viewPager?.post {
            cardPageAdapter.notifyItemChanged(curPosition, "audio-stop")
        }

    }

    /**
     * Does nothing when no user is logged in. Entries are stored per uid.
     */
    private fun saveCurrentWord(ubid: String, wid: String, bid: String) {
        sharedViewModel?.userInfo?.value?.let { user ->
            FlashCardKvUtils.saveOrUpdateCurrentFlashCard(user.uid, ubid, wid, bid)
        }

    }


    private fun updatePageTye(pageFlash: PageFlash<CardEntity>) {
        val ubid = pageFlash.ubook.id
        // An empty id, or an id of "0" or less, means no book, giving mode 0. Otherwise a book
        // with no items gives 2 and one with items gives 1. The id must parse as an Int.
        if (ubid.isNullOrEmpty() || ubid.toInt() <= 0) {
            pageType = 0
        } else {// 词表
            if (pageFlash.list.size <= 0) {
                pageType = 2
            } else {
                pageType = 1
            }
        }
    }

    /**
     * 切换页面
     */
    private fun showContentView() {
        // Values other than 0, 1 and 2 leave the current view unchanged.
        when (pageType) {
            0 -> showEmptyView()
            1 -> showStudyingView()
            2 -> showNoWordView()
        }
    }


    private fun loadData(random: Int = 0) {

        // Without a user, no request is made and the empty view is shown.
        if (sharedViewModel.userInfo.value == null) {
            pageType = 0
            showContentView()
            return
        }
        // 加载数据
        viewModel.getFlashData(ubid, uwid, random, skip * psize, psize)
            .observe(viewLifecycleOwner, { flash ->
                hideLoading()
                // Only the first page resets the book, the mode, the visible view and the total.
                if (skip == 0) {
                    updateCurrentBook(flash.ubook)
                    updatePageTye(flash)
                    showContentView()
                    totalWords = flash.total
                    // Saves the first card of the new result, so a later restore starts at this
                    // book's beginning.
                    if (flash.list.size > 0 && flash.list[0] != null) {
                        saveCurrentWord(
                            currentBook.id,
                            flash.list[0].id,
                            currentBook.bid
                        )
                    }
                }

                // A short page ends paging and hides the random button. For example, 7 items end
                // it, while 20 keep both.
                if (flash.list.size < psize) {
                    hasMore = false
                    imageScanModel?.visibility = View.GONE
                } else {
                    imageScanModel?.visibility = View.VISIBLE
                }
                // Only the studying mode feeds cards to the adapter; the other modes just show
                // their views.
                if (pageType == 1) {
                    setStudyingData(flash.list)
                }

            })
    }
}
