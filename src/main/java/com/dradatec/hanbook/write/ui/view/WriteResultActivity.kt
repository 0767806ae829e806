/*
 * Shows a scored writing result: the score, a comment, and a list of characters whose rows open a
 * stroke demo or a detail screen. After the root's first layout, onCreate takes one of two paths.
 * It either feeds the intent data into ResultViewModel and runs the animated or the static intro,
 * or, for history entries, fetches the result through requestData and renders it statically. The
 * animated path chains stayAnimSet into moveAnimSet, whose end re-anchors views with the shared
 * ConstraintSet `set`. It then runs the same finishing steps the static path runs directly:
 * initListener, then handleCharContent.
 */
package com.dradatec.hanbook.write.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.appscope.model.UserInfo
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.model.DrawInfo
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.SystemUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.clicks
import com.dradatec.hanbook.core.throttleFirst
import com.dradatec.hanbook.core.getRelativeRectTo
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.lib.character.HanCharacterView
import com.dradatec.hanbook.lib.media.AVPlayer
import com.dradatec.hanbook.lib.media.entity.DataSource
import com.dradatec.hanbook.write.R
import com.dradatec.hanbook.write.databinding.ActivityWriteResultBinding
import com.dradatec.hanbook.write.ui.adapter.WriteContentBinder
import com.dradatec.hanbook.write.ui.adapter.WriteHeadBinder
import com.dradatec.hanbook.write.ui.adapter.WriteRightBinder
import com.dradatec.hanbook.write.ui.adapter.WriteWrongBinder
import com.dradatec.hanbook.write.ui.model.VDCharAllRight
import com.dradatec.hanbook.write.ui.model.VDCharAllWrong
import com.dradatec.hanbook.write.ui.model.VDCharContent
import com.dradatec.hanbook.write.ui.model.VDCharHead
import com.dradatec.hanbook.write.ui.viewmodel.ResultViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.min
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.WRITE_RESULT)
class WriteResultActivity : BaseActivity(R.layout.activity_write_result) {

    /**
     * Passed to ResultViewModel and reused by the retry button to reopen the writing screen; the
     * injector leaves it empty when the extra is absent.
     */
    @JvmField
    var wid = ""

    /**
     * Result id, used by the history request and in the share link.
     */
    @JvmField
    var id = 0

    /**
     * When true, the result is fetched with requestData instead of read from params, no intro
     * animation or sound plays, and the retry button stays hidden.
     */
    @JvmField
    var isHistory = false

    /**
     * Result data handed to viewModel.takeOutParams on the non-history path; null skips that call.
     */
    @JvmField
    var params: Bundle? = null

    /**
     * The injector turns a missing extra into an empty string rather than keeping "1".
     */
    @JvmField
    var source = "1"

    /**
     * Application-scoped model whose userInfo drives the share icon, the VIP overlay and the saved
     * instance state.
     */
    private lateinit var sharedViewModel: AppScopeViewModel

    private val binding by viewBindingActivity<ActivityWriteResultBinding>()
    private val viewModel by viewModels<ResultViewModel>()
    /**
     * Values from SystemUtils.getScreenSize; index 1 gets the status bar height added once the
     * root is laid out, and both indices feed every layout offset below.
     */
    private lateinit var location: IntArray

    /**
     * Created by initView or initViewNoAnim, then re-cloned by the animation end and by
     * handleContentReal; other callers must check isInitialized before using it.
     */
    private lateinit var set: ConstraintSet
    /**
     * Plays first; its end listener starts moveAnimSet.
     */
    private val stayAnimSet = AnimatorSet()
    private val moveAnimSet = AnimatorSet()

    private val avPlayer = AVPlayer()
    private val dataSource = DataSource()
    private val adapter = MultiTypeAdapter()
    /**
     * Latest stroke demo sheet, so a close button dismisses whichever sheet was created last.
     */
    private var demoSheet: BottomSheetDialog? = null

