/*
 * Captures finger strokes on a drawing surface, sends them for handwriting recognition and lists
 * the returned characters as tappable candidates. Touch events feed two structures at once: a Path
 * that is redrawn on the surface and a list of HanPath strokes used for recognition. Lifting the
 * finger schedules a request 300 ms later on the main-looper requestHandler. A new touch cancels
 * that request, so strokes written in quick succession are sent together. The request runs on a
 * fresh thread through HWCloudManager and posts the JSON reply to writeResultHandler, which fills
 * the candidate adapter; initHanSDK has to run first, because the manager is force-unwrapped.
 */
package com.dradatec.hanbook.search.widget.input

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dradatec.hanbook.core.setOnItemClickListener
import com.dradatec.hanbook.core.utils.ToastUtil
import com.dradatec.hanbook.core.utils.analytics.HanAnalyticsUtil
import com.dradatec.hanbook.core.utils.logger.HanLog
import com.dradatec.hanbook.lib.hanvon.entity.HanPath
import com.dradatec.hanbook.lib.hanvon.util.HWCloudManager
import com.dradatec.hanbook.search.R
import com.dradatec.hanbook.search.ui.adapter.RecognizerWordAdapter
import com.dradatec.hanbook.search.widget.input.interf.OnInputCommonOperatorCallBack

import org.json.JSONObject

import kotlin.math.abs

/**
 * Implements SurfaceHolder.Callback so it learns when the surface is created or destroyed and can
 * record the surface's on-screen bounds.
 */
class InputExpendHandView : RelativeLayout, SurfaceHolder.Callback {

