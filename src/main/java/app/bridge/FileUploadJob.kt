/*
 * Uploads a file through the shared API client and reports the outcome to one of two callbacks;
 * both invoke overloads end in the operator one, which deletes the local file whether the call
 * returns or throws.
 */
package app.bridge

import app.http.HttpHolder
import app.network.AppApi
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Upload a file, delete the local copy and report the result through the callbacks. */
class FileUploadJob(
    private val uploadRequest: RequestBody,
    private val uploadParams: MultipartBody.Part,
    private val file: File,
    private val onSuccess: UploadCompleteCallback,
    private val onFailure: AudioRecordCallback,
    completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    /** The recording handler launches it as a coroutine block. */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend operator fun invoke() {
        try {
            val api = HttpHolder.get() as AppApi
            val response = api.uploadFile(uploadRequest, uploadParams)
            // Deleting before the response is checked means the local copy is removed on every
            // path that returns normally.
            file.delete()
            // Success needs both the success flag and non-null data; otherwise the server message,
            // or a fixed fallback, goes to the failure callback.
            if (response.isSuccess() && response.getData() != null) {
                onSuccess(response.getData()!!)
            } else {
                onFailure(response.getMsg() ?: "上传失败")
            }
        } catch (e: Exception) {
            file.delete()
            // A null exception message falls back to a fixed text.
            onFailure(e.message ?: "网络请求异常")
        }
    }
}
