/*
 * Gson-mapped hotel welcome record; each field reads the JSON key named in its SerializedName
 * annotation.
 */
package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin emits a no-arg constructor that Gson can use: absent
 * keys keep "" or 0, but an explicit JSON null still yields null, so readers must handle both.
 */
data class HotelWelcomeInfo(
    @SerializedName("createBy")
    val createBy: String? = "",
    @SerializedName("createTime")
    val createTime: String? = "",
    @SerializedName("deptId")
    val deptId: String? = "",
    @SerializedName("deptName")
    val deptName: String? = "",
    @SerializedName("hotelIntroduce")
    val hotelIntroduce: String? = "",
    @SerializedName("hotelLogo")
    val hotelLogo: String? = "",
    @SerializedName("hotelMovie")
    val hotelMovie: String? = "",
    @SerializedName("hotelName")
    val hotelName: String? = "",
    @SerializedName("hotelNo")
    val hotelNo: String? = "",
    @SerializedName("hotelWelcomeWords")
    val hotelWelcomeWords: String? = "",
    @SerializedName("hotelWelcomeWordsBg")
    val hotelWelcomeWordsBg: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("isEnable")
    val isEnable: Int? = 0,
    @SerializedName("updateBy")
    val updateBy: String? = "",
    @SerializedName("updateTime")
    val updateTime: String? = ""
)
