/*
 * Shows the user's own shelf of books: it pages the shelf list from MyBookShelfViewModel into a
 * three-column grid, shows the book being studied in a separate header panel, and lets the user
 * switch edit mode and delete books. onResume resets paging and reloads from offset 0, and each
 * load-more call appends to myBooks, the one list handed to the adapter. Pressing start writes the
 * user's current flash card through FlashCardKvUtils and posts a FlashCardInfo on the shared
 * AppScopeViewModel before finishing. Deleting a book updates the list and removes that book's
 * stored card record.
 */
package com.dradatec.hanbook.flash.ui.view

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import coil.Coil
import coil.request.ImageRequest
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.appscope.model.FlashCardInfo
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.getDp
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.core.utils.mmkv.FlashCardKvUtils
import com.dradatec.hanbook.core.widget.dialog.CommonDialog
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.databinding.ActivityFlashMyBookShelfBinding
import com.dradatec.hanbook.flash.ui.model.MyBookEntity
import com.dradatec.hanbook.flash.ui.view.adapter.MyBookShelfAdapter
import com.dradatec.hanbook.flash.ui.viewmodel.MyBookShelfViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Deprecated("")
@Route(path = RouterConstants.FLASH_MY_BOOK_SHELF)
class MyBookShelfActivity : BaseActivity() {
    private val TAG = MyBookShelfActivity::class.java.simpleName
    /**
     * The binding is built from the activity's root view, so it is only usable after
     * setContentView in onCreate.
     */
    private val binding: ActivityFlashMyBookShelfBinding by viewBindingActivity { activity ->
        ActivityFlashMyBookShelfBinding.bind(findRootView(activity))
    }
    private val viewModel: MyBookShelfViewModel by viewModels()

    /**
     * Assigned in onCreate before any listener that reads it can fire.
     */
    private lateinit var sharedViewModel: AppScopeViewModel

    private val bookListAdapter = MyBookShelfAdapter()

    /**
     * Page size. A page shorter than this marks the end of the shelf.
     */
    val psize = 10
    /**
     * Page counter, not an offset: 0 means the first page, and the request offset comes from
     * myBooks.size instead.
     */
    var skip = 0
    var height = 0f
    /**
     * Cleared once a page returns fewer than psize books, and set again on every onResume.
     */
    var hasMore = true
    /**
     * The single backing list. The adapter always receives this same instance through setNewData.
     */
    var myBooks = ArrayList<MyBookEntity>()
    private var commonDialog: CommonDialog? = null

