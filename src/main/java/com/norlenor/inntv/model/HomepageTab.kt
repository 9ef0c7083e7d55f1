/*
 * Holds one homepage tab record that Gson fills from JSON, with each annotated property read from
 * the key named in its SerializedName.
 */
package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and missing keys
 * keep "", 0 or false; select has no annotation and is mutable state.
 */
data class HomepageTab(

    @SerializedName("createBy")
    val createBy: String? = "",

    @SerializedName("createTime")
    val createTime: String? = "",

    @SerializedName("hotelName")
    val hotelName: String? = "",

    @SerializedName("id")
    val id: String? = "",

    @SerializedName("isEnable")
    val isEnable: Int? = 0,

    @SerializedName("tabIcon")
    var tabIcon: String? = "",

    @SerializedName("tabIconSelected")
    var tabIconSelected: String? = "",

    @SerializedName("tabName")
    val tabName: String? = "",

    @SerializedName("updateBy")
    val updateBy: String? = "",

    @SerializedName("updateTime")
    val updateTime: String? = "",

    @SerializedName("tabSeq")
    val tabSeq: Int = 0,

    var select: Boolean =false
)
