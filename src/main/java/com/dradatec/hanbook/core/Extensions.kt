/*
 * Extension helpers for an Android app. They convert dp and sp using the system display metrics,
 * turn taps and long presses on RecyclerView items into callbacks, hit-test child views by their
 * on-screen rectangles, classify characters by Unicode block, and provide coroutine Flow utilities
 * (throttling, click streams, a countdown). They also read media duration, create app-specific
 * storage folders and measure text by building a Layout from a TextView's settings. Each
 * RecyclerView hook wraps a GestureDetector in an item touch listener that only watches events.
 * onChildViewClick relies on getRelativeRectTo and relativeTo to bring child bounds into the
 * parent's coordinates.
 */
package com.dradatec.hanbook.core

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.DynamicLayout
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * Uses the system Resources metrics rather than a Context's, so per-context configuration
 * overrides are not applied. At density 2.0, 16f.dp gives 32f.
 */
val Float.dp get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, Resources.getSystem().displayMetrics)
val Int.dp get() = toFloat().dp
val Float.sp get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)
val Int.sp get() = toFloat().sp

/**
 * The getter always returns a no-op lambda, so reading it never gives back what was set. Each
 * assignment adds another touch listener and leaves earlier ones attached.
 */
var RecyclerView.OnItemClick: (view: View, position: Int, x: Float, y: Float) -> Boolean
    get() = { _, _, _, _ -> false }
    set(value) {
        setOnItemClickListener(value)
    }

var RecyclerView.OnItemLongClick: (view: View, position: Int, x: Float, y: Float) -> Unit
    get() = { _, _, _, _ -> }
    set(value) {
        setOnItemLongClickListener(value)
    }

/**
 * Reports the tap in the child's own coordinates when the child's left or top is non-negative,
 * otherwise in raw RecyclerView coordinates. A tap at x=150 on a child with left=100 reports x=50.
 * The returned listener can be passed to removeOnItemTouchListener to detach it.
 */
fun RecyclerView.setOnItemClickListener(listener: (View, Int, x: Float, y: Float) -> Boolean): RecyclerView.SimpleOnItemTouchListener? {
    val mItemTouchListener: RecyclerView.SimpleOnItemTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        val gestureDetector: GestureDetector = GestureDetector(this@setOnItemClickListener.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                val childView = this@setOnItemClickListener.findChildViewUnder(e.x, e.y) ?: return false
                return listener.invoke(childView, this@setOnItemClickListener.getChildAdapterPosition(childView),
                        if (childView.left >= 0) e.x - childView.left else e.x, if (childView.top >= 0) e.y - childView.top else e.y)
            }
        })

        // Returning false means the detector only observes, so scrolling and child clicks still
        // receive every event.
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            gestureDetector.onTouchEvent(e)
            return false
        }
    }
    addOnItemTouchListener(mItemTouchListener)
    return mItemTouchListener
}

/**
 * Works like setOnItemClickListener, but fires on onLongPress, and the callback returns nothing.
 */
fun RecyclerView.setOnItemLongClickListener(listener:  (View, Int, x: Float, y: Float) -> Unit): RecyclerView.SimpleOnItemTouchListener? {
    val mItemTouchListener: RecyclerView.SimpleOnItemTouchListener = object : RecyclerView.SimpleOnItemTouchListener() {
        val gestureDetector: GestureDetector = GestureDetector(this@setOnItemLongClickListener.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                val childView = this@setOnItemLongClickListener.findChildViewUnder(e.x, e.y) ?: return
                listener.invoke(childView, this@setOnItemLongClickListener.getChildAdapterPosition(childView),
                        if (childView.left >= 0) e.x - childView.left else e.x, if (childView.top >= 0) e.y - childView.top else e.y)
            }
        })

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            gestureDetector.onTouchEvent(e)
            return false
        }
    }
    addOnItemTouchListener(mItemTouchListener)
    return mItemTouchListener
}

/**
 * x and y must be in this view's coordinates, because child rects are measured relative to this
 * view's global visible rect.
 */
