/*
 * Runs OCR requests off the calling thread and offers byte and file helpers. getOcrResult rejects
 * empty input at once. Otherwise it starts a new thread that builds header and body through
 * OcrHttpUtil, posts them, parses the JSON with Gson and reports through OcrHttpCallBack. The
 * helpers read streams or files fully into memory and write byte arrays to disk, independently of
 * the OCR path.
 */
package com.dradatec.hanbook.lib.iflytek.ocr

import android.text.TextUtils
import android.util.Log

import com.google.gson.Gson
import com.dradatec.hanbook.lib.iflytek.entity.OcrEntity

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class OcrManager private constructor() {
    /**
     * Holder is initialised on first access to instance, giving one lazily created OcrManager.
     */
    private object Holder {
        val instance = OcrManager()
    }

    companion object {
        val instance: OcrManager
            get() = Holder.instance
    }

    /**
     * 异步请求 在子线程中发送
     * base64Str 图片的base64字符
     */
    fun getOcrResult(base64Str: String, callBack: OcrHttpCallBack) {
        // Empty input fails synchronously on the caller's thread, while every other outcome
        // arrives on the worker thread.
        if (TextUtils.isEmpty(base64Str)) {
            callBack.onError("请求参数异常")
            return
        }
        // Each call starts a fresh thread, and onSuccess and onError run on it, so callers must
        // switch to the main thread before touching views.
        Thread(Runnable {
            try {
                val result = OcrHttpUtil.doPost(OcrConfig.getUseUrl(), OcrHttpUtil.buildHttpHeader(), OcrHttpUtil.buildHttpBody(base64Str))
                Log.d("OcrDebug", "返回结果===>" + result);
                if (null != result) {
                    val ocrEntity = Gson().fromJson(result, OcrEntity::class.java)
                    // Only code "0" counts as success. Any other code, a null result or a parse
                    // exception goes to onError with the same message.
                    if (ocrEntity.code == "0") {
                        callBack.onSuccess(ocrEntity)
                    } else {
                        callBack.onError("识别结果异常")
                    }
                } else {
                    callBack.onError("识别结果异常")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                callBack.onError("识别结果异常")
            }
        }).start()

    }

    // convert InputStream to byte[]
    @Throws(IOException::class)
    fun inputStream2ByteArray(`in`: InputStream): ByteArray {
        val bytestream = ByteArrayOutputStream()
        // Reads in 4096-byte chunks until read returns -1; the stream is not closed here, so the
        // caller keeps ownership of it.
        val buffer = ByteArray(4096)
        while (true) {
            val read = `in`.read(buffer)
            if (read == -1) {
                return bytestream.toByteArray()
            }
            bytestream.write(buffer, 0, read)
        }
    }

    @Throws(IOException::class)
    fun file2ByteArray(filePath: String?): ByteArray? {
        // A missing file makes FileInputStream throw FileNotFoundException to the caller.
        val inputStream = FileInputStream(filePath)
        val byteArray = inputStream2ByteArray(inputStream)
        inputStream.close()//必须return前关闭文件输入流
        return byteArray
    }

    // write byte[] to file
    fun save(filePath: String?, fileName: String?, content: ByteArray) {
        try {
            // Missing directories are created first, and FileOutputStream then truncates any
            // existing file of that name. I/O errors are only printed, so callers cannot tell
            // whether the write happened.
            val path = File(filePath)
            if (!path.exists()) {
                path.mkdirs()
            }
            val file = File(path, fileName)
            val out: OutputStream = FileOutputStream(file)
            out.write(content, 0, content.size)
            out.flush()
            out.close() // 使用后关闭
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

}
