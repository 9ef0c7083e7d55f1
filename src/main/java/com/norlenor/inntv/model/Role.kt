/*
 * Gson-mapped role record; each nullable field defaults to an empty string or zero.
 */
package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

data class Role(
    @SerializedName("dataScope") val dataScope: String? = "",
    @SerializedName("id") val id: Int? = 0,
    @SerializedName("level") val level: Int? = 0,
    @SerializedName("name") val name: String? = ""
)
