/*
 * Implements a radical-lookup input panel: a horizontal index strip, a scrollable list of radical
 * groups, and a result layer that slides in over it once a radical is picked. The caller loads
 * groups with setRadicalData, is told of a tapped radical through OnRadicalClickListener, and
 * answers with setRadicalResultData or setRadicalResultDataError. The index strip always drives
 * whichever list is showing, and the back arrow's visibility records which one that is. Choosing a
 * result word sends it through the operator callback and resets the panel to its first group.
 */
package com.dradatec.hanbook.search.widget.input

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.utils.SystemUtils
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.search.R
import com.dradatec.hanbook.search.ui.adapter.RadicalBoardContentAdapter
import com.dradatec.hanbook.search.ui.adapter.RadicalBoardIndexAdapter
import com.dradatec.hanbook.search.ui.adapter.RadicalResultAdapter
import com.dradatec.hanbook.search.ui.model.RadicalIndex
import com.dradatec.hanbook.search.ui.model.RadicalSearchEntity
import com.dradatec.hanbook.search.widget.input.interf.OnInputCommonOperatorCallBack

/**
 * 部首输入
 */
class InputExpendRadicalView : RelativeLayout {

    private val TAG = this.javaClass.simpleName

    /**
     * Receives the bottom bar's done, backspace and keyboard taps and the chosen result word;
     * while null those events are dropped.
     */
    private var voiceCallBack: OnInputCommonOperatorCallBack? = null   //热词、语音操作接口

    private var bottomView: InputExpendBottomView? = null

    private var radicalTitle: TextView? = null
    private var radicalResultBack: ImageView? = null
    private var recyclerRadicalIndex: RecyclerView? = null  //部首索引

    private var ctlRadicalLayout: ConstraintLayout? = null  //部首总容器

    private var recyclerRadicalContent: RecyclerView? = null    //初始化部首内容
    /**
     * One entry per group of radicalSource, in list order, rebuilt by buildRadicalIndexData(0).
     */
    private val radicalIndex: ArrayList<RadicalIndex> = arrayListOf()    //部首索引
    private val radicalIndexAdapter: RadicalBoardIndexAdapter = RadicalBoardIndexAdapter()
    private var radicalSource: RadicalSearchEntity? = null  //部首源数据
    private lateinit var radicalContentAdapter: RadicalBoardContentAdapter

    private var ctlRadicalResultLayout: ConstraintLayout? = null    //选择结果容器
    private var recyclerRadicalResult: RecyclerView? = null
    private var radicalResultSource: RadicalSearchEntity? = null    //选择部首后的源数据
    /**
     * Same shape as radicalIndex but built from radicalResultSource by buildRadicalIndexData(1);
     * the index adapter holds this list only while results are shown.
     */
    private val radicalResultIndex: ArrayList<RadicalIndex> = arrayListOf()  //部首索引
    private lateinit var radicalResultAdapter: RadicalResultAdapter

    private var radicalClickListener: OnRadicalClickListener? = null

    /**
     * Set after a radical tap is forwarded and cleared only by setRadicalResultData or
     * setRadicalResultDataError, so taps in between are ignored.
     */
    private var hasRequest: Boolean = false   //当前数据选择是否等待点击返回

    /**
     * Horizontal slide distance for the result layer's enter and exit animations.
     */
    private var mWidth: Int = 0

    /**
     * Holds the running exit animation so showResult can cancel it and its end callback can tell
     * whether it is still current.
     */
    private var hideAnimator: Animator? = null  //当前的结果退出动画

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * Init blocks run before any secondary constructor body, so both lateinit adapters exist by
     * the time initView calls initRecycler.
     */
    init {
        radicalContentAdapter = RadicalBoardContentAdapter(context)
        radicalResultAdapter = RadicalResultAdapter(context)
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_search_input_radical, this)

        mWidth = SystemUtils.getScreenSize(context)[0]

        bottomView = findViewById(R.id.bottomView)

        radicalTitle = findViewById(R.id.tvRadicalTitle)
        radicalResultBack = findViewById(R.id.imgRadicalResultBack)
        recyclerRadicalIndex = findViewById(R.id.recyclerRadicalIndex)

        ctlRadicalLayout = findViewById(R.id.ctlRadicalLayout)
        recyclerRadicalContent = findViewById(R.id.recyclerRadicalContent)  //初始部首选择

        ctlRadicalResultLayout = findViewById(R.id.ctlRadicalResultLayout)
        recyclerRadicalResult = findViewById(R.id.recyclerRadicalResult)    //部首选择后的结果

        initListener()

