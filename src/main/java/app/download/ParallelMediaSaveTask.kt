/*
 * Runs up to two MediaFileSaveTask uploads at the same time in the given scope and waits for both.
 * It returns the mode-0 result for videoDir, or null when videoDir is null, paired with the mode-1
 * result for imageDir.
 */
package app.download

import app.bridge.AudioRecordCallback
import com.k7z.common.net.data.AwsStsData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.io.File
import kotlin.jvm.internal.Ref

class ParallelMediaSaveTask(
    private val videoDir: File?,
    private val stsData: AwsStsData,
    private val uploadKeys: Ref.LongRef,
    private val sizeLimit: Long,
    private val imageTarget: Ref.LongRef,
    private val targetSize: Long,
    private val callbackHolder: Ref.IntRef,
    private val reporter: AudioRecordCallback?,
    private val imageDir: File,
    private val imageSizeLimit: Long,
    private val scope: CoroutineScope
) {
    suspend fun run(): Pair<UploadResult?, UploadResult?> {
        val videoDeferred = videoDir?.let {
            scope.async {
                // The mode-0 task gets uploadKeys as its keys counter and imageTarget as its
                // target, with sizeLimit as its limit.
                MediaFileSaveTask(0, it, stsData, uploadKeys, sizeLimit, imageTarget, targetSize, callbackHolder, reporter).run()
            }
        }
        val imageDeferred = scope.async {
            // The counters swap places here: imageTarget fills the keys slot and uploadKeys the
            // target slot, with imageSizeLimit as the limit.
            MediaFileSaveTask(1, imageDir, stsData, imageTarget, imageSizeLimit, uploadKeys, targetSize, callbackHolder, reporter).run()
        }

        // Both uploads are already running before the first await; if either one threw, its await
        // rethrows that exception here.
        val videoResult = videoDeferred?.await()
        val imageResult = imageDeferred.await()

        return Pair(videoResult, imageResult)
    }
}
