/*
 * Hosts a search input strip with five buttons and four expandable input panels (voice,
 * handwriting, pinyin, radical). It switches between those panels and the system soft keyboard,
 * and lets the user resize the panel area by dragging a handle. The host must attach the search
 * field with setInputEditText, register listeners through the set methods, and report system
 * keyboard visibility through update. Each show method records the new mode in curInputMenuType
 * and asks the system keyboard to hide, then 200 ms later hides the other panels and shows the
 * chosen one. checkInputExpand turns the mode into isExpend and tells the host; word, done,
 * backspace and keyboard presses from the panels go to the host listeners.
 */
package com.dradatec.hanbook.search.widget.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.dradatec.hanbook.core.utils.SystemUtils
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.search.R
import com.dradatec.hanbook.search.widget.input.InputExpendHandView
import com.dradatec.hanbook.search.widget.input.InputExpendPinyinView
import com.dradatec.hanbook.search.widget.input.InputExpendRadicalView
import com.dradatec.hanbook.search.widget.input.InputExpendVoiceView
import com.dradatec.hanbook.search.widget.input.interf.OnInputCommonOperatorCallBack

class InputMenuView : ConstraintLayout {


    /**
     * Log tag for HanLog, taken from the runtime class, so a subclass logs under its own name.
     */
    private val TAG = javaClass.simpleName

    /**
     * Set only by setInputEditText. Until then every focus and keyboard call on it is skipped, and
     * hideInputMenu returns right after clearing the mode.
     */
    var inputEditTextView: EditText? = null  /*主输入框View*/
    var voiceInputImg: ImageView? = null /*语音图标按钮*/
    var pinyinInputImg: ImageView? = null  /*拼音图标按钮*/
    var radicalInputImg: ImageView? = null /*部首图标按钮*/
    var cameraInputImg: ImageView? = null  /*相机拍照图标按钮*/
    var handInputImg: ImageView? = null  /*手写图标按钮*/

    /**
     * Each panel is found in the inflated layout; if the layout lacks the id, findViewById gives
     * null and every call on that panel is skipped.
     */
    var voiceView: InputExpendVoiceView? = null
    var pinyinView: InputExpendPinyinView? = null
    var radicalView: InputExpendRadicalView? = null
    var handView: InputExpendHandView? = null

    /**
     * Drag target for resizing; it and drawerLayout are VISIBLE only in the four panel modes (see
     * canShowDrawerLayout).
     */
    var llHandle: LinearLayout? = null   /*手势滑动区域*/
    var drawerLayout: ConstraintLayout? = null /*展开区域*/

    /**
     * Written only by checkInputExpand: true for the four panel modes and SOFT, false for NONE.
     * hideInputMenu does nothing while it is false.
     */
    var isExpend = false  /*输入框是否展开面板；true 展开*/
    /**
     * Written only by update; the show methods read it to decide whether to ask the system
     * keyboard to hide.
     */
    var isSystemBoardShow = false /*系统软键盘是否显示*/


    /**
     * Set once in initClickListener to 80% of the second value from SystemUtils.getScreenSize. An
     * upward drag never sets a height at or above it.
     */
    var maxDrawHeight = 0 /*抽屉区域最大高度*/
    /**
     * Read from drawerLayout.measuredHeight, which is 0 before the first measure pass; ACTION_DOWN
     * reads it again while it is 0 or less.
     */
    var minDrawHeight = 0 /*抽屉区域最小高度*/

    /**
     * Raw screen Y of the last applied touch point. It is reset to 0 on ACTION_UP and moved
     * forward only when a move step is applied.
     */
    var yDown = 0  /*手势滑动的落点高度事件坐标*/
    /**
     * Drawer height as measured at the latest ACTION_MOVE, the base that the move distance is
     * added to or taken from.
     */
    var drawHeight = 0 /*手势滑动的落点抽屉高度*/

    /*当前键盘类型*/
    var curInputMenuType = ExpendKeyBoardType.INPUT_MENU_TYPE_NONE


    /**
     * Told the result of every checkInputExpand call, including repeats of the same value.
     */
    private var hasExpendShowListener: IHasExpendShowListener? = null /*面板是否显示监听*/
    private var wordChooseListener: WordChooseListener? = null /*字写入监听*/
    private var commonClickListener: OnCommonClickListener? = null /*快捷功能键监听*/
    private var pinyinChooseListener: PinyinChooseListener? = null  /*拼音结果数据监听*/
    private var radicalChooseListener: RadicalChooseListener? = null  /*部首结果数据监听*/
    private var bottomMenuClickListener: BottomMenuClickListener? = null /*底部按钮监听*/