    //当前正在学的书籍
    var currentBook: MyBookEntity? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before the init calls below, because they all read binding.
        setContentView(R.layout.activity_flash_my_book_shelf)
        setStatusBarColor(0xFFF63D23.toInt())
        // Shared instance whose userInfo is read and whose eventFlashCardChange is written by this
        // screen.
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        initCommonView()
        initSmartRefreshLayout()
        initRecyclerView()
        // Observers are registered last, after the views they show or hide are set up.
        initModelObserve()
    }

    override fun onResume() {
        super.onResume()
        // Each resume starts from the first page, so returning from the add-books screen shows
        // fresh data. Load-more is re-enabled because a previous short page turned it off.
        skip = 0
        hasMore = true
        binding.refreshLayout.setEnableLoadMore(true)
        loadData()
    }

    override fun onNetErrorRefresh() {
        loadData();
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
            hideLoading()
        }
        viewModel.delBookFailure.observe(this) {
            hideLoading()
            ToastUtil.showToast(it)
        }
        // Only the first page swaps in the no-network view, so a failed load-more keeps the
        // existing list on screen.
        viewModel.noNetworkEmpty.observe(this) {
            if (skip == 0) {
                showNoNetWorkView()
            }
        }
    }


    private fun showNoNetWorkView() {
        // The view is added and constrained only once. Later calls just make it visible again.
        if (isNoNetworkAdd()) {
            getNoNetworkEmpty()?.setVisibility(View.VISIBLE);
        } else {
            addNoNetworkEmpty(binding.root, false)
            val set = ConstraintSet()
            set.clone(binding.root)
            // A size of 0 means match constraints, so the view stretches between its connections.
            // The 0 passed to connect is ConstraintSet.PARENT_ID.
            set.constrainWidth(getNoNetworkEmpty()!!.id, 0)
            set.constrainHeight(getNoNetworkEmpty()!!.id, 0)
            set.connect(getNoNetworkEmpty()!!.id, ConstraintSet.START, 0, ConstraintSet.START)
            set.connect(getNoNetworkEmpty()!!.id, ConstraintSet.END, 0, ConstraintSet.END)
            // Tops out under the title bar, so the bar and its back button stay usable.
            set.connect(
                getNoNetworkEmpty()!!.id,
                ConstraintSet.TOP,
                binding.comnTitleBar.comnLayout.id,
                ConstraintSet.BOTTOM
            )
            set.connect(getNoNetworkEmpty()!!.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
            set.applyTo(binding.root)
        }
    }

    /**
     * Same layout rules as the no-network view, used when the first page is empty.
     */
    private fun showEmptyView() {
        if (isNoContentAdd()) {
            getNoContentEmpty()?.visibility = View.VISIBLE
        } else {
            addNoContentEmpty(binding.root, false)
            val set = ConstraintSet()
            set.clone(binding.root)
            set.constrainWidth(getNoContentEmpty()!!.id, 0)
            set.constrainHeight(getNoContentEmpty()!!.id, 0)
            set.connect(getNoContentEmpty()!!.id, ConstraintSet.START, 0, ConstraintSet.START)
            set.connect(getNoContentEmpty()!!.id, ConstraintSet.END, 0, ConstraintSet.END)
            set.connect(
                getNoContentEmpty()!!.id,
                ConstraintSet.TOP,
                binding.comnTitleBar.comnLayout.id,
                ConstraintSet.BOTTOM
            )
            set.connect(getNoContentEmpty()!!.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
            set.applyTo(binding.root)
        }
    }

    private fun initCommonView() {

        binding.comnTitleBar.tvCenterTitle.text =
            resources.getString(R.string.flash_book_my_shelf_center_title)
        binding.comnTitleBar.tvBack.setOnClickListener {
            finish()
        }

        // Does nothing unless both a current book and user info exist.
        binding.tvStart.setOnClickListener {
            currentBook?.let {
                sharedViewModel.userInfo.value?.let { user ->
                    //记录当前词书最后一个学习单元
                    val lastCard = FlashCardKvUtils.getStoreFlashCard(user.uid,it!!.id)
                    // With a stored card, study resumes at its uwid. Without one, an empty uwid is
                    // saved and posted.
                    if (lastCard != null) {
                        //当前用户有学习记录
                        FlashCardKvUtils.saveOrUpdateCurrentFlashCard(
                            user.uid,
                            it.id,
                            lastCard.uwid,
                            it.bid
                        )
                        val eventData = FlashCardInfo(it.id,lastCard.uwid)
                        sharedViewModel.eventFlashCardChange.value = eventData
                    } else {
                        //当前没有之前的学习记录，卡片为空，等待首页跳转
                        FlashCardKvUtils.saveOrUpdateCurrentFlashCard(
                            user.uid,
                            it.id,
                            "",
                            it.bid
                        )
                        val eventData = FlashCardInfo(it.id,"")
                        sharedViewModel.eventFlashCardChange.value = eventData
                    }
                    // Runs on both branches, so the screen closes right after the event is posted.
                    finish()
                }
            }
        }

        binding.tvShelfAdd.setOnClickListener {
            NavigationUtils.goBookShelfActivity()
        }
        // Edit mode hides the add and edit buttons and the current-book panel. The title goes
        // INVISIBLE rather than GONE, so it keeps its space.
        binding.tvShelfEdit.setOnClickListener {
            //切换完成模式
            binding.tvShelfEdit.visibility = View.GONE
            binding.tvShelfAdd.visibility = View.GONE
            binding.tvShelfDone.visibility = View.VISIBLE
            //隐藏之前正在学的书籍
            binding.clCurrent.visibility = View.GONE
            binding.tvShelfTitle.visibility = View.INVISIBLE
            updateMode(1)
        }
        binding.tvShelfDone.setOnClickListener {
            //切换正常模式
            binding.tvShelfEdit.visibility = View.VISIBLE
            binding.tvShelfAdd.visibility = View.VISIBLE
            binding.tvShelfDone.visibility = View.GONE
            //有正在学的书籍时才显示
            binding.clCurrent.visibility = if (currentBook == null) View.GONE else View.VISIBLE
            binding.tvShelfTitle.visibility = if (currentBook == null) View.INVISIBLE else View.VISIBLE
            updateMode(0)
        }
    }

    private fun initSmartRefreshLayout() {
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnLoadMoreListener {
            // Advancing skip only while hasMore is set keeps later loads from counting past the
            // last page.
            if (hasMore) {
                skip++
                loadData()
            }
        }
    }

    private fun initRecyclerView() {
        val spanCount = 3//每行显示的Item个数
        val layoutManager = GridLayoutManager(this, spanCount)
        binding.recyclerMyBooks.layoutManager = layoutManager
        binding.recyclerMyBooks.adapter = bookListAdapter
        bookListAdapter.setOnCustomClickListener(object : MyBookShelfAdapter.OnCustomClickListener {
            override fun onItemNormalClick(view: View, position: Int, entity: MyBookEntity) {
                //设置为当前正在学习的词书
                HanLog.d(TAG, "点击了书籍，切换正在学习的书籍")
                // Afterwards exactly one book in myBooks has ing "1". Only memory and the header
                // change here; storage is written when tvStart is pressed.
                for (book in myBooks) {
                    if (book.id == entity.id) {
                        book.ing = "1"
                        currentBook = book
                        updateStudyingBook()
                    } else {
                        book.ing = "0"
                    }
                }
                // Every ing flag may have changed, so the whole grid is redrawn.
                bookListAdapter.notifyDataSetChanged()
            }

            override fun onItemDelClick(view: View, position: Int, entity: MyBookEntity) {
                HanLog.d(TAG, "删除书籍")
                showConfirmDelDialog(entity.id, entity.bname)
            }
        })
    }

    private fun updateMode(mode: Int) {
        bookListAdapter.setMode(mode)
    }

    /**
     * The dialog is kept in a field so the button lambdas can dismiss it. setCancelable(false)
     * means only the two buttons close it.
     */
    private fun showConfirmDelDialog(bid: String, name: String) {
        commonDialog = CommonDialog.Builder(this)
            .setContentView(R.layout.dialog_flash_del_word)
            .setText(
                R.id.tvDelWordTitle,
                resources.getString(R.string.flash_book_shelf_del_book, name)
            )
            .setOnClickListener(R.id.tvCancel) {
                HanLog.d(TAG, "删除书籍 ，关闭弹窗")
                commonDialog?.dismiss()
            }
            .setOnClickListener(R.id.tvConfirm) {
                HanLog.d(TAG, "删除书籍 ，关闭弹窗=>请求接口")
                commonDialog?.dismiss()
                // The dialog is dismissed before the request, so it cannot be confirmed twice.
                delBook(bid)
            }
            .setWidth(getDp(327).toInt())
            .setCancelable(false)
            .create()
        commonDialog?.show()
    }

    private fun loadData() {
        // Asks for up to psize books starting right after the books already loaded; skip 0 starts
        // at offset 0. Each call observes a new result.
        viewModel.getMyBookList(if (skip == 0) 0 else myBooks.size, psize).observe(this) {
            hideLoading()
            getNoNetworkEmpty()?.visibility = View.GONE
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.finishRefresh()
            // Example: the first load gets 10 books, so paging continues. Load-more then asks for
            // offset 10 and gets 4. Since 4 < 10, hasMore turns false and load-more is disabled.
            if (it.list.size < psize) {
                // 最后一页
                hasMore = false
                binding.refreshLayout.setEnableLoadMore(false)
            }
            if (it.list.size > 0) {
                // A first page replaces the old list, so a reload does not duplicate books.
                if (skip == 0) {
                    //刷新
                    myBooks.clear()
                    binding.llContent.visibility = View.VISIBLE
                    getNoContentEmpty()?.visibility = View.GONE
                }
                myBooks.addAll(it.list)
                // The last book flagged "1" wins. If none is flagged, currentBook keeps its
                // previous value.
                for (book in myBooks) {
                    if (book.ing == "1") {
                        //当前正在学的书籍
                        currentBook = book
                    }
                }
                bookListAdapter.setNewData(myBooks)
                updateStudyingBook()
            } else {
                // An empty later page changes nothing, because the books already loaded stay.
                if (skip == 0) {
                    //第一页没有数据
                    myBooks.clear()
                    bookListAdapter.setNewData(myBooks)
                    showEmptyView()
                }
            }

        }
    }

    private fun updateStudyingBook() {
        binding.clCurrent.visibility = if (currentBook == null) View.GONE else View.VISIBLE
        currentBook?.let {
            // The singular is used for 0 or 1, so 0 gives "0 word", 1 gives "1 word" and 5 gives
            // "5 words".
            val totalWord = if (it.words <= 1) "${it.words} word" else "${it.words} words"

            binding.tvCurrentBookTitle.text = it.bname
            binding.tvCurrentBookName.text = it.bname
            binding.tvCurrentBookDesc.text = it.bintro
            binding.tvCurrentBookDesc.text = "Total $totalWord"
            val shapeAppearance = ShapeAppearanceModel.builder()
                .setAllCornerSizes(getDp(12))
                .build()
            binding.imgCurrentCover.shapeAppearanceModel=shapeAppearance
            val cover: ImageView = binding.imgCurrentCover
            val imageLoader = Coil.imageLoader(cover.context)
            // The default cover drawable is used while loading, on error, and when bonpic is null.
            val request = ImageRequest.Builder(cover.context)
                .data(it.bonpic)
                .target(cover)
                .placeholder(R.drawable.img_core_book_default)
                .error(R.drawable.img_core_book_default)
                .fallback(R.drawable.img_core_book_default)
                .build()
            imageLoader.enqueue(request)
            binding.tvStart.text =
                resources.getString(R.string.flash_book_detail_start_to_learn)

        }
    }

    private fun delBook(bid: String) {
        viewModel.delMyBook(bid).observe(this) {
            hideLoading()
            // Every entry with this id is removed. Going through the iterator avoids modifying
            // myBooks while looping over it.
            val iterator = myBooks.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().id == bid) {
                    iterator.remove()
                }
            }
            bookListAdapter.setNewData(myBooks)
            bookListAdapter.notifyDataSetChanged()
            // This is a null-safe String? equals: with no current book it compares null to the
            // non-null bid and yields false.
            if (currentBook?.id.equals(bid)) {
                currentBook = null
            }
            //处理已存储的卡片信息
            dealFlashCard(bid)
            ToastUtil.showToast(resources.getString(R.string.flash_book_my_shelf_notice))

        }
    }

    /**
     * Acts only when the user has a current flash card. It drops the deleted book's card record
     * and posts an empty FlashCardInfo as the change event.
     */
    private fun dealFlashCard(bid: String) {
        sharedViewModel.userInfo.value?.let { user ->
            FlashCardKvUtils.getCurrentFlashCard(user.uid)?.let {
                //存在学习信息时，删除该书籍的卡片记录
                FlashCardKvUtils.delBookFlashCard(user.uid, bid)
                val eventData = FlashCardInfo()
                sharedViewModel.eventFlashCardChange.value = eventData

            }
        }
    }
}
