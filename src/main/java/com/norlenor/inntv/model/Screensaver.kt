/*
 * Gson-mapped screensaver entry; only screenUrl is mutable and can change after parsing.
 */
package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

data class Screensaver(
    @SerializedName("adUserId") val adUserId: String? = "",
    @SerializedName("id") val id: String? = "",
    @SerializedName("screenUrl") var screenUrl: String? = ""
)
