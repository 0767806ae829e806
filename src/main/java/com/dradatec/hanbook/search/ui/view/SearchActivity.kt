/*
 * Runs the dictionary search screen. Edits in the top text field are debounced through a
 * main-looper Handler, then sent to SearchViewModel as paged queries. The results appear in one of
 * two panels: search results with a translation fallback, or saved history and hot words. An
 * InputMenuView under the field offers other input panels and keyboards, and a window-insets
 * listener moves it above or below the IME. Paging state in skip, hasMore, currentValue and
 * currentSearchId is shared by the text watcher, the load-more listener and the result observer,
 * and history and hot words persist as JSON in MMKV.
 */
package com.dradatec.hanbook.search.ui.view

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dradatec.hanbook.core.appscope.viewmodel.AppScopeViewModel
import com.dradatec.hanbook.core.base.activity.BaseActivity
import com.dradatec.hanbook.core.base.model.CommonWord
import com.dradatec.hanbook.core.binding.findRootView
import com.dradatec.hanbook.core.binding.viewBindingActivity
import com.dradatec.hanbook.core.dp
import com.dradatec.hanbook.core.route.NavigationUtils
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.utils.hashdigest.MD5
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.core.widget.dialog.CommonDialog
import com.dradatec.hanbook.search.R
import com.dradatec.hanbook.search.databinding.ActivitySearchMainBinding
import com.dradatec.hanbook.search.ui.adapter.HotWordAdapter
import com.dradatec.hanbook.search.ui.adapter.SearchResultAdapter
import com.dradatec.hanbook.search.ui.model.PinYinSearchEntity
import com.dradatec.hanbook.search.ui.model.RadicalSearchEntity
import com.dradatec.hanbook.search.ui.model.WordEntity
import com.dradatec.hanbook.search.ui.viewmodel.SearchViewModel
import com.dradatec.hanbook.search.widget.search.ExpendKeyBoardType
import com.dradatec.hanbook.search.widget.search.InputMenuView
import com.permissionx.guolindev.PermissionX
import com.tencent.mmkv.MMKV
import com.alibaba.android.arouter.facade.annotation.Route
import com.dradatec.hanbook.core.route.RouterConstants

/**
 * Registered under RouterConstants.SEARCH_MAIN, so other screens open it through ARouter
 * navigation rather than a direct Intent.
 */
@Route(path = RouterConstants.SEARCH_MAIN)
class SearchActivity : BaseActivity() {
    private val TAG: String = SearchActivity::class.java.simpleName
    private val binding: ActivitySearchMainBinding by viewBindingActivity { ActivitySearchMainBinding.bind(it.findRootView()) }
    private val viewModel: SearchViewModel by viewModels()
    /**
     * Passed to the photo screen; the recognized text comes back through
     * sharedViewModel.eventOcrResult, which initModelObserve appends to the field.
     */
    private val OCR_REQUEST_CODE = 10001
    /**
     * Page size for search requests; the offset is skip * psize, so skip 2 asks for items from 40,
     * and a page with fewer than 20 items ends paging.
     */
    private val psize = 20
    /**
     * Page index, not an item count; reset to 0 on every text change and raised by one on each
     * load-more.
     */
    private var skip: Int = 0
    /**
     * Set false once a page comes back shorter than psize; the load-more listener searches again
     * only while this is true.
     */
    private var hasMore = true
    /**
     * True while the RECORD_AUDIO request is in flight, so onResume does not open a keyboard over
     * the permission dialog.
     */
    private var isCheckPermission = false
    private var commonDialog: CommonDialog? = null
    private val hotWordAdapter = HotWordAdapter()
    private val resultAdapter = SearchResultAdapter()
    /**
     * In-memory copies of stored history and hot words, refilled by loadLocalWords and
     * requestHotWord; trans holds the single query row shown when a search finds nothing.
     */
    private val history = ArrayList<WordEntity>()
    private val hotWord = ArrayList<WordEntity>()
    private val trans = ArrayList<WordEntity>()
    /**
     * Message code for the Handler; both the delayed debounce and the immediate Enter search use
     * it, so removeMessages cancels either.
     */
    private var SEARCH_RESULT = 0
    private lateinit var sharedViewModel: AppScopeViewModel
    private var insetsController: WindowInsetsControllerCompat? = null

    @Autowired
    @JvmField
    var inputType = 0 // 0--系统 1--语音 2--手写 3--拼音 4--部首 5--拍照ocr

    /**
     * MD5 of the query that was sent; results whose qid differs are dropped, so a slow response
     * for older text cannot replace newer results. It is reset to empty when the field is cleared.
     */
    private var currentSearchId: String = ""
    /**
     * Untrimmed text of the last non-blank edit; searchResult returns at once while it is empty.
     */
    private var currentValue = ""