    /**
     * All setup waits for root layout so location and the measured views are ready; both branches
     * below run the same steps.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        edgeToEdge(true)
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        // Restores the user saved in onSaveInstanceState, so VIP and share state can be set again
        // after the activity is recreated.
        savedInstanceState?.getParcelable<UserInfo>("userInfo")?.let {
            sharedViewModel.userInfo.value = it
        }

        location = SystemUtils.getScreenSize(this)

        // Already laid out with no pending layout: run setup now. Otherwise wait for the next
        // layout pass.
        if (ViewCompat.isLaidOut(binding.root) && !binding.root.isLayoutRequested) {
            location[1] += getStatusBarHeight()

            // Non-history: the result arrives through the intent, so the list is assembled at once
            // from wid, id and params.
            if (!isHistory) {
                viewModel.wid = wid
                viewModel.id = id
                params?.let { viewModel.takeOutParams(it) }
                viewModel.assembleListData()

                // Only a positive score gets the sound and the animated intro; zero or below goes
                // straight to the final layout.
                if (viewModel.score > 0) {
                    dataSource.setAssetsPath("audio/write_result.mp3")
                    avPlayer.dataSource = dataSource
                    initView()
                } else {
                    initViewNoAnim()
                }
                initModelObserve()
            } else {
                // History: only the id is known, and observers are attached before the request so
                // loading and failure states show.
                viewModel.id = id
                initModelObserve()
                requestData()
            }
        } else {
            // Runs the same setup when the first layout change arrives.
            binding.root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removed at once so later layout changes do not repeat setup or add the
                    // status bar height to location[1] again.
                    v?.removeOnLayoutChangeListener(this)

                    location[1] += getStatusBarHeight()

                    if (!isHistory) {
                        viewModel.wid = wid
                        viewModel.id = id
                        params?.let { viewModel.takeOutParams(it) }
                        viewModel.assembleListData()

                        if (viewModel.score > 0) {
                            dataSource.setAssetsPath("audio/write_result.mp3")
                            avPlayer.dataSource = dataSource
                            initView()
                        } else {
                            initViewNoAnim()
                        }
                        initModelObserve()
                    } else {
                        viewModel.id = id
                        initModelObserve()
                        requestData()
                    }
                }
            })
        }
    }

    /**
     * Keeps the shared user across recreation; onCreate reads it back under the same "userInfo"
     * key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        sharedViewModel.userInfo.value?.let { user ->
            outState.putParcelable("userInfo", user)
        }
    }

    override fun onPause() {
        super.onPause()

        // Releases the player and stops animations while leaving, without waiting for onDestroy.
        if (isFinishing) {
            avPlayer.destroy()
            binding.lavFireworks.cancelAnimation()
            binding.lavMedal.cancelAnimation()
            stayAnimSet.cancel()
            moveAnimSet.cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also covers an activity that was finished while already paused; releasing again is
        // harmless.
        avPlayer.destroy()
        binding.lavFireworks.cancelAnimation()
        binding.lavMedal.cancelAnimation()
        stayAnimSet.cancel()
        moveAnimSet.cancel()
    }

    /**
     * Retries the history request from the no-network view.
     */
    override fun onNetErrorRefresh() {
        requestData()
    }

    override fun onNoVipClick() {
        HanAnalyticsUtil.logEvent("cidian_xieyixie_vip", "upvip")
        NavigationUtils.goWebViewActivity(AppConfig.h5TaskURL)
    }

