/*
 * Shows a grid of characters similar to the one passed in by intent and returns the user's pick to
 * the caller. onCreate stores the "wid" extra on the view model, sets up views, subscribes to the
 * view model's loading, failure and no-network signals, then requests data. The network-error
 * refresh hook repeats that request. Tapping a cell sets an OK result carrying that item's wid and
 * a fixed source value, then closes the screen.
 */
package com.dradatec.hanbook.dictionary.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.GridLayoutManager
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.getDp
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.widget.recyclerview.RecyclerViewDivider
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ActivityDictSimilarCharMoreBinding
import com.dradatec.hanbook.dictionary.ui.view.adapter.SimilarCharAdapter
import com.dradatec.hanbook.dictionary.ui.viewmodel.SimilarViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.DICT_SIMILAR_MORE)
class SimilarCharActivity : BaseActivity(R.layout.activity_dict_similar_char_more) {

    private val binding: ActivityDictSimilarCharMoreBinding by viewBindingActivity { activity ->
        ActivityDictSimilarCharMoreBinding.bind(activity.findRootView())
    }

    private val viewModel: SimilarViewModel by viewModels()
    private val adapter = SimilarCharAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor()
        // Set before requestData runs, so the view model holds the id when getSimilarChar is
        // called; a missing extra becomes an empty string.
        viewModel.wid = intent.getStringExtra("wid") ?: ""
        initView()
        initModelObserve()
        requestData()
    }

    override fun onNetErrorRefresh() {
        requestData()
    }

    private fun initView() {
        // Root height is only known once layout is done, so it is read just before the first draw;
        // the list gets the root height minus 200dp, e.g. a 800dp root leaves a 600dp list.
        binding.root.doOnPreDraw {
            val rvHeight = binding.root.height - 200.getDp().toInt()
            binding.rvContainer.layoutParams.height = rvHeight
        }
        // Five cells per row.
        val gridLayoutManager = GridLayoutManager(this, 5)
        binding.rvContainer.layoutManager = gridLayoutManager

        val divider = RecyclerViewDivider.grid()
            .dividerSize(16.getDp().toInt())
            .build()
        divider.addTo(binding.rvContainer)
        binding.rvContainer.adapter = adapter
        binding.tvChar.text = intent.getStringExtra("char")
        binding.tvPinyin.text = intent.getStringExtra("py")
        binding.ivBack.setOnClickListener { finish() }
        // The screen closes even when getItem returns null; then no result is set and the caller
        // receives the default cancelled result.
        binding.rvContainer.setOnItemClickListener { _, position, _, _ ->
            adapter.getItem(position)?.let {
                setResult(Activity.RESULT_OK, Intent().putExtra("wid", it.wid).putExtra("source", "53"))
            }
            finish()
            true
        }
    }

    private fun initModelObserve() {
        viewModel.loading.observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        viewModel.failure.observe(this) {
            ToastUtil.showToast(it)
        }
        viewModel.noNetworkEmpty.observe(this) {
            // The no-network view is added and constrained only on the first signal; later signals
            // just make the existing view visible again.
            if (isNoNetworkAdd) {
                noNetworkEmpty?.visibility = View.VISIBLE
            } else {
                addNoNetworkEmpty(binding.root, false)
                // Cloning the root's current constraints first keeps every other view's layout
                // when applyTo runs. Zero-size match-constraint width and height with both sides
                // connected stretches the view across the parent, from the title background's
                // bottom to the parent's bottom.
                val set = ConstraintSet().apply {
                    clone(binding.root)
                    constrainWidth(noNetworkEmpty!!.id, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(noNetworkEmpty!!.id, ConstraintSet.MATCH_CONSTRAINT)
                    connect(
                        noNetworkEmpty!!.id,
                        ConstraintSet.START,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.START
                    )
                    connect(
                        noNetworkEmpty!!.id,
                        ConstraintSet.END,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.END
                    )
                    connect(
                        noNetworkEmpty!!.id,
                        ConstraintSet.TOP,
                        binding.ivTitleBg.id,
                        ConstraintSet.BOTTOM
                    )
                    connect(
                        noNetworkEmpty!!.id,
                        ConstraintSet.BOTTOM,
                        ConstraintSet.PARENT_ID,
                        ConstraintSet.BOTTOM
                    )
                }
                set.applyTo(binding.root)
            }
        }
    }

    private fun requestData() {
        // Each call observes the LiveData returned by getSimilarChar. When a result arrives it
        // hides any no-network view, replaces the adapter's list and redraws the whole grid.
        viewModel.getSimilarChar().observe(this) {
            noNetworkEmpty?.visibility = View.GONE
            adapter.setNewData(it.list)
            adapter.notifyDataSetChanged()
        }
    }

}
