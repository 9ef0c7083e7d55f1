/*
 * Gson model of one user account, nested inside User, with its department, jobs and roles held as
 * Dept, Job and Role objects.
 */
package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

/**
 * Defaults mean a missing key gives an empty string, zero, false, an empty list or a no-argument
 * Dept rather than null; enabled is a Boolean and id an Int, unlike TabItemData's Int isEnable and
 * String id.
 */
data class UserX(
    @SerializedName("avatarName")
    val avatarName: String? = "",
    @SerializedName("avatarPath")
    val avatarPath: String? = "",
    @SerializedName("createTime")
    val createTime: String? = "",
    @SerializedName("dept")
    val dept: Dept? = Dept(),
    @SerializedName("email")
    val email: String? = "",
    @SerializedName("enabled")
    val enabled: Boolean? = false,
    @SerializedName("gender")
    val gender: String? = "",
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("jobs")
    val jobs: List<Job>? = listOf(),
    @SerializedName("nickName")
    val nickName: String? = "",
    @SerializedName("phone")
    val phone: String? = "",
    @SerializedName("pwdResetTime")
    val pwdResetTime: String? = "",
    @SerializedName("roles")
    val roles: List<Role>? = listOf(),
    @SerializedName("updateTime")
    val updateTime: String? = "",
    @SerializedName("updatedBy")
    val updatedBy: String? = "",
    @SerializedName("username")
    val username: String? = ""
)
