/*
 * Receives an OCR request's outcome: a parsed OcrEntity on success, or an error message.
 */
package com.dradatec.hanbook.lib.iflytek.ocr

import com.dradatec.hanbook.lib.iflytek.entity.OcrEntity

interface OcrHttpCallBack {
    //成功
    fun onSuccess(result: OcrEntity)

    //失败
    fun onError(errMsg: String)
}
