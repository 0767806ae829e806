/*
 * Shows a speaking topic's guide page: cover, title, intro, chapter list, and a bottom action that
 * depends on learning state. onCreate wires the views, the RecyclerView and the LiveData
 * observers. onResume and the network-error retry both call requestData, whose callback rebuilds
 * the screen through updateUI from viewModel.speakingGuide. The bid field, filled by the generated
 * injector from the "bid" extra, keys every request and navigation. Starting or restarting calls
 * startSpeakingCardLearn, which sets the shared AppScopeViewModel change flag and opens the
 * speaking card screen; a restart needs two dialog confirmations in turn.
 */
package com.dradatec.hanbook.flash.ui.view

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
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.sp
import com.dradatec.hanbook.core.appscope.model.UserInfo
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAdjustUtils
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.widget.dialog.CommonDialog
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.databinding.ActivityFlashSpeakGuideBinding
import com.dradatec.hanbook.flash.ui.view.adapter.SpeakGuideAdapter
import com.dradatec.hanbook.flash.ui.viewmodel.SpeakingGuideViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.FLASH_SPEAK_GUIDE)
class SpeakingGuideActivity : BaseActivity(R.layout.activity_flash_speak_guide) {
    private val TAG = javaClass.simpleName
    /**
     * Binds to the existing root view instead of inflating a new layout, so it wraps the views
     * already set as content.
     */
    private val binding: ActivityFlashSpeakGuideBinding by viewBindingActivity { activity ->
        ActivityFlashSpeakGuideBinding.bind(activity.findRootView())
    }
    private val viewModel: SpeakingGuideViewModel by viewModels()
    private val speakGuideAdapter = SpeakGuideAdapter()

