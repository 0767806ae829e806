/*
 * Shows a four-column grid of homophones for the pinyin passed in the launching intent and returns
 * the tapped entry's wid to the caller. onCreate stores the intent's wid on HomophoneViewModel,
 * wires the grid, subscribes to loading, failure and no-network LiveData, then observes the
 * homophone results. Incoming results hide any no-network view and replace the whole adapter list.
 * onNetErrorRefresh repeats that observation step.
 */
package com.dradatec.hanbook.dictionary.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.widget.recyclerview.RecyclerViewDivider
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ActivityDictHomophoneMoreBinding
import com.dradatec.hanbook.dictionary.ui.view.adapter.HomophoneAdapter
import com.dradatec.hanbook.dictionary.ui.viewmodel.HomophoneViewModel

class HomophoneActivity : BaseActivity(R.layout.activity_dict_homophone_more) {
    private val binding: ActivityDictHomophoneMoreBinding by viewBindingActivity(this) {
        ActivityDictHomophoneMoreBinding.bind(findRootView(it))
    }
    private val viewModel: HomophoneViewModel by viewModels()
    private val adapter = HomophoneAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(0xFFF63D23.toInt())
        // A missing extra becomes an empty string. It is set before requestData so the view model
        // holds it when results are observed.
        viewModel.wid = intent.getStringExtra("wid") ?: ""
        initView()
        initModelObserve()
        requestData()
    }

    override fun onNetErrorRefresh() {
        requestData()
    }


    private fun initView() {
        binding.ivBack.setOnClickListener { finish() }
        binding.tvPinyin.text = intent.getStringExtra("py")
        binding.rvContainer.layoutManager = GridLayoutManager(this, 4)
        RecyclerViewDivider.grid().dividerSize(16.dp.toInt()).build().addTo(binding.rvContainer)
        binding.rvContainer.adapter = adapter
        // finish runs even if getItem yields null. In that case no RESULT_OK is set. Returning
        // true marks the click as handled.
        binding.rvContainer.setOnItemClickListener { _, position, _, _ ->
            adapter.getItem(position)?.let {
                // The caller receives the tapped item's wid plus a fixed source tag.
                setResult(Activity.RESULT_OK, Intent().putExtra("wid", it.wid).putExtra("source", "52"))
            }
            //事件要结束
            finish()
            true
        }
    }

    private fun initModelObserve() {
        viewModel.loading.observe(this) {
            //加载状态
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
            // The first signal adds and constrains the empty view. Later signals only make the
            // existing one visible again.
            if (isNoNetworkAdd) {
                noNetworkEmpty?.isVisible = true
            } else {
                addNoNetworkEmpty(binding.root, false)
                val set = ConstraintSet()
                set.clone(binding.root)
                // A size of 0 with both sides connected stretches the view between its
                // constraints: full parent width, and from below ivTitleBg to the parent bottom.
                set.constrainWidth(noNetworkEmpty!!.id, 0)
                set.constrainHeight(noNetworkEmpty!!.id, 0)
                set.connect(noNetworkEmpty!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                set.connect(noNetworkEmpty!!.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                set.connect(noNetworkEmpty!!.id, ConstraintSet.TOP, binding.ivTitleBg.id, ConstraintSet.BOTTOM)
                set.connect(noNetworkEmpty!!.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                set.applyTo(binding.root)
            }
        }
    }

    private fun requestData() {
        // Each call registers another observer tied to this activity's lifecycle.
        viewModel.homophone.observe(this) {
            if (noNetworkEmpty?.isVisible == true) {
                noNetworkEmpty?.isVisible = false
            }
            // The entire list is replaced, so the whole grid is redrawn.
            adapter.setNewData(it.list)
            adapter.notifyDataSetChanged()
        }
    }
}
