package com.dradatec.hanbook.dictionary.ui.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.widget.recyclerview.RecyclerViewDivider
import com.dradatec.hanbook.dictionary.R
import com.dradatec.hanbook.dictionary.databinding.ActivityDictSamePronounceMoreBinding
import com.dradatec.hanbook.dictionary.ui.view.adapter.SamePronounceAdapter
import com.dradatec.hanbook.dictionary.ui.viewmodel.SamePronounceViewModel

class SamePronounceActivity : BaseActivity(R.layout.activity_dict_same_pronounce_more) {

    private val binding by viewBindingActivity(ActivityDictSamePronounceMoreBinding::bind)
    private val viewModel: SamePronounceViewModel by viewModels()
    private val adapter = SamePronounceAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor()
        // A missing "wid" extra becomes an empty string rather than null.
        viewModel.wid = intent.getStringExtra("wid") ?: ""
        initView()
        initModelObserve()
        requestData()
    }

    override fun onNetErrorRefresh() {
        requestData()
    }

    private fun initView() {
        binding.rvContainer.layoutManager = LinearLayoutManager(this)
        val divider = RecyclerViewDivider.linear()
            .hideLastDivider()
            .dividerSize(1.dp.toInt())
            .color(0xFFE3E0E0.toInt())
            .marginEnd(16.dp.toInt())
            .marginStart(16.dp.toInt())
            .build()
        divider.addTo(binding.rvContainer)
        binding.rvContainer.adapter = adapter
        binding.ivBack.setOnClickListener { finish() }
        binding.rvContainer.setOnItemClickListener { _, position, _, _ ->
            adapter.getItem(position)?.apply {
                val intent = Intent()
                    .putExtra("wid", this.wid)
                    .putExtra("source", "52")
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
            return@setOnItemClickListener true
        }
    }

    private fun initModelObserve() {
        viewModel.loading.observe(this) {
            if (it) showLoading() else hideLoading()
        }
        viewModel.failure.observe(this) {
            ToastUtil.showToast(it)
        }
        viewModel.noNetworkEmpty.observe(this) {
            // The no-network view is created and constrained only on the first emission; later
            // emissions just make the existing view visible again.
            if (isNoNetworkAdd) {
                noNetworkEmpty?.visibility = View.VISIBLE
            } else {
                addNoNetworkEmpty(binding.root, false)
                val set = ConstraintSet()
                set.clone(binding.root)
                // A size of 0 is MATCH_CONSTRAINT, so the view fills the space below the title
                // background, spanning the parent's width and reaching its bottom.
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
        viewModel.homophone.observe(this) {
            // Any arriving data hides the no-network view, if one has been added.
            noNetworkEmpty?.visibility = View.GONE
            adapter.setNewData(it.list)
            adapter.notifyDataSetChanged()
        }
    }
}
