/*
 * Shows the home screen: a search box with shortcut icons above a RecyclerView feed of BasicLearn,
 * BookEntity, AdBanner and CardSubject items loaded by HomeViewModel. onViewCreated first picks
 * the learning level, from the shared user info or else from MMKV. It then waits for the first
 * pre-draw so that measured heights exist before initView sizes the list and fade threshold,
 * initObserve wires the LiveData, and requestData loads the feed. Events from the app-scoped
 * AppScopeViewModel reload the feed when the level, the email, a listed book or a listed speaking
 * card changes. A failed load shows a no-network view over the list, and its retry reloads.
 */
package com.dradatec.hanbook.home.ui.view.fragment

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnPreDraw
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.fragment.BaseFragment
import com.dradatec.hanbook.core.binding.viewBindingFragment
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.model.BasicInfo
import com.dradatec.hanbook.core.route.LinkProtocol
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.widget.recyclerview.RecyclerViewDivider
import com.dradatec.hanbook.core.widget.recyclerview.SpringEdgeEffectFactory
import com.dradatec.hanbook.home.R
import com.dradatec.hanbook.home.databinding.FragmentHomeMainBinding
import com.dradatec.hanbook.home.ui.model.AdBanner
import com.dradatec.hanbook.home.ui.model.BasicLearn
import com.dradatec.hanbook.home.ui.model.BookEntity
import com.dradatec.hanbook.home.ui.model.CardSubject
import com.dradatec.hanbook.home.ui.view.adapter.AdViewBinder
import com.dradatec.hanbook.home.ui.view.adapter.BasicLearnViewBinder
import com.dradatec.hanbook.home.ui.view.adapter.BookViewBinder
import com.dradatec.hanbook.home.ui.view.adapter.HomeAdapter
import com.dradatec.hanbook.home.ui.view.adapter.SpeakingCardViewBinder
import com.dradatec.hanbook.home.ui.viewmodel.HomeViewModel
import com.tencent.mmkv.MMKV
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.HOME_MAIN)
class HomeFragment : BaseFragment(R.layout.fragment_home_main) {

    /**
     * Binds lazily to requireView(), so it can only be read after the view exists.
     */
    private val binding: FragmentHomeMainBinding by viewBindingFragment {
        FragmentHomeMainBinding.bind(it.requireView())
    }

    private val viewModel: HomeViewModel by viewModels()

    /**
     * Set in onViewCreated before levelFromKV can run, since levelFromKV reads from it.
     */
    private lateinit var kv: MMKV

    private lateinit var sharedViewModel: AppScopeViewModel

    /**
     * Stays 0 until initView computes it. It is both the fade distance for the header texts and
     * the value passed to root.setThreshold.
     */
    private var selfThreshold: Int = 0
    /**
     * US symbols keep the decimal point as '.', so the formatted text always parses with
     * String.toFloat. FLOOR keeps one digit: 0.63 becomes "0.6".
     */
    private val ratioDf = DecimalFormat("#.#", DecimalFormatSymbols(Locale.US)).apply {
        roundingMode = RoundingMode.FLOOR
    }

