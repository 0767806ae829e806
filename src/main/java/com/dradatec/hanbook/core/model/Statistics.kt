package com.dradatec.hanbook.core.model

/**
 * 통계 데이터 항목들
 */
data class Statistics(
    var ct   : String? = null,
    var tid  : String? = null,
    var uid  : String? = null,
    var vers : String? = null,
    var time : String? = null,
    var sid  : String? = null,
    var type : String? = null,
    var pid  : String? = null,
)