        initRecycler()
    }

    private fun initListener() {
        // The back arrow leaves the result layer the same way a chosen word does, but sends no
        // word.
        radicalResultBack?.let {
            it.setOnClickListener {
                releaseRadicalView()
            }
        }
        bottomView?.setBottomViewClickListener(object : InputExpendBottomView.OnBottomViewClickListener {
            override fun onBottomDoneClick() {
                voiceCallBack?.onBottomDoneClick()
            }

            override fun onBottomBackSpaceClick() {
                voiceCallBack?.onBottomBackSpaceClick()
            }

            override fun onBottomKeyboardClick() {
                voiceCallBack?.onBottomKeyboardClick()
            }
        })
    }

    private fun initRecycler() {
        val linearManager = LinearLayoutManager(context)
        linearManager.orientation = RecyclerView.HORIZONTAL
        recyclerRadicalIndex?.layoutManager = linearManager
        recyclerRadicalIndex?.adapter = radicalIndexAdapter

        val indexContentLayoutManager = LinearLayoutManager(context)
        indexContentLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerRadicalContent?.layoutManager = indexContentLayoutManager
        recyclerRadicalContent?.adapter = radicalContentAdapter

        val indexResultLayoutManager = LinearLayoutManager(context)
        indexResultLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerRadicalResult?.layoutManager = indexResultLayoutManager
        recyclerRadicalResult?.adapter = radicalResultAdapter

        // The tapped entry's index equals its list position, because buildRadicalIndexData numbers
        // entries from 0 in order.
        recyclerRadicalIndex?.setOnItemClickListener { _, position, _, _ ->
            val indexData = radicalIndexAdapter.getItemData(position)
            HanLog.d(TAG, "radical index click ===> $indexData")
            radicalIndexAdapter.setSelected(indexData.index)
            // A visible back arrow means the result layer is showing, so the result list is
            // scrolled; otherwise the radical list is.
            if (radicalResultBack != null && radicalResultBack!!.visibility == View.VISIBLE) {
                recyclerRadicalResult?.scrollToPosition(indexData.index)
                // scrollToPositionWithOffset with offset 0 puts the group's first row at the top,
                // which plain scrollToPosition does not guarantee.
                indexResultLayoutManager.scrollToPositionWithOffset(position, 0)
            } else {
                recyclerRadicalContent?.scrollToPosition(indexData.index)
                indexContentLayoutManager.scrollToPositionWithOffset(position, 0)
            }
            false
        }
        radicalContentAdapter.setRadicalItemClickListener(object :
            RadicalBoardContentAdapter.OnRadicalItemClickListener {
            override fun onRadicalItemClick(value: String) {
                HanLog.d(TAG, "radical item click ===> $value")
                // While a request is pending, further radical taps are ignored, so the caller gets
                // at most one query at a time.
                if (hasRequest) return
                radicalClickListener?.onRadicalClick(value)
                hasRequest = true
            }
        })
        radicalResultAdapter.setRadicalResultClickListener(object :
            RadicalResultAdapter.OnRadicalResultClickListener {
            override fun onRadicalResultClick(value: String) {
                HanLog.d(TAG, "radical item click ===> $value")
                voiceCallBack?.onSomeViewWordChoose(value)
                // Resetting after the word is sent returns the panel to the radical list for the
                // next lookup.
                releaseRadicalView()
            }
        })
    }

    private fun setRadicalTitle(value: String?) {
        // A null or empty value shows the default prompt at 14, and any other value shows the
        // chosen radical at 18.
        radicalTitle?.text =
            if (value.isNullOrEmpty()) resources.getString(R.string.search_input_radical_choose) else value
        radicalTitle?.textSize = if (value.isNullOrEmpty()) 14f else 18f
    }

    fun releaseRadicalView() {
        // The exit animation only starts here; the layer is hidden and the index adapter switched
        // back later, in hideResult's end callback.
        hideResult()
        setRadicalTitle("")
        radicalResultSource = null
        // This rebuilds radicalIndex from radicalSource while the adapter may still hold
        // radicalResultIndex until the exit animation ends.
        buildRadicalIndexData(0)
        radicalIndexAdapter.setSelected(0)
        recyclerRadicalIndex?.scrollToPosition(0)
        val indexContentLayoutManager = recyclerRadicalContent?.layoutManager as LinearLayoutManager
        indexContentLayoutManager.scrollToPositionWithOffset(0, 0)
        recyclerRadicalContent?.scrollToPosition(0)
        indexContentLayoutManager.scrollToPositionWithOffset(0, 0)
        recyclerRadicalResult?.scrollToPosition(0)
        (recyclerRadicalResult?.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
            0,
            0
        )
    }

    fun updateBottomState(num: Int) {
        // A count of 0 or less disables both done and backspace, and any positive count enables
        // both.
        bottomView?.setDoneEnable(num > 0)
        bottomView?.setBackSpaceEnable(num > 0)
    }

    fun setRadicalData(source: RadicalSearchEntity?) {
        HanLog.d(TAG, "inputExpendRadicalView ===> setRadicalData : ${source?.list?.size}")

        radicalSource = source
        setRadicalTitle("")

        // A null source or list leaves the previous groups in the content adapter.
        radicalSource?.list?.let {
            radicalContentAdapter.setNewData(it)
        }
        // If radicalSource is null, the rebuild does nothing and radicalIndex keeps its earlier
        // entries.
        buildRadicalIndexData(0)
        radicalIndexAdapter.setNewData(radicalIndex)
    }

    fun setRadicalResultDataError() {
        // Clears only the pending flag so another radical can be tapped; the radical list stays as
        // it was.
        hasRequest = false
    }

    fun setRadicalResultData(resultSource: RadicalSearchEntity?, value: String) {
        hasRequest = false
        HanLog.d(TAG, "inputExpendPinyinView ===> setPinyinComposeData : ${resultSource?.list?.size}")

        radicalResultSource = resultSource
        // The tapped radical becomes the title, shown at the larger size.
        setRadicalTitle(value)

        radicalResultSource?.list?.let {
            radicalResultAdapter.setNewData(it)
        }
        buildRadicalIndexData(1)
        radicalIndexAdapter.setNewData(radicalResultIndex)
        // The index adapter already shows the result groups before the layer starts sliding in.
        showResult()
    }

    /**
     * Example: groups with strokes 1, 2 and 4 give RadicalIndex("1", 0, true), ("2", 1, false) and
     * ("4", 2, false); the last argument is true only for the first entry.
     */
    private fun buildRadicalIndexData(source: Int) {
        when (source) {
            0 -> {
                radicalSource?.let {
                    radicalIndex.clear()
                    var num = 0
                    for (ris in it.list) {
                        val indexName = ris.strokes
                        radicalIndex.add(RadicalIndex(indexName.toString(), num, num == 0))
                        num++
                    }
                    HanLog.d(TAG, "buildRadicalIndexData $source ==> $radicalIndex")
                }
            }
            1 -> {
                radicalResultSource?.let {
                    radicalResultIndex.clear()
                    var num = 0
                    for (ris in it.list) {
                        val indexName = ris.strokes
                        radicalResultIndex.add(RadicalIndex(indexName.toString(), num, num == 0))
                        num++
                    }
                    HanLog.d(TAG, "buildRadicalIndexData $source ==> $radicalResultIndex")
                }
            }
        }
    }

    /**
     * True shows the back arrow, which switches index taps to the result list; false hides it and
     * puts the radical groups back into the index strip.
     */
    internal fun updateRadicalAndIndex(state: Boolean) {
        radicalResultBack?.visibility = if (state) View.VISIBLE else View.GONE
        if (!state)
            radicalIndexAdapter.setNewData(radicalIndex)
    }

    fun setRadicalViewOperatorCallBack(
        callBack: OnInputCommonOperatorCallBack
    ) {
        voiceCallBack = callBack
    }

    fun setRadicalClickListener(listener: OnRadicalClickListener) {
        radicalClickListener = listener
    }

    /**
     * 显示部首后的结果
     * */
    private fun showResult() {
        ctlRadicalResultLayout?.let {
            // hideAnimator is cleared before cancel(), because cancel() fires onAnimationEnd and
            // the identity check there must fail, or the layer just shown would be hidden again.
            val pendingHide = hideAnimator
            hideAnimator = null
            pendingHide?.cancel()
            val aInit = ObjectAnimator.ofFloat(it, View.ALPHA, 0f, 1f)
            val tInit = ObjectAnimator.ofFloat(it, View.TRANSLATION_X, mWidth.toFloat(), 0f)
            val setInit = AnimatorSet()
            setInit.play(aInit).with(tInit)
            setInit.addListener(object : AnimatorListenerAdapter() {
                // Visibility and the back arrow change at start, not at end, so index taps scroll
                // the result list during the slide-in.
                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    it.visibility = View.VISIBLE
                    updateRadicalAndIndex(true)
                }
            })
            setInit.start()
        }
    }

    /**
     * 退出部首后的结果显示动画
     * */
    private fun hideResult() {
        ctlRadicalResultLayout?.let {
            val aOut = ObjectAnimator.ofFloat(it, View.ALPHA, 1f, 0f)
            val tOut = ObjectAnimator.ofFloat(it, View.TRANSLATION_X, 0f, mWidth.toFloat())
            val setOut = AnimatorSet()
            setOut.play(aOut).with(tOut)
            // Stored before start so the end callback can compare identities; a newer hide or a
            // showResult replaces or clears it.
            hideAnimator = setOut
            setOut.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    // An animation that was cancelled or superseded ends here without hiding the
                    // layer or resetting the index.
                    if (hideAnimator !== animation) return
                    hideAnimator = null
                    it.visibility = View.GONE
                    updateRadicalAndIndex(false)
                }
            })
            setOut.start()
        }
    }

    /**
     * Called with the tapped radical's value; the receiver is expected to answer with
     * setRadicalResultData or setRadicalResultDataError, since further taps are ignored until one
     * of them runs.
     */
    interface OnRadicalClickListener {
        fun onRadicalClick(value: String)
    }

}
