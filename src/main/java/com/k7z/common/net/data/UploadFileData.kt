package com.k7z.common.net.data

/** What the API answers for an uploaded file: where it now is and its name. */
data class UploadFileData(val url: String = "", val fileName: String = "")
