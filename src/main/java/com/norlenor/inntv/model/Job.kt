/*
 * Gson-mapped id and name pair; absent JSON keys keep 0 and "".
 */
package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

data class Job(
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("name")
    val name: String? = ""
)