    /**
     * All three constructors inflate and wire the view the same way through initView.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }


    /**
     * Inflates the layout into this view, looks up the buttons, panels, handle and drawer, then
     * installs click, drag and panel callbacks. The lookups must come first because every later
     * step attaches to the found views.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_search_input_menu, this)

        voiceInputImg = findViewById(R.id.imgInputVoice)
        handInputImg = findViewById(R.id.imgInputHand)
        cameraInputImg = findViewById(R.id.imgInputCamera)
        pinyinInputImg = findViewById(R.id.imgInputPinyin)
        radicalInputImg = findViewById(R.id.imgInputRadical)

        voiceView = findViewById(R.id.voiceInputView)
        handView = findViewById(R.id.handInputView)
        pinyinView = findViewById(R.id.pinyinInputView)
        radicalView = findViewById(R.id.radicalInputView)

        llHandle = findViewById(R.id.llHandle)
        drawerLayout = findViewById(R.id.ctlDrawerLayout)

        initClickListener()
        initVoiceViewCallBack()
        initHandViewCallBack()
        initPinyinViewCallBack()
        initRadicalViewCallBack()
    }

    private fun initClickListener() {
        // Runs during construction, before any layout pass, so measuredHeight is normally still 0
        // here.
        drawerLayout?.let {
            minDrawHeight = it.measuredHeight
            maxDrawHeight = (SystemUtils.getScreenSize(context)[1] * 0.8).toInt()
            HanLog.d(TAG, "init minDrawHeight ===> $minDrawHeight")
            HanLog.d(TAG, "init maxDrawHeight ===> $maxDrawHeight")
        }

        // Each MOVE resizes drawerLayout by the finger's distance from yDown. Example with min 400
        // and max 1600: height 600, down at 1000, move to 1030 gives moveHeight 30, a downward
        // drag, so the height becomes 570 and yDown 1030. A move to 980 then gives -50 and a
        // height of 620. A step that would reach min or max is dropped and yDown stays put, so the
        // next step is measured from the older point.
        llHandle?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    drawerLayout?.let {
                        yDown = event.rawY.toInt()
                        HanLog.d(TAG, "ACTION_DOWN yDown ==>$yDown")
                        // Retries the minimum once the drawer has been measured, so a drag does
                        // not use 0 as its lower bound.
                        if (minDrawHeight <= 0) {
                            minDrawHeight = it.measuredHeight
                            HanLog.d(TAG, "ACTION_DOWN minDrawHeight again==>$minDrawHeight")
                        }
                    }
                }
                // Clears the anchor so that the next gesture starts from its own ACTION_DOWN
                // point.
                MotionEvent.ACTION_UP -> {
                    yDown = 0
                }
                MotionEvent.ACTION_MOVE -> {
                    drawerLayout?.let {
                        val yMove = event.rawY.toInt()
                        HanLog.d(TAG, "ACTION_MOVE yMove ==>$yMove")
                        drawHeight = it.measuredHeight
                        HanLog.d(TAG, "ACTION_MOVE drawHeight ==>$drawHeight")
                        val layoutParams = it.layoutParams
                        val moveHeight = yMove - yDown
                        //下滑手势
                        if (moveHeight > 0) {
                            // Strict comparison: the drawer shrinks only while the result stays
                            // above minDrawHeight, so it never lands exactly on the minimum.
                            if (drawHeight - Math.abs(moveHeight) > minDrawHeight) {
                                yDown = event.rawY.toInt()
                                HanLog.d(TAG, "ACTION_MOVE move down ==>$moveHeight")
                                layoutParams.height = drawHeight - Math.abs(moveHeight)
                                it.layoutParams = layoutParams
                            }
                        } else { //上滑手势
                            // Upward drags (moveHeight 0 or less) grow the drawer only while the
                            // result stays below maxDrawHeight. A zero move applies the same
                            // height again and resets yDown.
                            if (drawHeight + Math.abs(moveHeight) < maxDrawHeight) {
                                yDown = event.rawY.toInt()
                                HanLog.d(TAG, "ACTION_MOVE move up   ==>$moveHeight")
                                layoutParams.height = drawHeight + Math.abs(moveHeight)
                                it.layoutParams = layoutParams
                            }
                        }
                    }

                }
            }
            // Returning true, including for ACTION_DOWN, keeps the rest of the gesture coming to
            // the handle.
            true
        }

        // Each button ignores taps on the mode already active, then logs its analytics type before
        // switching. The voice button does not open its panel: it hides the system keyboard and
        // asks the host for recording permission, and nothing in this class calls
        // showVoiceKeyboard.
        voiceInputImg?.setOnClickListener {
            if (curInputMenuType == ExpendKeyBoardType.INPUT_MENU_TYPE_VOICE) return@setOnClickListener
            HanAnalyticsUtil.logEvent("search_type", "yuyin")
            checkPermission()
        }
        handInputImg?.setOnClickListener {
            if (curInputMenuType == ExpendKeyBoardType.INPUT_MENU_TYPE_HAND) return@setOnClickListener
            HanAnalyticsUtil.logEvent("search_type", "shouxie")
            showHandKeyboard()
        }
        // The camera has no panel: it hands off to the host and collapses the menu. hideInputMenu
        // returns at once when nothing is expanded.
        cameraInputImg?.setOnClickListener {
            HanAnalyticsUtil.logEvent("search_type", "paizhao")
            commonClickListener?.goToTakePhoto()
            hideInputMenu()
        }
        pinyinInputImg?.setOnClickListener {
            if (curInputMenuType == ExpendKeyBoardType.INPUT_MENU_TYPE_PINYIN) return@setOnClickListener
            HanAnalyticsUtil.logEvent("search_type", "pinyin")
            showPinyinKeyboard()
        }
        radicalInputImg?.setOnClickListener {
            if (curInputMenuType == ExpendKeyBoardType.INPUT_MENU_TYPE_RADICAL) return@setOnClickListener
            HanAnalyticsUtil.logEvent("search_type", "bushou")
            showRadicalKeyboard()
        }
    }

    /**
     * Switches to system keyboard mode, hides every panel along with the drawer and handle, and
     * reports type 0 to the host. It does not show the keyboard itself; it is reached from the
     * search field's ACTION_DOWN, where the touch listener returns false so the field still
     * handles the touch.
     */
    fun showSystemKeyboard() {
        inputEditTextView?.requestFocus()
        curInputMenuType = ExpendKeyBoardType.INPUT_MENU_TYPE_SOFT
        hideOtherExpandView(ExpendKeyBoardType.INPUT_MENU_TYPE_SOFT)
        checkInputExpand()
        canShowDrawerLayout()
        commonClickListener?.updateKeyboard(0)
    }