    /**
     * Debounce window in milliseconds between the last keystroke and the search request.
     */
    private val SEARCH_DELAY_TIME = 1000L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_main)
        edgeToEdge()
        // Must be assigned before initModelObserve and the MMKV helpers run, because both read
        // sharedViewModel.
        sharedViewModel = getApplicationScopeViewModel(AppScopeViewModel::class.java)

        initCommonBar()
        initSmartRefreshLayout()
        initRecyclerView()
        initModelObserve()
        initEditTextListener()
        // Loads stored history and hot words before requestHotWord, whose observer checks
        // history.size to decide whether to refresh the hot-word grid.
        initLocalHistoryOrHotWordShow()
        initPinyinAndRadicalData()
        requestHotWord()
    }

    override fun onResume() {
        super.onResume()
        HanLog.d(TAG, "onResume $isCheckPermission")
        // Every return to the screen reopens the panel for the current inputType, for example
        // after the photo or dictionary screen closes.
        if (!isCheckPermission) {
            HanLog.d(TAG, "onResume 执行键盘")
            // 权限请求进行中时不弹出键盘
            showInputTypeKeyboard()
        }
    }

    override fun onBackPressed() {
        // When the menu view reports that it handled Back, the menu is hidden and the activity
        // stays open; otherwise normal Back handling finishes it.
        if (binding.inputMenuView.onBackPressed()) {
            binding.inputMenuView.visibility = View.GONE
            return
        }

        super.onBackPressed()
    }

    override fun onPause() {
        // Lifecycle pause and destroy are forwarded to the menu view before the superclass call.
        binding.inputMenuView.pauseView()

        super.onPause()
    }

    override fun onDestroy() {
        binding.inputMenuView.destroyView()

        super.onDestroy()
    }

    private fun initModelObserve() {
        viewModel.loading.observe(this) {
            if (it) {
                showLoading()
            } else {
                hideLoading()
            }
        }
        // A general failure shows its message as a toast and hides the loading state, which the
        // loading observer would otherwise leave showing.
        viewModel.failure.observe(this) {
            ToastUtil.showToast(it)
            hideLoading()
        }
        // The pinyin and radical panels are told about their own request failures; if a container
        // is null, nothing happens.
        viewModel.radicalFailure.observe(this) {
            binding.inputMenuView.radicalContainer?.setRadicalResultDataError()
        }
        viewModel.pinyinfailure.observe(this) {
            binding.inputMenuView.pinyinContainer?.setPinyinComposeOrResultDataError()
        }

        // Recognized text is appended at the end of the current text and the cursor moves after
        // it; the text change then starts the usual debounced search.
        sharedViewModel.eventOcrResult.observe(this) {
            it?.resultStr?.let { str ->
                val content = binding.topBar.editContent.text.toString()
                binding.topBar.editContent.setText(content + str)
                binding.topBar.editContent.setSelection((content + str).length)
            }
            // The event is cleared after each delivery, including a null result.
            sharedViewModel.eventOcrResult.clear()
        }
    }

    /**
     * Parses two fixed JSON tables into the entities that feed the pinyin panel (groups with a
     * name and a list of syllables) and the radical panel (groups keyed by stroke count).
     */
    private fun initPinyinAndRadicalData() {

        val pinyinJsonStr =
            "{\"list\":[{\"name\":\"Initial\",\"content\":[\"b\",\"p\",\"m\",\"f\",\"d\",\"t\",\"n\",\"l\",\"g\",\"k\",\"h\",\"j\",\"q\",\"x\",\"zh\",\"ch\",\"sh\",\"r\",\"z\",\"c\",\"s\",\"y\",\"w\"]},{\"name\":\"Simple final\",\"content\":[\"a\",\"o\",\"e\"]},{\"name\":\"Compound final\",\"content\":[\"zhi\",\"chi\",\"shi\",\"ri\",\"zi\",\"ci\",\"si\",\"yi\",\"wu\",\"yu\",\"ye\",\"yue\",\"yuan\",\"yin\",\"yun\",\"ying\"]},{\"name\":\"Ensemble reading\",\"content\":[\"ai\",\"ao\",\"ou\",\"an\",\"ang\",\"en\",\"er\"]}]}"
        val radicalJsonStr =
            "{\"list\":[{\"strokes\":1,\"content\":[\"\\u4e59\",\"\\u4e00\",\"\\u4e28\",\"\\u4e36\",\"\\u4e5b\",\"\\u4e3f\"]},{\"strokes\":2,\"content\":[\"\\u961d\",\"\\u4ebb\",\"\\u8ba0\",\"\\u5382\",\"\\u5202\",\"\\u5196\",\"\\u53b6\",\"\\u51ab\",\"\\u4eba\",\"\\u4e37\",\"\\u5369\",\"\\u529b\",\"\\u531a\",\"\\u2e88\",\"\\u5200\",\"\\u513f\",\"\\u5341\",\"\\u5315\",\"\\u5ef4\",\"\\u51e0\",\"\\u535c\",\"\\u53c8\",\"\\u4ea0\",\"\\u516b\",\"\\u4e8c\",\"\\u51f5\",\"\\u5182\",\"\\u353e\",\"\\u2e8a\",\"\\u53b6\",\"\\u4eba\",\"\\u5200\",\"\\u5341\",\"\\u5200\",\"\\u529b\",\"\\u53c8\",\"\\u5341\",\"\\u5341\",\"\\u529b\",\"\\u5315\",\"\\u529b\",\"\\u52f9\"]},{\"strokes\":3,\"content\":[\"\\u5fc4\",\"\\u624c\",\"\\u8fb6\",\"\\u6c35\",\"\\u5c71\",\"\\u5f73\",\"\\u5e7a\",\"\\u5973\",\"\\u5b80\",\"\\u571f\",\"\\u8279\",\"\\u5915\",\"\\u53e3\",\"\\u5c0f\",\"\\u5dfe\",\"\\u9a6c\",\"\\u9963\",\"\\u72ad\",\"\\u5b50\",\"\\u5927\",\"\\u5e7f\",\"\\u5f61\",\"\\u7e9f\",\"\\u5f13\",\"\\u5c38\",\"\\u5ddb\",\"\\u5f50\",\"\\u56d7\",\"\\u58eb\",\"\\u5902\",\"\\u5efe\",\"\\u5bf8\",\"\\u5df3\",\"\\u5e72\",\"\\u4e2c\",\"\\u5c22\",\"\\u5140\",\"\\u5de5\",\"\\u5f0b\",\"\\u5f51\",\"\\u98de\",\"\\u5df2\",\"\\u2e8c\",\"\\u5ddd\",\"\\u53e3\",\"\\u5902\",\"\\u5c71\",\"\\u5915\",\"\\u571f\",\"\\u5927\",\"\\u5f50\",\"\\u5f0b\",\"\\u53e3\",\"\\u5dfe\",\"\\u5b50\",\"\\u5973\",\"\\u571f\",\"\\u5c71\",\"\\u5bf8\",\"\\u9a6c\",\"\\u5973\",\"\\u5dfe\",\"\\u5f0b\",\"\\u95e8\"]},{\"strokes\":4,\"content\":[\"\\u5fc3\",\"\\u6728\",\"\\u65e5\",\"\\u65a4\",\"\\u6bb3\",\"\\u793b\",\"\\u738b\",\"\\u706b\",\"\\u725b\",\"\\u6708\",\"\\u652f\",\"\\u6c14\",\"\\u6bdb\",\"\\u6b20\",\"\\u6535\",\"\\u706c\",\"\\u725c\",\"\\u8d1d\",\"\\u624b\",\"\\u7247\",\"\\u89c1\",\"\\u6b79\",\"\\u6587\",\"\\u6237\",\"\\u65b9\",\"\\u6bd4\",\"\\u72ac\",\"\\u6b62\",\"\\u74e6\",\"\\u8f66\",\"\\u6534\",\"\\u6208\",\"\\u6c34\",\"\\u6c0f\",\"\\u65e1\",\"\\u722b\",\"\\u98ce\",\"\\u722a\",\"\\u5183\",\"\\u6597\",\"\\u6bcb\",\"\\u97e6\",\"\\u723f\",\"\\u723b\",\"\\u7236\",\"\\u6729\",\"\\u8002\",\"\\u5c23\",\"\\u8080\",\"\\u7259\",\"\\u957f\",\"\\u2e97\",\"\\u65e5\",\"\\u738b\",\"\\u6728\",\"\\u8f66\",\"\\u6587\",\"\\u65e5\",\"\\u8d1d\",\"\\u8f66\",\"\\u624b\",\"\\u6708\",\"\\u6587\",\"\\u706b\"]},{\"strokes\":5,\"content\":[\"\\u9e1f\",\"\\u79be\",\"\\u77f3\",\"\\u7530\",\"\\u7592\",\"\\u76ee\",\"\\u9485\",\"\\u767d\",\"\\u8864\",\"\\u7f52\",\"\\u7a74\",\"\\u7acb\",\"\\u76bf\",\"\\u77e2\",\"\\u7389\",\"\\u76ae\",\"\\u74dc\",\"\\u751f\",\"\\u7676\",\"\\u758b\",\"\\u7528\",\"\\u7518\",\"\\u793a\",\"\\u77db\",\"\\u4e1a\",\"\\u9f99\",\"\\u2eaa\",\"\\u6c3a\",\"\\u767d\",\"\\u7acb\",\"\\u758b\",\"\\u7acb\",\"\\u6bcd\",\"\\u77f3\",\"\\u79be\"]},{\"strokes\":6,\"content\":[\"\\u7f8a\",\"\\u7cf9\",\"\\u866b\",\"\\u8012\",\"\\u81e3\",\"\\u8033\",\"\\u821f\",\"\\u864d\",\"\\u7fbd\",\"\\u884c\",\"\\u7c73\",\"\\u7cf8\",\"\\u9875\",\"\\u820c\",\"\\u2eae\",\"\\u7f36\",\"\\u8863\",\"\\u8980\",\"\\u807f\",\"\\u800c\",\"\\u81fc\",\"\\u81f3\",\"\\u8840\",\"\\u826e\",\"\\u2eb7\",\"\\u8001\",\"\\u8089\",\"\\u8272\",\"\\u9f50\",\"\\u8033\",\"\\u7fbd\",\"\\u7c73\",\"\\u800c\",\"\\u8033\",\"\\u7fbd\",\"\\u7c73\",\"\\u866b\",\"\\u7f8a\",\"\\u7fbd\"]},{\"strokes\":7,\"content\":[\"\\u9149\",\"\\u8db3\",\"\\u89d2\",\"\\u8a00\",\"\\u8f9b\",\"\\u8c55\",\"\\u8d70\",\"\\u8c9d\",\"\\u8eab\",\"\\u8c37\",\"\\u8c78\",\"\\u8d64\",\"\\u8c46\",\"\\u8fb0\",\"\\u9ea6\",\"\\u514b\",\"\\u91cc\",\"\\u9091\",\"\\u8fb5\",\"\\u91c6\",\"\\u9f9f\",\"\\u8fb0\",\"\\u89d2\",\"\\u8a00\",\"\\u8f9b\",\"\\u8c55\"]},{\"strokes\":8,\"content\":[\"\\u91d2\",\"\\u9f7f\",\"\\u91d1\",\"\\u9c7c\",\"\\u98e0\",\"\\u96b9\",\"\\u96e8\",\"\\u975e\",\"\\u9752\",\"\\u864e\",\"\\u96b6\",\"\\u961c\",\"\\u9efe\",\"\\u9c7c\"]},{\"strokes\":9,\"content\":[\"\\u9769\",\"\\u9aa8\",\"\\u97f3\",\"\\u9b3c\",\"\\u9999\",\"\\u9762\",\"\\u98df\",\"\\u97ed\",\"\\u9996\",\"\\u97f3\"]},{\"strokes\":10,\"content\":[\"\\u9b32\",\"\\u9ad8\",\"\\u9b2f\",\"\\u9adf\"]},{\"strokes\":11,\"content\":[\"\\u9e7f\",\"\\u9ebb\",\"\\u9ea5\",\"\\u9ec4\",\"\\u9b5a\"]},{\"strokes\":12,\"content\":[\"\\u9ed1\",\"\\u9ecd\",\"\\u9f0e\"]},{\"strokes\":13,\"content\":[\"\\u9efd\",\"\\u9f13\",\"\\u9f20\"]},{\"strokes\":14,\"content\":[\"\\u9f3b\"]},{\"strokes\":17,\"content\":[\"\\u9fa0\"]}]}"

        val gson = Gson()

        val pinyinEntity = gson.fromJson(pinyinJsonStr, PinYinSearchEntity::class.java)
        binding.inputMenuView.pinyinContainer?.setPinyinData(pinyinEntity)

        val radicalEntity = gson.fromJson(radicalJsonStr, RadicalSearchEntity::class.java)
        binding.inputMenuView.radicalContainer?.setRadicalData(radicalEntity)
    }

    private fun initCommonBar() {
        // Kept for showInput, which uses it to request the IME; if it is null, showInput does
        // nothing.
        insetsController = ViewCompat.getWindowInsetsController(binding.root)

        binding.topBar.tvBack.setOnClickListener {
            finish()
        }

        binding.topBar.imgDelete.visibility = View.GONE
        // Clearing the field also triggers the text watcher. The listener then shows history or
        // hot words again and reopens the current input panel.
        binding.topBar.imgDelete.setOnClickListener {
            binding.topBar.editContent.text = Editable.Factory.getInstance().newEditable("")
            initLocalHistoryOrHotWordShow()

            showInputTypeKeyboard()
        }

        // The menu view gets the field it writes into and reads from.
        binding.inputMenuView.setInputEditText(binding.topBar.editContent)
        binding.inputMenuView.setHasExpendShowListener(object :
            InputMenuView.IHasExpendShowListener {
            override fun hasExpendPanelShow(isShow: Boolean) {
                HanLog.d(TAG, "hasExpendPanelShow $isShow  $inputType")

            }
        })

        // Bar heights are captured only once, on the first insets pass with a nonzero top inset;
        // that pass also sizes the status-bar background view.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, compat ->
            if (statusBarHeight == 0) {
                val systemInset =
                    compat.getInsets(WindowInsetsCompat.Type.systemBars()) // get statusBar avoidingInset and navigationBar avoidingInset Inset
                if (systemInset.top > 0) {
                    statusBarHeight = systemInset.top
                    navigationBarHeight = systemInset.bottom
                    binding.viewStatusBg.layoutParams.height = systemInset.top
                }
            }

            // With the IME open and a bottom inset of 800, translationY becomes -800, so the menu
            // sits directly on top of the keyboard.
            val imeShowing = compat.isVisible(WindowInsetsCompat.Type.ime())// 输入法键盘展开
            val imeHeightInset = compat.getInsets(WindowInsetsCompat.Type.ime())
            val currentBottomInset = imeHeightInset.bottom
            if (imeShowing) {
                HanLog.d(TAG, "=====> 输入法键盘显示")
                binding.inputMenuView.visibility = View.VISIBLE
                // 输入菜单上移到键盘上方
                binding.inputMenuView.translationY = -currentBottomInset.toFloat()

                binding.inputMenuView.update(true)
            } else {
                HanLog.d(TAG, "=====> 输入法键盘隐藏")
                // When the IME closes, the menu is hidden only in soft-keyboard mode; custom
                // panels such as pinyin or radical stay visible.
                if (binding.inputMenuView.curInputMenuType == ExpendKeyBoardType.INPUT_MENU_TYPE_SOFT) {
                    binding.inputMenuView.visibility = View.GONE
                }

                binding.inputMenuView.update(false)
                // With the IME closed the ime bottom inset is 0, so a 48-pixel navigation bar
                // gives a translationY of -48, which keeps the menu above the navigation bar.
                binding.inputMenuView.translationY =
                    currentBottomInset.toFloat() - navigationBarHeight // 下移到底部

                //设置底部安全 padding 区域
                binding.recyclerResult.setPadding(0, 0, 0, navigationBarHeight)
            }

            // Returns the insets unchanged.
            compat
        }

        // Characters picked in a custom panel are appended and the cursor moved to the end; the
        // text watcher then schedules a search.
        binding.inputMenuView.setWordChooseListener(object : InputMenuView.WordChooseListener {
            override fun commitStrToEdit(str: String) {
                val content = binding.topBar.editContent.text.toString()
                binding.topBar.editContent.setText(content + str)
                binding.topBar.editContent.setSelection((content + str).length)
            }
        })

        binding.inputMenuView.setCommonClickListener(object :
            InputMenuView.OnCommonClickListener {
            override fun goToTakePhoto() {
                NavigationUtils.goTakePhotoActivity(this@SearchActivity, OCR_REQUEST_CODE)
            }

            // The menu's voice request goes through checkPermission, which asks for RECORD_AUDIO.
            override fun permissionRecord() {
                checkPermission()
            }

            override fun updateKeyboard(inputType: Int) {
                // Negative values are ignored; any other value is kept so onResume reopens the
                // same panel.
                if (inputType >= 0)
                    this@SearchActivity.inputType = inputType
            }
        })
        binding.inputMenuView.setPinyinChooseListener(object :
            InputMenuView.PinyinChooseListener {
            // chooseIndex 1 loads composed syllables and 2 loads matching characters;
            // requestPinyinCompose updates the panel for no other value.
            override fun requestPinyinResultData(chooseIndex: Int, value: String) {
                requestPinyinCompose(chooseIndex, value)
            }
        })

        binding.inputMenuView.setRadicalChooseListener(object :
            InputMenuView.RadicalChooseListener {
            override fun requestRadicalResultData(value: String) {
                requestRadicalResult(value)
            }
        })

        binding.inputMenuView.setBottomMenuClickListener(object :
            InputMenuView.BottomMenuClickListener {
            override fun onBottomDoneClick() {
                //点击了最底部的完成按钮.
                HanLog.d(TAG, "onBottomDoneClick ===> ")
                // Done acts only on the first result row and does nothing when the list is empty.
                // A translation row opens the translator with its word; otherwise the dictionary
                // opens with the row's wid and the current query.
                resultAdapter.getFirstItem()?.let {
                    if (resultAdapter.isShowTrans) {
                        HanLog.d(TAG, "onBottomDoneClick ===> translate")
                        //翻译页面
                        NavigationUtils.goTranslateActivity(it.word)
                    } else {
                        HanLog.d(TAG, "onBottomDoneClick ===> dictionary")
                        //词典页面
                        val query = binding.topBar.editContent.text.toString()
                        NavigationUtils.goDictionaryActivity(it.wid, "1", query)
                    }
                }
            }

            override fun onBottomBackSpaceClick() {
                //点击了最底部的退格按钮
                HanLog.d(TAG, "onBottomBackSpaceClick ===> delete char")
                val editStr = binding.topBar.editContent.text.toString()
                // Removes the last UTF-16 char, so "abc" becomes "ab"; an empty field is left
                // unchanged.
                if (editStr.length - 1 >= 0) {
                    val subStr = editStr.substring(0, editStr.length - 1)
                    binding.topBar.editContent.setText(subStr)
                    binding.topBar.editContent.setSelection(subStr.length)
                }
            }

            override fun onBottomKeyboardClick() {
                // Reset so that the next onResume opens the system keyboard.
                inputType = 0
                HanLog.d(TAG, "onBottomKeyboardClick ===> Activity do nothing ")
            }
        })

        // Enter with non-blank text cancels any pending debounced search and runs it at once.
        // Actions that carry no key event are ignored. The listener returns true for every action.
        binding.topBar.editContent.setOnEditorActionListener { v, actionId, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                val value = binding.topBar.editContent.text.toString()
                if (value.trim().isNotEmpty().and(value.trim().isNotBlank())) {
                    handler.removeMessages(SEARCH_RESULT)
                    handler.sendEmptyMessage(SEARCH_RESULT);
                }
            }
            return@setOnEditorActionListener true
        }
    }

    /**
     * Bound to the main looper so searchResult and its LiveData observer run on the UI thread;
     * messages with any other code are ignored.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg);
            val what = msg.what;
            if (what == SEARCH_RESULT) {
                searchResult()
            }
        }
    }

    /**
     * The menu is made visible first, and then inputType chooses the panel; values outside 0 to 5
     * only show the menu.
     */
    private fun showInputTypeKeyboard() {
        HanLog.d(TAG, "showInputTypeKeyboard inputType:$inputType")
        binding.inputMenuView.visibility = View.VISIBLE
        when (inputType) {
            0 -> {
                binding.inputMenuView.showSystemKeyboard()
                showInput()
            }

            1 -> binding.inputMenuView.checkPermission()
            2 -> binding.inputMenuView.showHandKeyboard()
            3 -> binding.inputMenuView.showPinyinKeyboard()
            4 -> binding.inputMenuView.showRadicalKeyboard()
            5 -> {
                // Reset before leaving for the camera, so that onResume on return shows the system
                // keyboard instead of opening the camera again.
                inputType = 0

                NavigationUtils.goTakePhotoActivity(
                    this@SearchActivity,
                    OCR_REQUEST_CODE
                )
            }
        }
    }

    /**
     * 底部默认展示常用字和历史记录
     */
    private fun initLocalHistoryOrHotWordShow() {
        // Pull-to-refresh is turned off; the result list shows history when any is stored,
        // otherwise the hot-word grid is shown.
        binding.refreshLayout.setEnableRefresh(false)
        loadLocalWords()

        if (history.size > 0) {
            showResultView(true)
        } else {
            showHotWordView()
        }
    }

    private fun initRecyclerView() {
        // Hot words are laid out as centred wrapping chips; tapping one opens the dictionary by
        // wid without saving it to history.
        binding.recyclerHotWord.layoutManager = FlexboxLayoutManager(this).apply {
            justifyContent = JustifyContent.CENTER
        }
        binding.recyclerHotWord.adapter = hotWordAdapter
        hotWordAdapter.setOnChildItemClickListener(object : HotWordAdapter.OnChildItemClickListener {
            override fun onItemClick(position: Int, word: WordEntity) {
                val query = word.wid
                NavigationUtils.goDictionaryActivity(query, "1")
            }
        })

        binding.recyclerResult.layoutManager = LinearLayoutManager(this)
        binding.recyclerResult.adapter = resultAdapter
        binding.recyclerResult.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Any vertical scroll of the results hides the input menu and its panel.
                if (dy != 0) {
                    hideInput()
                }
                HanLog.d(TAG, "====> onScrolled $dx   $dy")

            }
        })

        resultAdapter.setClickListener(object : SearchResultAdapter.OnCustomClickListener {
            override fun clickSearchResult(position: Int, item: WordEntity) {
                // A result tap logs its position, saves the word to history and opens the
                // dictionary with the current query; tapping a history row only opens the
                // dictionary.
                HanAnalyticsUtil.logEvent("search_list", "han_$position")
                saveHistoryWord(item)
                val query = binding.topBar.editContent.text.toString()
                NavigationUtils.goDictionaryActivity(item.wid, "1", query)
            }

            override fun clickSearchTrans(position: Int, item: WordEntity) {
                NavigationUtils.goTranslateActivity(item.word)
            }

            override fun clickSearchHistory(position: Int, item: WordEntity) {
                NavigationUtils.goDictionaryActivity(item.wid, "1")
            }

            override fun clickDelAll() {
                showConfirmDelDialog()
            }

        })
    }

    private fun initSmartRefreshLayout() {
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(true)
        // Each load-more advances one page and searches the same currentValue, but only while
        // hasMore is true.
        binding.refreshLayout.setOnLoadMoreListener {

            if (hasMore) {
                skip = skip + 1
                searchResult()
            }
        }
    }

    private fun checkPermission() {
        // Set before the request and cleared in its callback. If audio is granted the voice
        // keyboard opens; if it is denied, inputType falls back to 0 and the system keyboard
        // opens.
        isCheckPermission = true
        PermissionX.init(this)
            .permissions(Manifest.permission.RECORD_AUDIO)
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    deniedList,
                    getString(R.string.record_permission_request_reason),
                    "OK",
                    "Ignore"
                )
            }
            .onForwardToSettings { scope, deniedList ->
                scope.showForwardToSettingsDialog(
                    deniedList,
                    getString(R.string.record_permission_forward_to_settings_text),
                    "Forward",
                    "Discard"
                )
            }.request { allGranted, _, _ ->
                isCheckPermission = false

                if (allGranted) {
                    binding.inputMenuView.showVoiceKeyboard()
                } else {

                    HanLog.d(TAG, "reject : input type set 0 show system keyboard")
                    //inputType=0 展示系统键盘
                    inputType = 0
                    showInputTypeKeyboard()
                }
            }
    }

    /**
     * isDefault selects the shared default store; otherwise a store named by the user's uid, or
     * "tourist" when no user is set. All calls in this class pass true.
     */
    private fun getMMKV(isDefault: Boolean): MMKV? {
        val userInfo = sharedViewModel.userInfo.value
        if (isDefault) {
            return MMKV.defaultMMKV()
        } else {
            return if (userInfo != null) {
                MMKV.mmkvWithID(userInfo.uid)
            } else {
                MMKV.mmkvWithID("tourist")
            }
        }
    }

    /**
     * Needs a non-empty wid and word. A new entry goes first, followed by older entries up to
     * historyMaxCount: with a max of 3 and [A,B,C], adding D stores [D,A,B]. A word already
     * present by CommonWord equality changes nothing and is not posted.
     */
    private fun saveHistoryWord(item: WordEntity) {
        if ((item.wid.isNotEmpty()) && (item.word.isNotEmpty())) {
            val commonWord = CommonWord(item.wid, item.word, item.pinyin, item.explain)
            val gson = Gson()
            val history = getHistoryWord()
            val saveHistoryList = ArrayList<CommonWord>()
            if (!history.contains(commonWord)) {
                submitNewWordToServer(commonWord.wid)
                saveHistoryList.add(commonWord)
                val historyNewList = history
                for (new in historyNewList) {
                    if (saveHistoryList.size < viewModel.historyMaxCount) {
                        saveHistoryList.add(new)
                    } else break
                }
                getMMKV(true)?.encode(viewModel.HISTORY_STORE_WORD, gson.toJson(saveHistoryList))
            }
        }
    }

    /**
     * A missing or empty stored string yields an empty list; clearHistoryWord relies on this by
     * writing an empty string.
     */
    private fun getHistoryWord(): ArrayList<CommonWord> {
        var commonHistory = ArrayList<CommonWord>()
        val history = getMMKV(true)?.decodeString(viewModel.HISTORY_STORE_WORD)

        if (!history.isNullOrEmpty()) {
            val gson = Gson()
            val gsonHistory = object : TypeToken<ArrayList<CommonWord>>() {}.type
            commonHistory = gson.fromJson(history, gsonHistory)
        }
        return commonHistory
    }

    /**
     * Reads the hot-word list the same way, from the HOT_STORE_WORD key.
     */
    private fun getHotWord(): ArrayList<CommonWord> {
        var commonHot = ArrayList<CommonWord>()
        val history = getMMKV(true)?.decodeString(viewModel.HOT_STORE_WORD)
        if (!history.isNullOrEmpty()) {
            val gson = Gson()
            val gsonHistory = object : TypeToken<ArrayList<CommonWord>>() {}.type
            commonHot = gson.fromJson(history, gsonHistory)
            HanLog.d(TAG, "===> $history")
        }
        return commonHot
    }

    /**
     * Rebuilds both in-memory lists from storage; hot-word entries carry empty pinyin and
     * explanation.
     */
    private fun loadLocalWords() {
        val hot = getHotWord()
        hotWord.clear()
        for (w in hot) {
            val word = WordEntity(w.wid, w.word, "", "")
            hotWord.add(word)
        }

        val historys = getHistoryWord()
        history.clear()
        for (h in historys) {
            val word = WordEntity(h.wid, h.word, h.pinyin, h.explain)
            history.add(word)
        }
    }

    private fun showConfirmDelDialog() {
        // The dialog is built once and reused. It cannot be cancelled, so only its buttons close
        // it: Cancel reopens the current input panel and Confirm clears history.
        if (null == commonDialog) {
            commonDialog =
                CommonDialog.Builder(this)
                    .setContentView(R.layout.dialog_search_del_histroy)
                    .setText(
                        R.id.tvDelWordTitle,
                        resources.getString(R.string.search_del_history_notice)
                    )
                    .setOnClickListener(R.id.tvCancel) {
                        HanLog.d(TAG, "取消删除历史记录 ，关闭弹窗")
                        commonDialog?.dismiss()
                        showInputTypeKeyboard()
                    }
                    .setOnClickListener(R.id.tvConfirm) {
                        HanLog.d(TAG, "确定删除历史记录 ，关闭弹窗")
                        commonDialog?.dismiss()
                        clearHistoryWord()
                    }
                    .setWidth(327.dp.toInt())
                    .setCancelable(false)
                    .create()
        }
        commonDialog?.show()
    }

    /**
     * An empty string stands for no history, so the refresh that follows switches to the hot-word
     * grid.
     */
    private fun clearHistoryWord() {
        getMMKV(true)?.encode(viewModel.HISTORY_STORE_WORD, "")
        initLocalHistoryOrHotWordShow()
    }

    private fun hideInput() {
        binding.inputMenuView.hideInputMenu()
        binding.inputMenuView.visibility = View.GONE
    }

    private fun showInput() {
        // The IME request is posted 300 ms later on the field rather than made at once.
        binding.topBar.editContent.postDelayed({
            insetsController?.apply {
                show(WindowInsetsCompat.Type.ime())
            }
        }, 300)
    }

    private fun initEditTextListener() {
        binding.topBar.editContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Every edit cancels the pending search. Text that is blank after trimming restores
            // history or hot words and clears the search id. Any other text resets paging and
            // schedules a search in 1000 ms, so typing "ni" then "nih" within a second searches
            // only "nih".
            override fun afterTextChanged(editable: Editable) {

                val value = binding.topBar.editContent.text.toString()
                val count = value.trim().length

                handler.removeMessages(SEARCH_RESULT)

                binding.topBar.imgDelete.visibility = if (count > 0) View.VISIBLE else View.GONE

                if (count <= 0) {
                    initLocalHistoryOrHotWordShow()
                    currentSearchId = ""
                } else {
                    currentValue = binding.topBar.editContent.text.toString()
                    skip = 0
                    hasMore = true
                    binding.refreshLayout.setEnableLoadMore(true)
                    handler.sendEmptyMessageDelayed(SEARCH_RESULT, SEARCH_DELAY_TIME);
                }
            }

        })
    }

    /**
     * Switches to the hot-word grid and hides the result list.
     */
    private fun showHotWordView() {
        binding.hotWordLayout.visibility = View.VISIBLE
        binding.refreshLayout.visibility = View.GONE
        hotWordAdapter.setData(hotWord)
    }

    /**
     * With true, the list shows stored history and load-more is disabled. With false, only the
     * panels are switched, and the caller sets the adapter state and data.
     */
    private fun showResultView(showHistory: Boolean) {
        binding.hotWordLayout.visibility = View.GONE
        binding.refreshLayout.visibility = View.VISIBLE
        if (showHistory) {
            binding.refreshLayout.setEnableLoadMore(false)
            resultAdapter.setShowState(true, false, false)
            resultAdapter.setNewData(history)
        }
    }

    /**
     * A non-empty response is saved as JSON and replaces hotWord. The grid refreshes now only when
     * there is no history and the field is empty; otherwise the new list shows the next time
     * showHotWordView runs.
     */
    private fun requestHotWord() {
        viewModel.getHotWord().observe(this) {
            if (it.list.size > 0) {
                val gson = Gson()
                getMMKV(true)?.encode("hot_word", gson.toJson(it.list))

                hotWord.clear()
                for (w in it.list) {
                    val word = WordEntity(w.wid, w.word, "", "")
                    hotWord.add(word)
                }

                if ((history.size <= 0) && (binding.topBar.editContent.text.isEmpty())) {
                    hotWordAdapter.setData(hotWord)
                }
            }
        }
    }

    /**
     * Each call observes a fresh request keyed by the MD5 of currentValue, with offset skip *
     * psize.
     */
    private fun searchResult() {
        if (currentValue.isEmpty()) return
        currentSearchId = MD5.getMD5(currentValue)
        viewModel.getSearchResult(currentSearchId, currentValue, psize, skip * psize)
            .observe(this@SearchActivity) {
                hideLoading()
                binding.refreshLayout.finishLoadMore()
                // Loading and the load-more spinner stop before this check, so even a dropped,
                // outdated response ends them.
                if (currentSearchId != it.qid) return@observe

                // An empty first page shows one translation row holding the query text instead of
                // dictionary results.
                if ((it.list.size <= 0) && (skip == 0)) {
                    val word = WordEntity("", currentValue, "", "")
                    trans.clear()
                    trans.add(word)
                    showResultView(false)
                    resultAdapter.setShowState(false, false, true)
                    resultAdapter.setNewData(trans)
                } else {
                    // The first page replaces the list and sets the highlight text; later pages
                    // are appended.
                    if (skip == 0) {
                        showResultView(false)
                        resultAdapter.setTagText(currentValue)
                        resultAdapter.setShowState(false, true, false)
                        resultAdapter.setNewData(it.list)
                    } else {
                        resultAdapter.addData(it.list)
                    }

                    // A short page ends paging: skip 1 returning 7 items is appended and load-more
                    // is turned off. An empty later page also lands here and stops paging.
                    if (it.list.size < psize) {
                        hasMore = false
                        binding.refreshLayout.setEnableLoadMore(false)
                    }
                }
            }
    }

    /**
     * The pinyin panel receives the response together with the value it asked for.
     */
    private fun requestPinyinCompose(chooseIndex: Int, value: String) {
        viewModel.getPinYinResult(value, chooseIndex).observe(this) {
            when (chooseIndex) {
                1 -> {
                    binding.inputMenuView.pinyinContainer?.setPinyinComposeData(it, value)
                }

                2 -> {
                    binding.inputMenuView.pinyinContainer?.setPinyinResultData(it, value)
                }
            }
        }
    }

    /**
     * Radical results go back to the radical panel along with the radical that was queried.
     */
    private fun requestRadicalResult(value: String) {
        viewModel.getRadicalResult(value).observe(this) {
            binding.inputMenuView.radicalContainer?.setRadicalResultData(it, value)
        }
    }

    /**
     * Runs only for words newly added to history; the response is only logged.
     */
    private fun submitNewWordToServer(wid: String) {
        viewModel.postNewWordByUser(wid).observe(this) { value ->
            HanLog.d(TAG, "submit new word Not in local history success!!")
        }
    }

}