fun View.onChildViewClick(layoutId: IntArray, x: Float, y: Float, clickAction: (View?) -> Unit) {
    // The last visible child whose rect contains the point is the clicked one
    var clickedView: View? = null
    // Missing or hidden children map to an empty Rect, which union ignores. Their ids therefore
    // never widen the hit area and never become clickedView.
    val rects = layoutId.map { id ->
        findViewById<View?>(id)?.takeIf { it.isVisible }?.let { childView ->
            childView.getRelativeRectTo(this).also { rect ->
                if (rect.contains(x.toInt(), y.toInt())) clickedView = childView
            }
        } ?: Rect()
    }

    // The action runs when the point lies in the bounding box of all children, even if it falls in
    // a gap between them. With children at (0,0,50,50) and (100,0,150,50), a tap at (75,25) calls
    // clickAction(null).
    rects.fold(Rect()) { acc, rect -> acc.apply { union(rect) } }
            .takeIf { it.contains(x.toInt(), y.toInt()) }
            ?.let { clickAction.invoke(clickedView) }
}

/**
 * Both rects come from getGlobalVisibleRect, so only the on-screen, unclipped parts of each view
 * are compared.
 */
fun View.getRelativeRectTo(otherView: View): Rect {
    val otherRect = Rect().also(otherView::getGlobalVisibleRect)
    val thisVisibleRect = Rect().also(::getGlobalVisibleRect)
    return thisVisibleRect.relativeTo(otherRect)
}

/**
 * Shifts this rect so otherRect's top-left becomes the origin and keeps its width and height. The
 * locals shadow the properties, so only this.left and this.top refer to the original edges.
 */
fun Rect.relativeTo(otherRect: Rect): Rect {
    val left = left - otherRect.left
    val top = top - otherRect.top
    // Here left is the shifted local value. For this=(120,40,200,90) and other at (100,30), the
    // result is (20,10,100,60).
    val right = left + right - this.left
    val bottom = top + bottom - this.top
    return Rect(left, top, right, bottom)
}

/**
 * Classification uses only the Unicode block of a single UTF-16 unit. ASCII ',' (Basic Latin)
 * returns false, while the full-width comma and full-width Latin letters (Halfwidth and Fullwidth
 * Forms) return true.
 */
fun Char.isCNPunctuationSymbol(): Boolean {
    return Character.UnicodeBlock.of(this) in setOf(
            Character.UnicodeBlock.GENERAL_PUNCTUATION,
            Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION,
            Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS,
            Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS,
            Character.UnicodeBlock.VERTICAL_FORMS)
}

/**
 * Like isCNPunctuationSymbol, this tests the block of one UTF-16 code unit, and the set is rebuilt
 * on every call.
 */
fun Char.isCNCharacter(): Boolean {
    return Character.UnicodeBlock.of(this) in setOf(
            Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS,
            Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A,
            Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B,
            Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C,
            Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D,
            Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS,
            Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT)
}

/**
 * Values inside the window are dropped, not delayed. With a period of 500, values at t, t+200 and
 * t+600 emit only the first and the third.
 */
fun <T> Flow<T>.throttleFirst(periodMillis: Long): Flow<T> {
    require(periodMillis > 0) { "period should be positive" }
    return flow {
        // Each collector gets its own lastTime. Because it starts at 0, the first value always
        // passes.
        var lastTime = 0L
        collect { value ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastTime >= periodMillis) {
                lastTime = currentTime
                emit(value)
            }
        }
    }
}

/**
 * Emits Unit on every click and replaces any click listener already on the view. Cancelling the
 * collector clears the listener through awaitClose.
 */
fun View.clicks() = callbackFlow {
    setOnClickListener { trySend(Unit) }
    awaitClose { setOnClickListener(null) }
}

/**
 * Returns the duration in milliseconds as reported by MediaMetadataRetriever. It returns 0 when
 * the file is missing, when setDataSource or extraction throws, or when the value is absent or not
 * an Int.
 */
fun File.getMediaDuration(context: Context): Int {
    if (!exists()) return 0
    val uri = Uri.parse(absolutePath)
    val retriever = MediaMetadataRetriever()
    val durationStr = try {
        retriever.setDataSource(context, uri)
        retriever.extractMetadata(
            MediaMetadataRetriever.METADATA_KEY_DURATION)
    } catch (e: Exception) {
        null
    } finally {
        // Runs on both the success and failure paths, so the retriever is always released.
        retriever.release()
    }
    return durationStr?.toIntOrNull() ?: 0
}

