package com.dradatec.hanbook.vip.ui.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.vip.R
import com.dradatec.hanbook.vip.databinding.ActivityVipMessageBinding
import com.dradatec.hanbook.vip.ui.model.MessageEntity
import com.dradatec.hanbook.vip.ui.view.adapter.MessageAdapter
import com.dradatec.hanbook.vip.ui.viewmodel.MessageViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.VIP_MESSAGE)
class MessageActivity : BaseActivity() {

  private lateinit var sharedViewModel: AppScopeViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_vip_message)
    // Shared across screens; used to keep the unread notice count in step.
    sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
    setStatusBarColor(0xFFF63D23.toInt()) // 状态栏背景色
    initCommonView()
    initSmartRefreshLayout()
    initRecyclerView()
    initModelObserve()
    loadData(isLoadMore = false)
  }

  override fun onNetErrorRefresh() {
    // Retry starts again from the first page, offset 0.
    skip = 0
    hasMore = true
    loadData(isLoadMore = false)
  }

  override fun onEmptyRefresh() {
    skip = 0
    hasMore = true
    loadData(isLoadMore = false)
  }

  private val binding by viewBindingActivity(this) { ActivityVipMessageBinding.bind(it.findRootView()) }
  private val viewModel by viewModels<MessageViewModel>()
  private val pSize = 20
  private var skip = 0
  private var hasMore = true //是否还有更多数据
  private val msgAdapter = MessageAdapter(this)

  private fun initCommonView() {
    binding.tvBack.setOnClickListener { finish() } //返回
    binding.tvCenterTitle.setText(R.string.vip_message_title) // 消息
  }

  /**
   * 模型观察
   */
  private fun initModelObserve() {
    viewModel.loading.observe(this) { isShow -> if (isShow) showLoading() else hideLoading() }
    viewModel.failure.observe(this) {
      ToastUtil.showToast(it)
      hideLoading()
      // A failed page ends the load-more animation and steps skip back, so the next load-more
      // asks for the same page again.
      binding.refreshLayout.finishLoadMore()
      if (skip > 0) skip--
    }
    viewModel.msgRead.observe(this) {
      hideLoading()
      ToastUtil.showToast(it)
    }

    viewModel.noNetworkEmpty.observe(this) {
      // The no-network view covers the list only while nothing has been loaded yet.
      if (msgAdapter.itemCount == 0) showNoNetWorkView()
    }
  }

  private fun initRecyclerView() {
    val layoutManager = LinearLayoutManager(this)
    binding.recyclerView.layoutManager = layoutManager
    binding.recyclerView.adapter = msgAdapter
    msgAdapter.setOnItemClickListener(object : MessageAdapter.OnItemClickListener {
      override fun onUnReadMsgClick(item: MessageEntity) {
        submitMessageRead(item)
      }
    })
  }

  private fun initSmartRefreshLayout() {
    binding.refreshLayout.setOnRefreshListener { refreshLayout: RefreshLayout ->
      skip = 0
      hasMore = true
      binding.refreshLayout.setEnableLoadMore(true)
      // isLoadMore = true makes the data callback also end the refresh and load-more animations.
      loadData(isLoadMore = true)
      refreshLayout.finishRefresh(2000, true, false)
    }

    binding.refreshLayout.setOnLoadMoreListener {
      if (hasMore) {
        // Advance the page before loading so the offset moves to the next 20 items.
        skip++
        loadData(isLoadMore = true)
      }
    }
  }

  private fun showNoNetWorkView() {
    if (isNoNetworkAdd()) {
      getNoNetworkEmpty()?.visibility = View.VISIBLE
    } else {
      // Placeholder views are added once and later only shown or hidden; here they are stretched
      // below the top bar to the bottom of the screen.
      addNoNetworkEmpty(binding.root, false)
      val constraintSet = ConstraintSet().apply {
        clone(binding.root)
        constrainWidth(getNoNetworkEmpty()!!.id, ConstraintSet.MATCH_CONSTRAINT)
        constrainHeight(getNoNetworkEmpty()!!.id, ConstraintSet.MATCH_CONSTRAINT)
        connect(
          getNoNetworkEmpty()!!.id,
          ConstraintSet.START,
          ConstraintSet.PARENT_ID,
          ConstraintSet.START
        )
        connect(
          getNoNetworkEmpty()!!.id,
          ConstraintSet.END,
          ConstraintSet.PARENT_ID,
          ConstraintSet.END
        )

        connect(
          getNoNetworkEmpty()!!.id,
          ConstraintSet.TOP,
          binding.ctlTopBar.id,
          ConstraintSet.BOTTOM
        )
        connect(
          getNoNetworkEmpty()!!.id,
          ConstraintSet.BOTTOM,
          ConstraintSet.PARENT_ID,
          ConstraintSet.BOTTOM
        )
      }
      constraintSet.applyTo(binding.root)
    }
  }

  private fun showEmptyView() {
    if (isNoContentAdd()) {
      getNoContentEmpty()?.visibility = View.VISIBLE
    } else {
      addNoContentEmpty(binding.root, false)
      getNoContentEmpty()?.let {
        val tvEmptyInfo: TextView = it.findViewById(R.id.tvEmptyInfo)
        tvEmptyInfo.setText(getString(R.string.vip_message_empty))
      }
      val constraintSet = ConstraintSet().apply {
        clone(binding.root)
        constrainWidth(getNoContentEmpty()!!.id, ConstraintSet.MATCH_CONSTRAINT)
        constrainHeight(getNoContentEmpty()!!.id, ConstraintSet.MATCH_CONSTRAINT)
        connect(
          getNoContentEmpty()!!.id,
          ConstraintSet.START,
          ConstraintSet.PARENT_ID,
          ConstraintSet.START
        )
        connect(
          getNoContentEmpty()!!.id,
          ConstraintSet.END,
          ConstraintSet.PARENT_ID,
          ConstraintSet.END
        )

        connect(
          getNoContentEmpty()!!.id,
          ConstraintSet.TOP,
          binding.ctlTopBar.id,
          ConstraintSet.BOTTOM
        )
        connect(
          getNoContentEmpty()!!.id,
          ConstraintSet.BOTTOM,
          ConstraintSet.PARENT_ID,
          ConstraintSet.BOTTOM
        )
      }
      constraintSet.applyTo(binding.root)
    }
  }

  private fun loadData(isLoadMore: Boolean) {
    // Pages are fetched by offset, so skip = 2 with pSize = 20 requests items 40 to 59.
    viewModel.getMessageList(skip * pSize, pSize).observe(this) {
      hideLoading()
      // Hide both placeholders before the new result decides which view to show.
      getNoContentEmpty()?.visibility = View.GONE
      getNoNetworkEmpty()?.visibility = View.GONE
      if (isLoadMore) {
        binding.refreshLayout.finishLoadMore()
        binding.refreshLayout.finishRefresh()
      }
      if (it.list.size > 0) {
        // A page shorter than pSize is taken as the last one, so paging stops and pull-up loading
        // is turned off.
        if (it.list.size < pSize) {
          hasMore = false
          binding.refreshLayout.setEnableLoadMore(false)
        }
        // The first page replaces the list; later pages are appended.
        if (skip == 0) {
          msgAdapter.setNewData(it.list)
        } else {
          msgAdapter.addData(it.list)
        }
      } else {
        // An empty later page keeps the rows already shown; only an empty first page shows the
        // empty view.
        if (skip == 0) {
          showEmptyView()
        }
      }
    }
  }

  /**
   * 阅读消息
   */
  private fun submitMessageRead(item: MessageEntity) {
    viewModel.submitMessageRead(item.id).observe(this@MessageActivity) {
      hideLoading()
      // Only runs after the server confirms the read, so the item and unread count stay in step
      // with it.
      msgAdapter.updateItem(item)
      val sharedData = sharedViewModel.initialInfo.value
      sharedData?.let {
        // Never goes below zero; setting the value again tells every observer of the shared model
        // that the unread count changed.
        it.notices -= 1
        if (it.notices < 0) {
          it.notices = 0
        }
        sharedViewModel.initialInfo.value = it
      }
    }
  }
}
