/*
 * Holds one device's deployment record as Gson parses it from JSON under the SerializedName keys,
 * and turns it into a Config through toConfig. Because every parameter has a default, a key
 * missing from the JSON keeps its default, while a key sent as null yields null. toConfig passes
 * on ten fields and drops createBy, createTime, updateBy, updateTime, hotelName and isActive.
 */
package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

/**
 * deviceType is the only var, so it can be changed after parsing and before toConfig copies it.
 */
data class Deploy(
    @SerializedName("bindMac")
    val bindMac: String? = "",
    @SerializedName("createBy")
    val createBy: String? = "",
    @SerializedName("createTime")
    val createTime: String? = "",
    @SerializedName("deviceType")
    var deviceType: String? = "",
    @SerializedName("hotelNo")
    val hotelNo: String? = "",
    @SerializedName("hotelName")
    val hotelName: String? = "",
    @SerializedName("hotelRoomNumber")
    val hotelRoomNumber: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("isActive")
    val isActive: Int? = 0,
    @SerializedName("localIp")
    val localIp: String? = "",
    @SerializedName("resourceVersion")
    val resourceVersion: String? = "",
    @SerializedName("serverAddress")
    val serverAddress: String? = "",
    @SerializedName("storagePlace")
    val storagePlace: String? = "",
    @SerializedName("updateBy")
    val updateBy: String? = "",
    @SerializedName("updateTime")
    val updateTime: String? = "",
    @SerializedName("hotelLogo")
    val hotelLogo: String? = "",
) {
    /**
     * Arguments are positional, so this order must match the Config constructor; the second one,
     * localIp, becomes the config's nativeIp.
     */
    fun toConfig() = Config(
        deviceType, localIp, bindMac, resourceVersion,
        hotelRoomNumber, storagePlace, serverAddress,
        hotelNo, id, hotelLogo
    )
}
