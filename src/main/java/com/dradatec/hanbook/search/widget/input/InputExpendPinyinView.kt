/*
 * Runs a pinyin input board with three panels: a pinyin list, a compose panel and a result panel,
 * each filled by its own RecyclerView adapter. Clicks on pinyin or compose items go to an
 * OnPinyinClickListener. The caller answers with setPinyinComposeData or setPinyinResultData,
 * which fill the matching panel and slide it in from the right, or with
 * setPinyinComposeOrResultDataError when no data comes back. Picking a result word goes to the
 * OnInputCommonOperatorCallBack and slides both upper panels out. The click handlers and these
 * setters share the hasRequest flag, and each hide animation is kept so that a later show can
 * cancel it.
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

import com.dradatec.hanbook.core.utils.SystemUtils
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.search.R
import com.dradatec.hanbook.search.ui.adapter.PinYinBoardComposeAdapter
import com.dradatec.hanbook.search.ui.adapter.PinYinBoardItemAdapter
import com.dradatec.hanbook.search.ui.adapter.PinYinBoardResultAdapter
import com.dradatec.hanbook.search.ui.model.PinYinSearchEntity
import com.dradatec.hanbook.search.widget.input.interf.OnInputCommonOperatorCallBack

/**
 * The compose and result panels move only through the show and hide animations below, which slide
 * them between TRANSLATION_X 0 and mWidth.
 */
class InputExpendPinyinView : RelativeLayout {

    private val TAG = this.javaClass.simpleName

    private var pinYinLayout: ConstraintLayout? = null
    private var pinYinRecycler: RecyclerView? = null

    private var composeLayout: ConstraintLayout? = null
    private var composeBack: ImageView? = null
    private var composeStr: TextView? = null
    private var composeRecycler: RecyclerView? = null

    private var resultLayout: ConstraintLayout? = null
    private var resultBack: ImageView? = null
    private var resultStr: TextView? = null
    private var resultRecycler: RecyclerView? = null

    private var bottomView: InputExpendBottomView? = null

    private lateinit var pinyinItemAdapter: PinYinBoardItemAdapter
    private lateinit var pinyinComposeAdapter: PinYinBoardComposeAdapter
    private lateinit var pinyinResultAdapter: PinYinBoardResultAdapter

    private var voiceCallBack: OnInputCommonOperatorCallBack? = null
    private var pinyinClickListener: OnPinyinClickListener? = null

    /**
     * Each source holds the latest entity given to its panel; the back buttons and
     * releasePinYinView null the compose and result sources, while pinyinSource changes only in
     * setPinyinData.
     */
    private var pinyinSource: PinYinSearchEntity? = null
    private var pinyinComposeSource: PinYinSearchEntity? = null
    private var pinyinResultSource: PinYinSearchEntity? = null

    /**
     * Slide distance for the compose and result panels, set once in initView from the first value
     * of SystemUtils.getScreenSize.
     */
    private var mWidth: Int = 0

    /**
     * Set only while a hide animation runs for that panel; the end listener compares against it so
     * only the latest uncancelled hide makes the panel GONE.
     */
    private var hideComposeAnimator: Animator? = null
    private var hideResultAnimator: Animator? = null

    // Blocks further pinyin/compose clicks until compose/result data or an error arrives
    private var hasRequest = false

    /**
     * Every constructor creates the three adapters before initView, because initRecycler reads
     * these lateinit fields and would throw UninitializedPropertyAccessException if they were
     * unset.
     */
    constructor(context: Context) : super(context) {
        pinyinItemAdapter = PinYinBoardItemAdapter(getContext())
        pinyinComposeAdapter = PinYinBoardComposeAdapter(getContext())
        pinyinResultAdapter = PinYinBoardResultAdapter(getContext())
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        pinyinItemAdapter = PinYinBoardItemAdapter(getContext())
        pinyinComposeAdapter = PinYinBoardComposeAdapter(getContext())
        pinyinResultAdapter = PinYinBoardResultAdapter(getContext())
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        pinyinItemAdapter = PinYinBoardItemAdapter(getContext())
        pinyinComposeAdapter = PinYinBoardComposeAdapter(getContext())
        pinyinResultAdapter = PinYinBoardResultAdapter(getContext())
        initView()
    }

