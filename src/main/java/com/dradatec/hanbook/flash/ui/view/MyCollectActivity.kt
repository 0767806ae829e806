/*
 * Shows the signed-in user's paged list of collected words, with swipe or batch deletion, an edit
 * mode and empty or no-network placeholders. onCreate wires the views, refresh layout, adapter
 * callbacks and view-model observers, then loadData fetches the first page. Paging uses a cursor:
 * uwid, ubid and bid come from the last item of each page, and skip comes from the server, so
 * refresh has to reset them before loading. A confirmed delete goes through delCollectWord, which
 * calls the view model, then dealFlashData to update the stored current flash card, and then tells
 * the app-scope view model that collection state changed.
 */
package com.dradatec.hanbook.flash.ui.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradatec.hanbook.core.appscope.model.FlashCardInfo
import com.dradatec.hanbook.core.appscope.model.UserInfo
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
import com.dradatec.hanbook.flash.databinding.ActivityFlashCollectListBinding
import com.dradatec.hanbook.flash.ui.model.WordEntity
import com.dradatec.hanbook.flash.ui.view.adapter.MyCollectAdapter
import com.dradatec.hanbook.flash.ui.viewmodel.MyCollectViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

@Route(path = RouterConstants.FLASH_COLLECT)
class MyCollectActivity : BaseActivity() {
    private val TAG = MyCollectActivity::class.java.simpleName
    private val binding: ActivityFlashCollectListBinding by viewBindingActivity { ActivityFlashCollectListBinding.bind(findRootView(it)) }

    /**
     * True while the batch-select UI is shown. In that mode updateEditableShow turns off
     * pull-to-refresh and load-more.
     */
    var isEditMode: Boolean = false
    /**
     * Set only by the check-all click, the Done button and the delete flow. onCheckNum changes the
     * check-all icon but not this flag.
     */
    var isSelectedAll: Boolean = false
    /**
     * Paging offset returned by the server. A value of 0 means the first page, and only then are
     * the empty and no-network placeholders shown.
     */
    var skip = 0

    private val viewModel: MyCollectViewModel by viewModels()