    /**
     * Binds loading, failure, no-network and user state; it is called once per setup path, and
     * before requestData on the history path.
     */
    private fun initModelObserve() {
        viewModel.loading.observe(this) { if (it) showLoading() else hideLoading() }
        viewModel.failure.observe(this) {
            ToastUtil.showToast(it)
        }
        viewModel.noNetworkEmpty.observe(this) {
            // Later emissions only make the already added view visible again.
            if (isNoNetworkAdd()) {
                getNoNetworkEmpty()?.visibility = View.VISIBLE
            } else {
                // First emission: the empty view is added to the root and stretched to all four
                // parent edges, where a width and height of 0 mean match constraints.
                addNoNetworkEmpty(binding.root, false)
                val set = ConstraintSet().apply {
                    clone(binding.root)
                    constrainWidth(getNoNetworkEmpty()!!.id, 0)
                    constrainHeight(getNoNetworkEmpty()!!.id, 0)
                    connect(getNoNetworkEmpty()!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(getNoNetworkEmpty()!!.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    connect(getNoNetworkEmpty()!!.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    connect(getNoNetworkEmpty()!!.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                }
                set.applyTo(binding.root)
            }
        }
        // A known user shows the share icon. A VIP user also hides the VIP overlay and, if `set`
        // exists, re-lays out the list and buttons through handleContentReal.
        sharedViewModel.userInfo.observe(this) { user ->
            if (user != null) {
                binding.ivShare.visibility = View.VISIBLE
                if (user.isVip() == 1) {
                    getNoVipView()?.visibility = View.GONE

                    // Guards the lateinit, because the user can arrive before initView or
                    // initViewNoAnim has created `set`.
                    if (::set.isInitialized) handleContentReal()
                }
            }
        }
    }

    /**
     * Shows the VIP overlay when no user is known or the user is not VIP, adding and constraining
     * it the first time only.
     */
    private fun showNoVipView() {
        if (sharedViewModel.userInfo.value == null || sharedViewModel.userInfo.value!!.isVip() != 1) {
            HanAnalyticsUtil.logEvent("cidian_xieyixie_vip", "landing")

            if (isNoVipAdd()) {
                getNoVipView()?.visibility = View.VISIBLE
            } else {
                addNoVipView(
                    binding.root,
                    false,
                    getString(com.dradatec.hanbook.write.R.string.core_permission_pop_title_write)
                )
                val set = ConstraintSet().apply {
                    clone(binding.root)
                    constrainWidth(getNoVipView()!!.id, 0)
                    constrainHeight(getNoVipView()!!.id, 0)
                    connect(getNoVipView()!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(getNoVipView()!!.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    // Top is tied to the bottom of imgClose, so the close button stays above the
                    // overlay.
                    connect(getNoVipView()!!.id, ConstraintSet.TOP, binding.imgClose.id, ConstraintSet.BOTTOM)
                    connect(getNoVipView()!!.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                }
                set.applyTo(binding.root)
            }
        }
    }

    /**
     * Builds the animated intro. stayAnimSet pops in the score and fades in the comment; then
     * moveAnimSet shrinks and lifts score, comment and medal into place while halo and glint fade
     * in.
     */
    private fun initView() {
        // Top margin for the fireworks: a third of what is left of location[1] after 4/5 of
        // location[0]. Example: location = [1000, 2200] gives (2200 - 800) / 3 = 466 with integer
        // division.
        val topGuideline = (location[1] - location[0] * 4 / 5) / 3

        set = ConstraintSet().apply {
            clone(binding.clContainer)
            setMargin(binding.lavFireworks.id, ConstraintSet.TOP, topGuideline)
        }
        set.applyTo(binding.clContainer)

        val tvScoreAlpha = ObjectAnimator.ofFloat(binding.tvScore, "alpha", 0.5f, 1.0f).apply {
            duration = 200
        }
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1.0f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1.0f)
        val tvScoreScale = ObjectAnimator.ofPropertyValuesHolder(binding.tvScore, scaleX, scaleY).apply {
            duration = 400
            interpolator = OvershootInterpolator()
        }
        val tvCommentAlpha = ObjectAnimator.ofFloat(binding.tvComment, "alpha", 0.0f, 1.0f).apply {
            duration = 300
            startDelay = 100
        }
        stayAnimSet.apply {
            playTogether(tvScoreAlpha, tvScoreScale, tvCommentAlpha)
        }

        // Distance the score and medal rise: the halo's top (guideline plus 4/10 of location[0])
        // minus their destination top. With the example above and 44.dp at 132 px, 866 - (320 +
        // 132) = 414, so they move up 414 px.
        val haloMarginTop = topGuideline + location[0] * 4 / 10f
        val destTop = location[0] * 16 / 50f + 44.dp
        val gTop = haloMarginTop - destTop

        // Same idea for the comment: its start position minus its landing spot, where the landing
        // spot uses the same 0.913 factor as the vertical bias set when the animation ends.
        val tvCommentMarginTop =
            topGuideline + location[0] * 4 / 5f - 16.dp
        val destTopBottom = (location[0] * 16 / 25f - 32.dp) * 0.913f
        val gCommentTop = destTopBottom + 16.dp + 44.dp
        val commentTop = tvCommentMarginTop - gCommentTop

        // Text sizes end at 34 and 28, the values initViewNoAnim sets directly, so both paths
        // finish with the same sizes.
        val tvScoreSize = ObjectAnimator.ofFloat(binding.tvScore, "textSize", 55f, 34f).apply {
            duration = 320
            startDelay = 160
        }
        val tvCommentSize = ObjectAnimator.ofFloat(binding.tvComment, "textSize", 32f, 28f).apply {
            duration = 320
            startDelay = 160
        }
        val swX = PropertyValuesHolder.ofFloat("scaleX", 1.6f, 1.0f)
        val swY = PropertyValuesHolder.ofFloat("scaleY", 1.6f, 1.0f)
        val lavMedalScale = ObjectAnimator.ofPropertyValuesHolder(binding.lavMedal, swX, swY).apply {
            duration = 320
            startDelay = 160
        }
        val tvScoreTrans = ObjectAnimator.ofFloat(binding.tvScore, "translationY", -gTop).apply {
            duration = 320
            startDelay = 160
        }
        val tvCommentTrans = ObjectAnimator.ofFloat(binding.tvComment, "translationY", -commentTop).apply {
            duration = 320
            startDelay = 160
        }
        val lavMedalTrans = ObjectAnimator.ofFloat(binding.lavMedal, "translationY", -gTop).apply {
            duration = 320
            startDelay = 160
        }

        val ivHaloAlpha = ObjectAnimator.ofFloat(binding.ivHalo, "alpha", 0.0f, 1.0f).apply {
            duration = 560
            startDelay = 240
        }
        val ivGlintAlpha = ObjectAnimator.ofFloat(binding.ivGlint, "alpha", 0.0f, 1.0f).apply {
            duration = 560
            startDelay = 240
        }

        moveAnimSet.apply {
            playTogether(
                tvScoreSize, tvCommentSize, lavMedalScale, tvScoreTrans, tvCommentTrans, lavMedalTrans,
                ivHaloAlpha, ivGlintAlpha
            )
        }
        // Chains the two sets so the move starts only after the pop-in has ended.
        stayAnimSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                //no-op
            }

            override fun onAnimationEnd(p0: Animator) {
                moveAnimSet.start()
            }

            override fun onAnimationCancel(p0: Animator) {
                //no-op
            }

            override fun onAnimationRepeat(p0: Animator) {
                //no-op
            }
        })
        moveAnimSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(p0: Animator) {
                //no-op
            }

            // Replaces the animated offsets with real constraints. Medal and comment are anchored
            // to the halo, and translations are reset to 0 so they do not add to the new
            // positions. Fireworks hide and the encourage text shows.
            override fun onAnimationEnd(p0: Animator) {
                set.clone(binding.clContainer)
                set.connect(binding.lavMedal.id, ConstraintSet.TOP, binding.ivHalo.id, ConstraintSet.TOP)
                set.clear(binding.lavMedal.id, ConstraintSet.BOTTOM)
                set.setTranslationY(binding.lavMedal.id, 0f)

                set.connect(binding.tvComment.id, ConstraintSet.TOP, binding.ivHalo.id, ConstraintSet.TOP)
                set.connect(binding.tvComment.id, ConstraintSet.BOTTOM, binding.ivHalo.id, ConstraintSet.BOTTOM)
                set.setVerticalBias(binding.tvComment.id, 0.913f)
                set.setTranslationY(binding.tvComment.id, 0f)

                set.setTranslationY(binding.tvScore.id, 0f)

                set.setVisibility(binding.lavFireworks.id, View.GONE)
                set.setVisibility(binding.tvEncourage.id, View.VISIBLE)

                set.applyTo(binding.clContainer)

                // On the animated path, click handlers and the character list are attached only at
                // this point.
                initListener()
                handleCharContent()
            }

            override fun onAnimationCancel(p0: Animator) {
                //no-op
            }

            override fun onAnimationRepeat(p0: Animator) {
                //no-op
            }
        })

        // Posted so texts are set and animations start after the current layout pass; fireworks,
        // medal, pop-in and sound begin together.
        binding.root.post {

            initViewCommon()

            binding.lavFireworks.playAnimation()
            binding.lavMedal.playAnimation()

            // 开始动画
            stayAnimSet.start()
            avPlayer.start()
        }
    }

    /**
     * Applies the end state of the animated intro in one step: the same anchors, the 0.913 bias,
     * full alpha, final text sizes and the medal's last frame. Used for scores of 0 or below and
     * for history results.
     */
    private fun initViewNoAnim() {
        set = ConstraintSet().apply {
            clone(binding.clContainer)

            connect(binding.lavMedal.id, ConstraintSet.TOP, binding.ivHalo.id, ConstraintSet.TOP)
            clear(binding.lavMedal.id, ConstraintSet.BOTTOM)
            setScaleX(binding.lavMedal.id, 1.0f)
            setScaleY(binding.lavMedal.id, 1.0f)

            connect(binding.tvComment.id, ConstraintSet.TOP, binding.ivHalo.id, ConstraintSet.TOP)
            connect(binding.tvComment.id, ConstraintSet.BOTTOM, binding.ivHalo.id, ConstraintSet.BOTTOM)
            setVerticalBias(binding.tvComment.id, 0.913f)
            setAlpha(binding.tvComment.id, 1.0f)

            setVisibility(binding.tvEncourage.id, View.VISIBLE)
            setVisibility(binding.lavFireworks.id, View.GONE)

            setAlpha(binding.ivHalo.id, 1.0f)
            setAlpha(binding.ivGlint.id, 1.0f)
            setAlpha(binding.tvScore.id, 1.0f)
        }
        set.applyTo(binding.clContainer)

        binding.tvComment.textSize = 28f
        binding.tvScore.textSize = 34f
        // Progress 1 jumps the medal animation to its final frame.
        binding.lavMedal.progress = 1f

        initViewCommon()

        initListener()

        handleCharContent()
    }

    /**
     * Fills the score and comment texts; a score of 0 or below hides score, medal and glint.
     */
    private fun initViewCommon() {
        if (viewModel.score > 0) {
            binding.tvScore.text = viewModel.score.toString()
        } else {
            binding.tvScore.visibility = View.GONE
            binding.lavMedal.visibility = View.GONE
            binding.ivGlint.visibility = View.GONE
        }

        // Bands are inclusive, so 89 picks the second branch and 90 the first. Anything outside
        // 1..100, including 0 and negatives, falls to the last branch.
        when (viewModel.score) {
            in 90..100 -> {
                binding.tvComment.setTextColor(0xFFFF3F24.toInt())
                binding.tvComment.text = getString(R.string.write_result_comment_perfect)
                binding.tvEncourage.text = getString(R.string.write_result_encourage_perfect)
            }
            in 75..89 -> {
                binding.tvComment.setTextColor(0xFFFF773F.toInt())
                binding.tvComment.text = getString(R.string.write_result_comment_wonderful)
                binding.tvEncourage.text = getString(R.string.write_result_encourage_wonderful)
            }
            in 61..74 -> {
                binding.tvComment.setTextColor(0xFFFF9700.toInt())
                binding.tvComment.text = getString(R.string.write_result_comment_great)
                binding.tvEncourage.text = getString(R.string.write_result_encourage_great)
            }
            in 31..60 -> {
                binding.tvComment.setTextColor(0xFFE77F4C.toInt())
                binding.tvComment.text = getString(R.string.write_result_comment_fine)
                binding.tvEncourage.text = getString(R.string.write_result_encourage_fine)
            }
            in 1..30 -> {
                binding.tvComment.setTextColor(0xFFE77F4C.toInt())
                binding.tvComment.text = getString(R.string.write_result_comment_again)
                binding.tvEncourage.text = getString(R.string.write_result_encourage_again)
            }
            else -> {
                // The zero picture is shown only in this branch.
                binding.ivZero.visibility = View.VISIBLE
                binding.tvComment.setTextColor(0xFFAB633E.toInt())
                binding.tvComment.text = getString(R.string.write_result_comment_zero)
                binding.tvEncourage.text = getString(R.string.write_result_encourage_zero)
            }
        }
    }

    /**
     * Installs the share, retry, done, list-item and close handlers; it runs once per setup path,
     * after the intro.
     */
    private fun initListener() {
        // throttleFirst(1000) keeps the first click and drops those that follow within the window.
        // The flow lives in lifecycleScope, so it stops with the activity. The shared text is the
        // h5URL link carrying this result's id.
        binding.ivShare.clicks().throttleFirst(1000).onEach {
            HanAnalyticsUtil.logEvent("cidian_xieyixie_done", "share")
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, "${AppConfig.h5URL}app/share-write?id=${viewModel.id}")
                type = "text/plain"
            }

            val shareIntent = Intent.createChooser(sendIntent, null)
            startActivity(shareIntent)
        }.launchIn(lifecycleScope)
        // Reopens the writing screen for the same wid and closes this result.
        binding.ivRetry.setOnClickListener {
            HanAnalyticsUtil.logEvent("cidian_xieyixie_done", "again")
            NavigationUtils.goWriteActivity(viewModel.wid, "1", true)
            finish()
        }
        binding.tvDone.setOnClickListener {
            HanAnalyticsUtil.logEvent("cidian_xieyixie_done", "done")
            finish()
        }
        // Dispatch a click only when the touch point falls inside one of the visible target views of the item
        binding.rvCharacter.setOnItemClickListener { v, index, rawX, rawY ->
            val item = adapter.items[index]
            // Each row type lists the child views that accept clicks. A missing or hidden target
            // counts as an empty Rect, and a hit records the target as touchView; when rects
            // overlap, the id listed later wins.
            when (item) {
                is VDCharAllRight -> {
                    // Only the written character responds in an all-right row.
                    val ids = intArrayOf(R.id.hcvChar)
                    val rects = arrayOfNulls<Rect>(ids.size)
                    var touchView: View? = null
                    ids.forEachIndexed { i, id ->
                        rects[i] = v.findViewById<View>(id)?.takeIf { target -> target.isVisible }
                            ?.let { target ->
                                val rect = target.getRelativeRectTo(v)
                                if (rect.contains(rawX.toInt(), rawY.toInt())) touchView = target
                                rect
                            } ?: Rect()
                    }
                    val rect = Rect()
                    rects.forEach { if (it != null) rect.union(it) }
                    // Both the union of target rects and a recorded touchView must hold before
                    // dispatch.
                    if (rect.contains(rawX.toInt(), rawY.toInt()) && touchView != null) {
                        handleCharAllRightClick(item)
                    }
                }
                is VDCharAllWrong -> {
                    // Written and standard characters both respond; if both rects held the point,
                    // hcvStandard, checked second, is dispatched.
                    val ids = intArrayOf(R.id.hcvChar, R.id.hcvStandard)
                    val rects = arrayOfNulls<Rect>(ids.size)
                    var touchView: View? = null
                    ids.forEachIndexed { i, id ->
                        rects[i] = v.findViewById<View>(id)?.takeIf { target -> target.isVisible }
                            ?.let { target ->
                                val r = target.getRelativeRectTo(v)
                                if (r.contains(rawX.toInt(), rawY.toInt())) touchView = target
                                r
                            } ?: Rect()
                    }
                    val r = Rect()
                    rects.forEach { if (it != null) r.union(it) }
                    if (r.contains(rawX.toInt(), rawY.toInt()) && touchView != null) {
                        // The hit view's id picks between the detail screen and the stroke demo.
                        handleCharAllWrongClick(touchView!!.id, item)
                    }
                }
                is VDCharHead -> {
                    val ids = intArrayOf(R.id.hcvChar, R.id.hcvStandard)
                    val rects = arrayOfNulls<Rect>(ids.size)
                    var touchView: View? = null
                    ids.forEachIndexed { i, id ->
                        rects[i] = v.findViewById<View>(id)?.takeIf { target -> target.isVisible }
                            ?.let { target ->
                                val r = target.getRelativeRectTo(v)
                                if (r.contains(rawX.toInt(), rawY.toInt())) touchView = target
                                r
                            } ?: Rect()
                    }
                    val r = Rect()
                    rects.forEach { if (it != null) r.union(it) }
                    if (r.contains(rawX.toInt(), rawY.toInt()) && touchView != null) {
                        handleCharHeadClick(touchView!!.id, item)
                    }
                }
                is VDCharContent -> {
                    // Only the standard character responds in a content row.
                    val ids = intArrayOf(R.id.hcvStandard)
                    val rects = arrayOfNulls<Rect>(ids.size)
                    var touchView: View? = null
                    ids.forEachIndexed { i, id ->
                        rects[i] = v.findViewById<View>(id)?.takeIf { target -> target.isVisible }
                            ?.let { target ->
                                val r = target.getRelativeRectTo(v)
                                if (r.contains(rawX.toInt(), rawY.toInt())) touchView = target
                                r
                            } ?: Rect()
                    }
                    val r = Rect()
                    rects.forEach { if (it != null) r.union(it) }
                    if (r.contains(rawX.toInt(), rawY.toInt()) && touchView != null) {
                        handleCharContentClick(item)
                    }
                }
            }
            // Returns true for every row, including taps that hit no target.
            true
        }
        binding.imgClose.setOnClickListener { finish() }
    }

    /**
     * Opens the detail screen with the row's drawing and stroke data.
     */
    private fun handleCharAllRightClick(data: VDCharAllRight) {
        HanAnalyticsUtil.logEvent("cidian_xieyixie_done", "youwrite")

        goResultSplit(data.drawInfo, data.strokes, data.medians)
    }

    /**
     * hcvChar opens the detail screen; hcvStandard plays the full stroke demo, signalled by stroke
     * index -1.
     */
    private fun handleCharAllWrongClick(viewId: Int, data: VDCharAllWrong) {
        when (viewId) {
            R.id.hcvChar -> {
                HanAnalyticsUtil.logEvent("cidian_xieyixie_done", "youwrite")

                goResultSplit(data.drawInfo, data.strokes, data.medians)
            }
            R.id.hcvStandard -> {
                HanAnalyticsUtil.logEvent("cidian_xieyixie_done", "stroke")

                showDemoSheet(data.strokes, data.medians, -1)
            }
        }
    }

    /**
     * Like handleCharAllWrongClick, but the demo receives the row's strokeIndex.
     */
    private fun handleCharHeadClick(viewId: Int, data: VDCharHead) {
        when (viewId) {
            R.id.hcvChar -> {
                HanAnalyticsUtil.logEvent("cidian_xieyixie_done", "youwrite")

                goResultSplit(data.drawInfo, data.strokes, data.medians)
            }
            R.id.hcvStandard -> {
                HanAnalyticsUtil.logEvent("cidian_xieyixie_done", "stroke")

                showDemoSheet(data.strokes, data.medians, data.strokeIndex)
            }
        }
    }

    private fun handleCharContentClick(data: VDCharContent) {
        HanAnalyticsUtil.logEvent("cidian_xieyixie_done", "stroke")

        showDemoSheet(data.strokes, data.medians, data.strokeIndex)
    }

    /**
     * Opens an expanded bottom sheet that plays strokes on a HanCharacterView. A strokeIndex of -1
     * sets a demo duration of 0, and any other index sets 1000. The index is passed to
     * showWriteDemo once the sheet is shown, and the view is released on dismiss.
     */
    private fun showDemoSheet(strokes: String, medians: String, strokeIndex: Int) {
        val bottomSheetDialog = BottomSheetDialog(this, com.dradatec.hanbook.write.R.style.WriteDemoSheetDialogTheme)
        bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetDialog.setContentView(com.dradatec.hanbook.write.R.layout.layout_write_result_stroke_demo)
        bottomSheetDialog.setCanceledOnTouchOutside(false)

        // Stored before the view lookups, so demoSheet is replaced even if a missing view returns
        // before show().
        demoSheet = bottomSheetDialog
        val ivClose =
            bottomSheetDialog.findViewById<ImageView>(com.dradatec.hanbook.write.R.id.ivClose)
                ?: return
        val hcvDemo =
            bottomSheetDialog.findViewById<HanCharacterView>(com.dradatec.hanbook.write.R.id.hcvDemo)
                ?: return
        hcvDemo.setStrokeInfo(strokes)
        hcvDemo.setMedianInfo(medians)
        hcvDemo.setDemoDuration(if (strokeIndex != -1) 1000 else 0)
        bottomSheetDialog.setOnShowListener {
            hcvDemo.showWriteDemo(true, false, strokeIndex)
        }
        bottomSheetDialog.setOnDismissListener {
            hcvDemo.release()
        }
        ivClose.setOnClickListener { demoSheet?.dismiss() }

        bottomSheetDialog.show()
    }

    /**
     * Starts ResultSplitActivity with the row's drawInfo, strokes and medians as extras. The new
     * screen enters with the bottom-in animation, and this one gets no exit animation.
     */
    private fun goResultSplit(drawInfo: DrawInfo, strokes: String, medians: String) {
        val intent = Intent(this, ResultSplitActivity::class.java).apply {
            putExtra("drawInfo", drawInfo)
            putExtra("strokes", strokes)
            putExtra("medians", medians)
        }
        startActivity(intent)
        overridePendingTransition(com.dradatec.hanbook.write.R.anim.activity_bottom_in, 0)
    }

    /**
     * Each emission rebuilds the list, hides the no-network view and renders the static layout.
     * onNetErrorRefresh calls this again, observing a newly returned LiveData.
     */
    private fun requestData() {
        viewModel.getWriteResult(viewModel.id).observe(this) {
            viewModel.assembleListData()
            getNoNetworkEmpty()?.visibility = View.GONE
            initViewNoAnim()
        }
    }

    /**
     * Sizes and fills the list, then gives the done button and share icon tinted backgrounds with
     * 20.dp and 16.dp corners. Finally it shows the VIP overlay when needed.
     */
    private fun handleCharContent() {
        handleContentReal()

        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCornerSizes(20.dp)
            .build()
        val background = MaterialShapeDrawable(shapeAppearanceModel)
        background.setTint(0xFFFF3F24.toInt())
        binding.tvDone.background = background

        val shapeAppearanceModel2 = ShapeAppearanceModel.builder()
            .setAllCornerSizes(16.dp)
            .build()
        val background2 = MaterialShapeDrawable(shapeAppearanceModel2)
        background2.setTint(0xFFFF3F24.toInt())
        binding.ivShare.background = background2
        binding.ivShare.visibility = View.VISIBLE

        showNoVipView()
    }

    /**
     * Lays out the list area from location and viewModel.listHeight, then binds the adapter. It
     * uses `set`, so initView or initViewNoAnim must have run first.
     */
    private fun handleContentReal() {
        // Space for the list below the header block (16/25 of location[0] plus 74.dp) and above
        // 97.dp at the bottom. Example: location = [1000, 2200] and 1.dp = 3 px give 2200 - (640 +
        // 222) - 291 = 1047.
        val maxListHeight =
            location[1] - (location[0] * 16 / 25 + 74.dp.toInt()) - 97.dp.toInt()
        set.clone(binding.clContainer)
        // A shorter list leaves spare room, which goes into the done button's top margin: with
        // listHeight 600 the margin is 1047 - 600 + 72 = 519 px. A list at least that tall keeps
        // the layout's margin.
        if (maxListHeight > viewModel.listHeight) {
            val topGuideline = maxListHeight - viewModel.listHeight + 24.dp.toInt()
            set.setMargin(binding.tvDone.id, ConstraintSet.TOP, topGuideline)
        }

        // History results hide the retry button.
        set.setVisibility(binding.ivRetry.id, if (isHistory) View.GONE else View.VISIBLE)
        set.setVisibility(binding.tvDone.id, View.VISIBLE)

        // The list is never made taller than location[1].
        val finalListHeight = min(viewModel.listHeight, location[1])
        set.constrainHeight(binding.rvCharacter.id, finalListHeight)
        set.applyTo(binding.clContainer)

        // Same header height as the one subtracted in maxListHeight.
        binding.scrollView.setThreshold(location[0] * 16 / 25 + 74.dp.toInt())

        // One binder per row class; every class placed in historyList needs one here.
        adapter.register(VDCharAllRight::class.java, WriteRightBinder())
        adapter.register(VDCharAllWrong::class.java, WriteWrongBinder())
        adapter.register(VDCharHead::class.java, WriteHeadBinder())
        adapter.register(VDCharContent::class.java, WriteContentBinder())

        binding.rvCharacter.layoutManager = LinearLayoutManager(this)
        // Rows come from viewModel.historyList, read after assembleListData has run on both paths.
        adapter.items = viewModel.historyList
        binding.rvCharacter.adapter = adapter
    }
}