    /**
     * Built once for each fragment instance, and initView registers one view binder per item
     * class.
     */
    private val adapter = HomeAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        kv = MMKV.defaultMMKV()
        // A positive eduLevel from the shared user wins. With no user or a level of 0, the level
        // stored in MMKV is tried. If neither is set, viewModel.level keeps its current value.
        sharedViewModel.userInfo.value?.let {
            if (it.eduLevel > 0) {
                viewModel.level = it.eduLevel
            } else {
                levelFromKV()
            }
        } ?: levelFromKV()
        // initView reads root and ivHeadBg heights, which are only known after layout; run any
        // earlier they would be 0 and the list height and threshold would be wrong.
        binding.root.doOnPreDraw {
            initView()
            initObserve()
            requestData()
        }
    }

    /**
     * Reads the BasicInfo saved under "basic_info" and sets the level only when levelId is
     * positive. A missing entry or a zero level changes nothing.
     */
    private fun levelFromKV() {
        kv.decodeParcelable("basic_info", BasicInfo::class.java)?.let {
            if (it.levelId > 0) {
                viewModel.level = it.levelId
            } else null
        }
    }

    /**
     * Retry turns off the retry text until the noNetworkEmpty observer turns it back on, which
     * blocks repeated taps. When no user is loaded yet, it also asks the shared view model to
     * fetch the user and info again.
     */
    override fun onNetErrorRefresh() {
        val root = getNoNetworkEmpty()
        root?.findViewById<TextView>(R.id.tvRetry)?.isClickable = false
        if (sharedViewModel.userInfo.value == null){
            sharedViewModel.eventRequestUser.value = true
            sharedViewModel.eventRequestInfo.value = true
        }
        requestData()
    }

    private fun initView() {
        // Gives the search box a white, filled background with 8dp rounded corners.
        val shapeModel = ShapeAppearanceModel.builder().setAllCornerSizes(8.dp.toFloat()).build()
        val shapeDrawable = MaterialShapeDrawable(shapeModel)
        shapeDrawable.setTint(Color.WHITE)
        shapeDrawable.paintStyle = Paint.Style.FILL

        binding.tvSearch.background = shapeDrawable
        binding.tvSearch.setOnClickListener {
            HanAnalyticsUtil.logEvent("index_search", "default")
            NavigationUtils.goSearchActivity()
        }
        // Each shortcut differs only in the analytics label it logs and the integer it passes to
        // goSearchActivity.
        binding.ivTagSpeech.setOnClickListener {
            HanAnalyticsUtil.logEvent("index_search", "yuyin")
            NavigationUtils.goSearchActivity(1) }
        binding.ivTagWriter.setOnClickListener {
            HanAnalyticsUtil.logEvent("index_search", "shouxie")
            NavigationUtils.goSearchActivity(2) }
        binding.ivTagCamera.setOnClickListener {
            HanAnalyticsUtil.logEvent("index_search", "paizhao")
            NavigationUtils.goSearchActivity(5) }
        binding.ivTagPinyin.setOnClickListener {
            HanAnalyticsUtil.logEvent("index_search", "pinyin")
            NavigationUtils.goSearchActivity(3) }
        binding.ivTagRadicals.setOnClickListener {
            HanAnalyticsUtil.logEvent("index_search", "bushou")
            NavigationUtils.goSearchActivity(4) }
        // Scroll distance over which the header texts fade out
        selfThreshold = ((binding.ivHeadBg.height - 24.dp.toInt()) * 0.636f * 0.61f).toInt()
        // The list is made tall enough to fill the screen once the header has scrolled up by the
        // threshold. Example: header 600px and 24dp = 72px give (528 × 0.636 × 0.61) = 204, and
        // with root 2000 the list height is 2000 − 600 + 204 = 1604.
        val rvHeight = binding.root.height - binding.ivHeadBg.height + selfThreshold
        binding.rvContainer.layoutParams.height = rvHeight
        binding.rvContainer.edgeEffectFactory = SpringEdgeEffectFactory()
        binding.root.setThreshold(selfThreshold)
        // The texts are fully hidden at exactly the threshold and fully shown at 0. In between,
        // alpha is 1 − scrollY/threshold, floored to one decimal: with threshold 200 and scrollY
        // 50, 0.75 gives 0.7.
        binding.root.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            if (scrollY == selfThreshold) {
                binding.tvSlogan.alpha = 0f
                binding.tvTitle.alpha = 0f
            } else if (scrollY == 0) {
                binding.tvSlogan.alpha = 1f
                binding.tvTitle.alpha = 1f
            } else {
                val ratio = ratioDf.format(1 - (scrollY.toDouble() / selfThreshold))
                val alpha = ratio.toFloat()
                binding.tvSlogan.alpha = alpha
                binding.tvTitle.alpha = alpha
            }
        })

        binding.rvContainer.layoutManager = LinearLayoutManager(context)

        // Adds a 20dp blank gap between items, configured with frontFirst,
        // hideDividerForItemType(0) and hideItemExceptLast.
        val diviDecoration = RecyclerViewDivider.linear().asSpace().dividerSize(20.dp.toInt())
            .frontFirst().hideDividerForItemType(0).hideItemExceptLast().build()
        val recyclerView =  binding.rvContainer
        diviDecoration.addTo(recyclerView)
        // Looks the tapped item up in viewModel.items, the same list handed to the adapter in
        // requestData, so positions match. The first item logs "click1" and later BasicLearn items
        // log "click2".
        recyclerView.setOnItemClickListener { _, position, _, _ ->
            val item = viewModel.items[position]
            if (item is BasicLearn) {
                HanAnalyticsUtil.logEvent("index_tuijian", if (position == 0) "click1" else "click2")
                NavigationUtils.goWebViewActivity(item.link)
                return@setOnItemClickListener true
            }
            if (item is BookEntity) {
                HanAnalyticsUtil.logEvent("index_tuijian", "click3")
                // A ubid of "0" opens book detail. Otherwise the workbook card opens, with
                // scanModel "3" when learnState is "2".
                if (item.ubid == "0") {
                    NavigationUtils.goBookDetailActivity(item.id,item.name)
                }else {
                    NavigationUtils.goWorkBookCardActivity(item.ubid,scanModel = if (item.learnState=="2")"3" else "0")
                }
                return@setOnItemClickListener false
            }
            // LinkProtocol.check gets the link first. When it returns true the web view is not
            // opened. When the activity is gone, nothing opens.
            if (item is AdBanner) {
                HanAnalyticsUtil.logEvent("index_tuijian", "click4")
                activity?.let { activity ->
                    if (LinkProtocol.check(activity, item.link)) {
                        return@setOnItemClickListener true
                    }
                    NavigationUtils.goWebViewActivity(item.link)
                }
                return@setOnItemClickListener true
            }
            if (item is CardSubject) {
                HanAnalyticsUtil.logEvent("index_tuijian", "click5")
                NavigationUtils.goSpeakGuideActivity(item.id)
                return@setOnItemClickListener false
            }
            return@setOnItemClickListener false
        }

        // HomeAdapter picks the view binder by the item's class, so each model type in the feed
        // needs an entry here.
        adapter.register(BasicLearn::class.java, BasicLearnViewBinder())
        adapter.register(BookEntity::class.java, BookViewBinder())
        adapter.register(AdBanner::class.java, AdViewBinder())
        adapter.register(CardSubject::class.java, SpeakingCardViewBinder())

        binding.rvContainer.adapter = adapter
    }

    private fun initObserve() {
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            if (isLoading) showLoading() else hideLoading()
        }
        // A failed load resets the level to 0 before the message is shown.
        viewModel.failure.observe(viewLifecycleOwner) { msg ->
            viewModel.level = 0
            ToastUtil.showToast(msg)
        }
        // On the first emission, the no-network view is added to clContainer with width 0 (match
        // constraints), its top aligned to the list, and its height running from the list's top to
        // the bottom of the root. Later emissions only make it visible and make retry clickable
        // again.
        viewModel.noNetworkEmpty.observe(viewLifecycleOwner) { show ->
            if (isNoNetworkAdd()) {
                getNoNetworkEmpty()?.visibility = View.VISIBLE
                getNoNetworkEmpty()?.findViewById<TextView>(R.id.tvRetry)?.isClickable = true
            } else {
                addNoNetworkEmpty(binding.clContainer,false)
                val set = ConstraintSet()
                set.clone(binding.clContainer)
                val height = binding.root.height - binding.rvContainer.top
                set.constrainWidth(getNoNetworkEmpty()!!.id, 0)
                set.constrainHeight(getNoNetworkEmpty()!!.id, height)
                set.connect(getNoNetworkEmpty()!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                set.connect(getNoNetworkEmpty()!!.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                set.connect(getNoNetworkEmpty()!!.id, ConstraintSet.TOP, binding.rvContainer.id, ConstraintSet.TOP)
                set.applyTo(binding.clContainer)
            }
        }

        // Reloads when the user's positive eduLevel differs from the current one. Otherwise it
        // reloads only if the user has an email and a loaded ad links to "/verifyemail", so that
        // ad is fetched again.
        sharedViewModel.userInfo.observe(viewLifecycleOwner) { user ->
            user?.let {
                if (it.eduLevel != viewModel.level && it.eduLevel > 0) {
                    viewModel.level = it.eduLevel
                    requestData()
                }else {
                    if (it.email.isNotEmpty() && !viewModel.homeEntity?.ad.isNullOrEmpty() &&
                        viewModel.homeEntity!!.ad.any { it.link.contains("/verifyemail") }
                    ) {
                        requestData()
                    }
                }
            }
        }
        // Reloads only when the changed id matches a book in the loaded home data. A null id, or
        // no data yet, is ignored.
        sharedViewModel.eventFlashWordBooksChange.observe(viewLifecycleOwner) {
            if (it != null && viewModel.homeEntity != null &&
                viewModel.homeEntity!!.book.any { it1 ->  it1.id == it}) {
                requestData()
            }
        }
        // Same rule for speaking cards: only an id that matches a loaded subject triggers a
        // reload.
        sharedViewModel.eventSpeakingCardsFinish.observe(viewLifecycleOwner){
            if (viewModel.homeEntity != null && viewModel.homeEntity!!.subject.any {it1 ->  it1.id == it}) {
                requestData()
            }
        }
    }

    /**
     * Each call observes a fresh LiveData from getHomeData. On each result it hides the no-network
     * view and hands viewModel.items to the adapter with a full refresh.
     */
    private fun requestData() {
        viewModel.getHomeData().observe(viewLifecycleOwner) {
            getNoNetworkEmpty()?.visibility = View.GONE
            adapter.items = viewModel.items
            adapter.notifyDataSetChanged()
        }
    }


}
