/*
 * Gson-mapped opening ad record; movieUrl alone is var and can be reassigned after parsing.
 */
package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

data class OpenAdInfo(
    @SerializedName("adUserId")
    val adUserId: String? = "",
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("movieUrl")
    var movieUrl: String? = ""
)