    /**
     * 语音检测权限
     */
    fun checkPermission() {
        // Drops focus as well as the keyboard; curInputMenuType is not changed here.
        inputEditTextView?.let { KeyBoardUtil.hideKeyboard(it) }
        inputEditTextView?.clearFocus()
        commonClickListener?.permissionRecord()
    }


    /**
     * curInputMenuType, updateKeyboard and checkInputExpand take effect at once. The panel swap
     * runs 200 ms later on the button's message queue, after the hide request for the system
     * keyboard, so for that time the host already sees the new mode while the old panel is still
     * visible.
     */
    fun showVoiceKeyboard() {
        inputEditTextView?.requestFocus()
        curInputMenuType = ExpendKeyBoardType.INPUT_MENU_TYPE_VOICE
        if (isSystemBoardShow) {
            inputEditTextView?.let { KeyBoardUtil.hideKeyboard(it) }
        }
        // If another show method runs within the 200 ms, both delayed swaps run in the order they
        // were posted, and the later one decides which panel stays visible.
        voiceInputImg?.postDelayed({
            hideOtherExpandView(ExpendKeyBoardType.INPUT_MENU_TYPE_VOICE)
            showSelectExpandView(ExpendKeyBoardType.INPUT_MENU_TYPE_VOICE)
            canShowDrawerLayout()
        }, 200)
        commonClickListener?.updateKeyboard(1)
        checkInputExpand()
    }

    /**
     * Same sequence as showVoiceKeyboard with host code 2; when the delayed swap shows the
     * handwriting panel, it also starts the panel's draw thread.
     */
    fun showHandKeyboard() {
        inputEditTextView?.requestFocus()
        curInputMenuType = ExpendKeyBoardType.INPUT_MENU_TYPE_HAND
        if (isSystemBoardShow) {
            inputEditTextView?.let { KeyBoardUtil.hideKeyboard(it) }
        }
        handInputImg?.postDelayed({
            hideOtherExpandView(ExpendKeyBoardType.INPUT_MENU_TYPE_HAND)
            showSelectExpandView(ExpendKeyBoardType.INPUT_MENU_TYPE_HAND)
            canShowDrawerLayout()
        }, 200)
        commonClickListener?.updateKeyboard(2)
        checkInputExpand()
    }