    @JvmField
    var bid: String = ""
    /**
     * Assigned in onCreate before any observer or click handler reads it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var sharedViewModel: AppScopeViewModel
    /**
     * Each dialog is built on first use and then reused, so later taps show the same instance.
     */
    private var firstDialog: CommonDialog? = null
    private var secondDialog: CommonDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(0xfff63d23.toInt())
        // Must be assigned before the Adjust events and initModelObserve below, because both read
        // it.
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        HanAnalyticsUtil.logEvent(
            "speaking_topic_guide",
            "landing"
        )
        // userInfo.value is read once here, so the Adjust events fire only if user info is already
        // loaded at creation; a value that arrives later does not send them.
        sharedViewModel.userInfo.value?.let {
            HanAdjustUtils.adjustLogEvent(
                "ojjahu",
                it.uid
            )
            HanAdjustUtils.adjustLogEvent(
                "qvx8c7",
                it.uid
            )
        }
        initCommonView()
        initRecyclerView()
        initModelObserve()
    }

    override fun onResume() {
        super.onResume()
        // Data is fetched again on every resume, so coming back from the card screen refreshes the
        // learning state and bottom buttons.
        requestData()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onNetErrorRefresh() {
        requestData()
    }

    override fun onNoVipClick() {
        super.onNoVipClick()
        HanAnalyticsUtil.logEvent(
            "speaking_topic_guide_vip",
            "upvip"
        )
        NavigationUtils.goWebViewActivity(AppConfig.h5TaskURL, false)
    }

    private fun initCommonView() {
        binding.tvCenterTitle.text = getString(R.string.flash_speak_guide_title)
        binding.tvBack.setOnClickListener {
            HanAnalyticsUtil.logEvent(
                "speaking_topic_guide",
                "exit"
            )
            finish()
        }
        binding.tvStartLearn.setOnClickListener {
            HanAnalyticsUtil.logEvent(
                "speaking_topic_guide",
                "gostudy"
            )
            startSpeakingCardLearn(false)
        }
        // Unlike tvStartLearn, this skips the view model's start call and opens the card screen
        // directly, but still raises the shared change flag.
        binding.tvContinueLearn.setOnClickListener {
            HanAnalyticsUtil.logEvent(
                "speaking_topic_guide",
                "gostudy"
            )
            NavigationUtils.goSpeakingCardActivity(
                bid
            )
            sharedViewModel.eventFlashSpeakingCardsChange.value = true
        }
        binding.tvStudyAgain.setOnClickListener {
            showFirstDialog()
        }
        // Each button gets its own drawable with 30dp corners; start and continue share one tint,
        // and study-again uses another.
        binding.tvStartLearn.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(30.dp)
                .build()
        ).apply {
            setTint(0xffff4c2b.toInt())
        }
        binding.tvContinueLearn.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(30.dp)
                .build()
        ).apply {
            setTint(0xffff4c2b.toInt())
        }
        binding.tvStudyAgain.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setAllCornerSizes(30.dp)
                .build()
        ).apply {
            setTint(0xffff3f24.toInt())
        }
    }

    private fun initRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(this)
        binding.recyclerTopicPart.layoutManager = linearLayoutManager
        binding.recyclerTopicPart.adapter = speakGuideAdapter
    }

    private fun initModelObserve() {
        viewModel.loading.observe(this) { isShowLoading ->
            if (isShowLoading) showLoading() else hideLoading()
        }
        // Failure toasts the message and hides loading itself, without waiting for the loading
        // flag.
        viewModel.failure.observe(this) { errorMessage ->
            ToastUtil.showToast(errorMessage)
            hideLoading()
        }
        // The offline view shown here is hidden again only when a later requestData result
        // arrives.
        viewModel.noNetworkEmpty.observe(this) {
            showNoNetWorkView()
        }
        // This observer only hides the overlay once the user is VIP; showing it for non-VIP users
        // happens in updateUI.
        sharedViewModel.userInfo.observe(this, Observer<UserInfo?> {
            if (it != null && it.isVip == 1) {
                getNoVipView()?.visibility = View.GONE
            }
        })
    }

    /**
     * The overlay is added once through the base class; later calls just make the existing view
     * visible again.
     */
    private fun showNoVipView() {
        HanAnalyticsUtil.logEvent(
            "speaking_topic_guide_vip",
            "landing"
        )
        if (isNoVipAdd()) {
            getNoVipView()?.visibility = View.VISIBLE
        } else {
            addNoVipView(
                binding.root,
                false,
                getString(R.string.core_permission_pop_title_speaking)
            )
            // Clones binding.root's current constraints, so the root must be a ConstraintLayout.
            // The overlay fills the space with start, end and bottom pinned to the parent and top
            // pinned below ctlTopLayout, so the top bar with the back button stays uncovered.
            val set = ConstraintSet()
            set.clone(binding.root)
            set.constrainWidth(getNoVipView()!!.id, ConstraintSet.MATCH_CONSTRAINT)
            set.constrainHeight(getNoVipView()!!.id, ConstraintSet.MATCH_CONSTRAINT)
            set.connect(
                getNoVipView()!!.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            set.connect(
                getNoVipView()!!.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            set.connect(
                getNoVipView()!!.id,
                ConstraintSet.TOP,
                binding.ctlTopLayout.id,
                ConstraintSet.BOTTOM
            )
            set.connect(
                getNoVipView()!!.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            set.applyTo(binding.root)
        }
    }

    /**
     * Uses the same add-once-then-reuse pattern and the same constraints as showNoVipView, applied
     * to the offline empty view.
     */
    private fun showNoNetWorkView() {
        if (isNoNetworkAdd()) {
            getNoNetworkEmpty()?.visibility = View.VISIBLE
        } else {
            addNoNetworkEmpty(
                binding.root,
                false
            )
            val set = ConstraintSet()
            set.clone(binding.root)
            set.constrainWidth(getNoNetworkEmpty()!!.id, ConstraintSet.MATCH_CONSTRAINT)
            set.constrainHeight(getNoNetworkEmpty()!!.id, ConstraintSet.MATCH_CONSTRAINT)
            set.connect(
                getNoNetworkEmpty()!!.id,
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START
            )
            set.connect(
                getNoNetworkEmpty()!!.id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END
            )
            set.connect(
                getNoNetworkEmpty()!!.id,
                ConstraintSet.TOP,
                binding.ctlTopLayout.id,
                ConstraintSet.BOTTOM
            )
            set.connect(
                getNoNetworkEmpty()!!.id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM
            )
            set.applyTo(binding.root)
        }
    }

    private fun setCurrentTopic() {
        // If speakingGuide or its book is null, nothing is changed, so earlier content stays on
        // screen.
        viewModel.speakingGuide?.book?.let {
            binding.imgTopicCover.shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCornerSizes(12.dp)
                .build()
            // The same default book image is used as the placeholder while loading, on a load
            // error, and as the fallback when onpic is null.
            binding.imgTopicCover.load(it.onpic) {
                placeholder(R.drawable.img_core_book_default)
                error(R.drawable.img_core_book_default)
                fallback(R.drawable.img_core_book_default)
            }
            binding.tvTopicTitle.text = it.name
            binding.tvTopicContent.text = it.intro
        }
    }

    private fun setBottomShow() {
        // Learning state maps to buttons as follows: 1 shows continue, 2 shows study-again, and 0
        // with a non-empty learn id shows continue. Any other case, such as state 0 with an empty
        // id, leaves the button visibility as the layout or the previous pass set it.
        viewModel.speakingGuide?.learn?.let {
            if (it.state == 1) {
                binding.tvStudyAgain.visibility = View.GONE
                binding.tvStartLearn.visibility = View.GONE
                binding.tvContinueLearn.visibility = View.VISIBLE
            } else if (it.state == 2) {
                binding.tvStartLearn.visibility = View.GONE
                binding.tvContinueLearn.visibility = View.GONE
                binding.tvStudyAgain.visibility = View.VISIBLE
            } else if (it.state == 0 && it.id.isNotEmpty()) {
                binding.tvStudyAgain.visibility = View.GONE
                binding.tvStartLearn.visibility = View.GONE
                binding.tvContinueLearn.visibility = View.VISIBLE
            }
            // Days of 0 or less hide the VIP strip. For example, days = 3 shows it and formats the
            // message with "3".
            binding.ctlVipLayout.visibility =
                if (it.days <= 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            if (it.days > 0) {
                setTopicVipMsg(it.days)
            }
        }
    }

    /**
     * Joins two string resources with one space: the first is formatted with the day count and
     * styled 12sp, bold, in one colour; the second is 12sp in another colour.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans from growing onto text appended at their edges, so
     * the separating space stays unstyled.
     */
    private fun setTopicVipMsg(day: Int) {
        val spannableStringBuilder = SpannableStringBuilder()
        val leadString = resources.getString(R.string.flash_speak_guide_vip_tag_part_1, day.toString())
        val leadSpanStr = SpannableString(leadString)
        leadSpanStr.setSpan(
            AbsoluteSizeSpan(12.sp.toInt()),
            0,
            leadString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        leadSpanStr.setSpan(
            ForegroundColorSpan(Color.parseColor("#BB5115")),
            0,
            leadString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        leadSpanStr.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            leadString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val budgetString = resources.getString(R.string.flash_speak_guide_vip_tag_part_2)
        val budgetSpanStr = SpannableString(budgetString)
        budgetSpanStr.setSpan(
            AbsoluteSizeSpan(12.sp.toInt()),
            0,
            budgetString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        budgetSpanStr.setSpan(
            ForegroundColorSpan(Color.parseColor("#6C6868")),
            0,
            budgetString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append(leadSpanStr)
            .append(" ")
            .append(budgetSpanStr)
        binding.tvVipTag.text = spannableStringBuilder
    }

    /**
     * Runs after each fetch result. A known non-VIP user gets the overlay, while null user info
     * skips the VIP check entirely.
     */
    private fun updateUI() {
        sharedViewModel.userInfo.value?.let {
            if (it.isVip != 1) {
                showNoVipView()
            }
        }
        setCurrentTopic()
        setBottomShow()
        // A null chapter list keeps the adapter's previous rows.
        viewModel.speakingGuide?.chapters?.let {
            speakGuideAdapter.setData(it)
        }
    }

    /**
     * This is the first of two confirmations. Confirm dismisses it and opens the second; cancel
     * only dismisses. Because the dialog is non-cancelable, its buttons are the only way to close
     * it.
     */
    private fun showFirstDialog() {
        if (firstDialog == null) {
            firstDialog = CommonDialog.Builder(this)
                .setContentView(R.layout.dialog_flash_speak_again)
                .setText(
                    R.id.tvDelWordTitle,
                    resources.getString(R.string.flash_speak_guide_study_again_intro1)
                )
                .setOnClickListener(R.id.tvCancel) {
                    HanAnalyticsUtil.logEvent(
                        "speaking_topic_guide",
                        "study_cancel"
                    )
                    firstDialog?.dismiss()
                }
                .setOnClickListener(R.id.tvConfirm) {
                    HanAnalyticsUtil.logEvent(
                        "speaking_topic_guide",
                        "study_confirm"
                    )
                    firstDialog?.dismiss()
                    showSecondDialog()
                }
                .setWidth(327.dp.toInt())
                .setCancelable(false)
                .create()
        }
        firstDialog?.show()
    }

    /**
     * Only the confirm button here restarts learning, by calling startSpeakingCardLearn(true).
     */
    private fun showSecondDialog() {
        if (secondDialog == null) {
            secondDialog = CommonDialog.Builder(this)
                .setContentView(R.layout.dialog_flash_speak_again)
                .setText(
                    R.id.tvDelWordTitle,
                    resources.getString(R.string.flash_speak_guide_study_again_intro2)
                )
                .setOnClickListener(R.id.tvCancel) {
                    HanAnalyticsUtil.logEvent(
                        "speaking_topic_guide",
                        "again_cancel"
                    )
                    secondDialog?.dismiss()
                }
                .setOnClickListener(R.id.tvConfirm) {
                    HanAnalyticsUtil.logEvent(
                        "speaking_topic_guide",
                        "again_confirm"
                    )
                    secondDialog?.dismiss()
                    startSpeakingCardLearn(true)
                }
                .setWidth(327.dp.toInt())
                .setCancelable(false)
                .create()
        }
        secondDialog?.show()
    }

    /**
     * Each call observes the LiveData returned for bid with this activity as owner. The callback
     * ignores the emitted value: it hides loading and the offline view, then redraws from the
     * state held in viewModel.speakingGuide.
     */
    private fun requestData() {
        viewModel.getSpeakingCardsData(
            bid
        ).observe(this) {
            hideLoading()
            getNoNetworkEmpty()?.visibility = View.GONE
            updateUI()
        }
    }

    /**
     * Once the start call's LiveData emits, the shared change flag is set before navigating, and
     * isAgain is passed through to the card screen.
     */
    private fun startSpeakingCardLearn(isAgain: Boolean) {
        viewModel.startSpeakingCardLearn(
            bid
        ).observe(this) {
            hideLoading()
            sharedViewModel.eventFlashSpeakingCardsChange.value = true
            NavigationUtils.goSpeakingCardActivity(
                bid,
                isAgain
            )
        }
    }
}
