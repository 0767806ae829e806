/*
 * Shows the user's word books as a paged three-column grid, with a header card above it for the
 * book currently being studied and buttons to study it, review it or list its words. Pages of 20
 * are fetched through WordBooksViewModel, collected in myBooks and handed to WorkBooksAdapter. The
 * entry whose ing flag is "1" becomes currentBook, which drives updateStudyingBook. An edit mode
 * exposes per-item deletion, and a deletion is reflected by a full reload once the user taps Done
 * or the fragment pauses. Events on the application-scoped AppScopeViewModel mark the list stale,
 * and the reload runs on the next resume.
 */
package com.dradatec.hanbook.flash.ui.view.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import coil.load
import com.google.android.material.shape.ShapeAppearanceModel
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.fragment.BaseFragment
import com.dradatec.hanbook.core.binding.viewBindingFragment
import com.dradatec.hanbook.core.getDp
import com.dradatec.hanbook.core.getSp
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.core.widget.dialog.CommonDialog
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.databinding.FragmentFlashWorkbooksBinding
import com.dradatec.hanbook.flash.ui.model.MyBookEntity
import com.dradatec.hanbook.flash.ui.view.adapter.WorkBooksAdapter
import com.dradatec.hanbook.flash.ui.viewmodel.WordBooksViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.FLASH_WORKBOOKS)
class WorkBooksFragment : BaseFragment(R.layout.fragment_flash_workbooks) {
    private val TAG = this.javaClass.simpleName
    private val binding by viewBindingFragment(FragmentFlashWorkbooksBinding::bind) { it.requireView() }
    private val viewModel by viewModels<WordBooksViewModel>()
    private val workBooksAdapter = WorkBooksAdapter()
    /**
     * Page size: requestData asks for this many books per call, and a shorter page means the list
     * is exhausted.
     */
    private val pSize = 20
    /**
     * Zero-based page index, not an item offset: requestData multiplies it by pSize, so skip 2
     * requests items from offset 40.
     */
    private var skip = 0
    /**
     * Cleared once a page returns fewer than pSize items; the load-more listener ignores pulls
     * while it is false.
     */
    private var hasMore = true
    private var commonDialog: CommonDialog? = null
    private var editMode = false
    /**
     * Book shown in the header card; null when no books are loaded or the book it pointed at was
     * deleted.
     */
    private var currentBook: MyBookEntity? = null
    /**
     * All pages loaded so far, in arrival order; the same list instance is passed to the adapter
     * each time.
     */
    private var myBooks = arrayListOf<MyBookEntity>()
    /**
     * Set after a successful delete so that leaving edit mode or pausing triggers one full reload.
     */
    private var hasDel = false
    private lateinit var sharedViewModel: AppScopeViewModel
    /**
     * Set by the shared-event observers and consumed in onResume, so several events received while
     * away cause a single reload.
     */
    private var notifyReload = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before initModelObserve, which subscribes to its events.
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        initCommonView()
        initRecycler()
        initModelObserve()
        // Applies the non-edit state to the header and adapter before the first page arrives.
        updatePageMode()
        requestData()
    }

    override fun onNetErrorRefresh() {
        reloadData()
    }

    override fun onResume() {
        super.onResume()
        if (notifyReload) {
            notifyReload = false
            reloadData()
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen always drops edit mode, and any deletions made during it are
        // reconciled by reloading from the first page.
        editMode = false
        updatePageMode()
        if (hasDel) {
            hasDel = false
            reloadData()
        }
    }

    private fun initCommonView() {
        binding.apply {
            ctlWordBooksContainer.isVisible = false
            // Done mirrors onPause: it exits edit mode, then reloads only if something was
            // deleted.
            tvWordBookDone.setOnClickListener {
                editMode = false
                updatePageMode()
                if (hasDel) {
                    hasDel = false
                    reloadData()
                }
            }
            tvWordBookEdit.setOnClickListener {
                HanAnalyticsUtil.logEvent("shanka_index_word", "edit")
                editMode = true
                updatePageMode()
            }
            tvWordBookAdd.setOnClickListener {
                HanAnalyticsUtil.logEvent("shanka_index_word", "add")
                NavigationUtils.goBookShelfActivity()
            }
            tvAllWords.setOnClickListener {
                HanAnalyticsUtil.logEvent("shanka_index_word", "allwords")
                currentBook?.let {
                    NavigationUtils.goWordsListActivity(it.id, it.bname)
                }
            }
            tvStudy.setOnClickListener {
                HanAnalyticsUtil.logEvent("shanka_index_word", "gostudy")
                currentBook?.let {
                    // The scanModel strings are passed through unchanged; this button and
                    // tvLearnAgain differ only in that value.
                    NavigationUtils.goWorkBookCardActivity(it.id, scanModel = "0")
                }
            }
            tvLearnAgain.setOnClickListener {
                HanAnalyticsUtil.logEvent("shanka_index_word", "review")
                currentBook?.let {
                    NavigationUtils.goWorkBookCardActivity(it.id, scanModel = "3")
                }
            }
            tvAddWorkBook.setOnClickListener {
                NavigationUtils.goBookShelfActivity()
            }
        }
    }

    private fun initRecycler() {
        // Pull-to-refresh is switched off here, so new pages arrive only through load-more.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setOnLoadMoreListener {
            // Advances to the next page only while hasMore is true; the no-network observer undoes
            // the increment if the request fails.
            if (hasMore) {
                skip += 1
                requestData()
            }
        }
        binding.refreshLayout.setOnRefreshListener {
            reloadData()
        }

        val gridLayoutManager = GridLayoutManager(context, 3)
        binding.recyclerWorkBooks.layoutManager = gridLayoutManager
        binding.recyclerWorkBooks.adapter = workBooksAdapter
        workBooksAdapter.setOnCustomClickListener(object : WorkBooksAdapter.OnCustomClickListener {
            override fun onItemDelClick(position: Int, entity: MyBookEntity) {
                HanLog.d(TAG, "删除书籍")
                showConfirmDelDialog(entity.id, entity.bid, entity.bname)
            }

            // Selection is local: entries with the tapped id get ing "1", all others get "0",
            // currentBook moves to the tapped entry, and the whole grid is redrawn; no request is
            // sent from here.
            override fun onItemNormalClick(position: Int, entity: MyBookEntity) {
                HanLog.d(TAG, "点击了书籍，切换正在学习的书籍")
                myBooks.forEach {
                    if (it.id == entity.id) {
                        it.ing = "1"
                        currentBook = it
                        updateStudyingBook()
                    } else {
                        it.ing = "0"
                    }
                }
                workBooksAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun initModelObserve() {
        viewModel.apply {
            loading.observe(viewLifecycleOwner, Observer {
                if (it) {
                    showLoading()
                } else {
                    hideLoading()
                }
            })

            failure.observe(viewLifecycleOwner) {
                ToastUtil.showToast(it)
                hideLoading()
            }
            delBookFailure.observe(viewLifecycleOwner) {
                hideLoading()
                ToastUtil.showToast(it)
            }
            // On the first page the full-screen no-network view is shown. On a later page the
            // load-more increment is rolled back so the next pull retries the same page; for
            // example, a failure on page 3 returns skip to 2.
            noNetworkEmpty.observe(viewLifecycleOwner) {
                if (skip == 0) {
                    showNoNetWorkView()
                } else {
                    skip -= 1
                    binding.refreshLayout.finishLoadMore()
                }
            }
        }

        sharedViewModel.apply {
            // Both events only mark the list stale, and the fetch waits for onResume. The value
            // delBook publishes also reaches this observer.
            eventFlashWordBooksChange.observe(viewLifecycleOwner) {
                notifyReload = true
            }
            eventFlashByCollect.observe(viewLifecycleOwner) {
                notifyReload = true
            }
        }
    }

    /**
     * In edit mode the header controls and the current-book card are hidden so that only Done
     * remains, and the adapter is switched to the same mode.
     */
    private fun updatePageMode() {
        binding.apply {
            tvWordBookEdit.isVisible = !editMode
            tvWordBookAdd.isVisible = !editMode
            ctlCurWorkBook.isVisible = !editMode
            viewDivider.isVisible = !editMode
            tvWordBookDone.isVisible = editMode
        }
        workBooksAdapter.setEditMode(editMode)
    }

    /**
     * Only id is used by the delete request; bid is forwarded for the shared change event, and
     * name fills the title string. The dialog is not cancelable, so it closes only through its two
     * buttons.
     */
    private fun showConfirmDelDialog(id: String, bid: String, name: String) {
        context?.let {
            commonDialog = CommonDialog.Builder(it)
                .setContentView(R.layout.dialog_flash_del_word)
                .setText(R.id.tvDelWordTitle, resources.getString(R.string.flash_book_shelf_del_book, name))
                .setOnClickListener(R.id.tvCancel) {
                    HanLog.d(TAG, "删除书籍 ，关闭弹窗")
                    commonDialog?.dismiss()
                }
                .setOnClickListener(R.id.tvConfirm) {
                    HanLog.d(TAG, "删除书籍 ，关闭弹窗=>请求接口")
                    commonDialog?.dismiss()

                    delBook(id, bid)
                }
                .setWidth(327.getDp().toInt())
                .setCancelable(false)
                .create()
            commonDialog?.show()
        }
    }

    private fun showOrHideNoWorkBooksView(visible: Boolean) {
        binding.ctlEmptyLayout.isVisible = visible
    }

    private fun showNoNetWorkView() {
        // Shows the existing no-network view when isNoNetworkAdd reports one, otherwise adds one
        // to the binding root.
        if (isNoNetworkAdd()) {
            getNoNetworkEmpty()?.isVisible = true
        } else {
            addNoNetworkEmpty(binding.root, true)
        }
    }

    /**
     * Rebuilds the header card from currentBook; with no current book the card and divider are
     * hidden, but the container is still made visible.
     */
    private fun updateStudyingBook() {
        binding.ctlWordBooksContainer.isVisible = true
        binding.ctlCurWorkBook.isVisible = currentBook != null
        binding.viewDivider.isVisible = currentBook != null
        currentBook?.let {
            val shapeAppearance = ShapeAppearanceModel.builder().setAllCornerSizes(12.getDp()).build()
            binding.imgCurWorkBookCover.apply {
                shapeAppearanceModel = shapeAppearance
                load(it.bonpic) {
                    placeholder(R.drawable.img_core_book_default)
                    error(R.drawable.img_core_book_default)
                    fallback(R.drawable.img_core_book_default)
                }
            }
            binding.tvCurWorkBookTitle.text = it.bname
            // Counts of 0 or 1 use the singular, so 1 gives "Total 1 word" and 12 gives "Total 12
            // words".
            binding.tvCurWorkBookIntro.text = "Total ${it.words}${if (it.words <= 1) " word" else " words"}"
            binding.pbCurWorkBookProcess.max = it.words
            binding.pbCurWorkBookProcess.progress = it.cwords

            // 已学习文案
            val learnIntro = SpannableStringBuilder()
            val alreadyLearnStr = getString(R.string.flash_main_speaking_learned)
            val alreadyLearnSpan = SpannableString(alreadyLearnStr)
            alreadyLearnSpan.setSpan(AbsoluteSizeSpan(12.getSp().toInt()), 0, alreadyLearnStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            alreadyLearnSpan.setSpan(ForegroundColorSpan(Color.parseColor("#959191")), 0, alreadyLearnStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // 学习进度百分比
            val progressVal = if (it.words > 0) it.cwords * 100 / it.words else 0
            // Multiplying by 100 before the integer division keeps whole percentages, truncated: 7
            // of 20 words gives 35, and 2 of 3 gives 66. A book with 0 words shows 0% instead of
            // dividing by zero.
            val progressValStr = "$progressVal%"
            val progressValSpan = SpannableString(progressValStr)
            progressValSpan.setSpan(AbsoluteSizeSpan(12.getSp().toInt()), 0, progressValStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            progressValSpan.setSpan(ForegroundColorSpan(Color.parseColor("#2BBB67")), 0, progressValStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            progressValSpan.setSpan(StyleSpan(Typeface.BOLD), 0, progressValStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The label and the percentage carry separate spans, so only the number is bold and
            // coloured differently.
            learnIntro.append(alreadyLearnSpan).append(progressValSpan)
            binding.tvCurProcessIntro.text = learnIntro

            //按钮样式是显示一个还是两个
            val haveCurMasterWords = it.cwords > 0
            // Review shows when cwords > 0, and study shows while cwords differs from words. For
            // example, with words 10, cwords 0 shows only study, cwords 4 shows both, and cwords
            // 10 shows only review; a book with 0 words shows neither.
            val hasNoMasterWords = !(it.words == it.cwords)

            binding.tvLearnAgain.isVisible = haveCurMasterWords
            binding.tvStudy.isVisible = hasNoMasterWords
            // When review is the only button it is anchored to spaceStartLocation; when both show
            // it is moved to spaceEndLocation. The constraints persist on ctlBtnLayout, so
            // whenever review is visible one of the two branches re-anchors it.
            if (!hasNoMasterWords && haveCurMasterWords) { //已经全部掌握
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.ctlBtnLayout)
                constraintSet.connect(binding.tvLearnAgain.id, ConstraintSet.START, binding.spaceStartLocation.id, ConstraintSet.START)
                constraintSet.connect(binding.tvLearnAgain.id, ConstraintSet.END, binding.spaceStartLocation.id, ConstraintSet.END)
                constraintSet.connect(binding.tvLearnAgain.id, ConstraintSet.TOP, binding.spaceStartLocation.id, ConstraintSet.TOP)
                constraintSet.connect(binding.tvLearnAgain.id, ConstraintSet.BOTTOM, binding.spaceStartLocation.id, ConstraintSet.BOTTOM)
                constraintSet.applyTo(binding.ctlBtnLayout)
            } else if (hasNoMasterWords && haveCurMasterWords) {
                val constraintSet = ConstraintSet()
                constraintSet.clone(binding.ctlBtnLayout)
                constraintSet.connect(binding.tvLearnAgain.id, ConstraintSet.START, binding.spaceEndLocation.id, ConstraintSet.START)
                constraintSet.connect(binding.tvLearnAgain.id, ConstraintSet.END, binding.spaceEndLocation.id, ConstraintSet.END)
                constraintSet.connect(binding.tvLearnAgain.id, ConstraintSet.TOP, binding.spaceEndLocation.id, ConstraintSet.TOP)
                constraintSet.connect(binding.tvLearnAgain.id, ConstraintSet.BOTTOM, binding.spaceEndLocation.id, ConstraintSet.BOTTOM)
                constraintSet.applyTo(binding.ctlBtnLayout)
            }
        }
    }

    /**
     * Resets paging and edit state, then fetches page 0, which replaces myBooks in requestData
     * instead of appending to it.
     */
    private fun reloadData() {
        skip = 0
        hasMore = true
        binding.refreshLayout.setEnableLoadMore(true)
        editMode = false
        hasDel = false
        requestData()
    }

    private fun requestData() {
        // Each call observes the LiveData returned for this page request, using offset skip *
        // pSize and limit pSize.
        viewModel.getMyBookList(skip * pSize, pSize).observe(viewLifecycleOwner) {
            hideLoading()
            showOrHideNoWorkBooksView(false)
            getNoNetworkEmpty()?.isVisible = false
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.finishRefresh()

            // A short page, including an empty one, ends paging: if 20 are requested and 7 come
            // back, load-more is disabled.
            if (it.list.size < pSize) {
                hasMore = false
                binding.refreshLayout.setEnableLoadMore(false)
            }

            if (it.list.size > 0) {
                // Page 0 replaces the collected list and later pages append to it. currentBook is
                // then taken from the last entry flagged "1", so if several are flagged the later
                // one wins.
                if (skip == 0) {
                    currentBook = null
                    myBooks.clear()
                }
                myBooks.addAll(it.list)
                myBooks.forEach { item ->
                    if (item.ing == "1") {
                        currentBook = item
                    }
                }
                updateStudyingBook()
                workBooksAdapter.setNewData(myBooks)
            } else {
                // An empty later page changes nothing. An empty first page clears the grid, hides
                // the header container and shows the no-books view.
                if (skip == 0) {
                    currentBook = null
                    myBooks.clear()
                    workBooksAdapter.setNewData(myBooks)
                    binding.ctlWordBooksContainer.isVisible = false
                    showOrHideNoWorkBooksView(true)
                }
            }
        }
    }

    /**
     * On success every entry with this id is removed and the adapter is refreshed, but the header
     * is not redrawn here; hasDel defers the reload to Done or onPause. bid is published on the
     * shared eventFlashWordBooksChange.
     */
    private fun delBook(id: String, bid: String) {
        viewModel.delMyBook(id).observe(this, {
            hideLoading()
            val iterator = myBooks.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().id == id) {
                    iterator.remove()
                }
            }
            workBooksAdapter.setNewData(myBooks)
            if (currentBook?.id == id) {
                currentBook = null
            }
            sharedViewModel.eventFlashWordBooksChange.value = bid
            hasDel = true
            ToastUtil.showToast(resources.getString(R.string.flash_book_my_shelf_notice))
        })
    }
}