    private var handCallBack: OnInputCommonOperatorCallBack? = null
    private val TAG = InputExpendHandView::class.java.simpleName
    /**
     * Read by the writeThread loop as its continue condition and cleared in surfaceDestroyed.
     */
    private var isRunning = true
    private var recycler: RecyclerView? = null
    private var surface: SurfaceView? = null
    private var imgEraser: ImageView? = null
    private var bottomView: InputExpendBottomView? = null
    private var paint: Paint? = null
    private var path: Path? = null
    private var canvas: Canvas? = null
    private var surfaceHolder: SurfaceHolder? = null
    /**
     * Screen y of the surface's top edge; it and mBottom are filled in surfaceCreated.
     */
    private var mTop: Int = 0
    private var mBottom: Int = 0
    /**
     * Message what-value used both to schedule and to cancel the delayed recognition request.
     */
    private var SEND_HAND_WRITE_REQUEST: Int = 0
    /**
     * Completed strokes; every access is synchronized because the request thread copies the list
     * while the main thread appends to it or clears it.
     */
    private val hanPaths = ArrayList<HanPath>()
    /**
     * Start point of the stroke in progress; hanPathsTemp collects its move points until the
     * finger lifts.
     */
    private var hanStartTemp = HanPath.HanPoint()
    private val hanPathsTemp = ArrayList<HanPath.HanPoint>()
    private val handWordAdapter = RecognizerWordAdapter()
    private val handWords = ArrayList<String>()
    private var hwCloudManager: HWCloudManager? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_search_input_hand, this)
        recycler = findViewById(R.id.recycler)
        surface = findViewById(R.id.surface)
        imgEraser = findViewById(R.id.imgHandEraser)
        bottomView = findViewById(R.id.bottomView)
        initListener()
        initRecognizerWord()
        initCommon()
    }

    private fun initListener() {
        imgEraser?.setOnClickListener {
            HanLog.d(TAG, "click ===>  imgEraser")
            releaseView()
        }

        bottomView?.setBottomViewClickListener(object :
            InputExpendBottomView.OnBottomViewClickListener {
            override fun onBottomDoneClick() {
                handCallBack?.onBottomDoneClick()
            }

            override fun onBottomBackSpaceClick() {
                handCallBack?.onBottomBackSpaceClick()
            }

            override fun onBottomKeyboardClick() {
                handCallBack?.onBottomKeyboardClick()
            }
        })

        surface?.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A new stroke cancels the pending request, so this stroke is sent together
                    // with the earlier ones.
                    requestHandler.removeMessages(SEND_HAND_WRITE_REQUEST)
                    hanStartTemp = HanPath.HanPoint()
                    var x = event.x.toFloat()
                    var y = event.y.toFloat()
                    // Coordinates are clamped at zero only from below, which handles a finger
                    // dragged past the surface's left or top edge.
                    if (x < 0) {
                        x = 0f
                    }
                    if (y < 0) {
                        y = 0f
                    }
                    hanStartTemp.x = x
                    hanStartTemp.y = y
                    path!!.moveTo(x, y)
                }

                MotionEvent.ACTION_MOVE -> {
                    val point = HanPath.HanPoint()
                    var x = event.x.toFloat()
                    var y = event.y.toFloat()
                    if (x < 0) {
                        x = 0f
                    }
                    if (y < 0) {
                        y = 0f
                    }
                    point.x = x
                    point.y = y
                    hanPathsTemp.add(point)
                    path!!.lineTo(x, y)
                }

                MotionEvent.ACTION_UP -> {
                    // Start and move points are copied into new objects because hanStartTemp is
                    // reset and hanPathsTemp is cleared right after the stroke is stored.
                    val startPoint = HanPath.HanPoint()
                    startPoint.x = hanStartTemp.x
                    startPoint.y = hanStartTemp.y
                    val list = ArrayList<HanPath.HanPoint>()
                    hanPathsTemp.forEach {
                        val lastPoint = HanPath.HanPoint()
                        lastPoint.x = it.x
                        lastPoint.y = it.y
                        list.add(lastPoint)
                    }
                    val hanPath = HanPath()
                    hanPath.hanStart = startPoint
                    hanPath.hanPaths = list
                    synchronized(hanPaths) { hanPaths.add(hanPath) }
                    hanPathsTemp.clear()
                    hanStartTemp.reset()
                    // Example: a lift at t=0 schedules a send for t=300. A touch at t=200 cancels
                    // it, and the next lift at t=500 schedules a send for t=800 that carries both
                    // strokes.
                    requestHandler.sendEmptyMessageDelayed(SEND_HAND_WRITE_REQUEST, 300)
                }
            }
            // Consuming the DOWN event is what keeps MOVE and UP events arriving for this stroke.
            true
        }
    }

    private fun initCommon() {
        paint = Paint()
        path = Path()
        surfaceHolder = surface?.holder
        // Putting the surface on top with a transparent pixel format makes the ink appear over the
        // layout without hiding what lies behind it.
        surface?.setZOrderOnTop(true)
        surfaceHolder?.setFormat(PixelFormat.TRANSPARENT)
        surfaceHolder?.addCallback(this)
        val location = IntArray(2)
        surface?.getLocationOnScreen(location)
        HanLog.d(TAG, "init surface height :" + surface?.height)
    }

    fun initHanSDK(androidKey: String) {
        HanLog.d(TAG, "initHanSDK ===>  ")
        // The manager is built only once, so later calls with a different key keep the first one.
        if (hwCloudManager == null) {
            HanLog.d(TAG, "initHanSDK ===> init hwCloudManager ")
            hwCloudManager = HWCloudManager(context, androidKey)
        }
    }

    fun startDrawThread() {
        HanLog.d(TAG, "start send draw msg")
        sendDrawWriteMsg()
    }

    fun destroyDrawThread() {
        HanLog.d(TAG, "destroy send draw msg")
        // Removing the pending runnable ends the self-rescheduling 100 ms redraw loop.
        writeHandler.removeCallbacks(writeRunnable)
    }

    fun setHandViewOperatorCallBack(callBack: OnInputCommonOperatorCallBack) {
        handCallBack = callBack
    }


    /**
     * Any positive count enables both Done and Backspace; a count of 0 or below disables both.
     */
    fun updateBottomState(num: Int) {
        bottomView?.setDoneEnable(num > 0)
        bottomView?.setBackSpaceEnable(num > 0)
    }


    private fun initRecognizerWord() {
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recycler?.layoutManager = manager
        recycler?.adapter = handWordAdapter
        // A tapped candidate goes to the callback, and then every stroke and candidate is cleared
        // so the next character starts on a blank surface.
        recycler?.setOnItemClickListener { _, position, _, _ ->
            val clickWord = handWordAdapter.getItemData(position)
            HanLog.d(TAG, "item click ===>  click $clickWord")
            handCallBack?.onSomeViewWordChoose(clickWord)
            releaseView()
            false
        }
    }

    /**
     * Resets the candidate list, stored strokes, the stroke in progress and the drawn ink.
     */
    fun releaseView() {
        HanLog.d(TAG, "releaseView ===>  ")
        handWords.clear()
        handWordAdapter.clearData()
        synchronized(hanPaths) { hanPaths.clear() }
        hanStartTemp.reset()
        hanPathsTemp.clear()
        clearCanvas()
    }

    private fun sendHanVonRequest() {
        // Takes a snapshot under the lock so the string is built without racing main-thread edits.
        val paths = synchronized(hanPaths) { ArrayList(hanPaths) }
        HanLog.d(TAG, "sendHanVonRequest== path ===>" + paths.size)
        if (paths.size <= 0) {
            return
        }
        // The parameter is "-1,0," followed by each stroke's start x,y and its move points, ending
        // in "-1,0". For example, one stroke from (1.0,2.0) to (3.0,4.0) gives
        // "-1,0,1.0,2.0,3.0,4.0,-1,0".
        val builder = StringBuilder()
        builder.append("-1,")
        builder.append("0,")
        paths.forEach {
            builder.append(it.hanStart.x).append(",")
            builder.append(it.hanStart.y).append(",")
            it.hanPaths.forEach { pointTemp ->
                builder.append(pointTemp.x).append(",")
                builder.append(pointTemp.y).append(",")
            }
        }
        builder.append("-1").append(",").append("0")
        HanLog.d(TAG, "sendHanVonRequest== param ===>" + builder)
        val currentTimeMills = System.currentTimeMillis()
        // This blocking network call runs on the thread started by requestHandler; the "1" and
        // "chns" arguments are passed through unchanged.
        val writeResult = hwCloudManager!!
            .handSingleLanguage4Https("1", "chns", builder.toString())
        val currentTimeMills2 = System.currentTimeMillis()
        // The elapsed milliseconds of the call are logged as an analytics event.
        val totalTime = currentTimeMills2 - currentTimeMills
        HanAnalyticsUtil.logEvent(
            "search_shouxie",
            HanAnalyticsUtil.obtainHanAnalyticData(abs(totalTime.toInt())).toString()
        )
        // The reply is handed to a main-looper handler because showResult updates the adapter and
        // may clear the surface.
        val msg = Message()
        val bundle = Bundle()
        bundle.putString("content", writeResult)
        msg.data = bundle
        writeResultHandler.sendMessage(msg)
    }

    private fun removeSendRequest() {
        requestHandler.removeMessages(SEND_HAND_WRITE_REQUEST)
    }

    private fun sendDrawWriteMsg() {
        writeHandler.removeCallbacks(writeRunnable)
        writeHandler.postDelayed(writeRunnable, 100)
    }

    private fun showResult(content: String) {
        // If the strokes were cleared while the request was in flight, for example by the eraser,
        // the late reply is ignored.
        if (hanPaths.size <= 0) {
            HanLog.d(TAG, "path is null ,return api return : $content")
            return
        }
        try {
            val jsonObject = JSONObject(content)
            // Only code "0" is parsed for candidates. Any other code shows the whole JSON as a
            // toast and clears the view.
            if ("0" == jsonObject.getString("code")) {
                val result = jsonObject.getString("result")
                if (result == null) {
                    ToastUtil.showToast("未识别出来")
                    releaseView()
                } else {
                    // The result is a comma separated list of character codes
                    val array = result.split(",")
                    // Each non-empty entry is parsed as an int and turned into a char. An entry of
                    // "0" becomes a space in temp but is not added to words, so "65,0,66" yields
                    // the candidates "A" and "B".
                    val temp = CharArray(array.size)
                    var validSize = 0
                    val words = ArrayList<String>()
                    for (i in array.indices) {
                        if (TextUtils.isEmpty(array[i])) {
                            continue
                        }
                        if ("0" == array[i]) {
                            temp[validSize++] = ' '
                            continue
                        }
                        temp[validSize++] = array[i].toInt().toChar()
                        words.add(array[i].toInt().toChar().toString())
                    }
                    handWords.clear()
                    handWords.addAll(words)
                    handWordAdapter.setNewData(words)
                }
            } else {
                val result = jsonObject.toString()
                ToastUtil.showToast(result)
                releaseView()
                HanLog.d(TAG, "===>" + jsonObject)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            releaseView()
        }

    }

    /**
     * Each pass locks the canvas, wipes it to transparent, resets the path and posts the frame.
     * The loop makes four passes, since retry counts 1 to 4.
     */
    private fun clearCanvas() {
        var retry = 0
        do {
            try {
                retry++
                try {
                    surfaceHolder?.let {
                        canvas = surfaceHolder!!.lockCanvas()
                        canvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                        path!!.reset()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } finally {
                if (canvas != null) {
                    surfaceHolder!!.unlockCanvasAndPost(canvas)
                }
            }

        } while (retry <= 3)


    }

    /**
     * The whole accumulated path is redrawn each time; it holds every stroke since the last clear,
     * so no earlier frame has to be kept. Paint settings are reapplied on every call.
     */
    private fun drawView() {
        try {
            try {
                surfaceHolder?.let {
                    canvas = it.lockCanvas()
                    canvas?.setDrawFilter(
                        PaintFlagsDrawFilter(
                            0,
                            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
                        )
                    )
                    paint!!.color = Color.BLACK
                    paint!!.style = Paint.Style.STROKE
                    paint!!.strokeWidth = 10f
                    paint!!.isAntiAlias = true
                    paint!!.strokeJoin = Paint.Join.ROUND
                    paint!!.strokeCap = Paint.Cap.ROUND
                    canvas?.drawPath(path!!, paint!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } finally {
            if (canvas != null) {
                surfaceHolder!!.unlockCanvasAndPost(canvas)
            }
        }
    }

    /**
     * Runs on the main looper but starts a new thread for each request, so the network call stays
     * off the UI thread.
     */
    private val requestHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            HanLog.d(TAG, "send request ...")
            // Drops any duplicate request still queued before starting the send.
            removeSendRequest()
            Thread(requestRunnable).start()
        }
    }

    private val requestRunnable = Runnable {
        sendHanVonRequest()
    }

    /**
     * Reads the "content" key that sendHanVonRequest put in the bundle; a missing value is
     * skipped.
     */
    private val writeResultHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val bundle = msg.data
            val content = bundle.getString("content")
            HanLog.d(TAG, "writeLineHandler === content==>$content")
            if (content != null) {
                showResult(content)
            }


        }
    }

    /**
     * Main-looper handler that writeRunnable is posted to, so drawing and rescheduling happen on
     * the UI thread.
     */
    private val writeHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            drawView()
        }
    }
    /**
     * Draws, then reposts itself every 100 ms until destroyDrawThread removes it. sendDrawWriteMsg
     * removes it before posting, so calling startDrawThread twice does not start two loops.
     */
    private var writeRunnable = object : Runnable {
        override fun run() {
            drawView()
            writeHandler.postDelayed(this, 100)
        }
    }

    /**
     * Redraws continuously for as long as isRunning stays true.
     */
    private var writeThread = Runnable {
        HanLog.d(TAG, "Runnable ===> isRunning:" + isRunning + " ")
        while (isRunning) {
            drawView()
        }
    }

    override fun surfaceChanged(
        holder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int
    ) {

    }

    /**
     * Setting isRunning to false ends the writeThread loop.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        isRunning = false
    }

    /**
     * Records the surface's vertical screen bounds. For example, a surface at screen y=800 with
     * height 400 gives mTop 800 and mBottom 1200.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        HanLog.d(TAG, "surfaceCreated ===> " + (surface == null))
        if (surface == null) return
        val location = IntArray(2)
        surface!!.getLocationOnScreen(location)
        mTop = location[1]
        mBottom = mTop + surface!!.height
        HanLog.d(TAG, "surfaceCreated ===> top:$mTop   bottom:$mBottom")
    }
}
