/*
 * Holds one boot-up advertisement read by Gson, each property bound to its JSON key through
 * @SerializedName.
 */
package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a missing key keeps "" or 0, while an explicit JSON null still
 * gives null.
 */
data class BootupAd(
    @SerializedName("adDisplayTime")
    val adDisplayTime: String? = "",
    @SerializedName("adResourceType")
    val adResourceType: String? = "",
    @SerializedName("adResourceUrl")
    val adResourceUrl: String? = "",
    @SerializedName("adTitle")
    val adTitle: String? = "",
    @SerializedName("createBy")
    val createBy: String? = "",
    @SerializedName("createTime")
    val createTime: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("isEnable")
    val isEnable: Int? = 0,
    @SerializedName("updateBy")
    val updateBy: String? = "",
    @SerializedName("updateTime")
    val updateTime: String? = ""
)
