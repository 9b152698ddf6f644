package app.localserver

import app.callback.UrlLoadHandler
import app.callback.UrlOrProgressCallback
import config.AppConfig
import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * The offline H5 bundle: downloaded from the first address that answers, unzipped into
 * DownloadPaths.unzipDir() and checked against the zip. callback shows the download's progress.
 */
object OfflineResource {
    @JvmField
    var callback: UrlOrProgressCallback? = null

    fun clear() {
        DownloadPaths.unzipDir().deleteRecursively()
        File(DownloadPaths.file()).delete()
    }

    /** The directory that holds index.html (fileProtocolDist, dist or the bundle root), or null. */
    fun findIndexPath(): String? {
        val root = DownloadPaths.unzipDir()
        return listOf(File(root, "fileProtocolDist"), File(root, "dist"), root)
            .firstOrNull { File(it, "index.html").isFile }?.absolutePath
    }

    suspend fun download(urls: List<String?>?): String {
        val url = UrlProbe(urls.orEmpty().filterNotNull().filter { it.isNotBlank() }).probe()
        var error = "下载失败"
        val done = coroutineScope {
            DownloadTask(url,
                { progress -> show(progress, "正在下载资源 $progress%") },
                { message -> error = message; show(0, message) }
            ).run(this)
        }
        if (!done) throw Exception(error)
        return DownloadPaths.file()
    }

    private suspend fun show(progress: Int, text: String) {
        val target = callback ?: return
        withContext(Dispatchers.Main) { target.invoke(progress, text) }
    }

    fun unzip(onProgress: (Int) -> Unit, zipPath: String, onFinished: () -> Unit): Boolean = try {
        val root = DownloadPaths.unzipDir()
        root.deleteRecursively()
        ZipFile(zipPath).use { zip ->
            val entries = zip.entries().toList()
            entries.forEachIndexed { index, entry ->
                val target = File(root, entry.name)
                if (entry.isDirectory) {
                    target.mkdirs()
                } else {
                    target.parentFile?.mkdirs()
                    zip.getInputStream(entry).use { input -> target.outputStream().use { input.copyTo(it) } }
                }
                onProgress((index + 1) * 100 / entries.size)
            }
        }
        onFinished()
        true
    } catch (e: Exception) {
        false
    }

    /** Every file of the zip stands unzipped with its size; the zip is then deleted. */
    fun verify(): Boolean {
        val zipFile = File(DownloadPaths.file())
        if (!zipFile.isFile) return findIndexPath() != null
        val complete = try {
            ZipFile(zipFile).use { zip ->
                zip.entries().toList().filter { !it.isDirectory }
                    .all { File(DownloadPaths.unzipDir(), it.name).length() == it.size }
            }
        } catch (e: Exception) {
            false
        }
        if (complete) zipFile.delete()
        return complete
    }
}

/** Serves the bundle at path from the local server, then has MainActivity load the page. */
suspend fun loadOfflineResources(path: String, callback: UrlOrProgressCallback, urlHandler: UrlLoadHandler): Any? {
    val url = LocalServerManager.ensureServerStarted(path, callback, urlHandler) ?: return null
    withContext(Dispatchers.Main) { AppConfig.exitAppAction?.invoke() }
    return url
}
