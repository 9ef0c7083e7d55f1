/*
 * Gson-mapped record linking a hotel room, a device's mac and ip, and open and close time strings.
 * Only closeTime is var, so it alone can be rewritten after parsing.
 */
package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor that Gson uses; absent keys
 * keep these defaults, while explicit JSON nulls become null.
 */
data class SwitchMachine(
    @SerializedName("belongDate") val belongDate: String? = "",
    @SerializedName("bindId") val bindId: String? = "",
    @SerializedName("closeTime") var closeTime: String? = "",
    @SerializedName("createBy") val createBy: String? = "",
    @SerializedName("createTime") val createTime: String? = "",
    @SerializedName("detailId") val detailId: String? = "",
    @SerializedName("hotelId") val hotelId: String? = "",
    @SerializedName("hotelName") val hotelName: String? = "",
    @SerializedName("hotelRoomId") val hotelRoomId: String? = "",
    @SerializedName("hotelRoomNo") val hotelRoomNo: String? = "",
    @SerializedName("id") val id: String? = "",
    @SerializedName("ip") val ip: String? = "",
    @SerializedName("isEnable") val isEnable: Int? = 0,
    @SerializedName("mac") val mac: String? = "",
    @SerializedName("openTime") val openTime: String? = "",
    @SerializedName("timeResult") val timeResult: Int? = 0,
    @SerializedName("updateBy") val updateBy: String? = "",
    @SerializedName("updateTime") val updateTime: String? = ""
)
