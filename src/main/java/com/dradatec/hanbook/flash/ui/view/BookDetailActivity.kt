/*
 * Shows the words of one flash book, identified by the "bid" and "name" route extras, in a
 * three-column staggered grid, loading them in pages of psize through BookDetailViewModel. The
 * skip and hasMore fields hold the paging state shared by onResume, the user-info observer, the
 * load-more listener, the no-network observer and loadData's result handler. Each response updates
 * the header word count and the Add/Done buttons, then replaces or appends adapter items, or shows
 * an empty or no-network overlay below the top bar. Tapping Add calls MyBookShelfViewModel and, on
 * success, publishes bid on the app-wide AppScopeViewModel.
 */
package com.dradatec.hanbook.flash.ui.view

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.databinding.ActivityFlashBookDetailBinding
import com.dradatec.hanbook.flash.ui.model.PageFlash
import com.dradatec.hanbook.flash.ui.view.adapter.BookDetailWordsAdapter
import com.dradatec.hanbook.flash.ui.viewmodel.BookDetailViewModel
import com.dradatec.hanbook.flash.ui.viewmodel.MyBookShelfViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.FLASH_BOOK_DETAIL)
class BookDetailActivity : BaseActivity(R.layout.activity_flash_book_detail) {


    private val binding by viewBindingActivity {
        ActivityFlashBookDetailBinding.bind(it.findRootView())
    }

    /**
     * Set from every page response by updateBook; its id decides whether Add or Done is shown.
     */
    var currentBook: PageFlash.UserBookEntity? = null

    //全局状态ViewModel
    private lateinit var sharedViewModel: AppScopeViewModel

    //列表分页
    var skip = 0

    private val viewModel: BookDetailViewModel by viewModels()
    private val viewModelMyBook: MyBookShelfViewModel by viewModels()

    private val TAG = BookDetailActivity::class.java.simpleName

    //由路由参数 "bid" 注入
    @JvmField var bid = ""

    //由路由参数 "name" 注入
    @JvmField var bName = ""

    //每页条数
    val psize: Int = 50

    //是否还有更多数据
    var hasMore = true

