package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

/**
 * {
“token” : “”,
“user” : {}
}
 */
data class Account(
    @SerializedName("token")
    val token: String? = "",
    @SerializedName("user")
    val user: User? = User())