/**
 * Tick values step down by 1000 whatever countDownInterval is. For 3000 and 1000, it emits 3000,
 * 2000, 1000 and 0, waiting one interval after each, then calls onFinish. For 2500 it emits 2500,
 * 1500 and 500. Values up to the interval wait once, then emit 0. onEach and onCompletion sit
 * between the two flowOn calls, so they run on Main. onCompletion also runs when the returned Job
 * is cancelled.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
fun countDownCoroutines(millisInFuture: Long,
                        countDownInterval: Long,
                        onTick: (Long) -> Unit,
                        onFinish: () -> Unit,
                        scope: CoroutineScope = GlobalScope): Job = flow {
            if (millisInFuture > countDownInterval) {
                (millisInFuture downTo 0L step 1000L).forEach {
                    emit(it)
                    delay(countDownInterval)
                }
            } else {
                delay(countDownInterval)
                emit(0L)
            }
        }
        .flowOn(Dispatchers.Default)
        .onCompletion { onFinish() }
        .onEach { onTick(it) }
        .flowOn(Dispatchers.Main)
        .launchIn(scope)

fun Context.getAppSpecificAlbumStorageDir(albumName: String = "gallery"): File? {
    // Get the pictures directory that's inside the app-specific directory on
    // external storage.
    val file = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), albumName)
    // Returns the existing folder, or the newly created one. It returns null when mkdirs fails.
    return file.takeIf { it.exists() } ?: file.takeIf { it.mkdirs() }
}

fun Context.getAppSpecificAudioStorageDir(dirName: String = "misc"): File? {
    // Q and later use the audiobooks folder, and earlier versions use the music folder.
    val dir = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Environment.DIRECTORY_AUDIOBOOKS else Environment.DIRECTORY_MUSIC
    val file = File(getExternalFilesDir(dir), dirName)
    return file.takeIf { it.exists() } ?: file.takeIf { it.mkdirs() }
}


/**
 * Lays out text at viewWidth minus the start and end compound padding, which includes drawables.
 * With viewWidth 500 and 16 on each side, the text width is 468. It returns either the line count
 * or the layout height plus the top and bottom compound padding.
 */
fun getTextViewHeight(
   textView: TextView,
   viewWidth: Int,
   text: CharSequence,
   isDynamic: Boolean = false,
   isLineCount: Boolean = false
): Int {
   val textWidth = viewWidth - textView.compoundPaddingStart - textView.compoundPaddingEnd
   return if(isDynamic) {
      // DynamicLayout.Builder exists only from P. Older versions use the constructor, which
      // ignores break strategy, hyphenation and justification.
      val layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         DynamicLayout.Builder.obtain(text, textView.paint, textWidth)
               .setAlignment(Layout.Alignment.ALIGN_NORMAL)
               .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
               .setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
               .setIncludePad(textView.includeFontPadding)
               .setUseLineSpacingFromFallbacks(textView.isFallbackLineSpacing)
               .setBreakStrategy(textView.breakStrategy)
               .setHyphenationFrequency(textView.hyphenationFrequency)
               .setJustificationMode(textView.justificationMode)
               .build()
      } else {
         DynamicLayout(
               text, textView.paint, textWidth, Layout.Alignment.ALIGN_NORMAL,
               textView.lineSpacingMultiplier, textView.lineSpacingExtra, textView.includeFontPadding)
      }
      layout.run {
         if (isLineCount) lineCount else textView.compoundPaddingTop + height + textView.compoundPaddingBottom
      }
   } else {
      // Only this path applies maxLines. A value of -1 is treated as unlimited by passing
      // Int.MAX_VALUE.
      StaticLayout.Builder.obtain(text, 0, text.length, textView.paint, textWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
            .setLineSpacing(textView.lineSpacingExtra, textView.lineSpacingMultiplier)
            .setIncludePad(textView.includeFontPadding)
            .setBreakStrategy(textView.breakStrategy)
            .setHyphenationFrequency(textView.hyphenationFrequency)
            .setMaxLines(if (textView.maxLines == -1) Int.MAX_VALUE else textView.maxLines)
            .apply {
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                  setUseLineSpacingFromFallbacks(textView.isFallbackLineSpacing)

               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                  setJustificationMode(textView.justificationMode)

               // Ellipsizing is applied only when the TextView has no key listener, and it is
               // measured against the same text width.
               if (textView.ellipsize != null && textView.keyListener == null)
                  setEllipsize(textView.ellipsize).setEllipsizedWidth(textWidth)
            }.build().run {
            if (isLineCount) lineCount else textView.compoundPaddingTop + height + textView.compoundPaddingBottom
         }
   }
}
