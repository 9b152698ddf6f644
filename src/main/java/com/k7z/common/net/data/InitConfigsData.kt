/*
 * Holds the icon, picked icon and title strings for the short-video entry of AppInit.configs; any
 * may be null.
 */
package com.k7z.common.net.data

import com.google.gson.annotations.SerializedName

data class InitConfigsData(
    /** 选中状态图标（短视频） */
    @SerializedName("short_video_icon_picked")
    val short_video_icon_picked: String?,
    /** 短视频标题 */
    @SerializedName("short_video_title")
    val short_video_title: String?,
    /** 图标（短视频）*/
    @SerializedName("short_video_icon")
    val short_video_icon: String?
)
