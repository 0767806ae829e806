/*
 * Login step screen with an auto-advancing guide carousel and three social login buttons that only
 * work once the terms checkbox is ticked. Each login tap logs an analytics event, then either sets
 * the matching flag on the activity-scoped BasicInfoViewModel or shows a reminder. The carousel
 * advances because onPageSelected posts a delayed message whose handler selects the next page, so
 * each selection schedules the one after it. onPause cancels the pending message, and onResume
 * moves one page by hand so that the cycle starts again.
 */
package com.dradatec.hanbook.main.ui.view.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dradatec.hanbook.core.core.AppConfig
import com.dradatec.hanbook.core.base.fragment.BaseFragment
import com.dradatec.hanbook.core.binding.viewBindingFragment
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.widget.transformer.AlphaTransformer
import com.dradatec.hanbook.main.R
import com.dradatec.hanbook.main.databinding.FragmentInfoStepLoginBinding
import com.dradatec.hanbook.main.ui.view.adapter.BasicGuideAdapter
import com.dradatec.hanbook.main.ui.viewmodel.BasicInfoViewModel
import com.tapadoo.alerter.Alerter

/**
 * 登录
 */
class InputLoginFragment : BaseFragment(R.layout.fragment_info_step_login) {

    private val binding by viewBindingFragment(FragmentInfoStepLoginBinding::bind)
    /**
     * Scoped to the host activity, so the login flags set here are seen by whatever observes the
     * same activity's view model.
     */
    private val viewModel by activityViewModels<BasicInfoViewModel>()

    private val basicAdapter = BasicGuideAdapter()

    // 是否同意协议
    private var isAccept = false

    /**
     * Becomes false on pause so onResume knows the carousel loop was stopped; onPageSelected sets
     * it back to true.
     */
    private var isLooper = true

    /**
     * Message what 0 means advance the carousel, and arg1 holds the target page index.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == 0) {
                val index = msg.arg1
                // Scrolls smoothly to the next page, but jumps without animation when wrapping
                // back to page 0.
                binding.viewPager.setCurrentItem(index, index != 0)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initViewPager()
    }

    override fun onPause() {
        super.onPause()
        isLooper = false
        // Drops the scheduled advance so the carousel does not move while the fragment is paused.
        handler.removeMessages(0)
    }

    override fun onResume() {
        super.onResume()
        if (!isLooper) {
            // Moves forward one page, wrapping at 5. For example, current item 4 gives 5, which
            // goes to 0. The page change fires onPageSelected, which schedules the next advance.
            val index = binding.viewPager.currentItem + 1
            if (index == 5) {
                binding.viewPager.setCurrentItem(0, false)
            } else {
                binding.viewPager.setCurrentItem(index, false)
            }
        }
    }

    private fun initView() {
        // Shows the checkbox icon for the initial isAccept value.
        binding.ivCheck.setImageResource(if (isAccept) R.drawable.ic_core_check_circle_select else R.drawable.ic_core_check_circle_normal)
        binding.ivCheck.setOnClickListener {
            isAccept = !isAccept
            binding.ivCheck.setImageResource(if (isAccept) R.drawable.ic_core_check_circle_select else R.drawable.ic_core_check_circle_normal)
        }
        binding.imgFaceBook.setOnClickListener {
            HanAnalyticsUtil.logEvent("user_yingdao", "login")
            if (isAccept) {
                // Only sets the flag; the login itself is done by whoever observes it.
                viewModel.clickFaceBook.value = true
            } else {
                acceptRemind()
            }
        }
        binding.imgGoogle.setOnClickListener {
            HanAnalyticsUtil.logEvent("user_yingdao", "login")
            if (isAccept) {
                viewModel.clickGoogle.value = true
            } else {
                acceptRemind()
            }
        }
        binding.imgWeChat.setOnClickListener {
            HanAnalyticsUtil.logEvent("user_yingdao", "login")
            if (isAccept) {
                viewModel.clickWeChat.value = true
            } else {
                acceptRemind()
            }
        }
        initTermsLink()
    }

    private fun initTermsLink() {
        val text = getString(R.string.login_accept_terms_entrance)//内容文本
        val spannable = SpannableStringBuilder(text)
        //为了防止修改字符串后，这里的下标也需要修改，所以取自同一份
        val termOfUse = getString(R.string.login_accept_link_part_1)
        val privacy = getString(R.string.login_accept_link_part_2)
        // Both link strings must occur inside the entrance text. If one is missing, indexOf gives
        // -1 and setSpan gets a negative range.
        val privacyIndex = text.indexOf(privacy)

        val touseIndex = text.indexOf(termOfUse)
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    NavigationUtils.goWebViewActivity("${AppConfig.h5URL}agreement.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Same ARGB color as the reminder background, with an underline to mark the
                    // link.
                    ds.color = 0xFFFF3F24.toInt()
                    ds.isUnderlineText = true
                }
            },
            touseIndex,
            touseIndex + termOfUse.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    NavigationUtils.goWebViewActivity("${AppConfig.h5URL}privacypolicy.html")
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = 0xFFFF3F24.toInt()
                    ds.isUnderlineText = true
                }
            },
            privacyIndex,
            privacyIndex + privacy.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Color shown behind a link while it is pressed.
        binding.tvDescEntrance.highlightColor = 0x28F44336
        binding.tvDescEntrance.text = spannable
        // Needed so the ClickableSpan links actually receive taps.
        binding.tvDescEntrance.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initViewPager() {
        binding.viewPager.apply {
            // Keeps neighbouring pages laid out so they can show at the edges.
            offscreenPageLimit = 3
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            setPageTransformer(AlphaTransformer())

            // ViewPager2's first child is its internal RecyclerView. Side padding with
            // clipToPadding off lets the next and previous pages peek in.
            val recyclerView = getChildAt(0) as RecyclerView
            val padding = 40.dp.toInt()
            recyclerView.setPadding(padding, 0, padding, 0)
            recyclerView.clipToPadding = false
        }
        binding.viewPager.adapter = basicAdapter

        // Read once after the adapter is attached and used as the wrap point.
        val size = basicAdapter.itemCount
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                handler.removeMessages(0)
                // Picks the next page, wrapping after the last. With size 5, position 4 gives 0
                // and position 2 gives 3.
                val index = if (position + 1 == size) {
                    0
                } else {
                    position + 1
                }
                val msg = handler.obtainMessage(0)
                msg.arg1 = index
                // Two-second delay before the next page. Removing earlier messages first keeps
                // only one advance pending.
                handler.sendMessageDelayed(msg, 2 * 1000L)
                isLooper = true
            }
        })
    }

    private fun acceptRemind() {
        // Avoids stacking alerts when login buttons are tapped repeatedly.
        if (Alerter.isShowing) {
            return
        }
        // Returns without showing anything if the fragment is no longer attached to an activity.
        Alerter.create(activity ?: return)
            .setBackgroundColorInt(0xFFFF3F24.toInt())
            .setText(resources.getString(R.string.login_not_accept_tips))
            .enableSwipeToDismiss()
            .show()
    }
}