    fun showPinyinKeyboard() {
        inputEditTextView?.requestFocus()
        curInputMenuType = ExpendKeyBoardType.INPUT_MENU_TYPE_PINYIN
        if (isSystemBoardShow) {
            inputEditTextView?.let { KeyBoardUtil.hideKeyboard(it) }
        }

        pinyinInputImg?.postDelayed({
            hideOtherExpandView(ExpendKeyBoardType.INPUT_MENU_TYPE_PINYIN)
            showSelectExpandView(ExpendKeyBoardType.INPUT_MENU_TYPE_PINYIN)
            canShowDrawerLayout()
        }, 200)
        commonClickListener?.updateKeyboard(3)  //展开页
        checkInputExpand()
    }

    fun showRadicalKeyboard() {
        inputEditTextView?.requestFocus()
        curInputMenuType = ExpendKeyBoardType.INPUT_MENU_TYPE_RADICAL
        if (isSystemBoardShow) {
            inputEditTextView?.let { KeyBoardUtil.hideKeyboard(it) }
        }
        // The radical swap is posted through the pinyin button's queue; it still runs on the UI
        // thread after the same 200 ms delay.
        pinyinInputImg?.postDelayed({
            hideOtherExpandView(ExpendKeyBoardType.INPUT_MENU_TYPE_RADICAL)
            showSelectExpandView(ExpendKeyBoardType.INPUT_MENU_TYPE_RADICAL)
            canShowDrawerLayout()
        }, 200)
        commonClickListener?.updateKeyboard(4)  //展开页
        checkInputExpand()
    }


    /**
     * 初始化语音输入view callback回调
     */
    private fun initVoiceViewCallBack() {
        // The speech engine is set up once, during construction, before the panel's callbacks are
        // installed.
        voiceView?.initAsrSDK();
        voiceView?.setVoiceViewOperatorCallBack(object : OnInputCommonOperatorCallBack {
            override fun onSomeViewWordChoose(wordStr: String) {
                HanLog.d(TAG, "voiceView ===> onVoiceViewWordChoose")
                wordChooseListener?.commitStrToEdit(wordStr)
            }

            override fun onBottomDoneClick() {
                HanLog.d(TAG, "voiceView ===> onBottomDoneClick")
                bottomMenuClickListener?.onBottomDoneClick()
            }

            override fun onBottomBackSpaceClick() {
                HanLog.d(TAG, "voiceView ===> onBottomBackSpaceClick")
                bottomMenuClickListener?.onBottomBackSpaceClick()
            }

            // Switches from the panel to the system keyboard: it sets SOFT, clears panels and
            // drawer, then asks KeyBoardUtil to show the keyboard. Unlike showSystemKeyboard it
            // does not request focus or call updateKeyboard, and only this voice version logs the
            // default analytics type.
            override fun onBottomKeyboardClick() {
                HanLog.d(TAG, "voiceView ===> onBottomKeyboardClick")
                HanAnalyticsUtil.logEvent("search_type", "default")
                bottomMenuClickListener?.onBottomKeyboardClick()
                curInputMenuType = ExpendKeyBoardType.INPUT_MENU_TYPE_SOFT
                hideOtherExpandView(ExpendKeyBoardType.INPUT_MENU_TYPE_SOFT)
                checkInputExpand()
                canShowDrawerLayout()
                inputEditTextView?.let { KeyBoardUtil.showKeyboard(it) }
            }

        })
    }


    /**
     * 手写初始化
     */
    private fun initHandViewCallBack() {
        // Mirrors the voice setup: the handwriting engine is started once during construction,
        // then panel events are forwarded to the host listeners.
        handView?.initHanSDK("YOUR_HANDWRITING_SDK_KEY");

        handView?.setHandViewOperatorCallBack(object : OnInputCommonOperatorCallBack {
            override fun onSomeViewWordChoose(wordStr: String) {
                HanLog.d(TAG, "handView ===> onVoiceViewWordChoose")
                wordChooseListener?.commitStrToEdit(wordStr)
            }

            override fun onBottomDoneClick() {
                HanLog.d(TAG, "handView ===> onBottomDoneClick")
                bottomMenuClickListener?.onBottomDoneClick()
            }

            override fun onBottomBackSpaceClick() {
                HanLog.d(TAG, "handView ===> onBottomBackSpaceClick")
                bottomMenuClickListener?.onBottomBackSpaceClick()
            }

            // Same switch to the system keyboard as the voice panel, without the analytics event.
            override fun onBottomKeyboardClick() {
                HanLog.d(TAG, "handView ===> onBottomKeyboardClick")
                bottomMenuClickListener?.onBottomKeyboardClick()
                curInputMenuType = ExpendKeyBoardType.INPUT_MENU_TYPE_SOFT
                hideOtherExpandView(ExpendKeyBoardType.INPUT_MENU_TYPE_SOFT)
                checkInputExpand()
                canShowDrawerLayout()
                inputEditTextView?.let { KeyBoardUtil.showKeyboard(it) }
            }

        })
    }

