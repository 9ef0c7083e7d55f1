/*
 * Gson-mapped tab: a HomepageTab info plus a list of TabItemData resources.
 */
package com.norlenor.inntv.model

import com.google.gson.annotations.SerializedName

data class Tab(
    @SerializedName("info") val info: HomepageTab? = HomepageTab(),
    @SerializedName("resources") val resources: List<TabItemData>? = emptyList()
)
