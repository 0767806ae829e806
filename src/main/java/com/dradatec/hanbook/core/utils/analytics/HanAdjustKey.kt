/*
 * Event tokens handed to AdjustEvent by HanAdjustUtils; each constant marks one tracked step, such
 * as registration, a study page or the dictionary detail.
 */
package com.dradatec.hanbook.core.utils.analytics

object HanAdjustKey {

    const val HanAdjust_register = "nqnx5n" // 注册成功15
    const val HanAdjust_study = "ojjahu" //进入语句学习页
    const val HanAdjust_study_wordbook = "gy02f1" //进入语句单词本页 17
    const val HanAdjust_study_speaking = "qvx8c7" //进入语句 语词卡片页 18
    const val HanAdjust_study_write = "9vlvlv" //进入语句练习页 19
    const val HanAdjust_study_read = "sdrx2j"//进入语句学习阅读页 20
    const val HanAdjust_dict = "t41i4z"//点击汉字详情页

}