    private fun initView() {
        // Inflates with this view as parent, so the lookups below search its new children; an id
        // missing from the layout gives null, and the nullable fields then make later calls skip
        // it.
        LayoutInflater.from(context).inflate(R.layout.view_search_input_pinyin, this)

        mWidth = SystemUtils.getScreenSize(context)[0]

        pinYinLayout = findViewById(R.id.ctlPinYinLayout)
        pinYinRecycler = findViewById(R.id.recyclerPinyin)

        composeLayout = findViewById(R.id.ctlComposeLayout)
        composeBack = findViewById(R.id.imgComposeBack)
        composeStr = findViewById(R.id.tvComposeStr)
        composeRecycler = findViewById(R.id.recyclerCompose)

        resultLayout = findViewById(R.id.ctlResultLayout)
        resultBack = findViewById(R.id.imgResultBack)
        resultStr = findViewById(R.id.tvResultStr)
        resultRecycler = findViewById(R.id.recyclerResult)

        bottomView = findViewById(R.id.bottomView)

        initListener()
        initRecycler()
    }

    private fun initListener() {
        // Each back button closes only its own panel and drops its data; hasRequest is left as it
        // is, so a pending request keeps blocking clicks.
        composeBack?.setOnClickListener {
            hideCompose()

            pinyinComposeSource = null
        }

        resultBack?.setOnClickListener {
            hideResult()

            pinyinResultSource = null
        }

        // Bottom bar actions pass straight through to voiceCallBack and are ignored until
        // setPinyinViewOperatorCallBack is called.
        bottomView?.apply {
            setBottomViewClickListener(object : InputExpendBottomView.OnBottomViewClickListener {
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

    }

    private fun initRecycler() {
        HanLog.d(TAG, "inputExpendPinyinView ===> initRecycler ")
        // The variable is reassigned for each RecyclerView because a LinearLayoutManager can be
        // attached to only one RecyclerView at a time.
        var linearLayoutManager = LinearLayoutManager(context)
        pinYinRecycler?.layoutManager = linearLayoutManager
        pinYinRecycler?.adapter = pinyinItemAdapter

        pinyinItemAdapter.setPinyinItemClickListener(object :
            PinYinBoardItemAdapter.OnPinyinItemClickListener {
            override fun onPinyinItemClick(value: String, tag: Int) {
                HanLog.d(TAG, "pinyin item click ===> $value")
                if (hasRequest) return
                // Maps the adapter tag to a request type: tag 0 gives type 1, and any other tag,
                // for example 3, gives type 2, the type compose clicks send.
                val type = if (tag == 0) {
                    1
                } else {
                    2
                }
                pinyinClickListener?.onPinyinClick(type, value)
                // The flag is set even when no pinyinClickListener is registered, so the first
                // click then blocks all later ones until a data or error setter resets it.
                hasRequest = true
            }
        })

        linearLayoutManager = LinearLayoutManager(context)
        composeRecycler?.layoutManager = linearLayoutManager
        composeRecycler?.adapter = pinyinComposeAdapter

        pinyinComposeAdapter.setPinyinComposeClickListener(object :
            PinYinBoardComposeAdapter.OnPinyinComposeClickListener {
            override fun onPinyinComposeClick(value: String) {
                HanLog.d(TAG, "pinyin compose click ===> $value")
                if (hasRequest) return
                // Compose clicks always send type 2 and share the pinyin gate, so a pending pinyin
                // request also blocks them.
                pinyinClickListener?.onComposeClick(2, value)
                hasRequest = true
            }
        })

        linearLayoutManager = LinearLayoutManager(context)
        resultRecycler?.layoutManager = linearLayoutManager
        resultRecycler?.adapter = pinyinResultAdapter

        pinyinResultAdapter.setPinyinResultClickListener(object :
            PinYinBoardResultAdapter.OnPinyinResultClickListener {
            override fun onPinyinResultClick(value: String) {
                HanLog.d(TAG, "pinyin result click ===> $value")
                // Result clicks are not gated by hasRequest; the chosen word goes to
                // voiceCallBack, then both panels close.
                voiceCallBack?.onSomeViewWordChoose(value)
                releasePinYinView()
            }
        })
    }

    /**
     * Slides out both panels and clears their data, but leaves hasRequest and the pinyin list
     * unchanged; a panel that is already GONE still runs the animation and ends GONE.
     */
    fun releasePinYinView() {

        hideResult()
        hideCompose()

        pinyinComposeSource = null
        pinyinResultSource = null
    }

    /**
     * Any positive count enables both buttons and zero or a negative count disables them, e.g. 3
     * enables and 0 disables.
     */
    fun updateBottomState(num: Int) {
        bottomView?.setDoneEnable(num > 0)
        bottomView?.setBackSpaceEnable(num > 0)
    }

    /**
     * A null source or null list leaves the adapter showing its old items, yet pinyinSource still
     * takes the new value.
     */
    fun setPinyinData(source: PinYinSearchEntity?) {
        HanLog.d(TAG, "inputExpendPinyinView ===> setPinyinData : ${source?.list?.size}")
        this.pinyinSource = source

        source?.list?.let {
            pinyinItemAdapter.setNewData(it)
        }
    }


    /**
     * Clears the gate first, then labels and fills the compose panel; with a null list the adapter
     * keeps its old items, but the panel still slides in with the new label.
     */
    fun setPinyinComposeData(composeSource: PinYinSearchEntity?, value: String) {
        hasRequest = false
        HanLog.d(TAG, "inputExpendPinyinView ===> setPinyinComposeData : ${composeSource?.list?.size}")
        this.pinyinComposeSource = composeSource
        this.composeStr?.text = value
        pinyinComposeSource?.list?.let {
            pinyinComposeAdapter.setNewData(it)
        }
        showCompose()
    }

    /**
     * Works like setPinyinComposeData for the result panel; the compose panel is not hidden here.
     */
    fun setPinyinResultData(resultSource: PinYinSearchEntity?, value: String) {
        hasRequest = false
        HanLog.d(TAG, "inputExpendPinyinView ===> setPinyinResultData : ${resultSource?.list?.size}")
        this.pinyinResultSource = resultSource
        this.resultStr?.text = value
        pinyinResultSource?.list?.let {
            pinyinResultAdapter.setNewData(it)
        }
        showResult()
    }

    /**
     * Only reopens the gate for the next click; no panel or data changes.
     */
    fun setPinyinComposeOrResultDataError() {
        hasRequest = false
    }

    fun initPinyinKeyBoard(source: PinYinSearchEntity) {

    }

    fun setPinyinViewOperatorCallBack(callBack: OnInputCommonOperatorCallBack) {
        this.voiceCallBack = callBack
    }

    fun setPinyinClickListener(listener: OnPinyinClickListener) {
        pinyinClickListener = listener
    }

    /**
     * type is 1 or 2 as mapped in initRecycler; value is the string the adapter passes for the
     * clicked item.
     */
    interface OnPinyinClickListener {
        fun onPinyinClick(type: Int, value: String)
        fun onComposeClick(type: Int, value: String)
    }

    private fun showCompose() {
        composeLayout?.run {
            // The pending hide is cleared from the field before cancel because Animator.cancel
            // also calls onAnimationEnd; with the field null, that callback returns early instead
            // of setting the panel GONE while it slides in.
            val pendingHide = hideComposeAnimator
            hideComposeAnimator = null
            pendingHide?.cancel()
            val alphaAnim = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
            val translateAnim =
                ObjectAnimator.ofFloat(this, View.TRANSLATION_X, mWidth.toFloat(), 0f)
            val animatorSet = AnimatorSet()
            animatorSet.play(alphaAnim).with(translateAnim)

            // The panel becomes VISIBLE when the set starts, so a panel left GONE by an earlier
            // hide shows again.
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    visibility = View.VISIBLE
                }
            })
            animatorSet.start()
        }
    }

