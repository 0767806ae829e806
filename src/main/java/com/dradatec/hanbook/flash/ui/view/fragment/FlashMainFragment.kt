/*
 * Hosts a two-page flash-card screen whose pill-shaped tab bar switches between a word-book page
 * and a speaking-card page. onViewCreated sizes the status-bar spacer, wires the tab clicks, fills
 * the ViewPager2 with two router-built fragments, then opens on the speaking-card tab. Swiping is
 * off, so setTabSelected is the only path that changes the page, moving the pager and restyling
 * both tabs together.
 */
package com.dradatec.hanbook.flash.ui.view.fragment

import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.binding.viewBindingFragment
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.base.fragment.BaseFragment
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.databinding.FragmentFlashMainBinding
import com.dradatec.hanbook.flash.ui.view.adapter.FlashMainAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.FLASH_MAIN)
class FlashMainFragment: BaseFragment(R.layout.fragment_flash_main) {

    /**
     * Binds from requireView(), so it can be used only from onViewCreated onward, never in field
     * initializers.
     */
    private val binding by viewBindingFragment { FragmentFlashMainBinding.bind(requireView()) }

    private val TAG = javaClass.simpleName

    private val bgTabAppearance = ShapeAppearanceModel.builder()
        .setAllCornerSizes(30.dp)
        .build()

    private val bgTabDrawable = MaterialShapeDrawable(bgTabAppearance).apply {
        paintStyle = Paint.Style.FILL
        setTint(0xFFFF836B.toInt())
    }

    private val bgSelectAppearance = ShapeAppearanceModel.builder()
        .setAllCornerSizes(30.dp)
        .build()

    /**
     * Only one tab holds this drawable at a time, because setTabSelected always gives the other
     * tab normalBgDrawable, so no drawable is attached to two views at once.
     */
    private val selectedBgDrawable = MaterialShapeDrawable(bgSelectAppearance).apply {
        paintStyle = Paint.Style.FILL
        setTint(0xFFFFFFFF.toInt())
    }

    private val bgNormalAppearance = ShapeAppearanceModel.builder()
        .setAllCornerSizes(30.dp)
        .build()

    private val normalBgDrawable = MaterialShapeDrawable(bgNormalAppearance).apply {
        paintStyle = Paint.Style.FILL
        setTint(0xFFFF836B.toInt())
    }

    // Tab indexes, matching the page positions in the view pager
    private object TabMode{
        val WORK_BOOKS = 0
        val SPEAKING_CARDS = 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)

        (activity as BaseActivity).statusBarHeight.let {
            if(it > 0){
                binding.viewStatusBg.layoutParams.height = it
            }
        }

        HanLog.d(TAG, "onViewCreated")

        initCommonView()
        // Must run before setTabSelected, because selecting a tab moves the pager and needs its
        // adapter already set.
        initViewPager()
        setTabSelected(TabMode.SPEAKING_CARDS)
    }

    private fun initCommonView(){
        binding.ctlTabContainer.background = bgTabDrawable
        binding.tvWordBooks.text = getString(R.string.flash_main_work_books)
        binding.tvSpeakingCards.text = getString(R.string.flash_main_speaking_cards)

        binding.tvWordBooks.setOnClickListener {
            HanAnalyticsUtil.logEvent("shanka_index", "tab_wordbooks")
            setTabSelected(TabMode.WORK_BOOKS)
        }
        binding.tvSpeakingCards.setOnClickListener {
            HanAnalyticsUtil.logEvent("shanka_index", "tab_speaking")
            setTabSelected(TabMode.SPEAKING_CARDS)
        }
    }

    private fun initViewPager(){
        val fragmentList = ArrayList<Fragment>()
        // List order fixes the pager positions, with workbooks at 0 and speaking at 1, matching
        // TabMode; swapping the adds would show the wrong page for each tab.
        val fragment1 = ARouter.getInstance().build("/flash/workbooks").navigation() as Fragment
        val fragment2 = ARouter.getInstance().build("/flash/speaking").navigation() as Fragment
        fragmentList.add(fragment1)
        fragmentList.add(fragment2)

        val adapter = FlashMainAdapter(this, fragmentList)
        binding.viewPager.adapter = adapter
        // With swiping disabled, the page changes only through tab clicks, so the tab styling
        // always matches the shown page.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
    }

    private fun setTabSelected(mode: Int){
        // Smooth scrolling is off, so the page jumps directly. A mode other than 0 or 1 matches no
        // branch below and leaves both tab styles unchanged.
        binding.viewPager.setCurrentItem(mode, false)
        when(mode){
            // The selected tab gets bold red text on the white pill, and the other gets normal
            // white text on a pill tinted the same as the container.
            TabMode.WORK_BOOKS -> {
                binding.tvWordBooks.setTextColor(Color.parseColor("#FFFF3F24"))
                binding.tvWordBooks.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                binding.tvWordBooks.background = selectedBgDrawable

                binding.tvSpeakingCards.setTextColor(Color.parseColor("#FFFFFFFF"))
                binding.tvSpeakingCards.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                binding.tvSpeakingCards.background = normalBgDrawable
            }
            TabMode.SPEAKING_CARDS -> {
                binding.tvSpeakingCards.setTextColor(Color.parseColor("#FFFF3F24"))
                binding.tvSpeakingCards.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                binding.tvSpeakingCards.background = selectedBgDrawable

                binding.tvWordBooks.setTextColor(Color.parseColor("#FFFFFFFF"))
                binding.tvWordBooks.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                binding.tvWordBooks.background = normalBgDrawable
            }
        }
    }

}
