/*
 * Shows the related words, idioms and proverbs of one entry as swipeable pages, with one tab per
 * category. onCreate stores the "wid" extra in the shared PhraseViewModel, registers observers and
 * then requests the data. When the request's LiveData emits, initPager builds the pages. A
 * selection posted to relateSelect is returned to the caller as the activity result, and the
 * activity finishes. A no-network placeholder is added to the layout once and reused after that.
 */
package com.dradatec.hanbook.dictionary.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.angcyo.tablayout.delegate2.ViewPager2Delegate
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ActivityDictPhraseMoreBinding
import com.dradatec.hanbook.dictionary.ui.view.adapter.PhraseMoreAdapter
import com.dradatec.hanbook.dictionary.ui.view.fragment.IdiomFragment
import com.dradatec.hanbook.dictionary.ui.view.fragment.ProverbFragment
import com.dradatec.hanbook.dictionary.ui.view.fragment.WordsFragment
import com.dradatec.hanbook.dictionary.ui.viewmodel.PhraseViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.DICT_PHRASE_MORE)
class PhraseMoreActivity : BaseActivity(R.layout.activity_dict_phrase_more) {

    private val binding: ActivityDictPhraseMoreBinding by viewBindingActivity { activity ->
        ActivityDictPhraseMoreBinding.bind(activity.findRootView())
    }
    private val viewModel: PhraseViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0xFFF63D23 is larger than Int.MAX_VALUE, so Kotlin types it as a Long. toInt keeps the
        // low 32 bits and gives the ARGB Int that the colour API expects.
        setStatusBarColor(0xFFF63D23.toInt())
        val wid = intent.getStringExtra("wid")
        // A missing extra becomes an empty string, so the view model's wid is never null.
        viewModel.wid = wid ?: ""
        initView()
        initModelObserve()
        requestData()
    }

    /**
     * Retrying from the network error view reruns the same request as onCreate.
     */
    override fun onNetErrorRefresh() {
        requestData()
    }

    private fun initView() {
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    private fun initModelObserve() {
        viewModel.loading.observe(this) {
            if (it)
                showLoading()
            else
                hideLoading()
        }
        viewModel.failure.observe(this) {
            ToastUtil.showToast(it)
        }
        viewModel.relateSelect.observe(this) {
            // The caller receives the selected item's wid plus a fixed "source" value.
            setResult(Activity.RESULT_OK, Intent().putExtra("wid", it.wid).putExtra("source", "51"))
            finish()
        }
        viewModel.noNetworkEmpty.observe(this) {
            // The placeholder is only made visible again once it exists, so a second no-network
            // event does not add it twice.
            if (isNoNetworkAdd()) {
                getNoNetworkEmpty()?.visibility = View.VISIBLE
            } else {
                addNoNetworkEmpty(binding.root, false)
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.root)
                // A width or height of 0 means match-constraints, so the view fills the space
                // between the anchors set below.
                constraintSet.constrainWidth(getNoNetworkEmpty()!!.id, 0)
                constraintSet.constrainHeight(getNoNetworkEmpty()!!.id, 0)
                constraintSet.connect(
                    getNoNetworkEmpty()!!.id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START
                )
                constraintSet.connect(
                    getNoNetworkEmpty()!!.id,
                    ConstraintSet.END,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END
                )
                // The top is anchored under ivTitleBg, so the placeholder leaves the title area,
                // and its back button, uncovered.
                constraintSet.connect(
                    getNoNetworkEmpty()!!.id,
                    ConstraintSet.TOP,
                    binding.ivTitleBg.id,
                    ConstraintSet.BOTTOM
                )
                constraintSet.connect(
                    getNoNetworkEmpty()!!.id,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                // The set was cloned from the root, so applying it changes only the placeholder's
                // constraints.
                constraintSet.applyTo(binding.root)
            }
        }
    }

    private fun requestData() {
        viewModel.getRelatePhrase().observe(this) {
            // When data arrives, any placeholder still shown from an earlier failure is hidden.
            if (getNoNetworkEmpty()?.isVisible == true)
                getNoNetworkEmpty()?.visibility = View.GONE
            initPager()
        }
    }

    private fun initPager() {
        // Pages follow the order words, idioms, proverbs, and an empty or null category adds no
        // page. Hiding that category's tab title keeps the tabs matched to the pages. For example,
        // with no idioms there are two pages, and tvIdiom is gone.
        val list = arrayListOf<Fragment>()
        if (!viewModel.relateWord.value.isNullOrEmpty()) {
            list.add(WordsFragment())
        } else {
            binding.tvWord.visibility = View.GONE
        }
        if (!viewModel.relateIdiom.value.isNullOrEmpty()) {
            list.add(IdiomFragment())
        } else {
            binding.tvIdiom.visibility = View.GONE
        }
        if (!viewModel.relateProverb.value.isNullOrEmpty()) {
            list.add(ProverbFragment())
        } else {
            binding.tvProverb.visibility = View.GONE
        }
        val adapter = PhraseMoreAdapter(this, list)
        binding.viewPager.apply {
            this.adapter = adapter
            this.isUserInputEnabled = true//设置禁用或启用页面滚动
            this.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // The pager opens on the first page with no scroll animation.
            this.setCurrentItem(0, false)
        }
        // Links the tab layout to the pager, so tapping a tab and swiping a page each update the
        // other.
        ViewPager2Delegate.install(binding.viewPager, binding.tabLayout)
    }
}
