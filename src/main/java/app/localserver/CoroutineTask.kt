package app.localserver

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import okhttp3.OkHttpClient
import okhttp3.Request

/** Probes one download address: a HEAD request; the address when it answers with success. */
class CoroutineTask(private val url: String, private val client: OkHttpClient) {
    suspend fun probe(): String? = runInterruptible(Dispatchers.IO) {
        client.newCall(Request.Builder().url(url).head().build()).execute().use { response ->
            if (response.isSuccessful) url else null
        }
    }
}
