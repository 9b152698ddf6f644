/*
 * Carries the dun settings of AppInit; every field is nullable, so an absent key leaves null.
 */
package com.k7z.common.net.data

import com.google.gson.annotations.SerializedName

data class DunData(
    @SerializedName("dun_163_product_id")
    val dun_163_product_id: String?,

    @SerializedName("dun_switch")
    val dun_switch: Int?,

    @SerializedName("game_dun")
    val game_dun: Int?
)
