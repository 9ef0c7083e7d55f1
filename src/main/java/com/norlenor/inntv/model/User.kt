/*
 * Gson model of a user payload holding role names, untyped data scopes and a nested UserX record.
 */
package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

data class User(
    @SerializedName("dataScopes")
    val dataScopes: List<Any>? = listOf(),
    @SerializedName("roles")
    val roles: List<String>? = listOf(),
    @SerializedName("user")
    val user: UserX? = UserX()
)
