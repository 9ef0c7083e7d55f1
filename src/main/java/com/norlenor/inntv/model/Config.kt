/*
 * Holds the device and service settings read by Gson, each property mapped by @SerializedName to
 * its JSON key.
 */
package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike BootupAd, every property is a var, so callers can change a parsed Config in place;
 * missing keys default to "".
 */
data class Config(
    @SerializedName("equipmentType")
    var equipmentType: String? = "",
    @SerializedName("nativeIp")
    var nativeIp: String? = "",
    @SerializedName("nativeMac")
    var nativeMac: String? = "",
    @SerializedName("resourceVersion")
    var resourceVersion: String? = "",
    @SerializedName("roomNumber")
    var roomNumber: String? = "",
    @SerializedName("saveLocation")
    var saveLocation: String? = "",
    @SerializedName("service")
    var service: String? = "",
    @SerializedName("serviceName")
    var serviceName: String? = "",
    @SerializedName("id")
    var id: String? = "",
    @SerializedName("logo")
    var logo: String? = ""
)
