/*
 * Shows a paged bookshelf of albums that expand to reveal their books, and opens the album or book
 * named in the launch extras. The list reloads from the first page on onResume and on
 * pull-to-refresh. Load-more requests the page after the last one loaded. Each response marks
 * which album is open and which book is selected, and records the album's list position. The page
 * then replaces or extends the adapter data and scrolls to that position. An empty first page, or
 * a network failure on the first page, adds a placeholder view that fills the space below the
 * title bar.
 */
package com.dradatec.hanbook.flash.ui.view

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.SystemUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.databinding.ActivityFlashBookShelfBinding
import com.dradatec.hanbook.flash.ui.model.BookShelfEntity
import com.dradatec.hanbook.flash.ui.view.adapter.BookShelfAdapter
import com.dradatec.hanbook.flash.ui.viewmodel.BookShelfViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.FLASH_BOOK_SHELF)
class BookShelfActivity : BaseActivity() {

    /**
     * Assigned in onCreate, so it must not be read before then.
     */
    private lateinit var sharedViewModel: AppScopeViewModel
    private val binding by viewBindingActivity(ActivityFlashBookShelfBinding::bind)
    private val viewModel by viewModels<BookShelfViewModel>()
    private val TAG = BookShelfActivity::class.simpleName
    private val bookShelfAdapter = BookShelfAdapter(this)

    /**
     * The ARouter injector writes this and bookId directly from the "albumId" and "bookId" extras.
     * An item click later overwrites albumId.
     */
    @JvmField
    var albumId: String? = ""

    @JvmField
    var bookId: String? = ""

