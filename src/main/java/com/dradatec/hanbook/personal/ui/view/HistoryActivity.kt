/*
 * Shows the user's study history as a paged list inside a pull-to-refresh layout, with the data
 * coming from HistoryViewModel. onCreate sets up the top bar, the list and the view-model
 * observers, then loads the first page. Refresh, load-more and the base class's network-error
 * retry all go through requestData, which asks for the page at offset skip*psize. The fields skip
 * and hasMore, together with the load-more switch, are shared state: refresh resets them,
 * load-more advances skip, the failure observer steps it back, and a short or empty page ends
 * paging. When a load leaves the list empty, a placeholder view is laid out below the top bar.
 */
package com.dradatec.hanbook.personal.ui.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.getDp
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.core.widget.recyclerview.RecyclerViewDivider
import com.dradatec.hanbook.personal.R
import com.dradatec.hanbook.personal.databinding.ActivityHistoryBinding
import com.dradatec.hanbook.personal.ui.adapter.HistoryAdapter
import com.dradatec.hanbook.personal.ui.model.HistoryEntity
import com.dradatec.hanbook.personal.ui.viewmodel.HistoryViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.PERSONAL_HISTORY)
class HistoryActivity : BaseActivity(R.layout.activity_history) {
    private val binding: ActivityHistoryBinding by viewBindingActivity {
        ActivityHistoryBinding.bind(
            findRootView(it)
        )
    }
    private val viewModel: HistoryViewModel by viewModels()
    private val TAG = this.javaClass.simpleName
    /**
     * This is a page index, not an item offset; requestData multiplies it by psize, so a skip of 2
     * requests items starting at offset 40.
     */
    private var skip = 0
    private val psize: Int = 20
    /**
     * Set to false by any page shorter than psize, and only a refresh sets it back to true; while
     * it is false, load-more requests nothing.
     */
    private var hasMore = true
    private val historyAdapter = HistoryAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(-639709)
        initCommonView()
        initRecyclerView()
        initModelObserve()
        // The first request runs with skip at 0, so its rows replace whatever the adapter holds.
        requestData()
    }

    override fun onNetErrorRefresh() {
        requestData()
    }

    private fun initCommonView() {
        binding.topBar.tvCenterTitle.text = getString(R.string.history_for_study_page_title)
        binding.topBar.tvBack.setOnClickListener {
            finish()
        }
    }

    private fun initRecyclerView() {
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setOnRefreshListener {
            // These are reset before requestData so the request reads offset 0 and its result
            // replaces the list. Load-more is re-enabled here because an earlier short page may
            // have turned it off.
            skip = 0
            hasMore = true
            binding.refreshLayout.setEnableLoadMore(true)
            requestData()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            if (hasMore) {
                // skip is advanced before the request so requestData reads the next page index;
                // the failure observer undoes this step if the request fails.
                skip++
                HanLog.d(TAG, "loadMore ===>${skip}")
                requestData()
            }
        }

        val decoration = RecyclerViewDivider.linear()
            .hideLastDivider()
            .color(Color.TRANSPARENT)
            .dividerSize(getDp(6).toInt())
            .build()

        decoration.addTo(binding.recyclerView)

        val manager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager =  manager
        binding.recyclerView.adapter = historyAdapter

        historyAdapter.setOnItemAreaClickListener(object : HistoryAdapter.OnItemAreaClickListener {
            override fun onReadAreaClick(position: Int, itemData: HistoryEntity) {
                NavigationUtils.goReadResultActivity(itemData.id, false, source = "1")
            }

            override fun onWriteAreaClick(position: Int, itemData: HistoryEntity) {
                NavigationUtils.goWriteResultActivity(itemData.id)
            }

            override fun onWordAreaClick(position: Int, itemData: HistoryEntity) {
                // A wid of zero or below means the item has no word to open, so the tap is
                // ignored.
                if (itemData.wid > 0) {
                    NavigationUtils.goDictionaryActivity(itemData.wid.toString(),"9")
                }
            }
        })
    }

    private fun initModelObserve() {
        viewModel.loading.observe(this) {
            HanLog.d(TAG, "===>+Loading() $it")
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        viewModel.failure.observe(this) {
            HanLog.d(TAG, "===>+failure $it")
            // Failures clear the loading and refresh indicators and step skip back, so the failed
            // page is requested again by the next load-more; loaded rows stay as they were.
            hideLoading()
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.finishRefresh()
            // This guard keeps skip from going negative, so a failed first page leaves it at 0.
            if (skip > 0) {
                skip--
            }
        }

        viewModel.noNetworkEmpty.observe(this) {
            // The placeholder appears only when the list is empty; rows that are already loaded
            // stay visible.
            if (historyAdapter.itemCount == 0){
                showNoNetWorkView()
            }
        }
    }

    // Adds the placeholder once, laid out below the top bar and filling the rest of the screen
    private fun showNoNetWorkView() {
        // On later calls the view is already attached, so it is only made visible again.
        if (isNoNetworkAdd()) {
            getNoNetworkEmpty()?.visibility = View.VISIBLE
        } else {
            addNoNetworkEmpty(binding.root, false)
            // Cloning copies the root's existing constraints, so applying the set changes only the
            // new view. MATCH_CONSTRAINT with both pairs of edges connected stretches the view
            // between the top bar and the bottom of the parent.
            val set = ConstraintSet()
            set.clone(binding.root)
            set.constrainWidth(getNoNetworkEmpty()!!.id, ConstraintSet.MATCH_CONSTRAINT)
            set.constrainHeight(getNoNetworkEmpty()!!.id, ConstraintSet.MATCH_CONSTRAINT)
            set.connect(getNoNetworkEmpty()!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.connect(getNoNetworkEmpty()!!.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.connect(getNoNetworkEmpty()!!.id, ConstraintSet.TOP, binding.topBar.comnLayout.id, ConstraintSet.BOTTOM)
            set.connect(getNoNetworkEmpty()!!.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.applyTo(binding.root)
        }
    }

    /**
     * Lays out the no-content placeholder the same way as showNoNetWorkView; it is called only
     * when the first page comes back empty.
     */
    private fun showEmptyView() {
        if (isNoContentAdd()) {
            getNoContentEmpty()?.visibility = View.VISIBLE
        } else {
            addNoContentEmpty(binding.root, false)
            val set = ConstraintSet()
            set.clone(binding.root)
            set.constrainWidth(getNoContentEmpty()!!.id, ConstraintSet.MATCH_CONSTRAINT)
            set.constrainHeight(getNoContentEmpty()!!.id, ConstraintSet.MATCH_CONSTRAINT)
            set.connect(getNoContentEmpty()!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            set.connect(getNoContentEmpty()!!.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            set.connect(getNoContentEmpty()!!.id, ConstraintSet.TOP, binding.topBar.comnLayout.id, ConstraintSet.BOTTOM)
            set.connect(getNoContentEmpty()!!.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            set.applyTo(binding.root)
        }
    }

    private fun requestData() {
        HanLog.d(TAG, "===>+requestData() ")
        // The offset is skip*psize and the count is psize: a skip of 1 requests 20 items starting
        // at 20.
        viewModel.getHistoryList(skip*psize, psize).observe(this@HistoryActivity) {
            hideLoading()
            // A successful load hides the no-network and empty views left from an earlier load.
            getNoNetworkEmpty()?.visibility = View.GONE
            getNoContentEmpty()?.visibility = View.GONE
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.finishRefresh()
            // A full page of 20 rows leaves paging on; a page of 7 rows marks the last page and
            // turns load-more off.
            if (it.list.size > 0) {
                if (it.list.size < psize) {
                    hasMore = false
                    binding.refreshLayout.setEnableLoadMore(false)
                }

                // A skip of 0 means the first load or a refresh, so the rows replace the list; any
                // later page is appended.
                if (skip == 0) {
                    historyAdapter.setNewData(it.list)
                } else {
                    historyAdapter.addData(it.list)
                }
            } else {
                // An empty page ends paging. The empty view is shown only for page 0, so rows from
                // earlier pages stay on screen.
                hasMore = false
                binding.refreshLayout.setEnableLoadMore(false)
                if (skip == 0) {
                    showEmptyView()
                }
            }
        }
    }
}
