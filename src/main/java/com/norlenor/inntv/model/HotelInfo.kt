/*
 * Holds a hotel's profile as Gson maps it from JSON: names, department, introduction and welcome
 * text, plus logo, movie and background references.
 */
package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so absent JSON keys leave strings as "" and isEnable as 0;
 * hotelLogo and hotelHomePageBg are var, so they can be reassigned after parsing while the other
 * fields stay fixed.
 */
data class HotelInfo(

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
    var hotelLogo: String? = "",

    @SerializedName("hotelName")
    val hotelName: String? = "",

    @SerializedName("hotelNo")
    val hotelNo: String? = "",

    @SerializedName("hotelWelcomeWords")
    val hotelWelcomeWords: String? = "",

    @SerializedName("hotelWelcomeWordsBg")
    val hotelWelcomeWordsBg: String? = "",

    @SerializedName("hotelMovie")
    val hotelMovie: String? = "",

    @SerializedName("id")
    val id: String? = "",

    @SerializedName("isEnable")
    val isEnable: Int? = 0,

    @SerializedName("updateBy")
    val updateBy: String? = "",

    @SerializedName("updateTime")
    val updateTime: String? = "",

    @SerializedName("hotelHomePageBg")
    var hotelHomePageBg: String? = ""
)
