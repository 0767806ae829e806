/*
 * Shows the paged word list of one user book, lets the user filter it by a status picked from a
 * popup, and deletes words singly or as a batch. onCreate wires the views, the pull-to-refresh
 * layout, the list adapter and the view-model observers, then loads once. Paging is keyed on uwid:
 * it is cleared to start over and, after each page, set to the id of the last word received, so
 * loadData either replaces or appends adapter data. The status list and currentBook come from
 * responses, and the delete confirm handler reads currentBook, so a book must have loaded first.
 */
package com.dradatec.hanbook.flash.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.View.ALPHA
import android.view.View.TRANSLATION_Y
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.dradatec.hanbook.core.appscope.model.FlashCardInfo
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.getDp
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.SystemUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.core.utils.mmkv.FlashCardKvUtils
import com.dradatec.hanbook.core.widget.dialog.CommonDialog
import com.dradatec.hanbook.flash.R
import com.dradatec.hanbook.flash.databinding.ActivityFlashWordsListBinding
import com.dradatec.hanbook.flash.ui.model.PageFlash
import com.dradatec.hanbook.flash.ui.model.WordEntity
import com.dradatec.hanbook.flash.ui.view.adapter.MyCollectAdapter
import com.dradatec.hanbook.flash.ui.viewmodel.WordsListViewModel
import com.dradatec.hanbook.flash.widget.popup.FlashPopupHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.FLASH_WORD_LIST)
class WordsListActivity : BaseActivity() {
    private val TAG = WordsListActivity::class.java.simpleName
    /**
     * Obtained in onCreate from the application scope; read for the logged-in user's info and
     * written to announce that a book's words changed.
     */
    private lateinit var sharedViewModel: AppScopeViewModel
    private val binding: ActivityFlashWordsListBinding by viewBindingActivity { activity ->
        ActivityFlashWordsListBinding.bind(findRootView(activity))
    }
    private val viewModel by viewModels<WordsListViewModel>()
    private var statePopup: PopupWindow? = null
    /**
     * Value of the selected status filter, sent with every list request; starts empty and is
     * updated only by updateWortTypes.
     */
    private var state = ""
    /**
     * Status options for the popup; filled only while empty, so only the first response supplies
     * them, and the popup will not open until it has entries.
     */
    private var wordTypes = ArrayList<PageFlash.StatusEntity>()
    private val adapter = MyCollectAdapter()
    /**
     * Set from the intent extra of the same name; used as the book key for every list request and
     * when opening a card.
     */
    @Autowired
    @JvmField
    var ubid = ""

