/*
 * Downloads one URL into the file at DownloadPaths.file() with OkHttp, copying the body in 8 KB
 * chunks and reporting overall progress through onProgress as a number from 5 to 96. run first
 * makes sure the parent directory exists and reports 5, then streams the body while the given
 * scope stays active. HTTP error codes and thrown exceptions go to onError and make run return
 * false. A true result means the copy reached the end of the stream without the scope being
 * cancelled.
 */
package app.localserver

import com.blankj.utilcode.util.FileUtils
import java.io.File
import java.io.FileOutputStream
import kotlin.math.floor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import okhttp3.OkHttpClient
import okhttp3.Request

class DownloadTask(
    private val url: String,
    private val onProgress: suspend (Int) -> Unit,
    private val onError: suspend (String) -> Unit
) {
    suspend fun run(scope: CoroutineScope): Boolean {
        return try {
            FileUtils.createOrExistsDir(File(DownloadPaths.file()).parentFile)
            onProgress(5)
            val request = Request.Builder().url(url).build()
            val response = OkHttpClient().newCall(request).execute()
            if (!response.isSuccessful && response.code != 206) {
                response.close()
                onError("下载失败，状态码: ${response.code}")
                return false
            }

            val body = response.body ?: return false
            // contentLength() is -1 when the length is unknown, which sends every chunk to the
            // time-based branch below.
            val totalSize = body.contentLength()
            var downloaded = 0L
            val inputStream = body.byteStream()
            val outputStream = FileOutputStream(DownloadPaths.file())
            val buffer = ByteArray(8192)
            var read: Int
            var lastProgressAt = System.currentTimeMillis()
            var lastProgress = -1
            // pulse is the last value sent to onProgress; it starts at the 5 already reported and
            // only grows, so listeners never see progress go back.
            var pulse = 5

            // Cancelling the scope ends the copy loop after the current chunk, and run returns false.
            while (inputStream.read(buffer).also { read = it } != -1 && scope.isActive) {
                outputStream.write(buffer, 0, read)
                downloaded += read
                if (totalSize > 0) {
                    val progress = ((downloaded.toFloat() / totalSize) * 100).toInt()
                    val now = System.currentTimeMillis()
                    // Reports at most once every 500 ms, except that the chunk completing a
                    // known-length body is checked at once, and only when the whole percentage has
                    // changed.
                    if ((now - lastProgressAt >= 500 || downloaded == totalSize) && progress != lastProgress) {
                        // Download progress is mapped onto the 5..96 range of the overall progress
                        val mapped = minOf(5 + floor(progress * 0.91).toInt(), 96)
                        if (mapped > pulse) {
                            pulse = mapped
                            onProgress(pulse)
                        }
                        lastProgress = progress
                        lastProgressAt = now
                    }
                } else {
                    val now = System.currentTimeMillis()
                    // With no known length, progress creeps up by one every 500 ms and stalls at
                    // 96 however long the body turns out to be.
                    if (now - lastProgressAt >= 500 && pulse < 96) {
                        pulse++
                        onProgress(pulse)
                        lastProgressAt = now
                    }
                }
            }

            outputStream.flush()
            outputStream.close()
            inputStream.close()
            // A copy cut short by cancelling the scope is not a finished download.
            scope.isActive
        } catch (_: Exception) {
            onError("下载失败，状态码: 网络异常")
            false
        }
    }
}
