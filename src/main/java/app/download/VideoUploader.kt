package app.download

import app.http.HttpHolder
import java.io.File
import java.util.Locale
import app.network.AppApi
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.bridge.AudioRecordCallback

/**
 * Uploads the video and its optional cover in parallel, saves the material record, and reports
 * combined progress to the web view as "anchorMaterialProgress".
 */
class VideoUploader(
    private val context: AudioRecordCallback,
    private val videoPath: String,
    private val coverPath: String?,
    private val durationSeconds: Double,
) {

    suspend fun invoke(): VideoUploadResult {
        val webView = context.webView
        checkCancelled()
        BridgeResponder.send(
            webView,
            "anchorMaterialProgress",
            payload = mapOf(
                "percent" to 0,
                "speed" to "0K/s"
            )
        )

        val video = File(videoPath)
        require(video.exists()) { "视频不存在" }
        val totalVideoSize = video.length()
        // A blank path or a missing file means no cover, and its size then counts as 0.
        val cover = coverPath?.takeIf { it.isNotBlank() }?.let(::File)?.takeIf { it.exists() }
        val totalCoverSize = cover?.length() ?: 0L
        // Kept at least 1 so the percent division in reportProgress can never divide by zero.
        val totalSize = (totalVideoSize + totalCoverSize).coerceAtLeast(1L)

        val credentials = fetchCredentials(2)
        checkCancelled()

        val coverUploaded = Ref.LongRef()
        val videoUploaded = Ref.LongRef()
        val lastPercent = Ref.IntRef()

        // 视频和封面并行上传
        val (coverResult, videoResult) = coroutineScope {
            // Each callback turns its own file's percent into bytes. For example, 50% of an
            // 800-byte video is 400, so the combined bar is weighted by file size.
            val coverDeferred = cover?.let {
                async {
                    uploadFile(
                        it,
                        credentials,
                        progressCallback = { progress ->
                            coverUploaded.element = totalCoverSize * progress.percent / 100L
                            reportProgress(
                                coverUploaded,
                                videoUploaded,
                                totalSize,
                                lastPercent,
                                context,
                                progress.speed
                            )
                        },
                        fileName = it.name
                    )
                }
            }
            val videoDeferred = async {
                uploadFile(
                    video,
                    credentials,
                    progressCallback = { progress ->
                        videoUploaded.element = totalVideoSize * progress.percent / 100L
                        reportProgress(
                            coverUploaded,
                            videoUploaded,
                            totalSize,
                            lastPercent,
                            context,
                            progress.speed
                        )
                    },
                    fileName = video.name
                )
            }
            // If either upload throws, coroutineScope cancels the other and rethrows.
            coverDeferred?.await() to videoDeferred.await()
        }
        checkCancelled()

        // Whole seconds become HH:MM:SS, so 3725.9 becomes 3725 and then "01:02:05". A negative
        // duration gives "00:00:00".
        val duration = durationSeconds.toInt().coerceAtLeast(0).let { d ->
            String.format(Locale.US, "%02d:%02d:%02d", d / 3600, (d % 3600) / 60, d % 60)
        }
        // Empty when there is no cover, because withLeadingSlash keeps an empty string empty.
        val coverPublicPath = coverResult?.path.orEmpty().withLeadingSlash()

        val saveResp = (HttpHolder.get() as AppApi).saveMaterial(
            mapOf(
                "type" to "2",
                "path" to videoResult.path.withLeadingSlash(),
                "size" to totalVideoSize.toString(),
                "ext" to videoResult.extension,
                "duration" to duration,
                "cover" to coverPublicPath
            )
        )
        if (!saveResp.isSuccess) {
            error(saveResp.msg.ifEmpty { "保存素材失败" })
        }

        // 100 is only sent here, after the material is saved, because reportProgress caps at 99.
        BridgeResponder.send(
            webView,
            "anchorMaterialProgress",
            payload = mapOf(
                "percent" to 100,
                "speed" to "0K/s"
            )
        )
        return VideoUploadResult(
            videoResult.path,
            videoResult.extension,
            coverPublicPath,
            duration,
            totalVideoSize
        )
    }

    companion object {
        private fun reportProgress(vU: Ref.LongRef, cU: Ref.LongRef, total: Long, lastPercent: Ref.IntRef,
                                   context: AudioRecordCallback,
                                   speed: String,) {
            // Once cancelled, no further progress is sent.
            if (cancelled) return
            // 200 of 200 cover bytes plus 400 of 800 video bytes gives 600 * 100 / 1000 = 60. The
            // floor at lastPercent stops the value moving backwards when the two uploads report
            // out of step.
            val percent = ((cU.element + vU.element) * 100 / total).toInt()
                .coerceIn(0, 99).coerceAtLeast(lastPercent.element)
            lastPercent.element = percent
            BridgeResponder.send(
                context.webView,
                "anchorMaterialProgress",
                payload = mapOf("percent" to percent, "speed" to speed)
            )
        }
    }
}
