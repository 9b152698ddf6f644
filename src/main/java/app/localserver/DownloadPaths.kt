package app.localserver

import app.core.AppHolder
import java.io.File

/** Where the offline bundle is downloaded and unzipped. */
object DownloadPaths {
    fun file(): String = File(AppHolder.getContext().cacheDir, "offline/h5.zip").absolutePath

    fun unzipDir(): File = File(AppHolder.getContext().filesDir, "offline_h5")
}
