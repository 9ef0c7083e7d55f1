/*
 * Gson-mapped banner whose id defaults to 0, with empty title and url.
 */
package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

data class Banner(
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("url")
    val url: String? = ""
)
