/*
 * Holds one tab parsed by Gson, with the JSON key title read into name and a mutable select flag
 * starting false.
 */
package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

data class HomeTab(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("title")
    val name: String? = "",
    @SerializedName("url")
    val url: String? = "",
    @SerializedName("imageUrl")
    val imageUrl: String? = "",
    var select: Boolean = false
)