    /**
     * A page index, not an item offset: loadData multiplies it by psize, so skip 2 requests items
     * starting at offset 40.
     */
    var skip = 0
    /**
     * The page index of the last response received.
     */
    private var loadedSkip = 0
    val psize = 20
    var hasMore = true //是否有更多数据
    /**
     * The adapter index of the album to scroll back to. It is an absolute index across all loaded
     * pages.
     */
    var mPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flash_book_shelf)
        setStatusBarColor(0xFFF63D23.toInt())

        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        initCommonView()
        initSmartRefreshLayout()
        initRecyclerView()
        initModelObserve()
    }

    /**
     * Reloads from the first page every time the screen becomes visible. Returning from a book's
     * detail screen therefore reopens the album that was clicked.
     */
    override fun onResume() {
        super.onResume()
        skip = 0
        hasMore = true
        binding.refreshLayout.setEnableLoadMore(true)
        loadData(false)

    }

    override fun onNetErrorRefresh() {
        loadData(false)
    }

    private fun initModelObserve() {
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        viewModel.failure.observe(this) { msg ->
            ToastUtil.showToast(msg)
            hideLoading()
        }

        // Only a failure while on the first page shows the placeholder; a failed load-more keeps
        // the current list on screen.
        viewModel.noNetworkEmpty.observe(this) {
            if (skip == 0) {
                showNoNetWorkView()
            }
        }
    }

    /**
     * The first call adds the view and constrains it; later calls only make it visible again. A
     * successful load hides it.
     */
    private fun showNoNetWorkView() {
        if (!isNoNetworkAdd()) {
            addNoNetworkEmpty(binding.root, false)
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            // A size of 0 means match constraints, so the view stretches between the title bar's
            // bottom edge and the parent's bottom.
            constraintSet.constrainWidth(getNoNetworkEmpty()!!.id, 0)
            constraintSet.constrainHeight(getNoNetworkEmpty()!!.id, 0)
            constraintSet.connect(getNoNetworkEmpty()!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.connect(getNoNetworkEmpty()!!.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.connect(
                getNoNetworkEmpty()!!.id, ConstraintSet.TOP,
                binding.comnTitleBar.comnLayout.id, ConstraintSet.BOTTOM
            )
            constraintSet.connect(getNoNetworkEmpty()!!.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.applyTo(binding.root)
        } else {
            getNoNetworkEmpty()?.visibility = View.VISIBLE
        }
    }

    private fun showEmptyView() {
        if (!isNoContentAdd()) {
            addNoContentEmpty(binding.root, false)
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            constraintSet.constrainWidth(getNoContentEmpty()!!.id, 0)
            constraintSet.constrainHeight(getNoContentEmpty()!!.id, 0)
            constraintSet.connect(getNoContentEmpty()!!.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.connect(getNoContentEmpty()!!.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            constraintSet.connect(
                getNoContentEmpty()!!.id, ConstraintSet.TOP,
                binding.comnTitleBar.comnLayout.id, ConstraintSet.BOTTOM
            )
            constraintSet.connect(getNoContentEmpty()!!.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.applyTo(binding.root)
        } else {
            getNoContentEmpty()?.visibility = View.VISIBLE
        }
    }

    private fun initCommonView() {
        binding.comnTitleBar.tvBack.setOnClickListener { finish() }
        binding.comnTitleBar.tvCenterTitle.text = resources.getString(R.string.flash_book_shelf_title)
    }

    private fun initRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = bookShelfAdapter
        bookShelfAdapter.setOnBookItemClickListener(object : BookShelfAdapter.OnBookItemClickListener {
            // Remembers the clicked album so that the reload in onResume can mark it open and
            // scroll to it.
            override fun OnBookItemClick(pId: String, pPosition: Int, book: BookShelfEntity.BookEntity) {
                albumId = pId
                mPosition = pPosition
                NavigationUtils.goBookDetailActivity(book.id, book.name)
            }

            // For example, height 300 and row 2 give offsetY = 300 plus 218dp in pixels. If that
            // exceeds the screen height minus 44dp and the status bar, the item is positioned
            // offsetY pixels above the top, so the expanded rows come into view.
            override fun updateTopHeight(height: Int, row: Int) {
                val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                val sHeight = SystemUtils.getScreenSize(this@BookShelfActivity)[1]
                //item高度 + 展开高度 + 距离顶部距离
                val offsetY = height + (row * 109).dp.toInt()
                HanLog.d(TAG, "sHeight ====> $sHeight")
                HanLog.d(TAG, "offset ====> $offsetY")
                //判断是否超出一屏
                if (offsetY > sHeight - 44.dp.toInt() - getStatusBarHeight()) {
                    layoutManager.scrollToPositionWithOffset(mPosition, -offsetY)
                }
            }
        })

    }

    /**
     * 刷新、加载更多
     */
    private fun initSmartRefreshLayout() {
        binding.refreshLayout.setOnRefreshListener {
            skip = 0
            hasMore = true
            binding.refreshLayout.setEnableLoadMore(true)
            HanLog.d(TAG, "refresh ===>$skip")
            loadData(true)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            if (hasMore) {
                // Requests the page after the last one loaded; refresh and onResume reset it to 0.
                skip = loadedSkip + 1
                HanLog.d(TAG, "loadMore ===>$skip")
                loadData(true)
            }
        }
    }

    /**
     * The flag only decides whether to end the refresh layout's refresh and load-more animations.
     */
    private fun loadData(isLoadMoreOrRefresh: Boolean) {
        // Each call observes a new LiveData. The item offset is skip * psize, for example skip 1
        // gives offset 20.
        viewModel.getBookShelfData(skip * psize, psize).observe(this, Observer { response ->
            hideLoading()
            // Load-more requests loadedSkip + 1, so the next page follows the one that actually
            // arrived.
            loadedSkip = skip
            getNoNetworkEmpty()?.visibility = View.GONE
            if (isLoadMoreOrRefresh) {
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.finishRefresh()
            }
            if (response.list.size > 0) {
                // A page shorter than psize is treated as the last one, so load-more is switched
                // off.
                if (response.list.size < psize) {
                    hasMore = false
                    binding.refreshLayout.setEnableLoadMore(false)
                }
                HanLog.d(TAG, "loadData ===>${albumId}   $mPosition")

                var found = false
                response.list.forEachIndexed { index, bookShelfEntity ->
                    bookShelfEntity.open = bookShelfEntity.id == albumId
                    if (bookShelfEntity.open) {
                        mPosition = skip * psize + index
                        found = true
                    }
                    bookShelfEntity.blist.forEach { bookEntity ->
                        if (bookEntity.id == bookId) {
                            bookEntity.isSelected = true
                            bookShelfEntity.open = true
                            mPosition = skip * psize + index
                            found = true
                        }
                    }
                }
                HanLog.d(TAG, "loadData ===>${albumId}   $mPosition")
                // The first page replaces the adapter data; later pages are appended.
                if (skip == 0) {
                    bookShelfAdapter.setNewData(response.list)
                } else {
                    bookShelfAdapter.addData(response.list)
                }
                // Position 0 is skipped because the list already starts at the top.
                if (found && mPosition > 0) binding.recyclerView.scrollToPosition(mPosition)
            } else {
                // An empty page ends paging. Only an empty first page shows the empty-content
                // view.
                hasMore = false
                binding.refreshLayout.setEnableLoadMore(false)
                if (skip == 0) {
                    showEmptyView()
                }
            }
        })
    }

}
