/*
 * Writes to Android's Log with the calling class, method and line number prepended to each
 * message. Every call is dropped while RULER is false, which is its start state, and asRuler and
 * deposeRuler switch it for all callers at once. The prefix is computed on each enabled call by
 * walking the current thread's stack trace.
 */
package com.dradatec.hanbook.core.utils.logger

import android.text.TextUtils
import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.PrintStream

object HanLog {
    const val TAG = "HanBook-app"
    private var RULER = false
    fun v() {
        if (RULER) {
            Log.v(TAG, location)
        }
    }

    fun d(msg: String) {
        if (RULER) {
            Log.d(TAG, location + msg)
        }

    }

    fun d(tag: String?, msg: String) {
        if (RULER) {
            Log.d(tag, location + msg)
        }
    }

    fun i(tag: String?, msg: String) {
        if (RULER) {
            Log.i(tag, location + msg)
        }
    }

    fun i(msg: String) {
        if (RULER) {
            Log.i(TAG, location + msg)
        }
    }

    fun i() {
        if (RULER) {
            Log.i(TAG, location)
        }
    }

    fun w() {
        if (RULER) {
            Log.w(TAG, location)
        }
    }

    fun w(msg: String) {
        if (RULER) {
            Log.w(TAG, location + msg)
        }
    }

    fun w(paramThrowable: Throwable?) {
        if (RULER) {
            Log.w(TAG, location, paramThrowable)
        }
    }

    fun w(tag: String?, msg: String) {
        if (RULER) {
            Log.w(tag, location + msg)
        }
    }

    fun w(msg: String, paramThrowable: Throwable?) {
        if (RULER) {
            Log.w(TAG, location + msg, paramThrowable)
        }
    }

    fun w(tag: String?, msg: String?, paramThrowable: Throwable?) {
        if (RULER) {
            Log.w(tag, location + msg, paramThrowable)
        }
    }

    fun e() {
        if (RULER) {
            Log.e(TAG, location)
        }
    }

    fun e(msg: String) {
        if (RULER) {
            Log.e(TAG, location + msg)
        }
    }

    fun e(paramThrowable: Throwable?) {
        if (RULER) {
            Log.e(TAG, location, paramThrowable)
        }
    }

    fun e(tag: String?, msg: String) {
        if (RULER) {
            Log.e(tag, location + msg)
        }
    }

    fun e(msg: String, paramThrowable: Throwable?) {
        if (RULER) {
            Log.e(TAG, location + msg, paramThrowable)
        }
    }

    fun e(tag: String?, msg: String, paramThrowable: Throwable?) {
        if (RULER) {
            Log.e(tag, location + msg, paramThrowable)
        }
    }

    /**
     * Location of the caller: the first stack frame after the frames of this logger.
     */
    private val location: String
        /**
         * Frames before the first HanLog frame, such as getStackTrace itself, are skipped. After
         * that frame, any frame whose class name starts with HanLog's name, nested classes
         * included, is skipped too, and the first other frame is taken as the caller.
         */
        private get() {
            val bizLocator = HanLog::class.java.name
            val stackTrace = Thread.currentThread().stackTrace
            val i = stackTrace.size
            var loggerSeen = false
            var j = 0
            while (j < i) {
                val frame = stackTrace[j]
                j += 1
                try {
                    if (loggerSeen) {
                        if (!frame.className.startsWith(bizLocator)) return "[" + getClassName(Class.forName(frame.className)) + ":" + frame.methodName + ":" + frame.lineNumber + "]: "
                    } else {
                        loggerSeen = frame.className.startsWith(bizLocator)
                    }
                } catch (ex: ClassNotFoundException) {
                    // class of this frame can't be loaded; go on with the next one
                }
            }
            // Reached when no frame after the logger's own frames could be resolved.
            return "[]: "
        }

    /**
     * An anonymous class has an empty simple name, so its enclosing class is tried instead,
     * outward until one has a name. A null class yields an empty string.
     */
    private fun getClassName(paramClass: Class<*>?): String {
        return if (paramClass != null) {
            if (!TextUtils.isEmpty(paramClass.simpleName)) {
                paramClass.simpleName
            } else {
                getClassName(paramClass.enclosingClass)
            }
        } else {
            ""
        }
    }

    /**
     * The trace is printed to standard error unconditionally, then copied into a string and logged
     * through e with the tag "err:", so the logged copy appears only while RULER is true.
     */
    fun printStackTrace(paramException: Exception?) {
        if (paramException == null) {
            return
        }
        var buffer: ByteArrayOutputStream? = null
        var err: String? = null
        try {
            paramException.printStackTrace()
            buffer = ByteArrayOutputStream()
            paramException.printStackTrace(PrintStream(buffer))
            err = buffer.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                buffer?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        e("err:", "error$err")
    }

    fun asRuler() {
        RULER = true
    }

    fun deposeRuler() {
        RULER = false
    }
}
