/*
 * Starts and keeps alive a single local HTTP server that serves an unzipped web bundle on
 * 127.0.0.1. ensureServerStarted drives up to three startServer attempts, reports each step
 * through the callback on the main dispatcher, and returns the index.html URL or null. startServer
 * picks the folder to serve, reuses the stored port or draws a random one, and saves both the root
 * folder and the port in AppStorage. restartIfStopped reads those values back to bring a dead
 * server up again on the same port, while server and rootPath hold state shared by all of these
 * calls.
 */
package app.localserver

import app.callback.UrlLoadHandler
import app.callback.UrlOrProgressCallback
import app.storage.AppStorage
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.AppLogger

object LocalServerManager {
    /**
     * The running server, or null after a failed start; startServer stops and replaces any
     * previous instance.
     */
    var server: LocalHttpServer? = null
    /**
     * index.html URL from the last successful ensureServerStarted, set to the same value it
     * returns.
     */
    @JvmField var rootPath: String = ""

    suspend fun ensureServerStarted(
        unzippedPath: String,
        callback: UrlOrProgressCallback,
        loadHandler: UrlLoadHandler
    ): String? {
        withContext(Dispatchers.Main) {
            notifyStart(callback)
        }
        var tryCount = 0

        while (tryCount < 3) {
            tryCount++
            if (startServer(unzippedPath)) {
                withContext(Dispatchers.Main) {
                    notifyPortFallback(callback)
                }
                val port = AppStorage.prefs().getInt("local_server_port", 0)
                return "http://127.0.0.1:${port}/index.html".also { rootPath = it }
            }
            withContext(Dispatchers.Main) {
                tryStartLocalServer(callback, tryCount)
            }
            // Waits 500 ms after every failed attempt, the third included, before the failure is
            // reported.
            delay(500)
        }
        withContext(Dispatchers.Main) {
            notifyFailure(callback, loadHandler)
        }
        return null
    }

    private fun notifyStart(callback: UrlOrProgressCallback) = callback.invoke(100, "正在启动本地服务...")

    private fun notifyPortFallback(callback: UrlOrProgressCallback) = callback.invoke(100, "本地服务已启动")

    private fun tryStartLocalServer(callback: UrlOrProgressCallback, tryCount: Int) =
        callback.invoke(100, "本地服务启动失败，正在重试($tryCount/3)")

    private fun notifyFailure(callback: UrlOrProgressCallback, loadHandler: UrlLoadHandler) {
        callback.invoke(100, "本地服务启动失败")
        loadHandler.invoke("本地服务启动失败，请关闭APP后重新打开")
    }

    fun startServer(unzippedPath: String): Boolean {
        val resolvedRoot = findDistRoot(File(unzippedPath))
        if (resolvedRoot != null) {
            val absolutePath = resolvedRoot.absolutePath
            AppStorage.putString("local_server_root_path", absolutePath)

            var port = AppStorage.prefs().getInt("local_server_port", 0)
            if (port == 0) {
                // The range is inclusive, so any port from 40000 to 60000 can be drawn.
                port = (40000..60000).random()
            }

            try {
                try {
                    // Errors from stopping the old instance are ignored so the new start still
                    // goes ahead.
                    server?.stop()
                } catch (_: Exception) {
                } finally {
                    server = null
                }
                LocalHttpServer(port, resolvedRoot).apply {
                    server = this
                    start(5000, false)
                }
                // The port is saved only after start returned without throwing, so a port that
                // failed is never stored.
                AppStorage.putInt("local_server_port", port)

                val localPort = AppStorage.prefs().getInt("local_server_port", 0)
                AppLogger.log("LocalServer 启动成功，端口: $localPort")
                return true
            } catch (e: Exception) {
                AppLogger.log("LocalServer 端口 $port 启动失败: ${e.message}")
                // A stored port that fails is dropped and a random one is tried instead
                if (AppStorage.prefs().getInt("local_server_port", 0) != 0) {
                    AppStorage.putInt("local_server_port", 0)
                    // This recursion happens at most once: the retry finds the stored port at 0,
                    // and if its random port also fails it falls through to the clean-up and
                    // returns false.
                    return startServer(unzippedPath)
                }
                try {
                    server?.stop()
                } catch (_: Exception) {
                } finally {
                    server = null
                }
            }
        }
        return false
    }

    private fun findDistRoot(bundleRoot: File): File? {
        if (!bundleRoot.exists() || !bundleRoot.isDirectory) return null

        // Checked in this order, the first folder holding an index.html file wins; the last entry
        // stands for the bundle root itself.
        val candidates = listOf("fileProtocolDist", "dist", "")
        for (relativePath in candidates) {
            val candidate = if (relativePath.isEmpty()) bundleRoot else File(bundleRoot, relativePath)
            if (candidate.exists() && candidate.isDirectory) {
                val indexFile = File(candidate, "index.html")
                if (indexFile.exists() && indexFile.isFile) {
                    return candidate
                }
            }
        }
        AppLogger.log("LocalServer 目录探测失败：未找到包含 index.html 的有效目录")
        return null
    }

    @JvmStatic fun restartIfStopped() {
        // Does nothing while a live server exists, or when startServer never stored a root path.
        if (server == null || !server!!.isAlive) {
            val path = AppStorage.prefs().getString("local_server_root_path", "") ?: ""
            if (path.isNotEmpty()) {

                val port = AppStorage.prefs().getInt("local_server_port", 0)
                AppLogger.log("LocalServer 检测到停止或进程恢复，正在使用原端口 $port 尝试静默重启...")
                // startServer runs the folder lookup again on the stored root and uses the stored
                // port, falling back to a random one if that port fails.
                startServer(path)
            }
        }
    }
}
