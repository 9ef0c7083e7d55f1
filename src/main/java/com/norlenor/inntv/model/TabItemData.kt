/*
 * Holds one tab resource entry as Gson reads it from JSON, with each field bound by
 * @SerializedName to a key of the same name.
 */
package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a default, so absent keys keep their default but an explicit JSON
 * null still arrives as null; only resourceUrl is var and can be reassigned after parsing.
 */
data class TabItemData(
    @SerializedName("createBy")
    val createBy: String? = "",
    @SerializedName("createTime")
    val createTime: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("isEnable")
    val isEnable: Int? = 0,
    @SerializedName("resourceDisplayPosition")
    val resourceDisplayPosition: String? = "",
    @SerializedName("resourceType")
    val resourceType: String? = "",
    @SerializedName("resourceUrl")
    var resourceUrl: String? = "",
    @SerializedName("tabsId")
    val tabsId: String? = "",
    @SerializedName("tabsName")
    val tabsName: String? = "",
    @SerializedName("updateBy")
    val updateBy: String? = "",
    @SerializedName("updateTime")
    val updateTime: String? = ""
)