    //单词列表
    val bookWordsAdapter: BookDetailWordsAdapter = BookDetailWordsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.WHITE)
        switchStatusBar(true)

        // Must be assigned before initModelObserve, which observes sharedViewModel.userInfo;
        // reading the lateinit field earlier would throw.
        sharedViewModel =
            getApplicationScopeViewModel(AppScopeViewModel::class.java)
        HanLog.d(TAG, "传入参数 ===>${bid}")

        initCommonBar()
        initRecyclerView()
        initSmartRefreshLayout()
        initModelObserve()
        initOperateBookListener()
    }

    /**
     * Every return to the screen restarts paging from page 0 and re-enables load-more, which
     * loadData turns off after a short page.
     */
    override fun onResume() {
        super.onResume()
        skip = 0
        hasMore = true
        binding.refreshLayout.setEnableLoadMore(true)
        loadData()
    }

    //网络异常刷新
    override fun onNetErrorRefresh() {
        // Retries with the current skip, so a failed later page is fetched again rather than the
        // first.
        loadData()
    }

    private fun initCommonBar() {
        binding.tvCenterTitle.text = "$bName"
        binding.imageClose.setOnClickListener {
            finish()
        }
        binding.tvAdd.setOnClickListener {
            addBook()
        }
        binding.tvDone.setOnClickListener {
            finish()
        }
    }

    /**
     * A num of 0 or less leaves the previous count text in place; num 1 gives "1  word" and num 50
     * gives "50  words", because the template adds a space before " word"/" words".
     */
    private fun updateBook(book: PageFlash.UserBookEntity?, num: Int) {
        this.currentBook = book
        if (num > 0) {
            binding.tvTitleRight.text="$num ${if (num<=1) " word" else " words"}"
        }
        // A null book leaves both buttons as they are; an id that is empty or "0" shows Add, any
        // other id shows Done.
        if (currentBook != null) {
            if (!currentBook?.id.isNullOrEmpty() && currentBook?.id != "0") {
                binding.tvAdd.visibility = View.GONE
                binding.tvDone.visibility = View.VISIBLE
            } else {
                binding.tvAdd.visibility = View.VISIBLE
                binding.tvDone.visibility = View.GONE

            }
        }
    }

    /**
     * 设置模型监听
     */
    private fun initModelObserve() {
        // Shares showLoading/hideLoading with the MyBookShelfViewModel observer in
        // initOperateBookListener.
        viewModel.loading.observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        viewModel.failure.observe(this) {
            ToastUtil.showToast(it)
            hideLoading()
            // Passing false reports the pending load-more as failed so the footer stops waiting.
            binding.refreshLayout.finishLoadMore(false)
        }
        sharedViewModel.userInfo.observe(this) {
            //用户信息变化
            if (it != null) {
                //加载数据
                skip = 0
                hasMore = true
                loadData()
            }
        }
        // On the first page the full-screen overlay appears; on a later page the increment made by
        // the load-more listener is undone, so with skip 2 it drops to 1 and the next load-more
        // asks for offset 100 again.
        viewModel.noNetworkEmpty.observe(this) {
            if (skip == 0) {
                showNoNetWorkView()
            } else {
                skip -= 1
                binding.refreshLayout.finishLoadMore(false)
            }
        }
    }

    /**
     * The overlay is created and constrained only once; later calls just make it visible again,
     * and loadData hides it on the next result.
     */
    private fun showNoNetWorkView() {
        //添加无网络的条件
        if (isNoNetworkAdd()) {
            //再次显示时，重新设置可见
            getNoNetworkEmpty()?.visibility = View.VISIBLE
        } else {
            val view: ConstraintLayout = binding.root
            addNoNetworkEmpty(view, false)

            // Cloning has to follow addNoNetworkEmpty so the set includes the new view; the !!
            // relies on that call having created it.
            val set = ConstraintSet()
            set.clone(binding.root)
            // Width and height 0 mean match-constraints, so the overlay fills the space between
            // parent edges (id 0) and the bottom of relTopBar.
            set.constrainWidth(getNoNetworkEmpty()!!.id, 0)
            set.constrainHeight(getNoNetworkEmpty()!!.id, 0)
            set.connect(
                getNoNetworkEmpty()!!.id, ConstraintSet.START,
                0, ConstraintSet.START
            )
            set.connect(
                getNoNetworkEmpty()!!.id, ConstraintSet.END,
                0, ConstraintSet.END
            )
            set.connect(
                getNoNetworkEmpty()!!.id, ConstraintSet.TOP,
                binding.relTopBar.id, ConstraintSet.BOTTOM
            )
            set.connect(
                getNoNetworkEmpty()!!.id, ConstraintSet.BOTTOM,
                0, ConstraintSet.BOTTOM
            )
            set.applyTo(binding.root)
        }
    }

    /**
     * Same one-time creation and constraint setup as showNoNetWorkView, but for the no-content
     * overlay.
     */
    private fun showEmptyView() {
        //添加无内容的条件
        if (isNoContentAdd()) {
            //再次显示时，重新设置可见
            getNoContentEmpty()?.visibility = View.VISIBLE
        } else {
            val view: ConstraintLayout = binding.root
            addNoContentEmpty(view, false)

            val set = ConstraintSet()
            set.clone(binding.root)
            set.constrainWidth(getNoContentEmpty()!!.id, 0)
            set.constrainHeight(getNoContentEmpty()!!.id, 0)
            set.connect(
                getNoContentEmpty()!!.id, ConstraintSet.START,
                0, ConstraintSet.START
            )
            set.connect(
                getNoContentEmpty()!!.id, ConstraintSet.END,
                0, ConstraintSet.END
            )
            set.connect(
                getNoContentEmpty()!!.id, ConstraintSet.TOP,
                binding.relTopBar.id, ConstraintSet.BOTTOM
            )
            set.connect(
                getNoContentEmpty()!!.id, ConstraintSet.BOTTOM,
                0, ConstraintSet.BOTTOM
            )
            set.applyTo(binding.root)
        }
    }

    /**
     * 操作书籍监听
     */
    private fun initOperateBookListener() {
        viewModelMyBook.loading.observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        viewModelMyBook.addBookFailure.observe(this) {
            hideLoading()
            ToastUtil.showToast(it)
        }
    }

    /**
     * 初始化列表
     */
    private fun initRecyclerView() {
        // Three columns laid out vertically; GAP_HANDLING_NONE stops the manager from moving items
        // between spans to close gaps.
        val layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        //防止item 交换位置
        layoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = bookWordsAdapter

        //设置滑动监听
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //newState=0 为滑动停止状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滑动停止时处理
                    HanLog.d(TAG, "SCROLL_STATE_IDLE=${newState == RecyclerView.SCROLL_STATE_IDLE}")
                    //先判断是否到底部
                    if (!binding.recyclerView.canScrollVertically(1)) {
                        //到底部
                        HanLog.d(TAG, "到达底部")
                    } else if (!binding.recyclerView.canScrollVertically(-1)) {
                        //到顶部，刷新列表
                        HanLog.d(TAG, "到顶了")
                        // Back at the top while idle, every item is rebound.
                        bookWordsAdapter.notifyDataSetChanged()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    /**
     * 初始化刷新框架
     */
    private fun initSmartRefreshLayout() {
        //关闭下拉刷新，开启加载更多
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(true)
        // When hasMore is false the listener does nothing, and loadData has already disabled
        // load-more at that point.
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout ->
            //滑动到底部自动加载更多
            if (hasMore) {
                //还有更多，加载更多
                //加载数据
                skip += 1
                HanLog.d(TAG, "loadMore ===>${skip}")
                loadData()
            }
        }
    }

    /**
     * 加载数据
     */
    private fun loadData() {
        // The offset is skip * psize, so skip 2 requests items 100 to 149.
        viewModel.getBookWordsDetail(bid, skip * psize, psize
        ).observe(this) {
            // Any successful response clears both overlays before the list is updated.
            hideLoading()
            //设置暂无网络加载布局不可见
            getNoNetworkEmpty()?.visibility = View.GONE
            getNoContentEmpty()?.visibility = View.GONE

            binding.refreshLayout.finishLoadMore()
            updateBook(it.ubook, it.total)
            if (it.list.isNotEmpty()) {
                //不满足1页数据，也结束加载更多
                if (it.list.size < psize) {
                    hasMore = false
                    binding.refreshLayout.setEnableLoadMore(false)
                }
                //有内容
                if (skip == 0) {
                    //第一页逻辑
                    if (binding.tvDone.visibility != View.VISIBLE) binding.tvAdd.visibility = View.VISIBLE
                    // On the first page the list is replaced, so reloads from onResume or a
                    // user-info change do not append duplicates.
                    bookWordsAdapter.clear()
                }
                bookWordsAdapter.addData(it.list)
            } else {
                //无列表数据
                if (skip == 0) {//首页空页面
                    // An empty later page leaves the current items and shows no overlay.
                    bookWordsAdapter.clear()
                    showEmptyView()
                }
            }
        }
    }

    /***
     * 添加 我的书籍
     */
    private fun addBook() {
        // Only success reaches this observer; failures arrive through addBookFailure, observed in
        // initOperateBookListener.
        viewModelMyBook.addMyBook(bid).observe(this) {
            hideLoading()
            //添加成功
            val str = resources.getString(R.string.flash_book_detail_add_book_notice)
            ToastUtil.showToast(str)

            //切换按钮显示
            binding.tvAdd.visibility = View.GONE
            // Shows Done, then publishes bid on the shared event so other screens observing it can
            // react to the changed book list.
            binding.tvDone.visibility = View.VISIBLE

            //通知书籍列表发生变化
            sharedViewModel.eventFlashWordBooksChange.value = bid
        }

    }
}
