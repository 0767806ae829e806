/*
 * Draws a Han character inside a square box: a grid or structure guide, the stroke outlines as
 * hints, an animated stroke-order demo, and the user's handwriting, where each stroke is checked
 * against the median line of the stroke with the same index. The setStrokeInfo, setMedianInfo and
 * setUserDrawInfo methods keep the raw JSON strings. onSizeChanged fixes rectSize and pathMatrix,
 * then matrixStroke, matrixMedian and matrixUser parse that JSON into view coordinates. onDraw
 * stacks the canvasDraw methods in a fixed order. The demo runs one reused ValueAnimator plus a
 * main-looper Handler for pauses between strokes, and reset and cancelAnim stop both of them.
 */
package com.dradatec.hanbook.lib.character

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.PathParser
import org.json.JSONArray
import org.json.JSONObject
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class HanCharacterView : View {
    /**
     * Reads the XML attributes into the fields. When attrs is null every field keeps its declared
     * default, and gridDashPathEffect is only created here when attributes are present.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HanCharacterView)
            gridType = typedArray.getInt(R.styleable.HanCharacterView_gridType, GRID_LINE)
            roundCorner = typedArray.getDimensionPixelSize(R.styleable.HanCharacterView_roundCorner, 0)
            gridLineColor = typedArray.getColor(R.styleable.HanCharacterView_gridLineColor, GRID_LINE_COLOR)
            dashLineColor = typedArray.getColor(R.styleable.HanCharacterView_dashLineColor, DASH_LINE_COLOR)
            drawGridBg = typedArray.getBoolean(R.styleable.HanCharacterView_drawGridBg, true)
            gridBgColor = typedArray.getColor(R.styleable.HanCharacterView_gridBgColor, GRID_BG_COLOR)
            // The default is truncated to whole pixels by toInt before it becomes a Float again,
            // and the same holds for gridDashSize.
            gridLineWidth = typedArray.getDimensionPixelSize(R.styleable.HanCharacterView_gridLineWidth, getDp(2).toInt()).toFloat()
            gridDashSize = typedArray.getDimensionPixelSize(R.styleable.HanCharacterView_gridDashSize, getDp(5).toInt()).toFloat()
            // The dash and the gap both use gridDashSize. With a size of 5 px the pattern is 5 px
            // on and 5 px off.
            gridDashPathEffect = DashPathEffect(floatArrayOf(gridDashSize, gridDashSize), 0f)

            drawStructure = typedArray.getBoolean(R.styleable.HanCharacterView_drawStructure, false)
            structureColor = typedArray.getColor(R.styleable.HanCharacterView_structureColor, STRUCTURE_COLOR)

            drawHint = typedArray.getBoolean(R.styleable.HanCharacterView_drawHint, true)
            hintColor = typedArray.getColor(R.styleable.HanCharacterView_hintColor, HINT_COLOR)
            highlightColor = typedArray.getColor(R.styleable.HanCharacterView_highlightColor, HIGHLIGHT_COLOR)
            demoColor = typedArray.getColor(R.styleable.HanCharacterView_demoColor, DEMO_COLOR)

            allowUserDraw = typedArray.getBoolean(R.styleable.HanCharacterView_allowUserDraw, false)
            userDrawColor = typedArray.getColor(R.styleable.HanCharacterView_userDrawColor, USER_DRAW_COLOR)
            warningColor = typedArray.getColor(R.styleable.HanCharacterView_warningColor, WARNING_COLOR)
            ignoreMatch = typedArray.getBoolean(R.styleable.HanCharacterView_ignoreMatch, false)

            showSerialNum = typedArray.getBoolean(R.styleable.HanCharacterView_showSerialNum, false)

            demoDuration = typedArray.getInt(R.styleable.HanCharacterView_demoDuration, 0)
            typedArray.recycle()
        }
    }

    // Drop pending animation callbacks once the view leaves the window
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnim()
    }

    /**
     * Each constructor calls init in its body. Kotlin runs the property initializers before a
     * secondary constructor's body, so the attribute values read in init are not overwritten by
     * the field defaults.
     */
    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs)
    }

    companion object {
        /**
         * These values are what the gridType attribute selects. The colors below are used wherever
         * an attribute is absent.
         */
        private const val GRID_LINE = 0 // dashed cross grid with background
        private const val GRID_STROKE = 1 // plain frame, optionally rounded
        private const val GRID_TARGET = 2 // no frame
        private const val GRID_LINE_COLOR = 0xFFFFA093.toInt()
        private const val DASH_LINE_COLOR = 0xFFFFB9AF.toInt()
        private const val GRID_BG_COLOR = 0xFFFFF3F1.toInt()
        private const val STRUCTURE_COLOR = 0xFFFF998B.toInt()
        private const val HINT_COLOR = 0xFFEADBD9.toInt()
        private const val HIGHLIGHT_COLOR = 0xFFF97143.toInt()
        private const val DEMO_COLOR = 0xFF555555.toInt()
        private const val USER_DRAW_COLOR = 0xFF555555.toInt()
        private const val WARNING_COLOR = 0xFFF97143.toInt()
    }

    private var gridType = GRID_LINE
    private var roundCorner = 0
    private var gridLineColor = GRID_LINE_COLOR
    private var dashLineColor = DASH_LINE_COLOR
    private var drawGridBg = true
    private var gridBgColor = GRID_BG_COLOR
    private var gridLineWidth = getDp(2)
    private var gridDashSize = getDp(5) // dash length and gap of the grid lines
    private var gridDashPathEffect: DashPathEffect? = null
    /**
     * Side of the square drawing area in pixels: the smaller of the measured width and height. It
     * is 0 until onMeasure runs.
     */
    private var rectSize = 0
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The frame is inset by half the line width so that the whole stroke lies inside the square.
     * The background is inset by the full width so that it stays inside the frame.
     */
    private val gridRectF = RectF()
    private val gridBgRectF = RectF()

    // Character structure guides
    private var structureType = HanStructure.NONE
    private var drawStructure = false // hides the grid when set
    private val structurePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Set in onSizeChanged from rectSize / 39, the unit of the structure guide layout. At rectSize
     * 390 the line is 20 px wide with 40 px dashes and 10 px gaps.
     */
    private var structureWidth = 0f
    private var structureDashPathEffect: DashPathEffect? = null
    private var dashOnWidth = 0f
    private var dashOffWidth = 0f
    private var structureColor = STRUCTURE_COLOR

    // User handwriting
    private var allowUserDraw = false
    /**
     * Index of the next stroke the user will write, and also the count of finished strokes. While
     * a finger is down, userDrawInfo holds one extra entry at exactly this index.
     */
    private var userDrawIndex = 0
    fun getUserDrawIndex() = userDrawIndex
    /**
     * Set when a retained demo finishes, and it makes canvasDrawStroke fill every outline in
     * demoColor. reset and setAllowUserDraw(true) clear it.
     */
    private var doneRetainFlag = false

    // Demo
    private var demoLoop = false
    /**
     * When true, the finished demo stays visible. When false, handleDemoDone hides it after a
     * delay.
     */
    private var demoRetain = false
    /**
     * Only changes the drawing color: mismatched strokes are not shown in warningColor. checkMatch
     * still runs and getMatchInfo still counts its results.
     */
    private var ignoreMatch = false
    private var demoDuration = 0 // per-stroke demo duration in ms, 0 derives it from the stroke length

    // Hints
    private var drawHint = true
    private var hintColor = HINT_COLOR
    private var highlightColor = HIGHLIGHT_COLOR
    private var demoColor = DEMO_COLOR

    private var userDrawColor = USER_DRAW_COLOR
    private var warningColor = WARNING_COLOR
    private var showWriting = false // a writing demo is running
    private var demoStrokeWidth = 0f
    private var showHandwriting = false // replaying the user's handwriting
    private var showSerialNum = false

    // Matching thresholds; stroke data is defined on a 1024 canvas
    private val fixedSize = 1024f
    /**
     * Factor from the 1024 data box to pixels, for example 0.5 at rectSize 512.
     */
    private var sizeScale = 1f
    /**
     * Both distance limits are recomputed in onSizeChanged as 3/20 and 2/20 of rectSize. At
     * rectSize 400 that gives 60 px and 40 px.
     */
    private var avgDistThreshold = 50f
    private var startEndDistThreshold = 50f
    /**
     * The averaged best cosine must exceed 0.9, which means user segments run within about 26
     * degrees of some median segment.
     */
    private val cosineSimilarityThreshold = 0.9f
    /**
     * The length of the user stroke divided by the length of the median must lie in the range from
     * 0.6 to 1.2 inclusive.
     */
    private val minLengthThreshold = 0.6f
    private val maxLengthThreshold = 1.2f

    private var userStrokeWidth = 0f
    // Touch moves smaller than this are ignored
    private val discardOffset by lazy {
        getDp(3)
    }

    /**
     * Stays identity until handlePathMatrix runs. setStrokeInfo and setMedianInfo treat identity
     * as "not sized yet", and release resets the matrix to identity again.
     */
    private val pathMatrix = Matrix()
    private val hintPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Holds the median of the stroke being animated. The demo animator cuts segments of growing
     * length from it.
     */
    internal val pathMeasure = PathMeasure()

    private val demoPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The part of the current median drawn so far. It is reset between strokes and at the end of a
     * demo.
     */
    internal val demoPath = Path()
    private val userPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * One entry per user stroke in writing order. Entry i is compared with medianPoints[i].
     */
    private val userDrawInfo = ArrayList<UserDrawData>()
    private val markPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        textSize = getSp(11)
        textAlign = Paint.Align.CENTER
        typeface = Typeface.DEFAULT_BOLD
    }

    // Raw input data
    private var strokeInfo = ""
    /**
     * The raw JSON is kept so that onSizeChanged can parse it again for a new size.
     */
    private var medianInfo = ""
    private var userInfo = ""
    /**
     * Stroke indices drawn in highlightColor. filters, when non-empty, limits the hint to those
     * strokes and overrides highlights.
     */
    private val highlights = ArrayList<Int>()
    private val filters = ArrayList<Int>()

    // Computed data
    private val strokePaths = ArrayList<Path>()
    internal val medianPaths = ArrayList<Path>()
    private val medianPoints = ArrayList<ArrayList<Point>>()

    // Demo state
    private var animCanceled = false
    private var curDrawLength = 0f // length of the stroke being animated
    private var demoAnimator: ValueAnimator? = null
    internal var curDrawIndex = 0 // index of the stroke being animated
    /**
     * True while only one stroke is demonstrated. Earlier strokes are then not filled, and the
     * animation does not move on to the next stroke.
     */
    private var isDemoSingle = false

    private var targetUserIndex = -1 // user stroke to replay, -1 for all
    /**
     * Carries the 400 ms pauses between strokes and the delayed end of a demo. cancelAnim drops
     * every callback posted to it.
     */
    private val delayHandler = Handler(Looper.getMainLooper())
    private var actionFeedbackListener: ActionFeedbackListener? = null

    /**
     * Measured dimensions are left to super. Only the square side is derived here, and it is taken
     * from the spec sizes.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        rectSize = min(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
    }

    /**
     * Order matters: the line width and rectangles come first, then the scale and pathMatrix, and
     * only then the re-parsing, because matrixStroke and matrixMedian map through pathMatrix. At
     * rectSize 400: demo width 50, user width 20, thresholds 60 and 40.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (gridType == GRID_TARGET) {
            // With no frame the rectangles cover the whole square. The zero width is kept for
            // later size changes too.
            gridLineWidth = 0f
        }
        // Frame
        gridRectF.left = gridLineWidth / 2
        gridRectF.top = gridLineWidth / 2
        gridRectF.right = (rectSize - gridLineWidth / 2)
        gridRectF.bottom = (rectSize - gridLineWidth / 2)
        // Background
        gridBgRectF.left = gridLineWidth
        gridBgRectF.top = gridLineWidth
        gridBgRectF.right = (rectSize - gridLineWidth)
        gridBgRectF.bottom = (rectSize - gridLineWidth)
        // Structure guide line width
        structureWidth = (rectSize / 39f * 2f)
        dashOnWidth = rectSize / 39f * 4
        dashOffWidth = rectSize / 39f
        structureDashPathEffect = DashPathEffect(floatArrayOf(dashOnWidth, dashOffWidth), 0f)
        sizeScale = rectSize / fixedSize
        handlePathMatrix()

        demoStrokeWidth = rectSize / 8f
        userStrokeWidth = rectSize / 20f
        avgDistThreshold = rectSize / 20f * 3
        startEndDistThreshold = rectSize / 20f * 2

        // Data set before the view was sized, or set at another size, is parsed again here in the
        // new coordinates.
        if (strokeInfo.isNotEmpty()) {
            matrixStroke()
        }
        if (medianInfo.isNotEmpty()) {
            matrixMedian()
        }
        if (userInfo.isNotEmpty()) {
            matrixUser()
        }
    }

    /**
     * Later layers paint over earlier ones: guides, hints, demo, the live handwriting, then the
     * replay.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvasDrawGrid(canvas)
        canvasDrawStructure(canvas)
        canvasDrawHint(canvas)
        canvasDrawStroke(canvas)
        canvasDrawUserTouch(canvas)
        canvasDrawUserWrite(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touch is taken only while drawing is allowed, no demo runs and strokes remain to be
        // written. Returning true keeps MOVE and UP events coming after DOWN. event.action is not
        // masked, so secondary pointer events match no branch.
        if (allowUserDraw && !showWriting && userDrawIndex < medianPaths.size) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val drawData = UserDrawData()
                    // Points are stored as truncated Ints for matching, while the path keeps the
                    // float position for drawing.
                    drawData.points.add(Point(event.x.toInt(), event.y.toInt()))
                    drawData.path.moveTo(event.x, event.y)
                    userDrawInfo.add(drawData)
                }
                MotionEvent.ACTION_UP -> {
                    // The entry added on DOWN sits at userDrawIndex, because the index equals the
                    // count of finished strokes.
                    val drawData = userDrawInfo[userDrawIndex]
                    if (drawData.points.size > 1) {
                        // The match result is computed before the callback and before the index
                        // advances, so the listener receives the index of the stroke just
                        // finished.
                        drawData.isMatch = checkMatch(userDrawIndex)
                        actionFeedbackListener?.touchDrawEnd(userDrawIndex, drawData.isMatch)
                        userDrawIndex++
                    } else {
                        // A tap without movement is not a stroke
                        userDrawInfo.removeLast()
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val drawData = userDrawInfo[userDrawIndex]
                    val lastPoint = drawData.points.last()
                    // A point is kept only after moving more than discardOffset on at least one
                    // axis from the last kept point. This thins the points that the matching loops
                    // go through.
                    if (abs(event.x - lastPoint.x) > discardOffset || abs(event.y - lastPoint.y) > discardOffset) {
                        drawData.points.add(Point(event.x.toInt(), event.y.toInt()))
                        drawData.path.lineTo(event.x, event.y)
                    }
                }
            }
            // Every handled event redraws, so the stroke follows the finger.
            invalidate()
            return true
        }
        return super.onTouchEvent(event)
    }

    private fun canvasDrawGrid(canvas: Canvas) {
        // The structure guides replace the grid
        if (drawStructure) {
            return
        }
        // The background fill is drawn only for GRID_LINE, and the pathEffect is cleared so a dash
        // from an earlier pass does not apply.
        if (gridType == GRID_LINE && drawGridBg) {
            gridPaint.style = Paint.Style.FILL
            gridPaint.color = gridBgColor
            gridPaint.pathEffect = null
            canvas.drawRect(gridBgRectF, gridPaint)
        }

        // The dashed cross and both diagonals span the background rectangle, inside the frame.
        if (gridType == GRID_LINE) {
            gridPaint.style = Paint.Style.STROKE
            gridPaint.strokeWidth = gridLineWidth
            gridPaint.color = dashLineColor
            gridPaint.pathEffect = gridDashPathEffect
            // Horizontal line
            canvas.drawLine(gridBgRectF.left, gridBgRectF.centerY(), gridBgRectF.right, gridBgRectF.centerY(), gridPaint)
            // Vertical line
            canvas.drawLine(gridBgRectF.centerX(), gridBgRectF.top, gridBgRectF.centerX(), gridBgRectF.bottom, gridPaint)

            // Diagonals
            canvas.drawLine(gridBgRectF.right, gridBgRectF.top, gridBgRectF.left, gridBgRectF.bottom, gridPaint)
            canvas.drawLine(gridBgRectF.left, gridBgRectF.top, gridBgRectF.right, gridBgRectF.bottom, gridPaint)
        }

        // GRID_LINE and GRID_STROKE get a solid frame. Only GRID_STROKE with a positive
        // roundCorner rounds it.
        if (gridType != GRID_TARGET) {
            // Frame
            gridPaint.style = Paint.Style.STROKE
            gridPaint.strokeWidth = gridLineWidth
            gridPaint.color = gridLineColor
            gridPaint.pathEffect = null

            if (gridType == GRID_STROKE && roundCorner > 0) {
                canvas.drawRoundRect(gridRectF, roundCorner.toFloat(), roundCorner.toFloat(), gridPaint)
            } else {
                canvas.drawRect(gridRectF, gridPaint)
            }
        }
    }

    /**
     * Draws the dashed guides of the character structure on a 39 unit grid.
     */
    private fun canvasDrawStructure(canvas: Canvas) {
        if (structureType == HanStructure.NONE) return
        structurePaint.style = Paint.Style.STROKE
        structurePaint.strokeWidth = structureWidth
        structurePaint.color = structureColor
        structurePaint.pathEffect = structureDashPathEffect

        // Outer frame, except for the structures that draw their own boxes
        if (structureType != HanStructure.OFIF && structureType != HanStructure.PS) {
            // The frame lines sit at 1/39 and 38/39 of the side. At rectSize 390 they lie at 10
            // and 380 with width 20, so their outer edges touch 0 and 390.
            canvas.drawLines(
                floatArrayOf(
                    0f, rectSize / 39f,
                    rectSize.toFloat(), rectSize / 39f,
                    rectSize * 38 / 39f, 0f,
                    rectSize * 38 / 39f, rectSize.toFloat(),

                    rectSize.toFloat(), rectSize * 38 / 39f,
                    0f, rectSize * 38 / 39f,
                    rectSize / 39f, rectSize.toFloat(),
                    rectSize / 39f, 0f
                ), structurePaint
            )
        }

        // SCC matches no branch and gets only the outer frame.
        when (structureType) {
            // Left to right: one vertical divider
            HanStructure.LTR -> canvas.drawLine(rectSize / 2f, 0f, rectSize / 2f, rectSize.toFloat(), structurePaint)
            // Above to below: one horizontal divider
            HanStructure.ATB -> canvas.drawLine(0f, rectSize / 2f, rectSize.toFloat(), rectSize / 2f, structurePaint)
            // Left, middle and right: two vertical dividers
            HanStructure.LTMAR -> {
                canvas.drawLine(rectSize / 3f, 0f, rectSize / 3f, rectSize.toFloat(), structurePaint)
                canvas.drawLine(rectSize * 2 / 3f, 0f, rectSize * 2 / 3f, rectSize.toFloat(), structurePaint)
            }
            // Above, middle and below: two horizontal dividers
            HanStructure.ATMAB -> {
                canvas.drawLine(0f, rectSize / 3f, rectSize.toFloat(), rectSize / 3f, structurePaint)
                canvas.drawLine(0f, rectSize * 2 / 3f, rectSize.toFloat(), rectSize * 2 / 3f, structurePaint)
            }
            // Full surround
            HanStructure.FS -> {
                // Four sides of an inner box inset by 8/39, drawn clockwise: top, right, bottom,
                // then left. At 390 px the top runs from x 100 to 320 at y 80.
                canvas.drawLines(floatArrayOf(
                    rectSize * 10 / 39f, rectSize * 8 / 39f,
                    rectSize * 32 / 39f, rectSize * 8 / 39f,

                    rectSize - rectSize * 8 / 39f, rectSize * 10 / 39f,
                    rectSize - rectSize * 8 / 39f, rectSize * 32 / 39f,

                    rectSize * 29 / 39f, rectSize - rectSize * 8 / 39f,
                    rectSize * 7 / 39f, rectSize - rectSize * 8 / 39f,

                    rectSize * 8 / 39f, rectSize * 29 / 39f,
                    rectSize * 8 / 39f, rectSize * 7 / 39f
                ), structurePaint)
            }

            // Upper three surround
            HanStructure.UTS -> {
                // Left, top and right sides of the inner box, with the left and right sides
                // running down to the bottom edge, so the box is open at the bottom.
                canvas.drawLines(floatArrayOf(
                    rectSize * 8 / 39f, rectSize.toFloat(),
                    rectSize * 8 / 39f, rectSize * 7 / 39f,

                    rectSize * 10 / 39f, rectSize * 8 / 39f,
                    rectSize * 32 / 39f, rectSize * 8 / 39f,

                    rectSize - rectSize * 8 / 39f, rectSize * 10 / 39f,
                    rectSize - rectSize * 8 / 39f, rectSize.toFloat()
                ), structurePaint)
            }
            // Lower three surround
            HanStructure.LTS -> {
                // Left, bottom and right sides, with the two verticals reaching the top edge, so
                // the box is open at the top.
                canvas.drawLines(floatArrayOf(
                    rectSize * 8 / 39f, 0f,
                    rectSize * 8 / 39f, rectSize * 32 / 39f,

                    rectSize * 10 / 39f, rectSize - rectSize * 8 / 39f,
                    rectSize * 32 / 39f, rectSize - rectSize * 8 / 39f,

                    rectSize - rectSize * 8 / 39f, rectSize * 29 / 39f,
                    rectSize - rectSize * 8 / 39f, 0f
                ), structurePaint)
            }
            // Left three surround
            HanStructure.LFTS -> {
                // Top, left and bottom sides, with the horizontals reaching the right edge, so the
                // box is open on the right.
                canvas.drawLines(floatArrayOf(
                    rectSize.toFloat(), rectSize * 8 / 39f,
                    rectSize * 7 / 39f, rectSize * 8 / 39f,

                    rectSize * 8 / 39f, rectSize * 10 / 39f,
                    rectSize * 8 / 39f, rectSize * 32 / 39f,

                    rectSize * 10 / 39f, rectSize - rectSize * 8 / 39f,
                    rectSize.toFloat(), rectSize - rectSize * 8 / 39f
                ), structurePaint)
            }
            // Above left surround
            HanStructure.ALS -> {
                // Only the top and left sides, each extended to the far edge.
                canvas.drawLines(floatArrayOf(
                    rectSize.toFloat(), rectSize * 8 / 39f,
                    rectSize * 7 / 39f, rectSize * 8 / 39f,

                    rectSize * 8 / 39f, rectSize * 10 / 39f,
                    rectSize * 8 / 39f, rectSize.toFloat()
                ), structurePaint)
            }
            // Above right surround
            HanStructure.ARS -> {
                // Only the top and right sides, with the top starting at the left edge.
                canvas.drawLines(floatArrayOf(
                    0f, rectSize * 8 / 39f,
                    rectSize * 32 / 39f, rectSize * 8 / 39f,

                    rectSize - rectSize * 8 / 39f, rectSize * 10 / 39f,
                    rectSize - rectSize * 8 / 39f, rectSize.toFloat()
                ), structurePaint)
            }
            // Left below surround
            HanStructure.LBS -> {
                // Only the left and bottom sides, with the left side starting at the top edge.
                canvas.drawLines(floatArrayOf(
                    rectSize * 8 / 39f, 0f,
                    rectSize * 8 / 39f, rectSize * 32 / 39f,

                    rectSize * 10 / 39f, rectSize - rectSize * 8 / 39f,
                    rectSize.toFloat(), rectSize - rectSize * 8 / 39f
                ), structurePaint)
            }
            HanStructure.OFIF -> {
                // Two overlapping boxes, top left and bottom right
                canvas.drawLines(floatArrayOf(
                    0f, rectSize / 39f,
                    rectSize * 29 / 39f, rectSize / 39f,

                    rectSize * 28 / 39f, 0f,
                    rectSize * 28 / 39f, rectSize * 29 / 39f,

                    rectSize * 29 / 39f, rectSize * 28 / 39f,
                    0f, rectSize * 28 / 39f,

                    rectSize / 39f, rectSize * 29 / 39f,
                    rectSize / 39f, 0f,

                    rectSize * 10 / 39f, rectSize * 11 / 39f,
                    rectSize.toFloat(), rectSize * 11 / 39f,

                    rectSize * 38 / 39f, rectSize * 10 / 39f,
                    rectSize * 38 / 39f, rectSize.toFloat(),

                    rectSize.toFloat(), rectSize * 38 / 39f,
                    rectSize * 10 / 39f, rectSize * 38 / 39f,

                    rectSize * 11 / 39f, rectSize.toFloat(),
                    rectSize * 11 / 39f, rectSize * 10 / 39f
                ), structurePaint)
            }

            HanStructure.PS -> {
                // Three boxes: one on top, two side by side below
                canvas.drawLines(floatArrayOf(
                    rectSize * 10 / 39f, rectSize / 39f,
                    rectSize * 29 / 39f, rectSize / 39f,

                    rectSize * 28 / 39f, 0f,
                    rectSize * 28 / 39f, rectSize * 19 / 39f,

                    rectSize * 29 / 39f, rectSize * 18 / 39f,
                    rectSize * 10 / 39f, rectSize * 18 / 39f,

                    rectSize * 11 / 39f, rectSize * 19 / 39f,
                    rectSize * 11 / 39f, 0f,

                    0f, rectSize * 21 / 39f,
                    rectSize * 19 / 39f, rectSize * 21 / 39f,

                    rectSize * 18 / 39f, rectSize * 20 / 39f,
                    rectSize * 18 / 39f, rectSize.toFloat(),

                    rectSize * 19 / 39f, rectSize * 38 / 39f,
                    0f, rectSize * 38 / 39f,

                    rectSize / 39f, rectSize.toFloat(),
                    rectSize / 39f, rectSize * 20 / 39f,

                    rectSize * 20 / 39f, rectSize * 21 / 39f,
                    rectSize.toFloat(), rectSize * 21 / 39f,

                    rectSize * 38 / 39f, rectSize * 20 / 39f,
                    rectSize * 38 / 39f, rectSize.toFloat(),

                    rectSize.toFloat(), rectSize * 38 / 39f,
                    rectSize * 20 / 39f, rectSize * 38 / 39f,

                    rectSize * 21 / 39f, rectSize.toFloat(),
                    rectSize * 21 / 39f, rectSize * 19 / 39f
                ), structurePaint)
            }
            else -> {}
        }
    }

    /**
     * Draws the stroke outlines as hints: only the filtered strokes if a filter is set,
     * otherwise all strokes with the highlighted ones in the highlight color.
     */
    private fun canvasDrawHint(canvas: Canvas) {
        if (!drawHint) return
        if (strokePaths.isEmpty()) return
        hintPaint.style = Paint.Style.FILL

        if (filters.isNotEmpty()) {
            hintPaint.color = hintColor
            filters.forEach {
                // Filter indices outside strokePaths are skipped.
                if (it in 0..strokePaths.size - 1) {
                    canvas.drawPath(strokePaths[it], hintPaint)
                }
            }
        } else {
            // In overlay mode the highlighted strokes are painted after all the others, so they
            // lie on top where outlines overlap. Otherwise the strokes are painted in index order.
            if (isHighlightOverlay) {
                hintPaint.color = hintColor
                strokePaths.forEachIndexed { index, path ->
                    if (!highlights.contains(index)) {
                        canvas.drawPath(path, hintPaint)
                    }
                }
                hintPaint.color = highlightColor
                highlights.forEach {
                    canvas.drawPath(strokePaths[it], hintPaint)
                }
            } else {
                strokePaths.forEachIndexed { index, path ->
                    if (highlights.contains(index)) hintPaint.color = highlightColor else hintPaint.color = hintColor
                    canvas.drawPath(path, hintPaint)
                }
            }
        }
    }

    /**
     * Draws the finished medians and the current demoPath as hairlines, since a stroke width of 0
     * gives a one-pixel line. It draws while a demo runs, or when a retained demo has medians.
     */
    private fun canvasDrawMedian(canvas: Canvas) {
        if (!showWriting && (!demoRetain || medianPaths.isEmpty())) return
        // Also draw the strokes already finished in this demo
        demoPaint.style = Paint.Style.STROKE
        demoPaint.strokeWidth = 0f
        demoPaint.strokeCap = Paint.Cap.BUTT
        demoPaint.strokeJoin = Paint.Join.MITER
        demoPaint.color = demoColor
        if (curDrawIndex > 0) {
            for (x in 0 until curDrawIndex) {
                canvas.drawPath(medianPaths[x], demoPaint)
            }
        }
        canvas.drawPath(demoPath, demoPaint)
    }

    /**
     * While a demo runs, earlier strokes are filled and the current stroke shows a thick round
     * median clipped to its outline. After a retained demo, every outline is filled.
     */
    private fun canvasDrawStroke(canvas: Canvas) {
        if (strokePaths.isEmpty()) return
        if (showWriting) {
            demoPaint.style = Paint.Style.STROKE
            demoPaint.strokeWidth = demoStrokeWidth
            demoPaint.strokeCap = Paint.Cap.ROUND
            demoPaint.strokeJoin = Paint.Join.ROUND
            demoPaint.color = demoColor
            // Also draw the strokes already finished in this demo
            if (curDrawIndex > 0 && !isDemoSingle) {
                // hintPaint is borrowed here with the demo color. canvasDrawHint sets its color
                // again on each pass.
                hintPaint.color = demoColor
                for (x in 0 until curDrawIndex) {
                    canvas.drawPath(strokePaths[x], hintPaint)
                }
            }
            // Clip the thick median line to the current stroke outline
            val curMask = strokePaths[curDrawIndex]
            canvas.save()
            canvas.clipPath(curMask)
            canvas.drawPath(demoPath, demoPaint)
            canvas.restore()
        } else if (doneRetainFlag) {
            // Reached only through doneRetainFlag, which is set after a demo with demoRetain
            // finishes.
            demoPaint.style = Paint.Style.FILL
            demoPaint.color = demoColor
            strokePaths.forEach {
                canvas.drawPath(it, demoPaint)
            }
        }
    }

    /**
     * Draws the strokes the user is writing, marking mismatches.
     */
    private fun canvasDrawUserTouch(canvas: Canvas) {
        // Hidden while a demo or a replay is shown, so that only one set of strokes appears at a
        // time.
        if (!allowUserDraw || showWriting || showHandwriting) return
        if (!userDrawInfo.isNullOrEmpty()) {
            userPaint.style = Paint.Style.STROKE
            userPaint.strokeWidth = userStrokeWidth
            userPaint.strokeCap = Paint.Cap.ROUND
            userPaint.strokeJoin = Paint.Join.ROUND
            userDrawInfo.forEachIndexed { index, drawData ->
                userPaint.color = if (ignoreMatch || drawData.isMatch) userDrawColor else warningColor
                canvas.drawPath(drawData.path, userPaint)
                // Show the stroke number where a mismatched stroke should start
                if (drawHint && showSerialNum && !drawData.isMatch) {
                    // Marks the start of the median that stroke should follow, so the user sees
                    // where to begin.
                    val startPoint = medianPoints[index][0]
                    markPaint.color = Color.WHITE
                    canvas.drawCircle(startPoint.x.toFloat(), startPoint.y.toFloat(), getDp(7), markPaint)
                    canvasDrawMarkFollow(canvas, index)
                }
            }

            // Number of the next stroke to write
            if (drawHint && showSerialNum && userDrawIndex == userDrawInfo.size && userDrawIndex < medianPaths.size) {
                canvasDrawMarkFollow(canvas, userDrawIndex)
            }
        } else {
            // Empty canvas: number of the first stroke
            if (drawHint && showSerialNum && medianPoints.isNotEmpty()) {
                canvasDrawMarkFollow(canvas, 0)
            }
        }
    }

    /**
     * Draws a white disc with a 7 dp radius and the 1-based stroke number on it. drawText places
     * the baseline at y, so the text is lowered by 4 dp toward the disc center.
     */
    private fun canvasDrawMarkFollow(canvas: Canvas, index: Int) {
        val startPoint = medianPoints[index][0]
        markPaint.color = Color.WHITE
        canvas.drawCircle(startPoint.x.toFloat(), startPoint.y.toFloat(), getDp(7), markPaint)
        markPaint.color = 0xFFF7663F.toInt()
        canvas.drawText((index + 1).toString(), startPoint.x.toFloat(), (startPoint.y + getDp(4)), markPaint)
    }

    /**
     * Replays the user's handwriting, a single stroke or all of them.
     */
    private fun canvasDrawUserWrite(canvas: Canvas) {
        // Replays the stored strokes with their match colors. An out-of-range targetUserIndex
        // draws nothing.
        if (!showHandwriting || userDrawInfo.isNullOrEmpty()) return

        userPaint.style = Paint.Style.STROKE
        userPaint.strokeWidth = userStrokeWidth
        userPaint.strokeCap = Paint.Cap.ROUND
        userPaint.strokeJoin = Paint.Join.ROUND

        if (targetUserIndex > -1) {
            if (targetUserIndex in 0..userDrawInfo.size - 1) {
                drawUserSingle(userDrawInfo[targetUserIndex], canvas)
            }
        } else {
            userDrawInfo.forEach {
                drawUserSingle(it, canvas)
            }
        }
    }

    private fun drawUserSingle(drawData: UserDrawData, canvas: Canvas) {
        userPaint.color = if (ignoreMatch || drawData.isMatch) userDrawColor else warningColor
        canvas.drawPath(drawData.path, userPaint)
    }

    /**
     * Checks whether a user stroke matches the median of the stroke at the same index.
     */
    private fun checkMatch(index: Int): Boolean {
        // Average distance of the user points to the median
        val userPoints = userDrawInfo[index].points
        val medianPoints = medianPoints[index]
        var avgDist = 0f
        userPoints.forEach { avgDist += getUserPointDistance(it, medianPoints) }
        avgDist /= userPoints.size
        val positionMatch = avgDist <= avgDistThreshold

        // Start/end points and direction
        val startEndMatch = startAndEndMatch(userPoints.first(), userPoints.last(), medianPoints.first(), medianPoints.last())
        val directionMatch = directionMatch(userPoints, medianPoints)

        // Length ratio
        val lengthMatch = lengthMatch(userDrawInfo[index].points, medianPoints)
        return positionMatch && startEndMatch && directionMatch && lengthMatch
    }

    /**
     * Distance from a point to the nearest of the given points.
     */
    private fun getUserPointDistance(point: Point, curMedianPoints: ArrayList<Point>): Float {
        // Measures to the median vertices, not to the curve between them, so sparse medians raise
        // the distance. An empty median list yields 0.
        val positionList = ArrayList<Float>(curMedianPoints.size)
        curMedianPoints.forEach { positionList.add(distanceOf2Points(point, it)) }
        return positionList.minOrNull() ?: 0f
    }

    private fun distanceOf2Points(point1: Point, point2: Point): Float {
        return sqrt((point1.x - point2.x).toFloat().pow(2) + (point1.y - point2.y).toFloat().pow(2))
    }

    /**
     * Both the start and the end of the user stroke must lie close to those of the median.
     */
    private fun startAndEndMatch(uStartP: Point, uEndP: Point, startP: Point, endP: Point): Boolean {
        val distOfStart = distanceOf2Points(uStartP, startP)
        val distOfEnd = distanceOf2Points(uEndP, endP)
        return distOfStart <= startEndDistThreshold && distOfEnd <= startEndDistThreshold
    }

    /**
     * Average over the user segments of the best cosine similarity with any median segment.
     */
    private fun directionMatch(curUserPoints: ArrayList<Point>, curMedianPoints: ArrayList<Point>): Boolean {
        // Position is ignored: each user segment takes its best cosine against any median segment.
        // For a user segment (3,4), the cosine is 0.6 against (1,0) and 0.8 against (0,1), so its
        // best is 0.8. With fewer than two user points there are no vectors, the average is NaN,
        // and the test fails.
        val distList = ArrayList<Float>(curUserPoints.size)
        val uVectors = getVectors(curUserPoints)
        val mVectors = getVectors(curMedianPoints)

        uVectors.forEach { userVector ->
            val tempDistList = ArrayList<Float>(mVectors.size)
            mVectors.forEach { tempDistList.add(cosineSimilarity(userVector, it)) }
            distList.add(tempDistList.maxOrNull() ?: 0f)
        }

        return distList.average() > cosineSimilarityThreshold
    }

    /**
     * n points give n-1 difference vectors. points must be non-empty, because first() throws on an
     * empty list.
     */
    private fun getVectors(points: ArrayList<Point>): ArrayList<Point> {
        // Differences between consecutive points
        val vectors = ArrayList<Point>()
        var lastPoint = points.first()
        points.slice(1..points.lastIndex).forEach {
            vectors.add(Point((it.x - lastPoint.x), (it.y - lastPoint.y)))
            lastPoint = it
        }
        return vectors
    }

    /**
     * Dot product over the product of the lengths, in the range -1 to 1. The dot product is
     * computed in Int before the division.
     */
    private fun cosineSimilarity(userVector: Point, medianVector: Point): Float {
        val top = userVector.x * medianVector.x + userVector.y * medianVector.y
        val uMod = sqrt(userVector.x.toFloat().pow(2) + userVector.y.toFloat().pow(2))
        val mMod = sqrt(medianVector.x.toFloat().pow(2) + medianVector.y.toFloat().pow(2))
        return top.toFloat() / uMod / mMod
    }

    /**
     * For example, a 150 px user stroke against a 200 px median gives 0.75 and passes, while 260
     * px gives 1.3 and fails.
     */
    private fun lengthMatch(userPoints: ArrayList<Point>, medianPoints: ArrayList<Point>): Boolean {
        val length = length(userPoints) / length(medianPoints)
        return length <= maxLengthThreshold && minLengthThreshold <= length
    }

    /**
     * Sum of the distances between consecutive points. A single point gives 0.
     */
    private fun length(points: ArrayList<Point>): Float {
        var lastPoint = points[0]
        var distance = 0f
        points.slice(1..points.lastIndex).forEach {
            distance += distanceOf2Points(it, lastPoint)
            lastPoint = it
        }
        return distance
    }

    /**
     * Structure types of Chinese characters.
     */
    enum class HanStructure(val type: String) {
        LTR("Left to right"),
        ATB("Above to below"),
        LTMAR("Left to middle and right"),
        ATMAB("Above to middle and below"),
        FS("Full surround"),
        UTS("Upper three surround"),
        LTS("Lower three surround"),
        LFTS("Left three surround"),
        ALS("Above left surround"),
        ARS("Above right surround"),
        LBS("Left below surround"),
        OFIF("Overlaid or Fill in frame"),
        PS("Pyramid structure"),
        SCC("Single-component character"),
        NONE("Undefined")
    }

    /**
     * Shows the character, optionally with highlighted strokes.
     */
    fun show(highlights: ArrayList<Int> = arrayListOf(), overlay: Boolean = false) {
        // reset sets isHighlightOverlay back to false, so overlay only takes effect together with
        // a non-empty highlight list. filters is not cleared here, and a non-empty filter list
        // overrides the highlights in canvasDrawHint.
        reset()
        this.highlights.clear()
        if (highlights.isNotEmpty()) {
            this.highlights.addAll(highlights)
            isHighlightOverlay = overlay
        }

        // A view that is not attached is drawn on its first pass after attaching.
        if (isAttachedToWindow) invalidate()
    }

    /**
     * Shows only the given strokes.
     */
    fun showFilter(filters: ArrayList<Int> = arrayListOf()) {
        // highlights is left as it is, but it has no effect while filters is non-empty.
        reset()
        this.filters.clear()
        if (filters.isNotEmpty()) {
            this.filters.addAll(filters)
        }
        if (isAttachedToWindow) invalidate()
    }

    /**
     * These setters do not invalidate, so the change appears on the next draw.
     */
    fun setGridLineColor(gridLineColor: Int) {
        this.gridLineColor = gridLineColor
    }

    fun setDashLineColor(dashLineColor: Int) {
        this.dashLineColor = dashLineColor
    }

    fun setGridBgColor(gridBgColor: Int) {
        this.gridBgColor = gridBgColor
    }

    fun setDemoColor(demoColor: Int) {
        this.demoColor = demoColor
    }

    fun setHintColor(hintColor: Int) {
        this.hintColor = hintColor
    }

    /**
     * Toggles the hint strokes.
     */
    fun switchHintShow() {
        // Unlike setDrawHint, this redraws right away.
        setDrawHint(!drawHint)
        invalidate()
    }

    fun setDrawHint(drawHint: Boolean) {
        this.drawHint = drawHint
    }

    fun setHighlightColor(highlightColor: Int) {
        this.highlightColor = highlightColor
    }

    fun setDrawActionListener(actionFeedbackListener: ActionFeedbackListener) {
        this.actionFeedbackListener = actionFeedbackListener
    }

    /**
     * Null or empty input is ignored and the previous strokes remain. Until onSizeChanged sets
     * pathMatrix, the string is only stored and is parsed there.
     */
    fun setStrokeInfo(info: String?) {
        if (info.isNullOrEmpty()) return
        strokeInfo = info
        // Only compute once the view has been measured
        if (!pathMatrix.isIdentity) {
            matrixStroke()
        }
    }

    /**
     * Parses the stroke outlines and maps them onto the view.
     */
    private fun matrixStroke() {
        // Expects a JSON array of SVG path data strings in the 1024 box. Malformed JSON makes the
        // JSONArray constructor throw JSONException, which is not caught here. Empty strings are
        // skipped.
        val pathsJONArray = JSONArray(strokeInfo)
        strokePaths.clear()
        val length = pathsJONArray.length()
        for (index in 0 until length) {
            val pathData = pathsJONArray.optString(index)
            if (pathData.isNotEmpty()) {
                val originPath = PathParser.createPathFromPathData(pathData)
                // With WINDING fill, self-overlapping contours of an outline fill solid.
                originPath.fillType = Path.FillType.WINDING
                originPath.transform(pathMatrix)
                strokePaths.add(originPath)
            }
        }
    }

    fun setMedianInfo(info: String?) {
        if (info.isNullOrEmpty()) return
        medianInfo = info
        // Same deferral as setStrokeInfo: parsing waits for a non-identity pathMatrix.
        if (!pathMatrix.isIdentity) {
            matrixMedian()
        }
    }

    private fun matrixMedian() {
        // Expects an array of strokes, each an array of [x,y] pairs in the 1024 box. At rectSize
        // 512, (100,800) maps to x 50 and y -400+450 = 50, truncated to Int.
        val pointsJONArray = JSONArray(medianInfo)
        medianPoints.clear()
        val pointsTemp = FloatArray(2)
        val partCount = pointsJONArray.length()
        for (partIndex in 0 until partCount) {
            val part = pointsJONArray.optJSONArray(partIndex) ?: continue
            val partPoints = ArrayList<Point>()
            val length = part.length()
            if (length > 0) {
                for (index in 0 until length) {
                    val point = part.optJSONArray(index) ?: continue
                    pointsTemp[0] = point.optInt(0).toFloat()
                    pointsTemp[1] = point.optInt(1).toFloat()
                    pathMatrix.mapPoints(pointsTemp)
                    partPoints.add(Point(pointsTemp[0].toInt(), pointsTemp[1].toInt()))
                }
            }
            medianPoints.add(partPoints)
        }
        // When no medians were parsed, medianPaths keeps its previous content.
        if (medianPoints.size == 0) return
        medianPaths.clear()
        // Smooth median line through the points
        medianPoints.forEach {
            if (it.isEmpty()) return@forEach
            val path = Path()
            path.moveTo(it[0].x.toFloat(), it[0].y.toFloat())
            val lastIndex = it.lastIndex
            if (lastIndex > 0) {
                for (index in 0 until lastIndex) {
                    // The control point equals the segment's start point, so each piece traces the
                    // straight line from one median point to the next.
                    path.quadTo(it[index].x.toFloat(), it[index].y.toFloat(), it[index + 1].x.toFloat(), it[index + 1].y.toFloat())
                }
            }
            medianPaths.add(path)
        }
    }

    /**
     * @param info all handwriting points, e.g.
     * {size:512,points:[[[233,214],[233,434]],[...],...]}
     */
    fun setUserDrawInfo(info: String?) {
        // Parsing waits for rectSize > 0. Strokes without a stored match state are checked against
        // medianPoints at the same index, so the medians must be parsed by then.
        if (info.isNullOrEmpty()) return
        userInfo = info
        if (rectSize > 0) {
            matrixUser()
        }
    }

    private fun matrixUser() {
        userDrawInfo.clear()
        val sizePointsThis = JSONObject(userInfo)
        val size = sizePointsThis.optInt("size")
        val pointsJONArray = sizePointsThis.optJSONArray("points") ?: return
        // Stored match states are used as they are; missing ones are computed
        val matchArray = sizePointsThis.optJSONArray("status") ?: sizePointsThis.optJSONArray("match")

        // Scale from the size the points were recorded at
        val matrix = Matrix()
        // For example, points recorded at size 512 and shown at 256 are scaled by 0.5, so
        // (233,214) becomes (116,107).
        if (size != rectSize) {
            val scale = rectSize.toFloat() / size
            matrix.postScale(scale, scale)
        }

        val pointsTemp = FloatArray(2)
        val length = pointsJONArray.length()
        if (length > 0) {
            for (index in 0 until length) {
                val points = pointsJONArray.optJSONArray(index) ?: continue
                val path = UserDrawData()
                val drawPoints = points.length()
                if (drawPoints > 0) {
                    for (pointIndex in 0 until drawPoints) {
                        val point = points.optJSONArray(pointIndex) ?: continue
                        pointsTemp[0] = point.optInt(0).toFloat()
                        pointsTemp[1] = point.optInt(1).toFloat()
                        if (!matrix.isIdentity) {
                            matrix.mapPoints(pointsTemp)
                        }
                        val temp = Point(pointsTemp[0].toInt(), pointsTemp[1].toInt())
                        path.points.add(temp)
                        if (pointIndex == 0) {
                            path.path.moveTo(temp.x.toFloat(), temp.y.toFloat())
                        } else {
                            path.path.lineTo(temp.x.toFloat(), temp.y.toFloat())
                        }
                    }
                }
                userDrawInfo.add(path)
            }
        }

        userDrawInfo.forEachIndexed { index, line ->
            if (matchArray != null && index < matchArray.length()) {
                line.isMatch = matchArray.optInt(index) == 1
            } else {
                line.isMatch = checkMatch(index)
            }
        }
        // Touch input continues after the loaded strokes.
        userDrawIndex = userDrawInfo.size
    }

    /**
     * Sets the structure guides to draw.
     */
    fun setStructureInfo(structure: HanStructure) {
        // Does not invalidate, so the guides change on the next draw.
        structureType = structure
    }

    /**
     * Starts the stroke order demo, for all strokes or only the one at [index].
     */
    fun showWriteDemo(demoLoop: Boolean = false, demoRetain: Boolean = false, index: Int = -1) {
        // Needs both outlines and medians. reset stops any running demo first. index -1 plays
        // every stroke from 0, while a given index plays only that stroke and is not
        // range-checked.
        if (strokePaths.isEmpty() || medianPaths.isEmpty()) return
        reset()
        this.demoLoop = demoLoop
        this.demoRetain = demoRetain
        showWriting = true
        curDrawIndex = if (index > -1) index else 0
        isDemoSingle = if (index > -1) true else false

        // The length must be known before startDemoAnim, which uses it for the animated range and
        // the duration.
        pathMeasure.setPath(medianPaths[curDrawIndex], false)
        curDrawLength = pathMeasure.length
        animCanceled = false

        startDemoAnim()
    }

    /**
     * Stops the stroke order demo.
     */
    fun stopWriteDemo() {
        // Only acts while a demo runs. animCanceled is set before cancel so the end listener
        // returns early, and the pending callbacks are removed before handleDemoDone posts its
        // zero-delay end.
        if (showWriting) {
            delayHandler.removeCallbacksAndMessages(null)
            animCanceled = true
            demoAnimator?.cancel()
            handleDemoDone(true)
        }
    }

    fun showUserWrite(index: Int = -1) {
        // Replays all strokes for index -1, or only the given one. reset clears any demo first.
        reset()
        showHandwriting = true
        targetUserIndex = index
        if (isAttachedToWindow) invalidate()
    }


    fun setAllowUserDraw(allowUserDraw: Boolean) {
        this.allowUserDraw = allowUserDraw
        // Enabling resumes after the strokes already loaded and drops the retained demo fill.
        // Disabling keeps the strokes.
        if (allowUserDraw) {
            userDrawIndex = userDrawInfo.size
            doneRetainFlag = false
        }
    }

    /**
     * Removes the last written stroke.
     */
    fun backspacingUserDraw() {
        if (userDrawInfo.isNullOrEmpty()) return

        // The listener receives the new index, which equals the number of strokes left.
        userDrawInfo.removeLast()
        userDrawIndex--
        invalidate()
        actionFeedbackListener?.backspacingEnd(userDrawIndex)
    }

    /**
     * Removes all written strokes.
     */
    fun clearUserDraw() {
        // Nothing happens and no callback fires when there are no strokes.
        if (userDrawInfo.isNullOrEmpty()) return

        userDrawInfo.clear()
        userDrawIndex = 0
        invalidate()
        actionFeedbackListener?.clearUserDrawEnd()
    }

    /**
     * Returns the number of matched strokes and the number of strokes.
     */
    fun getMatchInfo(): Pair<Int, Int> {
        var matchCount = 0
        userDrawInfo.forEach {
            if (it.isMatch) matchCount++
        }
        // The total is the character's stroke count, not the number written. Three matches among
        // five written strokes of an 8-stroke character give (3, 8).
        return Pair(matchCount, strokePaths.size)
    }

    /**
     * Returns the user's handwriting as JSON.
     */
    fun getUserDrawInfo(): String {
        // Writes the same layout that setUserDrawInfo reads. size is the current rectSize, so
        // loading at another size rescales, and the stored "match" values are restored without
        // checking again.
        val sizePointsThis = JSONObject()
        val allPoints = JSONArray()
        val matchStatus = JSONArray()
        sizePointsThis.put("size", rectSize)
        userDrawInfo.forEach {
            val path = JSONArray()
            it.points.forEach { point -> path.put(JSONArray().put(point.x).put(point.y)) }
            allPoints.put(path)
            matchStatus.put(if (it.isMatch) 1 else 0)
        }
        sizePointsThis.put("points", allPoints)
        sizePointsThis.put("match", matchStatus)

        return sizePointsThis.toString()
    }

    fun getCanvasSize() = rectSize

    fun cancelAnim() {
        // The flag is set before cancel, because cancel triggers onAnimationEnd, which must return
        // early. Pending pauses are dropped too. showWriting is left to the caller.
        animCanceled = true
        demoAnimator?.cancel()
        delayHandler.removeCallbacksAndMessages(null)
    }

    fun setDemoDuration(demoDuration: Int) {
        this.demoDuration = demoDuration
    }

    /**
     * Clears the display modes and the animation state but keeps the parsed data, the highlights,
     * the filters and the user strokes.
     */
    fun reset() {
        cancelAnim()
        doneRetainFlag = false
        curDrawIndex = 0
        curDrawLength = 0F

        showWriting = false
        showHandwriting = false
        isHighlightOverlay = false
        targetUserIndex = -1
        demoPath.reset()

        // The written strokes are kept, so the index stays at their count.
        userDrawIndex = userDrawInfo.size
    }

    /**
     * Full teardown. pathMatrix goes back to identity, so data set afterwards waits for the next
     * onSizeChanged.
     */
    fun release() {
        reset()
        demoAnimator?.removeAllUpdateListeners()
        demoAnimator?.removeAllListeners()
        actionFeedbackListener = null

        highlights.clear()
        filters.clear()
        userDrawInfo.clear()
        userDrawIndex = 0
        strokePaths.clear()
        medianPoints.clear()
        medianPaths.clear()
        pathMatrix.reset()
        strokeInfo = ""
        medianInfo = ""
        userInfo = ""
    }

    /**
     * Animates the current stroke along its median.
     */
    internal fun startDemoAnim() {
        // The first call creates the animator and its listeners. Later calls reuse it, replacing
        // its values with the new stroke length and recomputing the duration.
        if (demoAnimator == null) {
            demoAnimator = ValueAnimator.ofFloat(0f, curDrawLength)
            // Without a fixed duration, a 300 px median takes 360 ms.
            demoAnimator?.duration = if (demoDuration > 0) demoDuration.toLong() else (curDrawLength * 1.2f).toLong()
            demoAnimator?.addUpdateListener { animation ->
                if (animCanceled) {
                    return@addUpdateListener
                }
                val curLength = animation.animatedValue as Float
                // getSegment appends to demoPath. Each segment starts at 0, so the appended pieces
                // overlap, and demoPath is reset between strokes.
                pathMeasure.getSegment(0f, curLength, demoPath, true)
                // No invalidate is issued for the value that reaches the full length.
                if (curLength != curDrawLength) {
                    invalidate()
                }
            }
            demoAnimator?.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}

                // A single stroke either restarts or finishes. A sequence moves to the next stroke
                // after 400 ms; after the last stroke it either loops back to stroke 0 after 400
                // ms or finishes.
                override fun onAnimationEnd(animation: Animator) {
                    if (animCanceled) return
                    if (isDemoSingle) {
                        if (demoLoop) {
                            demoPath.reset()
                            demoAnimator?.setCurrentFraction(0f)
                            demoAnimator?.start()
                        } else {
                            isDemoSingle = false
                            handleDemoDone()
                        }
                    } else {
                        if (curDrawIndex < medianPaths.lastIndex) {
                            curDrawIndex++
                            pathMeasure.setPath(medianPaths[curDrawIndex], false)
                            curDrawLength = pathMeasure.length
                            demoPath.reset()
                            // Short pause before the next stroke
                            delayHandler.postDelayed({ startDemoAnim() }, 400)
                        } else {
                            if (demoLoop) {
                                delayHandler.postDelayed({
                                    curDrawIndex = 0
                                    pathMeasure.setPath(medianPaths[curDrawIndex], false)
                                    curDrawLength = pathMeasure.length
                                    demoPath.reset()
                                    startDemoAnim()
                                }, 400)
                            } else {
                                handleDemoDone()
                            }
                        }
                    }
                }

            })
        } else {
            demoAnimator?.setFloatValues(curDrawLength)
            demoAnimator?.duration = if (demoDuration > 0) demoDuration.toLong() else (curDrawLength * 1.2f).toLong()
        }
        demoAnimator?.start()
    }

    private fun handleDemoDone(noDelay: Boolean = false) {
        // Without retention the demo disappears after 800 ms, or at once when stopped. With
        // retention the strokes stay filled through doneRetainFlag.
        if (!demoRetain) {
            delayHandler.postDelayed({
                showWriting = false
                demoPath.reset()
                invalidate()
                actionFeedbackListener?.demoEnd()
            }, if (noDelay) 0L else 800L)
        } else {
            showWriting = false
            demoPath.reset()
            doneRetainFlag = true
            invalidate()
            actionFeedbackListener?.demoEnd()
        }
    }

    // Stroke data uses a 1024 box with the y axis pointing up and the baseline at 900
    private fun handlePathMatrix() {
        // Scale first, then translate. At sizeScale 0.5, y 900 maps to -450+450 = 0 at the top and
        // y -124 maps to 62+450 = 512 at the bottom.
        pathMatrix.reset()
        pathMatrix.postScale(sizeScale, -sizeScale)
        pathMatrix.postTranslate(0f, sizeScale * 900f)
    }

    /**
     * Callbacks for the demo and the user's writing.
     */
    interface ActionFeedbackListener {
        /**
         * The stroke order demo has finished.
         */
        fun demoEnd()

        /**
         * The user finished a stroke.
         */
        fun touchDrawEnd(index: Int, isMatch: Boolean)

        /**
         * The last stroke was removed.
         */
        fun backspacingEnd(index: Int)

        /**
         * All strokes were removed.
         */
        fun clearUserDrawEnd()
    }

    /**
     * Empty implementation of [ActionFeedbackListener].
     */
    open class ActionFeedbackAdapter : ActionFeedbackListener {
        /**
         * Subclasses override only the callbacks they need.
         */
        override fun demoEnd() {}
        override fun touchDrawEnd(index: Int, isMatch: Boolean) {}
        override fun backspacingEnd(index: Int) {}
        override fun clearUserDrawEnd() {}
    }

    /**
     * @param points the points of one user stroke
     */
    data class UserDrawData(
        var points: ArrayList<Point> = arrayListOf(),
        var path: Path = Path(),
        var isMatch: Boolean = true
    )

    /**
     * Set only by show with a non-empty highlight list, and cleared by reset.
     */
    private var isHighlightOverlay = false

}