    @Autowired
    @JvmField
    var bname = ""
    /**
     * Book id of the last word received, written after each non-empty page and saved into the card
     * cache by dealFlashData.
     */
    var bid = ""
    /**
     * Paging cursor: empty means the next response is a first page that replaces the list;
     * otherwise it holds the last loaded word's id and the next page is appended.
     */
    var uwid = ""
    /**
     * Page size; a shorter page ends paging, e.g. 13 items against 20 sets hasMore to false and
     * turns load-more off.
     */
    val psize = 20
    var hasMore = true
    /**
     * Set from the response's ubook; reading it before any response carried a book throws, and
     * both delete paths read it.
     */
    lateinit var currentBook: PageFlash.UserBookEntity
    /**
     * Kept in a field so the dialog's own button handlers can dismiss it; replaced on each
     * showConfirmDelDialog call.
     */
    private var commonDialog:CommonDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flash_words_list)
        setStatusBarColor(-639709)
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        HanLog.d(TAG, "ubid ==> +$ubid")
        initCommonView()
        initTopMenuView()
        initSmartRefreshLayout()
        initSlideRecyclerWords()
        initModelObserve()
        // First load; false skips the refresh layout's finish calls because no pull gesture is
        // running.
        loadData(false)
    }

    /**
     * Retry from the no-network screen reloads with the current cursor and filter.
     */
    override fun onNetErrorRefresh() {
        loadData(false)
    }

    private fun initModelObserve() {
        viewModel.loading.observe(this) { loading ->
            if (loading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        // A failure shows the message and stops both the loading indicator and any running refresh
        // or load-more animation, so the layout is not left spinning.
        viewModel.failure.observe(this) { ToastUtil.showToast(it);hideLoading();binding.refreshLayout.finishLoadMore();binding.refreshLayout.finishRefresh() }
        viewModel.delFailure.observe(this) {
            HanLog.d(TAG, "del Failure ===> <==")
            this@WordsListActivity.hideLoading()
        }
        viewModel.noNetworkEmpty.observe(this) {
            // The no-network view appears only when nothing is listed yet; a list already on
            // screen stays visible.
            if (adapter.getItemCount() == 0) {
                showNoNetWorkView()
            }
        }
    }

    private fun showNoNetWorkView() {
        // The view is added and constrained once; later calls only make it visible again.
        if (isNoNetworkAdd()) {
            getNoNetworkEmpty()?.visibility = View.VISIBLE
        } else {
            addNoNetworkEmpty(binding.root,false)
            // Stretches the view across the full width and from below the top bar to the bottom; a
            // size of 0 lets the constraints decide, and id 0 is the parent in ConstraintSet.
            with(ConstraintSet()) {
                clone(binding.root)
                constrainWidth(getNoNetworkEmpty()!!.id, 0)
                constrainHeight(getNoNetworkEmpty()!!.id, 0)
                connect(getNoNetworkEmpty()!!.id, ConstraintSet.START, 0, ConstraintSet.START)
                connect(getNoNetworkEmpty()!!.id, ConstraintSet.END, 0, ConstraintSet.END)
                connect(getNoNetworkEmpty()!!.id, ConstraintSet.TOP, binding.topBar.id, ConstraintSet.BOTTOM)
                connect(getNoNetworkEmpty()!!.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
                applyTo(binding.root)
            }
        }
    }
    private fun showEmptyView(){
        if (isNoContentAdd()) {
            getNoContentEmpty()?.visibility = View.VISIBLE
        } else {
            addNoContentEmpty(binding.root,false)
            with(ConstraintSet()) {
                clone(binding.root)
                constrainWidth(getNoContentEmpty()!!.id, 0)
                constrainHeight(getNoContentEmpty()!!.id, 0)
                connect(getNoContentEmpty()!!.id, ConstraintSet.START, 0, ConstraintSet.START)
                connect(getNoContentEmpty()!!.id, ConstraintSet.END, 0, ConstraintSet.END)
                // Unlike the no-network view, this one is anchored below the top menu, so the
                // status filter stays reachable when a filter has no words.
                connect(getNoContentEmpty()!!.id, ConstraintSet.TOP, binding.topMenu.id, ConstraintSet.BOTTOM)
                connect(getNoContentEmpty()!!.id, ConstraintSet.BOTTOM, 0, ConstraintSet.BOTTOM)
                applyTo(binding.root)
            }
        }
    }


    private fun initCommonView() {
        binding.slideRecyclerWords.setMode(true)
        binding.ctlBottomMenu.visibility = View.GONE
        binding.tvCenterTitle.text = bname
        binding.tvBack.setOnClickListener {
             finish()
        }
        binding.tvRightEdit.visibility = View.GONE
        binding.tvRightDone.visibility = View.GONE

        binding.tvSelectedDel.setOnClickListener {
            // Batch delete is refused when nothing is checked; otherwise the adapter's joined id
            // string goes to the confirm dialog with type true.
            if (adapter.getChooseWordSize() <= 0) {
                ToastUtil.showToast("还没有选择删除的词汇")
                return@setOnClickListener
            }
            HanLog.d(TAG, "删除词汇 ===> <==")
            showConfirmDelDialog(true, adapter.getChooseWordString())
        }
    }

    private fun initSmartRefreshLayout() {
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setDisableContentWhenRefresh(true)
        binding.refreshLayout.setOnLoadMoreListener {
            // Requests only while the last page was full; uwid still holds the last id, so the
            // result is appended.
            if (hasMore) {
                HanLog.d(TAG, "loadMore ===>" + ubid)
                loadData(true)
            }
        }
        binding.refreshLayout.setOnRefreshListener {
            // Clearing the cursor makes the next response replace the adapter data instead of
            // appending to it.
            uwid = ""
            hasMore = true
            HanLog.d(TAG, "refresh ===>" + ubid)
            loadData(true)
        }
    }

    private fun initTopMenuView() {
        binding.ctlWordTypeParent.setOnClickListener {
            if (wordTypes.size <= 0) {
                return@setOnClickListener
            }
            // The popup receives wordTypes; onItemSelect then reads the choice back from the
            // selected flags in wordTypes rather than from its arguments.
            statePopup = FlashPopupHelper.popBookState(this,
                binding.ctlWordTypeParent,
                wordTypes,
                object : FlashPopupHelper.FlashBookStatePopupListener {
                    /**
                     * 当选中item时回调
                     *
                     * @param value       状态所对应的值
                     * @param stateEntity 状态实体额
                     */
                    override fun onItemSelect(value: String, stateEntity: PageFlash.StatusEntity) {
                        HanLog.d("devlog", "initTopMenuView : word list ===> $wordTypes")
                        // A new filter restarts paging from the first page with the new state
                        // value.
                        uwid = ""
                        hasMore = true
                        updateWortTypes()
                        loadData(false)
                    }


                    override fun onPopupDismiss() {
                        // Dropped when the popup closes so no dismissed window is held.
                        statePopup = null
                    }
                })
        }
    }

    private fun getMeasureHeight(view: View): Int {
        // Unspecified specs let the view report its natural size even while it is GONE.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        return binding.ctlBottomMenu.measuredHeight
    }

    private fun showButtonMenu() {
        // The menu slides up by its own height while fading in, and the refresh layout's height is
        // reset as the animation starts.
        val measuredHeight = getMeasureHeight(binding.ctlBottomMenu)
        val objectAnimator1 = ObjectAnimator.ofFloat(binding.ctlBottomMenu, ALPHA, 0f, 1f)
        val objectAnimator3 =
            ObjectAnimator.ofFloat(binding.ctlBottomMenu, TRANSLATION_Y, 0f, -measuredHeight.toFloat())
        val animatorSet = AnimatorSet()
        animatorSet.play(objectAnimator1).with(objectAnimator3)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                binding.ctlBottomMenu.visibility = View.VISIBLE
                val layoutParams = binding.refreshLayout.layoutParams
                layoutParams.height=SystemUtils.getScreenSize(this@WordsListActivity)[1]
                binding.refreshLayout.layoutParams=layoutParams
            }
        })
        animatorSet.start()
    }

    private fun hideButtonMenu() {
        // Reverse of showButtonMenu: fades out while sliding back from minus its height to zero,
        // then hides the menu when the animation ends.
        val measureHeight = getMeasureHeight(binding.ctlBottomMenu)
        val objectAnimator1 = ObjectAnimator.ofFloat(binding.ctlBottomMenu, ALPHA, 1f, 0f)
        val objectAnimator3 =
            ObjectAnimator.ofFloat(binding.ctlBottomMenu, TRANSLATION_Y, -measureHeight.toFloat(),0f)

        val animatorSet = AnimatorSet()
        animatorSet.play(objectAnimator1).with(objectAnimator3)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationStart(animation)
                binding.ctlBottomMenu.visibility = View.GONE
                val layoutParams = binding.refreshLayout.layoutParams
                layoutParams.height=SystemUtils.getScreenSize(this@WordsListActivity)[1]
                binding.refreshLayout.layoutParams=layoutParams
            }
        })
        animatorSet.start()
    }

    private fun initSlideRecyclerWords() {
        binding.slideRecyclerWords.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(this)
        binding.slideRecyclerWords.layoutManager = linearLayoutManager
        binding.slideRecyclerWords.adapter = adapter
        adapter.setOnCustomClickListener(object : MyCollectAdapter.OnCustomClickListener {
            override fun onDeleteClick(view: View, position: Int, entity: WordEntity) {
                // A swipe delete passes type false with just this word's wid.
                showConfirmDelDialog(false, entity.wid)
            }

            override fun onItemClick(view: View, position: Int, entity: WordEntity) {
                FlashCardInfo(ubid, entity.id)
                // Opens the card screen at this word with the current filter, then closes the
                // list.
                NavigationUtils.goWorkBookCardActivity(ubid, entity.id, state)
                finish()
            }

            override fun onCheckNum(checkNum: Int, totalNum: Int) {
                updateSelectedWordNum(checkNum)
            }
        })
    }

    private fun updateTotalWordSize(size: Int) {
        // Plural only above one, e.g. 0 gives "0 word", 1 gives "1 word" and 2 gives "2 words".
        binding.tvWordNum.text = "$size${if (size <= 1) " word" else " words"}"
    }

    private fun updateSelectedWordNum(num: Int) {
        binding.tvSelectedNum.text = num.toString()
    }

    /**
     * 更新单词分类
     */
    private fun updateWortTypes() {
        // Every entry is checked, so if several are flagged the last one wins; if none is, the
        // title and state keep their old values.
        for (i in wordTypes) {
            if (i.selected == 1) {
                binding.tvWordType.text = i.name
                state = i.value
            }
        }
    }

    /**
     * type true means a batch from the checked items, false a single word whose id is in ids; for
     * a batch the delete helpers read the id string from the adapter again.
     */
    private fun showConfirmDelDialog(type: Boolean, ids: String?) {
        commonDialog = CommonDialog.Builder(this)
            .setContentView(R.layout.dialog_flash_del_word)
            .setText(R.id.tvDelWordTitle, if (type) "Are you sure you want to delete these words" else "Are you sure to delete")
            .setOnClickListener(R.id.tvCancel) {
                HanLog.d(TAG, "取消删除这些词汇 ，关闭弹窗")
                commonDialog?.dismiss()
            }
            .setOnClickListener(R.id.tvConfirm) {
                HanLog.d(TAG, "确定删除这些词汇 ，关闭弹窗=>请求接口")
                commonDialog?.dismiss()
                // A book whose bid is "1" goes to delCollectWord; any other book uses the
                // book-word delete with its aid and bid.
                if (currentBook.bid == "1") {
                    delCollectWord(type, ids)
                } else {
                    delBookWord(type, ids)
                }
            }
            .setWidth(getDp(351).toInt())
            .setCancelable(false)
            .formBottom(true)
            .forGravity(Gravity.BOTTOM)
            .create()
        commonDialog?.show()
    }

    private fun loadData(isLoadMoreOrRefresh: Boolean) {
        viewModel.getBookWordList(ubid, uwid, state, psize).observe(this) { flash ->
            hideLoading()
            // Each response clears both empty views, finishes any pull gesture, then updates
            // statuses, book header, paging flags and list in that order.
            getNoNetworkEmpty()?.visibility = View.GONE
            getNoContentEmpty()?.visibility = View.GONE
            if (isLoadMoreOrRefresh) {
                binding.refreshLayout.finishLoadMore()
                binding.refreshLayout.finishRefresh()
            }
            // Later responses keep the existing entries and their selected flags.
            if (wordTypes.size <= 0) {
                wordTypes = flash.states
                updateWortTypes()
            }
            flash.ubook?.let {
                currentBook = it
                updateTotalWordSize(currentBook.words)
            }
            // With psize 20, 20 items keep load-more on and 19 turn it off until a later full page
            // turns it on again.
            if (flash.list.size < psize) {
                hasMore = false
                binding.refreshLayout.setEnableLoadMore(false)
            } else {
                hasMore = true
                binding.refreshLayout.setEnableLoadMore(true)
            }
            // The cursor is read before it is advanced below, so an empty uwid marks a first page
            // and replaces the data.
            if (uwid.isEmpty()) {// load first
                adapter.setNewData(flash.list)

            } else {
                adapter.addData(flash.list)
            }

            if (flash.list.size > 0) {
                // The last item's id becomes the cursor for the next page, and its bid is kept for
                // dealFlashData.
                uwid = flash.list[flash.list.size - 1].id
                bid = flash.list[flash.list.size - 1].bid
            } else {
                // An empty page shows the empty view only when the adapter has no items, so an
                // empty final page after earlier pages keeps the list.
                if (adapter.itemCount == 0) {
                    showEmptyView()
                }
            }
        }
    }

    /**
     * Keeps the logged-in user's cached current flash card in step after a delete: if a deleted id
     * matches the cached card's uwid, an empty uwid is saved, otherwise the same uwid is saved
     * again with the current bid. Nothing happens when there is no user or no cached card.
     */
    private fun dealFlashData(ids: String) {
        sharedViewModel.userInfo.value ?. let {
            // 1、获取当前卡片的信息
          val currentCardInfo = FlashCardKvUtils.getCurrentFlashCard(it.uid)
          var isReset = false
            currentCardInfo?.let { info ->
                // 2、判断是单个删除还是多个删除
                if (ids.contains(",")){// 多个删除
                    val split = ids.split(",")
                    for (id in split) {
                        if (info.ubid==ubid&&info.uwid == id){
                            HanLog.d(TAG,"删除多个 && 删除了当前数据"+FlashCardKvUtils.getCurFlashCardList(it.uid))
                            isReset = true// 多个单词中包含当前单词
                        }
                    }
                }else {// 单个删除
                    if (info.uwid ==ids){
                        HanLog.d(TAG,"删除一个 && 删除了当前数据"+FlashCardKvUtils.getCurFlashCardList(it.uid))
                        isReset = true
                    }
                }
                val cacheUwid = if (isReset)""else currentCardInfo.uwid
                FlashCardKvUtils.saveOrUpdateCurrentFlashCard(it.uid,currentCardInfo.ubid,cacheUwid,bid)
                FlashCardInfo(currentCardInfo.ubid, cacheUwid)
            }

        }

    }

    private fun delBookWord(type: Boolean, ids: String?) {
        // An empty or null id string sends no request.
        val delStr = if (type) adapter.getChooseWordString() else ids
        if (delStr.isNullOrEmpty()) {
            return
        }
        HanLog.d(TAG, "要删除的id===>$delStr")
        viewModel.delBookWord(currentBook.aid, currentBook.bid, delStr).observe(this) {
            // On success the card cache is updated, the book id is posted for other observers of
            // the shared view model, and the deleted words leave the adapter.
            hideLoading()
            dealFlashData(delStr)
            sharedViewModel.eventFlashWordBooksChange.value = currentBook.bid
            adapter.delSuccessWord(delStr)
        }
    }

    private fun delCollectWord(type: Boolean, ids: String?) {
        val delStr = if (type) adapter.getChooseWordString() else ids
        if (delStr.isNullOrEmpty()) {
            return
        }
        HanLog.d(TAG, "要删除的id===>$delStr")
        // Same flow as delBookWord, but no book-change event is posted.
        viewModel.delCollectWord(delStr!!).observe(this) {
            hideLoading()
            dealFlashData(delStr)

            adapter.delSuccessWord(delStr)}
    }

}
