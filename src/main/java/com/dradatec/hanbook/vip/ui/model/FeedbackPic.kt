package com.dradatec.hanbook.vip.ui.model

/**
 * @property uriPath uri path
 * @property filePath 文件路劲
 * @property fileName 文件名
 * @property ossPath oss存储路径
 */
data class FeedbackPic(
    var uriPath: String = ""
    , var filePath: String = ""
    , var fileName: String = ""
    , var ossPath: String = ""
)
