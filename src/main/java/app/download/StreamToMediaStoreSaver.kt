/*
 * Copies an input stream into shared storage. From Android Q on, every file goes through
 * MediaStore into Pictures or Downloads and stays pending until the copy finishes. Before Q,
 * images are inserted into the images collection and then a scan is broadcast, while other files
 * are written straight into the public Downloads folder. Success runs a notify lambda on main, and
 * any exception is printed and runs CacheMaintenanceLambda(5). The stream is closed on every path.
 */
package app.download

import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.attribution.CacheMaintenanceLambda
import app.media.MediaNotifyLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class StreamToMediaStoreSaver(
    private val downloadContext: DownloadContext,
    private val isImage: Boolean,
    private val fileName: String,
    private val stream: InputStream,
    private val mimeType: String?
) {
    suspend fun run() {
        try {
            val ctx = downloadContext.context
            val resolver = ctx.contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                // A null mimeType is stored as image/png for images and as
                // application/octet-stream otherwise.
                val fallbackMime = if (isImage) "image/png" else "application/octet-stream"
                put(MediaStore.MediaColumns.MIME_TYPE, mimeType ?: fallbackMime)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val relativePath = if (isImage) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_DOWNLOADS
                    put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                    // IS_PENDING 1 keeps the entry hidden from other apps until it is cleared
                    // after the copy.
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }
            }

            var collection: Uri? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                collection = if (isImage) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Downloads.EXTERNAL_CONTENT_URI
            } else {
                // Before Q, non-images get no collection, so they take the direct-file branch
                // below.
                collection = if (isImage) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else null
            }

            if (collection != null) {
                // A null insert result becomes an exception, which the outer catch handles.
                val uri = resolver.insert(collection, contentValues) ?: throw Exception("URI Insert Failed")
                try {
                    resolver.openOutputStream(uri)?.use { outStream ->
                        stream.copyTo(outStream)
                    }
                } catch (e: Exception) {
                    // A copy that fails partway removes the pending entry instead of leaving it.
                    resolver.delete(uri, null, null)
                    throw e
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // clear() drops the earlier columns so that the update only flips IS_PENDING
                    // to 0, which publishes the finished entry.
                    contentValues.clear()
                    contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                    resolver.update(uri, contentValues, null, null)
                } else {
                    // Before Q there is no pending flag, so the media scanner is asked to index
                    // the new item instead.
                    val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                    ctx.sendBroadcast(scanIntent)
                }
                withContext(Dispatchers.Main) {
                    MediaScanNotifyLambda(isImage, null).invoke()
                }
            } else {
                val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                // If mkdirs fails, FileOutputStream below throws, and the outer catch handles it.
                if (!downloadsDir.exists()) {
                    downloadsDir.mkdirs()
                }
                // Keep only the last path segment so the file stays inside the downloads folder
                val file = File(downloadsDir, File(fileName).name)
                FileOutputStream(file).use { outStream ->
                    stream.copyTo(outStream)
                }
                withContext(Dispatchers.Main) {
                    // Only the direct-file branch sends this notification, with the fileName as it
                    // was passed in.
                    MediaNotifyLambda(fileName, null, 1).invoke()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                CacheMaintenanceLambda(5).invoke()
            }
        } finally {
            // Closing here covers both success and failure, and any error from close is ignored.
            try {
                stream.close()
            } catch (ignored: Exception) {
            }
        }
    }
}
