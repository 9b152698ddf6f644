/*
 * Fetches a URL with OkHttp, sending the user agent, the WebView cookies for that URL and a
 * referer. It then works out a file name and MIME type from the response headers, or from the
 * fallbacks when headers are missing. The still-open body goes to SaveLambda on the main
 * dispatcher. Any exception is printed and runs CacheMaintenanceLambda(4) on main.
 */
package app.download

import android.webkit.CookieManager
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import app.attribution.CacheMaintenanceLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.Locale
import kotlin.jvm.internal.Ref

class RemoteFileDownloadTask(
    private val userAgent: String?,
    private val url: String,
    private val referer: String,
    private val downloadContext: DownloadContext,
    private val fallbackFileName: String?,
    private val fallbackMimeType: String?
) {
    suspend fun run() {
        try {
            // A null user agent sends an empty header value, and " video-999" is removed wherever
            // it occurs.
            val cleanUserAgent = if (userAgent != null) userAgent.replace(" video-999", "") else ""
            val cookieManager = CookieManager.getInstance()
            // getCookie can give null, and then an empty Cookie header is sent.
            val cookie = cookieManager.getCookie(url)

            val request = Request.Builder()
                .url(url)
                .header("User-Agent", cleanUserAgent)
                .header("Cookie", cookie ?: "")
                .header("Referer", referer)
                .build()

            val client = downloadContext.clientProvider.get() as OkHttpClient
            // execute() blocks the calling thread, and run does not switch dispatcher before this
            // call.
            val response = client.newCall(request).execute()

            if (!response.isSuccessful || response.body == null) {
                // The failed response is closed before throwing, so the catch below reports the
                // status code.
                response.close()
                throw Exception("HTTP Request Failed: ${response.code}")
            }

            val body = response.body!!

            var headerDisposition = response.header("Content-Disposition")
            // A missing header is replaced by fallbackFileName, which is then parsed as if it were
            // a Content-Disposition value.
            if (headerDisposition == null) headerDisposition = fallbackFileName

            var headerContentType = body.contentType()?.toString()
            if (headerContentType == null) headerContentType = fallbackMimeType

            var finalFileToUpload = ""
            val finalDisposition = headerDisposition

            if (finalDisposition != null && !finalDisposition.isBlank()) {
                // The match is case-insensitive and stops at a quote or semicolon, so `attachment;
                // filename="report.pdf"; size=9` gives report.pdf.
                val regex = "(?i)filename\\s*=\\s*\"?([^\";]+)\"?".toRegex()
                val matchResult = regex.find(finalDisposition)
                if (matchResult != null) {
                    finalFileToUpload = matchResult.groupValues[1]
                }
            }

            if (finalFileToUpload.isBlank()) {
                // When nothing was matched, URLUtil builds a name from the URL, the disposition
                // and the content type.
                finalFileToUpload = URLUtil.guessFileName(url, finalDisposition, headerContentType)
            }

            // Without a usable content type, derive it from the file extension
            var finalMimeType = headerContentType
            if (headerContentType == null || headerContentType.isBlank() || headerContentType.equals("application/octet-stream", ignoreCase = true)) {
                val extension = finalFileToUpload.substringAfterLast('.', "")
                if (!extension.isBlank()) {
                    // For example, "photo.JPG" served as application/octet-stream gives "jpg",
                    // which MimeTypeMap maps to image/jpeg.
                    val tempForMap = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.ROOT))
                    if (tempForMap != null) finalMimeType = tempForMap
                }
            }

            // The prefix check is case-sensitive, so "Image/png" does not count as an image.
            val finalIsImage = finalMimeType != null && finalMimeType.startsWith("image/", false)

            withContext(Dispatchers.Main) {
                // The body is handed over unread and unclosed, with the name and type wrapped in
                // ObjectRefs.
                SaveLambda(downloadContext, body, Ref.ObjectRef<Any?>().apply { element = finalFileToUpload }, Ref.ObjectRef<Any?>().apply { element = finalMimeType }, finalIsImage, null).invokeSuspend(Unit)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                CacheMaintenanceLambda(4).invoke()
            }
        }
    }
}
