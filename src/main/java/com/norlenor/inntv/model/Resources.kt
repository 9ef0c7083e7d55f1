package com.norlenor.inntv.model

/**
 * Every field has a default, so a no-argument instance is possible.
 */
data class Resources(
    var source: String? = "",//来源
    var place: String? = "",//播放位置
    var isUpdate: Boolean = false,//是否更新
    var isCarryOut: Boolean = false,//是否进入退房
)
