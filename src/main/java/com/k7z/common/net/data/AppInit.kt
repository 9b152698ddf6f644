package com.k7z.common.net.data

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * SerializedName fixes each JSON key; offline_url alone goes through OfflineUrlAdapter.
 */
data class AppInit(
    @SerializedName("app_start_time")
    val app_start_time: Int,

    @SerializedName("configs")
    val configs: InitConfigsData,

    @SerializedName("dun")
    val dun: DunData,

    @SerializedName("offline_url")
    @JsonAdapter(OfflineUrlAdapter::class)
    val offline_url:List<String>,

    @SerializedName("offline_version")
    val offline_version:String,

    @SerializedName("startPageList")
    val startPageList: List<StartPageData>
)