    /**
     * 拼音初始化
     */
    fun initPinyinViewCallBack() {
        // Unlike the other init methods this one is public, so calling it again installs new
        // callback objects bound to the same host listeners.
        pinyinView?.setPinyinViewOperatorCallBack(object : OnInputCommonOperatorCallBack {
            override fun onSomeViewWordChoose(wordStr: String) {
                HanLog.d(TAG, "pinyinView ===> onPinyinViewWordChoose")
                wordChooseListener?.commitStrToEdit(wordStr)
            }

            override fun onBottomDoneClick() {
                HanLog.d(TAG, "pinyinView ===> onBottomDoneClick")
                bottomMenuClickListener?.onBottomDoneClick()
            }

            override fun onBottomBackSpaceClick() {
                HanLog.d(TAG, "pinyinView ===> onBottomBackSpaceClick")
                bottomMenuClickListener?.onBottomBackSpaceClick()
            }

            override fun onBottomKeyboardClick() {
                HanLog.d(TAG, "pinyinView ===> onBottomKeyboardClick")
                bottomMenuClickListener?.onBottomKeyboardClick()
                curInputMenuType = ExpendKeyBoardType.INPUT_MENU_TYPE_SOFT
                hideOtherExpandView(ExpendKeyBoardType.INPUT_MENU_TYPE_SOFT)
                checkInputExpand()
                canShowDrawerLayout()
                inputEditTextView?.let { KeyBoardUtil.showKeyboard(it) }
            }
        })

        // A single pinyin tap and a composed syllable go to the same host request; only the type
        // passed by the panel tells them apart.
        pinyinView?.setPinyinClickListener(object : InputExpendPinyinView.OnPinyinClickListener {
            override fun onPinyinClick(type: Int, value: String) {
                pinyinChooseListener?.requestPinyinResultData(type, value)
            }

            override fun onComposeClick(type: Int, value: String) {
                pinyinChooseListener?.requestPinyinResultData(type, value)
            }

        })
    }

    /**
     * Exposes the pinyin panel to the host; it returns the same object as pinyinView.
     */
    val pinyinContainer: InputExpendPinyinView?
        get() = pinyinView

    /**
     * 部首初始化
     */
    private fun initRadicalViewCallBack() {
        radicalView?.setRadicalViewOperatorCallBack(object : OnInputCommonOperatorCallBack {
            override fun onSomeViewWordChoose(wordStr: String) {
                HanLog.d(TAG, "radicalView ===> onRadicalViewWordChoose")
                wordChooseListener?.commitStrToEdit(wordStr)
            }

            override fun onBottomDoneClick() {
                HanLog.d(TAG, "radicalView ===> onBottomDoneClick")
                bottomMenuClickListener?.onBottomDoneClick()
            }

            override fun onBottomBackSpaceClick() {
                HanLog.d(TAG, "radicalView ===> onBottomBackSpaceClick")
                bottomMenuClickListener?.onBottomBackSpaceClick()
            }

            override fun onBottomKeyboardClick() {
                HanLog.d(TAG, "radicalView ===> onBottomKeyboardClick")
                bottomMenuClickListener?.onBottomKeyboardClick()
                curInputMenuType = ExpendKeyBoardType.INPUT_MENU_TYPE_SOFT
                hideOtherExpandView(ExpendKeyBoardType.INPUT_MENU_TYPE_SOFT)
                checkInputExpand()
                canShowDrawerLayout()
                inputEditTextView?.let { KeyBoardUtil.showKeyboard(it) }
            }

        })

        // Radical taps carry only the value, which is passed to radicalChooseListener to request
        // results.
        radicalView?.setRadicalClickListener(object : InputExpendRadicalView.OnRadicalClickListener {
            override fun onRadicalClick(value: String) {
                radicalChooseListener?.requestRadicalResultData(value)
            }

        })
    }

    val radicalContainer: InputExpendRadicalView?
        get() = radicalView


