/*
 * Gson-mapped bundle of welcome and opening-movie details, an opening ad, screensavers and tabs.
 */
package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

/**
 * Absent keys get fresh empty objects or lists; an explicit JSON null still gives null.
 */
data class MaterialInfo(
    @SerializedName("hotelWelcomeInfo")
    val hotelWelcomeInfo: HotelInfo? = HotelInfo(),
    @SerializedName("openAdInfo")
    val openAdInfo: OpenAdInfo? = OpenAdInfo(),
    @SerializedName("openMovieInfo")
    val openMovieInfo: HotelInfo? = HotelInfo(),
    @SerializedName("screenInfo")
    val screenInfo: List<Screensaver>? = emptyList(),
    @SerializedName("tabs")
    val tabs: List<Tab>? = emptyList()
)
