/*
 * Shows a paged three-column grid of speaking topics under a header card for the topic currently
 * being learned, with a popup for filtering by album. onViewCreated sets up the level, listeners
 * and observers, then makes the first request. Every load goes through requestData, which fetches
 * the page at skip * pSize and merges the result into albums, learning and topics. reloadData
 * resets paging and is triggered by retry views, album changes, level changes and, through
 * notifyReload, by onResume after a shared change event.
 */
package com.dradatec.hanbook.flash.ui.view.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.PopupWindow
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import coil.load
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.getDp
import com.dradatec.hanbook.core.getSp
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.appscope.model.UserInfo
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.fragment.BaseFragment
import com.dradatec.hanbook.core.binding.viewBindingFragment
import com.dradatec.hanbook.core.model.BasicInfo
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.databinding.FragmentFlashSpeakingBinding
import com.dradatec.hanbook.flash.ui.model.SpeakingCardEntity
import com.dradatec.hanbook.flash.ui.view.adapter.SpeakingCardsAdapter
import com.dradatec.hanbook.flash.ui.viewmodel.SpeakingCardsViewModel
import com.dradatec.hanbook.flash.widget.popup.FlashPopupHelper
import com.tencent.mmkv.MMKV
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.FLASH_SPEAKING)
class SpeakingCardsFragment : BaseFragment(R.layout.fragment_flash_speaking) {
    private val binding: FragmentFlashSpeakingBinding by viewBindingFragment { FragmentFlashSpeakingBinding.bind(requireView()) }
    private val viewModel: SpeakingCardsViewModel by viewModels()
    private lateinit var sharedViewModel: AppScopeViewModel
    private val speakingCardsAdapter = SpeakingCardsAdapter()
    /**
     * Page size. A request's offset is skip * pSize, so skip 2 asks for items starting at 40.
     */
    private val pSize = 20
    /**
     * Zero-based page index. The value 0 decides whether a response replaces or appends to the
     * list, and whether empty or no-network views may appear.
     */
    private var skip = 0
    /**
     * Set by the shared change event and consumed in onResume, so the reload runs only once the
     * fragment is resumed.
     */
    private var notifyReload = false
    /**
     * Cleared when a page comes back shorter than pSize. Load-more requests stop until reloadData
     * sets it again.
     */
    private var hasMore = true
    /**
     * Id of the selected album, passed to every request. It stays empty until updateTopicCategory
     * finds a selected album. While it is empty, first pages also refresh the album list and may
     * show the no-content view.
     */
    private var mAid = ""
    private val albums = arrayListOf<SpeakingCardEntity.Album>()
    private val topics = arrayListOf<SpeakingCardEntity.Topic>()