    /**
     * 输入框变化后监听
     */
    fun setInputEditText(inputEdit: EditText) {
        // The reference is replaced, but listeners are added on every call, so calling it twice
        // with the same EditText registers two TextWatchers.
        inputEditTextView = inputEdit
        HanLog.d(TAG, "setInputEditText ===> ")

        // Returns false so the EditText still processes the touch, such as cursor placement, after
        // the mode switch.
        inputEditTextView?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                HanLog.d(TAG, "setInputEditText ===> ACTION_DOWN")
                showSystemKeyboard()
            }
            false
        }
        inputEditTextView?.addTextChangedListener(object : TextWatcher {
            // Pushes the new text length to all four panels after every edit, so each panel's
            // bottom state follows the field; the length is 0 when the field is empty.
            override fun afterTextChanged(p0: Editable?) {
                val str = inputEditTextView?.text.toString()
                val length = str.length
                voiceView?.updateBottomState(length)
                handView?.updateBottomState(length)
                pinyinView?.updateBottomState(length)
                radicalView?.updateBottomState(length)
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
    }


    /**
     * Handle and drawer are VISIBLE in exactly the four panel modes; SOFT and NONE hide both.
     * Every caller therefore sets curInputMenuType before calling this.
     */
    private fun canShowDrawerLayout() {
        if (curInputMenuType == ExpendKeyBoardType.INPUT_MENU_TYPE_VOICE || curInputMenuType == ExpendKeyBoardType.INPUT_MENU_TYPE_HAND
                || curInputMenuType == ExpendKeyBoardType.INPUT_MENU_TYPE_RADICAL || curInputMenuType == ExpendKeyBoardType.INPUT_MENU_TYPE_PINYIN) {
            llHandle?.visibility = View.VISIBLE
            drawerLayout?.visibility = View.VISIBLE
        } else {
            llHandle?.visibility = View.GONE
            drawerLayout?.visibility = View.GONE
        }
    }

    /**
     * 隐藏另外的输入面板
     */
    private fun hideOtherExpandView(type: Int) {
        // Hides every panel other than type, clears its button selection and releases it. A panel
        // is touched only if isShown, which is false when the view or any ancestor is not visible,
        // so a panel left VISIBLE under a hidden parent is skipped. Handwriting also stops its
        // draw thread each time it is hidden.
        if (type == ExpendKeyBoardType.INPUT_MENU_TYPE_VOICE) {
            HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_VOICE==")
            if (handView?.isShown != null && handView?.isShown!!) {
                handView?.visibility = View.GONE
                handInputImg?.isSelected = false
                handView?.releaseView()
                handView?.destroyDrawThread()
                HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_VOICE==> 手写")
            }
            if (pinyinView?.isShown != null && pinyinView?.isShown!!) {
                pinyinView?.visibility = View.GONE
                pinyinInputImg?.isSelected = false
                pinyinView?.releasePinYinView()
                HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_VOICE==> 拼音")
            }
            if (radicalView?.isShown != null && radicalView?.isShown!!) {
                radicalView?.visibility = View.GONE
                radicalInputImg?.isSelected = false
                radicalView?.releaseRadicalView()
                HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_VOICE==> 部首")
            }
        } else if (type == ExpendKeyBoardType.INPUT_MENU_TYPE_HAND) {
            HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_HAND==")
            if (voiceView?.isShown != null && voiceView?.isShown!!) {
                voiceView?.visibility = View.GONE
                voiceInputImg?.isSelected = false
                voiceView?.releaseVoiceView()
                HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_HAND==> 语音")
            }
            if (pinyinView?.isShown != null && pinyinView?.isShown!!) {
                pinyinView?.visibility = View.GONE
                pinyinInputImg?.isSelected = false
                pinyinView?.releasePinYinView()
                HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_HAND==> 拼音")
            }
            if (radicalView?.isShown != null && radicalView?.isShown!!) {
                radicalView?.visibility = View.GONE
                radicalInputImg?.isSelected = false
                radicalView?.releaseRadicalView()
                HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_HAND==> 部首")
            }
        } else if (type == ExpendKeyBoardType.INPUT_MENU_TYPE_PINYIN) {
            HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_PINYIN==")
            if (voiceView?.isShown != null && voiceView?.isShown!!) {
                voiceView?.visibility = View.GONE
                voiceInputImg?.isSelected = false
                voiceView?.releaseVoiceView()
                HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_PINYIN==> 语音")
            }
            if (handView?.isShown != null && handView?.isShown!!) {
                handView?.visibility = View.GONE
                handInputImg?.isSelected = false
                handView?.releaseView()
                handView?.destroyDrawThread()
                HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_PINYIN==> 手写")
            }
            if (radicalView?.isShown != null && radicalView?.isShown!!) {
                radicalView?.visibility = View.GONE
                radicalInputImg?.isSelected = false
                radicalView?.releaseRadicalView()
                HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_PINYIN==> 部首")
            }
        } else if (type == ExpendKeyBoardType.INPUT_MENU_TYPE_RADICAL) {
            HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_RADICAL==")
            if (voiceView?.isShown != null && voiceView?.isShown!!) {
                voiceView?.visibility = View.GONE
                voiceInputImg?.isSelected = false
                voiceView?.releaseVoiceView()
                HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_RADICAL==> 语音")
            }
            if (handView?.isShown != null && handView?.isShown!!) {
                handView?.visibility = View.GONE
                handInputImg?.isSelected = false
                handView?.releaseView()
                handView?.destroyDrawThread()
                HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_RADICAL==> 手写")
            }
            if (pinyinView?.isShown != null && pinyinView?.isShown!!) {
                pinyinView?.visibility = View.GONE
                pinyinInputImg?.isSelected = false
                pinyinView?.releasePinYinView()
                HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_RADICAL==> 拼音")
            }
        } else if (type == ExpendKeyBoardType.INPUT_MENU_TYPE_SOFT) {
            // SOFT hides all four panels; voice and pinyin are only hidden here, without their
            // release calls, while handwriting and radical are released as in the other branches.
            // All four buttons are then deselected unconditionally, which also clears panels
            // skipped by the isShown check.
            HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_SOFT==")
            if (voiceView?.isShown != null && voiceView?.isShown!!) {
                voiceView?.visibility = View.GONE
                voiceInputImg?.isSelected = false
                HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_SOFT==> 语音" + voiceView?.measuredHeight)
            }
            if (handView?.isShown != null && handView?.isShown!!) {
                handView?.visibility = View.GONE
                handInputImg?.isSelected = false
                handView?.releaseView()
                handView?.destroyDrawThread()
                HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_SOFT==> 手写")
            }
            if (pinyinView?.isShown != null && pinyinView?.isShown!!) {
                pinyinView?.visibility = View.GONE
                pinyinInputImg?.isSelected = false
                HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_SOFT==> 拼音")
            }
            if (radicalView?.isShown != null && radicalView?.isShown!!) {
                radicalView?.visibility = View.GONE
                radicalInputImg?.isSelected = false
                radicalView?.releaseRadicalView()
                HanLog.d(TAG, "hideOtherExpandView ==> INPUT_MENU_TYPE_SOFT==> 部首")
            }
            voiceInputImg?.isSelected = false
            handInputImg?.isSelected = false
            pinyinInputImg?.isSelected = false
            radicalInputImg?.isSelected = false
        }
    }


    /**
     * Makes one panel VISIBLE and selects its button; SOFT and NONE match no branch and change
     * nothing. Only handwriting needs a start step, its draw thread, which hideOtherExpandView
     * stops.
     */
    private fun showSelectExpandView(type: Int) {
        if (type == ExpendKeyBoardType.INPUT_MENU_TYPE_VOICE) {
            voiceView?.visibility = View.VISIBLE
            voiceInputImg?.isSelected = true
        } else if (type == ExpendKeyBoardType.INPUT_MENU_TYPE_HAND) {
            handView?.visibility = View.VISIBLE
            handInputImg?.isSelected = true
            handView?.startDrawThread()
        } else if (type == ExpendKeyBoardType.INPUT_MENU_TYPE_PINYIN) {
            pinyinView?.visibility = View.VISIBLE
            pinyinInputImg?.isSelected = true
        } else if (type == ExpendKeyBoardType.INPUT_MENU_TYPE_RADICAL) {
            radicalView?.visibility = View.VISIBLE
            radicalInputImg?.isSelected = true
        }
    }


    /**
     * 返回键监听，view先处理，退出键盘
     * 语音，手写，拼音，部首，当前键盘收起的时候才真正退出界面
     */
    fun onBackPressed(): Boolean {
        // Consumes the back press only in a panel mode, collapsing the menu. With the system
        // keyboard or nothing open it returns false and leaves the press to the caller.
        if (curInputMenuType == ExpendKeyBoardType.INPUT_MENU_TYPE_VOICE || curInputMenuType == ExpendKeyBoardType.INPUT_MENU_TYPE_HAND
                || curInputMenuType == ExpendKeyBoardType.INPUT_MENU_TYPE_RADICAL || curInputMenuType == ExpendKeyBoardType.INPUT_MENU_TYPE_PINYIN) {
            hideInputMenu()
            return true
        }
        return false
    }


    /**
     * 隐藏输入面板
     */
    fun hideInputMenu() {
        HanLog.d(TAG, "hideInputMenu start ==> curInputMenuType: " + curInputMenuType + "  expend : " + isExpend)
        // Nothing to collapse: returns without changing the mode or notifying the host.
        if (isExpend == false) return
        curInputMenuType = ExpendKeyBoardType.INPUT_MENU_TYPE_NONE
        // Without a search field the mode is already NONE, but panels, drawer and isExpend are
        // left as they were.
        if (inputEditTextView == null) return
        hideOtherExpandView(ExpendKeyBoardType.INPUT_MENU_TYPE_SOFT)
        canShowDrawerLayout()
        inputEditTextView?.let { KeyBoardUtil.hideKeyboard(it) }
        // The host sees type 0 before checkInputExpand turns the NONE mode into isExpend false and
        // notifies the expand listener.
        commonClickListener?.updateKeyboard(0)
        HanLog.d(TAG, "hideInputMenu end ==> curInputMenuType: " + curInputMenuType + "  expend : " + isExpend)
        checkInputExpand()
    }


    /**
     * 系统软键盘显示状态变化
     */
    fun update(keyBoardVisible: Boolean) {
        // Only records the flag; the mode is unchanged. A keyboard closed by the system in SOFT
        // mode therefore still counts as expanded until hideInputMenu runs.
        isSystemBoardShow = keyBoardVisible
        HanLog.d(TAG, "update ===> $keyBoardVisible")
        checkInputExpand()
    }

    /**
     * 最终是否有键盘弹出
     */
    private fun checkInputExpand() {

        // Maps the mode to isExpend; a value outside the six known types leaves isExpend as it
        // was. The listener is called on every check, even when the value has not changed.
        if (curInputMenuType == ExpendKeyBoardType.INPUT_MENU_TYPE_NONE) {
            isExpend = false
            HanLog.d(TAG, "checkInputExpand ==> curInputMenuType: " + curInputMenuType + "  expend : " + isExpend)
        } else if (curInputMenuType == ExpendKeyBoardType.INPUT_MENU_TYPE_VOICE
                || curInputMenuType == ExpendKeyBoardType.INPUT_MENU_TYPE_HAND
                || curInputMenuType == ExpendKeyBoardType.INPUT_MENU_TYPE_PINYIN
                || curInputMenuType == ExpendKeyBoardType.INPUT_MENU_TYPE_RADICAL
                || curInputMenuType == ExpendKeyBoardType.INPUT_MENU_TYPE_SOFT) {
            isExpend = true
            HanLog.d(TAG, "checkInputExpand ==> curInputMenuType: " + curInputMenuType + "  expend : " + isExpend)
        }
        hasExpendShowListener?.hasExpendPanelShow(isExpend)
    }


    /**
     * Only the speech recognizer is destroyed here; pauseView is what releases the other panels.
     */
    fun destroyView() {
        voiceView?.destroyRecognizer()
    }

    /**
     * Releases every panel and stops the handwriting draw thread without changing visibility or
     * curInputMenuType. A panel shown again therefore needs its show method, which restarts the
     * draw thread.
     */
    fun pauseView() {
        voiceView?.releaseVoiceView()
        handView?.releaseView()
        handView?.destroyDrawThread()
        radicalView?.releaseRadicalView()
        pinyinView?.releasePinYinView()
    }


    /**
     * Each setter keeps a single listener; a later call replaces the earlier one.
     */
    fun setHasExpendShowListener(listener: IHasExpendShowListener) {
        hasExpendShowListener = listener
    }

    /**
     * Receives the isExpend value from every checkInputExpand call.
     */
    interface IHasExpendShowListener {
        fun hasExpendPanelShow(expend: Boolean)
    }

    fun setWordChooseListener(listener: WordChooseListener) {
        wordChooseListener = listener
    }

    interface WordChooseListener {
        fun commitStrToEdit(str: String)
    }

    fun setCommonClickListener(listener: OnCommonClickListener) {
        commonClickListener = listener
    }

    /**
     * updateKeyboard receives 0 for the system keyboard or a collapsed menu, 1 for voice, 2 for
     * handwriting, 3 for pinyin and 4 for radical.
     */
    interface OnCommonClickListener {
        fun goToTakePhoto()

        fun permissionRecord()

        fun updateKeyboard(type: Int)
    }


    fun setBottomMenuClickListener(listener: BottomMenuClickListener) {
        bottomMenuClickListener = listener
    }

    /**
     * The bottom row of every panel routes here. After onBottomKeyboardClick returns, this view
     * itself switches to SOFT and asks for the system keyboard.
     */
    interface BottomMenuClickListener {
        fun onBottomDoneClick()
        fun onBottomBackSpaceClick()
        fun onBottomKeyboardClick()
    }

    fun setPinyinChooseListener(listener: PinyinChooseListener) {
        pinyinChooseListener = listener
    }

    /**
     * type is passed through unchanged from the pinyin panel's tap or compose callback.
     */
    interface PinyinChooseListener {
        fun requestPinyinResultData(type: Int, value: String)
    }

    fun setRadicalChooseListener(listener: RadicalChooseListener) {
        radicalChooseListener = listener
    }

    interface RadicalChooseListener {
        fun requestRadicalResultData(value: String)
    }

}
