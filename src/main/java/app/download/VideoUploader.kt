/*
 * Uploads a picked video, and an optional cover, to S3 and then saves them as material through the
 * app API. It reports progress to a WebView page. start resets the shared cancel state and
 * launches the work on the main scope. invoke sends 0%, fetches type-2 credentials, and uploads
 * both files in parallel inside one coroutineScope while shared byte counters feed the percent. It
 * then saves the material and only then sends 100%. Each answer to the page goes through
 * BridgeResponder, and any exception is turned into a code-0 reply.
 */
package app.download

import android.media.MediaMetadataRetriever
import android.webkit.WebView
import app.http.HttpHolder
import java.io.File
import java.util.Locale
import app.network.AppApi
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONObject
import kotlinx.coroutines.coroutineScope
import app.bridge.AudioRecordCallback

class VideoUploader(
    private val context: AudioRecordCallback,
    private val videoPath: String,
    private val coverPath: String?,
    private val durationSeconds: Double,
) {

    suspend fun invoke(): VideoUploadResult {
        val webView = context.webView
        checkCancelled()
        // Sends 0% right away, before the file checks and credential fetch that may take time.
        BridgeResponder.respond(
            webView,
            "anchorMaterialProgress",
            null, null, null, null, mapOf(
                "percent" to 0,
                "speed" to "0K/s"
            ), 60
        )

        val video = File(videoPath)
        // require throws IllegalArgumentException; start sends its message to the page.
        require(video.exists()) { "视频不存在" }
        val totalVideoSize = video.length()
        // A cover is used only when its path is non-blank and the file exists. Otherwise its size
        // counts as 0.
        val cover = coverPath?.takeIf { it.isNotBlank() }?.let(::File)?.takeIf { it.exists() }
        val totalCoverSize = cover?.length() ?: 0L
        // Kept at least 1 so the percent division in ProgressReporter can never divide by zero.
        val totalSize = (totalVideoSize + totalCoverSize).coerceAtLeast(1L)

        val credentials = fetchCredentials(2)
        checkCancelled()

        // Byte counters and the last sent percent, shared by reference with the parallel task so
        // both uploads update one total.
        val coverUploaded = Ref.LongRef()
        val videoUploaded = Ref.LongRef()
        val lastPercent = Ref.IntRef()

        // 视频和封面并行上传
        val (coverResult, videoResult) = coroutineScope {
            // coroutineScope returns only after every child started in this scope has finished.
            // The video result is asserted non-null, while the cover result may be null.
            ParallelMediaSaveTask(cover, credentials, coverUploaded, totalCoverSize, videoUploaded, totalSize, lastPercent, context, video, totalVideoSize, this)
                .run().let { (coverResult, videoResult) -> coverResult to videoResult!! }
        }
        checkCancelled()

        // Whole seconds, with negatives clamped to 0. For example, 3725.9 gives 3725, which
        // formats as "01:02:05".
        val duration = durationSeconds.toInt().coerceAtLeast(0).let { d ->
            String.format(Locale.US, "%02d:%02d:%02d", d / 3600, (d % 3600) / 60, d % 60)
        }
        val coverPublicPath = coverResult?.path.orEmpty().withLeadingSlash()

        val saveResp = (HttpHolder.get() as AppApi).saveMaterial(
            mapOf(
                "type" to "2",
                "path" to videoResult.path.withLeadingSlash(),
                "size" to totalVideoSize.toString(),
                "ext" to videoResult.ext,
                "duration" to duration,
                "cover" to coverPublicPath
            )
        )
        // A failed save throws, and the page receives the server's message or the fallback text.
        if (!saveResp.isSuccess) {
            error(saveResp.msg.ifEmpty { "保存素材失败" })
        }

        // 100 is only sent here, after the material is saved, because ProgressReporter caps at 99.
        BridgeResponder.respond(
            webView,
            "anchorMaterialProgress",
            null, null, null, null, mapOf(
                "percent" to 100,
                "speed" to "0K/s"
            ), 60
        )
        // Path is returned as uploaded, without the leading slash added for saveMaterial, while
        // the cover keeps it.
        return VideoUploadResult(
            videoResult.path,
            videoResult.ext,
            coverPublicPath,
            duration,
            totalVideoSize
        )
    }

    companion object {
        /**
         * Where the page's chooseVideo with cbMode "anchorMaterial" ends: uploads the picked video
         * (and its cover, if any) as anchor material, after cancelling an earlier upload's calls and
         * clearing the cancel flag. The page gets "anchorMaterialProgress" answers, then one of type cbMode: the
         * saved material (code 1) or why it failed (code 0).
         */
        @JvmStatic
        fun start(webView: WebView, cbMode: String, videoPath: String, coverPath: String?) {
            // Cancels the previous upload's calls and then clears the flag; without the reset,
            // this new upload would stop at its first checkCancelled.
            cancelAll()
            cancelled = false
            MainScope().launch {
                try {
                    val result = VideoUploader(AudioRecordCallback(webView, 2), videoPath, coverPath, durationOf(videoPath)).invoke()
                    val material = mapOf("path" to result.path, "ext" to result.ext, "cover" to result.cover,
                        "duration" to result.duration, "size" to result.size)
                    // Code 1 with the material as JSON. Every exception from invoke, including
                    // cancellation, is reported through the same cbMode with code 0.
                    BridgeResponder.respond(webView, cbMode, JSONObject(material), 1, null, null, null, 112)
                } catch (e: Exception) {
                    BridgeResponder.respond(webView, cbMode, e.message ?: "上传失败", 0, null, null, null, 112)
                }
            }
        }

        /** The video's length in seconds as the device's media retriever reads it, 0 when it can't. */
        private fun durationOf(path: String): Double = runCatching {
            // Metadata duration is in milliseconds, so dividing by 1000 gives seconds. Any failure
            // or missing value yields 0.0, and the retriever is released in every case.
            MediaMetadataRetriever().run {
                try {
                    setDataSource(path)
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toDoubleOrNull()?.div(1000)
                } finally {
                    release()
                }
            }
        }.getOrNull() ?: 0.0

        private fun reportProgress(vU: Ref.LongRef, cU: Ref.LongRef, total: Long, lastPercent: Ref.IntRef,
                                   context: AudioRecordCallback,
                                   speed: String,) {
            // Skips reporting once cancelled, so no progress reaches the page after cancelAll.
            if (cancelled) return
            // Example: 200 cover bytes plus 300 video bytes out of 1000 gives 50. The cap at 99
            // leaves 100 to invoke, and the floor at lastPercent keeps the reported value from
            // going down.
            val percent = ((cU.element + vU.element) * 100 / total).toInt()
                .coerceIn(0, 99).coerceAtLeast(lastPercent.element)
            lastPercent.element = percent
            BridgeResponder.respond(
                context.webView,
                "anchorMaterialProgress",
                null, null, null, null, mapOf("percent" to percent, "speed" to speed), 60
            )
        }
    }
}