    private fun hideCompose() {
        composeLayout?.run {
            val alphaAnim = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f)
            val translateAnim =
                ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, mWidth.toFloat())
            val animatorSet = AnimatorSet()
            animatorSet.play(alphaAnim).with(translateAnim)
            // Stored before start so the end listener can tell whether this set is still the
            // latest hide; a second hide replaces it, and the first set's end callback then
            // returns early.
            hideComposeAnimator = animatorSet

            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (hideComposeAnimator !== animation) return
                    hideComposeAnimator = null
                    visibility = View.GONE
                }
            })

            animatorSet.start()
        }
    }

    /**
     * Same cancel-then-slide-in steps as showCompose, using hideResultAnimator for the result
     * panel.
     */
    private fun showResult() {
        resultLayout?.run {
            val pendingHide = hideResultAnimator
            hideResultAnimator = null
            pendingHide?.cancel()
            val alphaAnim = ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f)
            val translateAnim =
                ObjectAnimator.ofFloat(this, View.TRANSLATION_X, mWidth.toFloat(), 0f)
            val animatorSet = AnimatorSet()
            animatorSet.play(alphaAnim).with(translateAnim)

            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                    visibility = View.VISIBLE
                }
            })
            animatorSet.start()
        }
    }

    /**
     * Mirror of hideCompose: only the set still held in hideResultAnimator when it ends makes the
     * result panel GONE.
     */
    private fun hideResult() {
        resultLayout?.run {
            val alphaAnim = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f)
            val translateAnim =
                ObjectAnimator.ofFloat(this, View.TRANSLATION_X, 0f, mWidth.toFloat())
            val animatorSet = AnimatorSet()
            animatorSet.play(alphaAnim).with(translateAnim)
            hideResultAnimator = animatorSet

            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    if (hideResultAnimator !== animation) return
                    hideResultAnimator = null
                    visibility = View.GONE
                }
            })

            animatorSet.start()
        }
    }
}
