/*
 * Holds an id and name pair that Gson fills from JSON.
 */
package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

data class Dept(
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("name")
    val name: String? = ""
)
