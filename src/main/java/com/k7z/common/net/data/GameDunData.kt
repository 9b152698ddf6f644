/*
 * Wraps the single game_dun value, which defaults to zero when not supplied.
 */
package com.k7z.common.net.data

import com.google.gson.annotations.SerializedName

data class GameDunData(
    @SerializedName("game_dun")
    val gameDun: Int = 0
)
