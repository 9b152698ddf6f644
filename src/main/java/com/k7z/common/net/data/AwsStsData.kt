/*
 * Holds short-lived storage credentials, their expiration, and the bucket, region and directories
 * they apply to.
 */
package com.k7z.common.net.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class AwsStsData(
    @SerializedName("accessKeyId")
    val accessKeyId: String = "",

    @SerializedName("accessKeySecret")
    val accessKeySecret: String = "",

    @SerializedName("securityToken")
    val securityToken: String = "",

    @SerializedName("expiration")
    val expiration: Long = 0,

    @SerializedName("bucket")
    val bucket: String = "",

    @SerializedName("region")
    val region: String = "",

    @SerializedName("dir")
    val dir: String = "",

    @SerializedName("cover_dir")
    val cover_dir: String = "",
)
