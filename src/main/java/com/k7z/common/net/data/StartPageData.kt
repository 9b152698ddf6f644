/*
 * Describes one entry of AppInit.startPageList, with its thumb image, orderby value, jump_type and
 * url.
 */
package com.k7z.common.net.data

import com.google.gson.annotations.SerializedName

data class StartPageData(
    @SerializedName("thumb")
    val thumb: String,

    @SerializedName("orderby")
    val orderby: Int,

    @SerializedName("jump_type")
    val jump_type: Int,

    @SerializedName("url")
    val url: String
)