    private var categoryPopup: PopupWindow? = null
    /**
     * Taken from the latest response. When it is null, the current-topic row and divider are
     * hidden and the study button does nothing.
     */
    private var learning: SpeakingCardEntity.Learning? = null
    private lateinit var kv: MMKV
    /**
     * LifeCycle
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before initCommonView and initModelObserve, because both read
        // sharedViewModel.
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        initCommonView()
        initRecycler()
        initModelObserve()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if (notifyReload) {
            notifyReload = false
            reloadData()
        }
    }

    override fun onNetErrorRefresh() {
        getNoNetworkEmpty()?.visibility = View.GONE
        reloadData()
    }

    override fun onEmptyRefresh() {
        getNoContentEmpty()?.visibility = View.GONE
        reloadData()
    }

    private fun initCommonView() {
        binding.ctlSpeakContainer.visibility = View.GONE
        kv = MMKV.defaultMMKV()
        // A positive eduLevel from the user info wins. If there is no user info, or the level is
        // not positive, the stored basic info is tried instead.
        sharedViewModel.userInfo.value?.apply {
            if (eduLevel > 0) {
                viewModel.level = eduLevel
            } else {
                levelFromKV()
            }
        } ?: levelFromKV()
        binding.tvSpeakCardStudy.setOnClickListener {
            HanAnalyticsUtil.logEvent("shanka_index_speak", "gostudy")
            learning?.apply {
                NavigationUtils.goSpeakGuideActivity(id)
            }
        }
        binding.tvChangeTopic.setOnClickListener {
            HanAnalyticsUtil.logEvent("shanka_index_speak", "find")
            showTopicCategoryChoose()
        }
    }

    private fun levelFromKV() {
        // Only a positive stored levelId is applied. Otherwise viewModel.level keeps whatever
        // value it already had.
        kv.decodeParcelable("basic_info", BasicInfo::class.java)?.also {
            if (it.levelId > 0) {
                viewModel.level = it.levelId
            }
        }
    }

    private fun initRecycler() {
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnLoadMoreListener {
            // Advancing skip before requestData makes the request fetch the next page. Once
            // hasMore is false, load-more triggers are ignored.
            if (hasMore) {
                skip++
                requestData()
            }
        }
        binding.refreshLayout.setOnRefreshListener {
            reloadData()
        }
        val manager = GridLayoutManager(context, 3)
        binding.recyclerTopics.layoutManager = manager
        binding.recyclerTopics.adapter = speakingCardsAdapter
        binding.recyclerTopics.setOnItemClickListener { _, position, _, _ ->
            speakingCardsAdapter.getItemData(position).also {
                NavigationUtils.goSpeakGuideActivity(it.id.toString())
            }
            false
        }
    }

    private fun initModelObserve() {
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) showLoading() else hideLoading()
        }
        viewModel.failure.observe(viewLifecycleOwner) {
            ToastUtil.showToast(it)
            hideLoading()
        }
        viewModel.noNetworkEmpty.observe(viewLifecycleOwner) {
            // The full-screen no-network view is shown only for the first page. A failed load-more
            // leaves the existing grid in place.
            if (skip == 0) {
                showNoNetWorkView()
            }
        }
        sharedViewModel.eventFlashSpeakingCardsChange.observe(viewLifecycleOwner) {
            // Clearing the event before setting the flag keeps one change from being handled again
            // by a later observer.
            sharedViewModel.eventFlashSpeakingCardsChange.clear()
            notifyReload = true
        }

        sharedViewModel.userInfo.observe(viewLifecycleOwner) {
            it?.also { userInfo ->
                if (userInfo.eduLevel > 0 && userInfo.eduLevel != viewModel.level) {
                    viewModel.level = userInfo.eduLevel
                    reloadData()
                }
            }
        }
    }

    private fun showNoContentView() {
        if (isNoContentAdd()) {
            getNoContentEmpty()?.visibility = View.VISIBLE
        } else {
            addNoContentEmpty(binding.root, true)
        }
    }

    private fun showNoNetWorkView() {
        if (isNoNetworkAdd()) {
            getNoNetworkEmpty()?.visibility = View.VISIBLE
        } else {
            addNoNetworkEmpty(binding.root, true)
        }
    }

    private fun dismissPopup() {
        // The reference is dropped only if the popup is still showing. A popup that has already
        // been dismissed nulls it through onTopicCategoryDismiss.
        categoryPopup?.apply {
            if (isShowing) {
                dismiss()
                categoryPopup = null
            }
        }
    }

    private fun showTopicCategoryChoose() {
        dismissPopup()
        // With no albums loaded there is nothing to choose from, so no popup is shown.
        if (albums.size <= 0) return
        context?.also {
            categoryPopup = FlashPopupHelper.popTopicCategoryBubble(it, binding.tvChangeTopic, albums,
                object : FlashPopupHelper.FlashTopicCategoryPopupListener {
                    override fun onTopicCategoryDismiss() {
                        categoryPopup = null
                    }

                    override fun onItemClick(album: SpeakingCardEntity.Album) {
                        categoryPopup?.dismiss()
                        categoryPopup = null
                        // Picking the album that is already selected closes the popup without
                        // reloading.
                        if (album.id.toString() == mAid) {
                            return
                        }
                        // Marks exactly the clicked album as selected. updateTopicCategory then
                        // derives mAid and the label from these flags.
                        for (it in albums) {
                            it.selected = if (it.id == album.id) 1 else 0
                        }
                        updateTopicCategory()
                        reloadData()
                    }
                })
        }
    }

    private fun updateTopicCategory() {
        // Starts from the default label. If no album is flagged, the label stays default but mAid
        // keeps its previous value. If several are flagged, the last one wins.
        binding.tvChangeTopic.text = getString(R.string.flash_main_speaking_category)
        for (it in albums) {
            if (it.selected == 1) {
                mAid = it.id.toString()
                binding.tvChangeTopic.text = it.name
            }
        }
    }

    private fun updateLearningTopic(title: String?) {
        binding.ctlSpeakContainer.visibility = View.VISIBLE
        binding.ctlCurTopic.visibility = if (learning == null) View.GONE else View.VISIBLE
        binding.viewDivider.visibility = if (learning == null) View.GONE else View.VISIBLE
        learning?.apply {
            val model = ShapeAppearanceModel.builder()
                .setAllCornerSizes(getDp(12))
                .build()
            binding.imgCurTopicCover.shapeAppearanceModel = model
            binding.imgCurTopicCover.load(onpic) {
                placeholder(R.drawable.img_core_book_default)
                error(R.drawable.img_core_book_default)
                fallback(R.drawable.img_core_book_default)
            }
            val percent = if (items > 0) {
                learn_items / items
            } else {
                0
            }
            binding.tvCurTopicTitle.text = name
            binding.tvCurTopicIntro.text = intro
            binding.pbCurTopicProcess.max = 100
            // With max set to 100, learn_schedule acts as a percentage. The same value is shown
            // below as a grey label followed by a bold green "N%".
            binding.pbCurTopicProcess.progress = learn_schedule
            val builder = SpannableStringBuilder()
            val learned = SpannableString(getString(R.string.flash_main_speaking_learned)).apply {
                setSpan(AbsoluteSizeSpan(getSp(12).toInt()), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(Color.parseColor("#959191")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            val currentPercent = SpannableString(
                "${learn_schedule}%"
            ).apply {
                setSpan(AbsoluteSizeSpan(getSp(12).toInt()), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(Color.parseColor("#2BBB67")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            builder.append(learned).append(currentPercent)
            binding.tvCurProcessIntro.text = builder
        }
        // Falls back to the default section title whenever the response carries no title.
        binding.tvTopicsTitle.text = getString(R.string.flash_main_speaking_topics)
        title?.also {
            binding.tvTopicsTitle.text = it
        }
    }

    private fun reloadData() {
        // Resets paging and re-enables load-more, because a short page may have disabled it.
        skip = 0
        hasMore = true
        binding.refreshLayout.setEnableLoadMore(true)
        requestData()
    }

    private fun requestData() {
        viewModel.getSpeakingCardsData(mAid, skip * pSize, pSize)
            .observe(viewLifecycleOwner) {
                hideLoading()
                getNoContentEmpty()?.visibility = View.GONE
                getNoNetworkEmpty()?.visibility = View.GONE
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.finishRefresh()
                // Albums are refreshed only on a first page with no album chosen. After a
                // selection, the list and its selected flags are kept.
                if (skip == 0 && mAid.isEmpty()) {
                    albums.clear()
                    albums.addAll(it.albums)
                    updateTopicCategory()
                }
                learning = it.learning
                updateLearningTopic(it.title)
                // A short page ends paging. For example, if 20 items are requested and 13 arrive,
                // hasMore turns false and load-more is disabled.
                if (it.list.size < pSize) {
                    hasMore = false
                    binding.refreshLayout.setEnableLoadMore(false)
                }
                // An empty first page still clears the grid, so stale topics from an earlier
                // filter disappear.
                if (skip == 0 && it.list.isEmpty()) {
                    topics.clear()
                    speakingCardsAdapter.setNewData(topics)
                }
                // A non-empty first page replaces the topics and later pages append to them. For
                // example, page 1 adds its items after the first 20.
                if (it.list.size > 0) {
                    if (skip == 0) {
                        topics.clear()
                    }
                    topics.addAll(it.list)
                    speakingCardsAdapter.setNewData(topics)
                } else if (skip == 0 && mAid.isEmpty()) {
                    showNoContentView()
                }
            }
    }
}