    /**
     * Both this and ubid start at "1" and are overwritten from the last item of each non-empty
     * page. dealFlashData compares the stored card against them.
     */
    var bid: String = "1"
    var ubid: String = "1"
    /**
     * Cursor for the next page. An empty value makes loadData replace the adapter's data instead
     * of appending to it.
     */
    var uwid: String = ""
    val psize: Int = 20
    /**
     * Set to false once a page returns fewer than psize items. Only a refresh sets it back to
     * true.
     */
    var hasMore: Boolean = true
    private val adapter: MyCollectAdapter = MyCollectAdapter()
     /**
      * Assigned in onCreate before anything that reads it. dealFlashData reads the user from it,
      * and a successful delete posts an event to it.
      */
     private lateinit var sharedViewModel: AppScopeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flash_collect_list)
        setStatusBarColor(0xFFF63D23.toInt())
        // Must come before loadData and any delete, because both read from or post to this
        // app-wide view model.
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)
        initCommonView()
        initSmartRefreshLayout()
        initSlideRecyclerWords()
        initModelObserve()
        loadData()
    }

    override fun onNetErrorRefresh() {
        // Reloads with the current cursor, so a failed load-more is retried from where it stopped
        // rather than from the first page.
        loadData()
    }

    private fun initModelObserve() {
        viewModel.loading.observe(this) {
            if (it) showLoading() else hideLoading()
        }
        viewModel.failure.observe(this) {
            ToastUtil.showToast(it)
            hideLoading()
        }
        viewModel.delFailure.observe(this) {
            HanLog.d(TAG,"del Failure ===> <==")
            hideLoading()
        }
        viewModel.noNetworkEmpty.observe(this) {
            // Only a failure on the first page replaces the screen, so a failed load-more leaves
            // the list already shown.
            if (skip==0) {
                showNoNetWorkView()
            }
        }
    }

    private fun showNoNetWorkView(){
        // The placeholder is added once and reused later by toggling its visibility.
        if (isNoNetworkAdd()) {
            getNoNetworkEmpty()?.visibility = View.VISIBLE
        }else{
            val view = binding.root
            addNoNetworkEmpty(view, false)

            getNoNetworkEmpty()!!.let {
                val set = ConstraintSet().apply {
                    // Cloning happens after addNoNetworkEmpty so the set includes the new child.
                    // It is then stretched with MATCH_CONSTRAINT to fill from below topBar to the
                    // parent's bottom.
                    clone(binding.root)
                    constrainWidth(it.id, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(it.id, ConstraintSet.MATCH_CONSTRAINT)
                    connect(it.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(it.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    connect(it.id, ConstraintSet.TOP, binding.topBar.id, ConstraintSet.BOTTOM)
                    connect(it.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                }
                set.applyTo(binding.root)
            }
        }
    }

    private fun showEmptyView(){
        // Follows the same add-once pattern as showNoNetWorkView, and also sets the placeholder
        // text on first creation.
        if (isNoContentAdd()) {
            getNoContentEmpty()?.visibility=View.VISIBLE
        }else{
            addNoContentEmpty(binding.root,false)
            getNoContentEmpty()?.let { it.findViewById<TextView>(R.id.tvEmptyInfo).text = getString(R.string.flash_no_content_info) }

            getNoContentEmpty()!!.let {
                val set = ConstraintSet().apply {
                    clone(binding.root)
                    constrainWidth(it.id, ConstraintSet.MATCH_CONSTRAINT)
                    constrainHeight(it.id, ConstraintSet.MATCH_CONSTRAINT)
                    connect(it.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(it.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    connect(it.id, ConstraintSet.TOP, binding.topBar.id, ConstraintSet.BOTTOM)
                    connect(it.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                }
                set.applyTo(binding.root)
            }
        }
    }


    private var commonDialog: CommonDialog? = null
    private fun initCommonView(){
        setCollectTitle()
        updateEditableShow()

       binding.tvBack.setOnClickListener {
            finish()
        }
        // Entering edit mode clears any earlier selection and calls setMode(false) on the list.
        // The Done button below calls setMode(true) to reverse it.
        binding.tvRightEdit.setOnClickListener {
            HanLog.d(TAG, "=====>click edit")
            isEditMode = !isEditMode
            adapter.setMode(isEditMode)
            adapter.clearChooseWordMap()
            binding.slideRecyclerWords.setMode(false)
            updateEditableShow()
        }
        binding.tvRightDone.setOnClickListener {
            HanLog.d(TAG, "=====>click Done")
            // Flipping the flag from edit mode turns it off. isSelectedAll is also reset so the
            // next edit session does not start as if all were checked.
            isEditMode = !isEditMode
            isSelectedAll =false
            adapter.setMode(isEditMode)
            adapter.clearChooseWordMap()
            binding.slideRecyclerWords.setMode(true)
            updateEditableShow()

        }
        binding.tvSelectedDel.setOnClickListener {
            // Stops with a toast when nothing is selected, so the confirm dialog only opens for a
            // non-empty selection.
            if (adapter.getChooseWordSize()<=0){
                ToastUtil.showToast("还没有选择删除的词汇")
                return@setOnClickListener
            }
            HanLog.d(TAG, "删除词汇 ===> <==")
            // The passed string is for the dialog only. For a batch delete, delCollectWord reads
            // the selection from the adapter again.
            val ids = adapter.getChooseWordString()
            ids?.let {
                showConfirmDelDialog(true,it)
            }
        }

        binding.llEditCheckAll.setOnClickListener {
            // Toggles on the stored flag, so the next tap decides between clearing every choice
            // and choosing every word.
            if (isSelectedAll) {
                //反选
                HanLog.d(TAG, "=====>反选")
                adapter.clearChooseWordMap()
                isSelectedAll = false
            }else{
                //全选
                HanLog.d(TAG, "=====>全选")
                adapter.chooseAllWord()
                isSelectedAll =true
            }
        }
    }

    private fun initSmartRefreshLayout() {
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(true)
        binding.refreshLayout.setDisableContentWhenRefresh(true)
        binding.refreshLayout.state
        // With no more pages, the footer is closed right away so the load-more spinner does not
        // keep spinning.
        binding.refreshLayout.setOnLoadMoreListener {
            if (hasMore) {
                HanLog.d(TAG, "loadMore ===>  skip:$skip"+"   uwid:$uwid")
                loadData()
            } else {
                binding.refreshLayout.finishLoadMore()
            }
        }
        binding.refreshLayout.setOnRefreshListener {
            // Resets the cursor, offset and flag together so loadData treats the result as a first
            // page and calls setNewData.
            uwid = ""
            skip = 0
            hasMore = true
            HanLog.d(TAG, "refresh ===>  skip:$skip"+"   uwid:$uwid")
            loadData()
        }
    }

    private fun initSlideRecyclerWords() {
        binding.slideRecyclerWords.setHasFixedSize(true)
        val manager = LinearLayoutManager(this)
        binding.slideRecyclerWords.layoutManager = manager
        binding.slideRecyclerWords.adapter = adapter

        adapter.setOnCustomClickListener(object : MyCollectAdapter.OnCustomClickListener {
            override fun onDeleteClick(view: View, position: Int, entity: WordEntity) {
                // Deletes a single word by its wid. The false flag makes delCollectWord use this
                // id instead of the adapter's selection.
                val id: String = entity.wid
                showConfirmDelDialog(false,id)
            }
            override fun onItemClick(view: View, position: Int, entity: WordEntity) {
                val id: String = entity.wid
                HanLog.d(TAG, "收藏===> 跳转到词条详情")
                NavigationUtils.goDictionaryActivity(id,"91")
            }
            // Called with the selected count and the total. For example, 3 of 5 shows the normal
            // icon and 5 of 5 shows the checked one.
            override fun onCheckNum(checkNum: Int, totalNum: Int) {
                updateSelectedWordNum(checkNum)
                val isEqual = checkNum.equals(totalNum)
                updateSelectedAllState(isEqual)
            }
        })
    }

    private fun updateEditableShow(){
        // Toggles the Edit and Done buttons, both menus, and the refresh and load-more gestures
        // together, so the list cannot reload while words are being chosen.
        if (isEditMode) {
            binding.tvRightDone.visibility = View.VISIBLE
            binding.tvRightEdit.visibility = View.GONE
            binding.ctlBottomMenu.visibility= View.VISIBLE
            binding.topMenu.visibility = View.VISIBLE

            binding.refreshLayout.setEnableRefresh(false);
            binding.refreshLayout.setEnableLoadMore(false);
        } else {
            binding.tvRightDone.visibility = View.GONE
            binding.tvRightEdit.visibility = View.VISIBLE
            binding.ctlBottomMenu.visibility= View.GONE
            binding.topMenu.visibility = View.GONE

            binding.refreshLayout.setEnableRefresh(true);
            binding.refreshLayout.setEnableLoadMore(true);
        }
    }
    /**
     * A negative num, which is the default used at startup, shows the plain title. Any count of 0
     * or more is formatted into the title with the number.
     */
    private fun setCollectTitle(num: Int=-1) {
        if (num<0){
            binding.tvCenterTitle.text= resources.getString(R.string.flash_collect_current_title_normal)
        }else{
            binding.tvCenterTitle.text= resources.getString(R.string.flash_collect_current_title_num,num.toString())
        }

    }
    private fun showTopMenu() {
        // The target is measured first so the slide distance is known even when the view has not
        // been laid out.
        val height = getMeasureHeight(binding.topMenu)
        val alphaAnime = ObjectAnimator.ofFloat(binding.topMenu, View.ALPHA, 0f, 1f)
        val verAnim = ObjectAnimator.ofFloat(binding.topMenu, View.TRANSLATION_Y, -height.toFloat(), 0f)

        val set = AnimatorSet()
        set.play(alphaAnime).with(verAnim)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // Visibility is set when the animation starts so the fade and slide can be seen.
                binding.topMenu.visibility = View.VISIBLE
            }
        })
        set.start()
    }
    private fun hideTopMenu() {
        // Reverses showTopMenu and sets the menu to GONE only after the animation ends, so it
        // stays visible while fading out.
        val height = getMeasureHeight(binding.topMenu)

        val alphaAnime = ObjectAnimator.ofFloat(binding.topMenu, View.ALPHA, 1f, 0f)
        val verAnim = ObjectAnimator.ofFloat(binding.topMenu, View.TRANSLATION_Y, 0f, -height.toFloat())

        val set = AnimatorSet()
        set.play(alphaAnime).with(verAnim)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationStart(animation)
                binding.topMenu.visibility = View.GONE
            }
        })
        set.start()
    }
    private fun showButtonMenu() {
        val height = getMeasureHeight(binding.ctlBottomMenu)
        val alphaAnime = ObjectAnimator.ofFloat(binding.ctlBottomMenu, View.ALPHA, 0f, 1f)
        // Moves up by its own height from its laid-out position while fading in. hideButtonMenu
        // runs the reverse.
        val verAnim = ObjectAnimator.ofFloat(binding.ctlBottomMenu, View.TRANSLATION_Y, 0f, -height.toFloat())

        val set = AnimatorSet()
        set.play(alphaAnime).with(verAnim)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                binding.ctlBottomMenu.visibility= View.VISIBLE
            }
        })
        set.start()
    }
    private fun hideButtonMenu() {
        val height = getMeasureHeight(binding.ctlBottomMenu)

        val alphaAnime = ObjectAnimator.ofFloat(binding.ctlBottomMenu, View.ALPHA, 1f, 0f)
        val verAnim = ObjectAnimator.ofFloat(binding.ctlBottomMenu, View.TRANSLATION_Y, -height.toFloat(), 0f)

        val set = AnimatorSet()
        set.play(alphaAnime).with(verAnim)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationStart(animation)
                binding.ctlBottomMenu.visibility= View.GONE
            }
        })
        set.start()
    }

    /**
     * Measures with UNSPECIFIED specs, which gives the view's natural height whatever its parent
     * or current visibility.
     */
    private fun getMeasureHeight(view: View): Int {
        val width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(width, height)
        return view.measuredHeight
    }

    private fun updateSelectedWordNum(num:Int){
        binding.tvSelectedNum.text = num.toString()
    }

    private fun updateSelectedAllState(isSelectedAll:Boolean){
            if (isEditMode) {
                if (isSelectedAll) {
                    binding.imgCheckAllWord.setBackgroundResource(R.drawable.ic_flash_word_chek_checked)
                } else {
                    binding.imgCheckAllWord.setBackgroundResource(R.drawable.ic_flash_word_chek_normal)
                }
            }
    }

    /**
     * When type is true the dialog gets the batch-delete title, otherwise the single-word one. The
     * dialog is kept in commonDialog so its own button handlers can dismiss it. It cannot be
     * cancelled, so the user must choose Cancel or Confirm.
     */
    private fun showConfirmDelDialog(type:Boolean,ids:String){
        commonDialog = CommonDialog.Builder(this)
            .setContentView(R.layout.dialog_flash_del_word)

            .setText(R.id.tvDelWordTitle,if (type)"Are you sure you want to delete these words"  else "Are you sure to delete")
            .setOnClickListener(R.id.tvCancel) {
                HanLog.d(TAG, "取消删除这些词汇 ，关闭弹窗")
                commonDialog?.dismiss()
            }
            .setOnClickListener(R.id.tvConfirm) {
                HanLog.d(TAG, "确定删除这些词汇 ，关闭弹窗=>请求接口")
                commonDialog?.dismiss()
                delCollectWord(type,ids)
            }
            .setWidth(351.getDp().toInt())
            .setCancelable(false)
            .formBottom(true)
            .forGravity(Gravity.BOTTOM)
            .create()

        commonDialog?.show()

    }
    private fun dealFlashData(ids:String){
        // Returns quietly when no user is loaded, and nothing stored is touched.
        val userInfo = sharedViewModel.userInfo.value ?: return
        val value: UserInfo = userInfo
        val currentFlashCard = FlashCardKvUtils.getCurrentFlashCard(value.uid)
        currentFlashCard?.let {
            var needUpdateCurrent = false
            //判断删除的id里面是不是包含当前卡片id，如果是，则清空当前卡片id
            if (ids.contains(",")) {
                val stringArray: List<String> = ids.split(",")
                for (i in stringArray) {
                    // The stored card counts as deleted only when both its ubid matches this
                    // screen's ubid and its uwid is one of the deleted ids.
                    if (it.ubid== ubid && it.uwid == i) {
                        HanLog.d(TAG, "删除多个 && 删除了当前数据" + FlashCardKvUtils.getCurFlashCardList(value.uid))
                        needUpdateCurrent = true
                    }
                }
            }else{
                if (it.ubid== ubid && it.uwid == ids) {
                    HanLog.d(TAG, "删除一个 && 删除了当前数据" + FlashCardKvUtils.getCurFlashCardList(value.uid))
                    needUpdateCurrent = true
                }
            }
            // An empty id clears the current card. Otherwise the same card is written back along
            // with the bid of the last loaded page.
            var currentId = if (needUpdateCurrent) "" else it.uwid
            FlashCardKvUtils.saveOrUpdateCurrentFlashCard(value.uid, it.ubid, currentId,bid)
            val newFlashCardInfo = FlashCardInfo(it.ubid, currentId)
        }
    }
    private fun loadData(){
        // Each call observes a new LiveData from the view model, and each result both fills the
        // list and advances the paging state.
        viewModel.getCollectList(uwid,skip,psize).observe(this){
            hideLoading()
            getNoNetworkEmpty()?.visibility=View.GONE
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.finishRefresh()
            // Passes the server's total so the title shows the full collection size, not only the
            // rows loaded so far.
            setCollectTitle(it.total)
            if (uwid.isNullOrEmpty()) {
                adapter.setNewData(it.list)
            }else{
                adapter.addData(it.list)
            }
            if (!isEditMode){
                // The Edit button is shown only when the adapter or the returned page has at least
                // one item. In edit mode it stays hidden.
                binding.tvRightEdit.visibility = if (adapter.itemCount+it.list.size>0) View.VISIBLE else View.GONE
            }

            if (it.list.size>0) {
                // The last item becomes the cursor for the next request, and skip takes the
                // server's value.
                uwid = it.list[it.list.size-1].id
                ubid = it.list[it.list.size-1].ubid
                bid  = it.list[it.list.size-1].bid
                skip = it.skip
            }else{
                // An empty result counts as an empty collection only on the first page. An empty
                // later page just ends paging.
                if (skip==0) {
                    showEmptyView()
                }
            }

            // A short page marks the end of the list. For example, 7 items when psize is 20 sets
            // hasMore to false and turns off load-more, while exactly 20 keeps load-more on.
            if (it.list.size <psize){
                hasMore = false
                binding.refreshLayout.setEnableLoadMore(false)
            }else{
                binding.refreshLayout.setEnableLoadMore(true)
            }

        }
    }
    private fun delCollectWord(type:Boolean,wids:String){
        var delStr: String? = null
        if (type){
            // A batch delete takes the ids from the adapter's current selection, and a single
            // delete uses the id passed in. If both are null or empty, nothing is sent.
            delStr = adapter.getChooseWordString()
        } else{
            delStr = wids
        }
        if (delStr.isNullOrEmpty()) return
        HanLog.d(TAG, "要删除的id===>$delStr")
        viewModel.delCollectWord(delStr).observe(this){
            hideLoading()
            // Runs after a successful delete so the stored current flash card no longer points at
            // a removed word.
            dealFlashData(delStr)
            //用户信息更新收藏状态通知
            sharedViewModel.eventFlashByCollect.value = true
            // Removes the deleted words from the adapter and returns whether any rows are left.
            val delSuccessWord = adapter.delSuccessWord(delStr)

            if (delSuccessWord){
                HanLog.d(TAG, "===>列表中   还有   数据")
            }else if (!delSuccessWord){
                HanLog.d(TAG, "===>列表中   没有   数据")
                // When the list is now empty but the server has more, the next page is loaded with
                // the existing cursor and appended. Otherwise the empty view is shown and edit
                // mode is left, with both header buttons hidden.
                if (hasMore) {
                    updateSelectedAllState(false)
                    isSelectedAll =false
                    loadData()
                }else{
                    showEmptyView()
                    isEditMode = false
                    isSelectedAll = false
                    adapter.setMode(isEditMode)
                    binding.slideRecyclerWords.setMode(true)
                    updateEditableShow()
                    binding.tvRightDone.visibility =View.GONE
                    binding.tvRightEdit.visibility =  View.GONE
                }

            }
        }
    }
}
