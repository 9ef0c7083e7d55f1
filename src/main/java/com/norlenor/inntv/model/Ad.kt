package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

/**
{
    "id": "string",
    "adUserId": "string",
    "movieUrl": "string",
}
 */
data class Ad(
    @SerializedName("adUserId")
    val adUserId: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("movieUrl")
    val movieUrl: String? = ""
    )
