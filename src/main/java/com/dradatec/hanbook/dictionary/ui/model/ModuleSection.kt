package com.dradatec.hanbook.dictionary.ui.model

/**
 * visibleType defaults to 3, so sections show for everyone unless set otherwise.
 */
data class ModuleSection(
    var title: String = "",
    var showMore: Boolean = false, //是否展示更多
    var showAction: Boolean = false,    //是否展示"全屏/联系"等操作选项
    var vipMark: Boolean = false,   //是否展示VIP标记
    var pinyin: String = "",    //非空: 中英文来回切换
    var visibleType: Int = 3,//展示类型 1-用户可见 2-VIP可见 3-都可以见
)
