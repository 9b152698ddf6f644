/*
 * Chooses an upload directory and a path segment for one file from the mode, then returns whatever
 * uploadFile gives back. Progress goes through a ProgressReporter built from the shared counters,
 * the mode and the optional reporter.
 */
package app.download

import app.bridge.AudioRecordCallback
import com.k7z.common.net.data.AwsStsData
import java.io.File
import kotlin.jvm.internal.Ref

class MediaFileSaveTask(
    private val mode: Int,
    private val file: File,
    private val stsData: AwsStsData,
    private val uploadKeys: Ref.LongRef,
    private val sizeLimit: Long,
    private val uploadTarget: Ref.LongRef,
    private val targetSize: Long,
    private val callbackHolder: Ref.IntRef,
    private val reporter: AudioRecordCallback?
) {
    suspend fun run(): UploadResult? {
        val uploadDir: String
        var pathSegment = "js"
        if (mode == 0) {
            val config = stsData.cover_dir
            // In mode 0 an empty cover_dir falls back to dir, and the segment stays "js".
            uploadDir = if (config.isEmpty()) stsData.dir else config
        } else {
            val rawExt = file.extension
            // For example "Clip.MOV" gives "mov", and a file with no extension gives "mp4".
            pathSegment = if (rawExt.isEmpty()) "mp4" else rawExt
            pathSegment = pathSegment.lowercase()
            uploadDir = stsData.dir
        }

        val wrappedCallback = ProgressReporter(uploadKeys, sizeLimit, uploadTarget, targetSize, callbackHolder, reporter, mode)

        return uploadFile(
            file,
            stsData,
            uploadDir,
            wrappedCallback,
            pathSegment
        )
    }
}
