/*
 * Finds a working download address by probing the given URLs in list order and returning the first
 * non-null result of CoroutineTask.probe. The whole list is retried for up to three rounds, each
 * attempt capped at 1.2 s. The search throws once 15 s have passed before an attempt, or once all
 * rounds fail.
 */
package app.localserver

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient

class UrlProbe(private val urls: List<String>) {

    suspend fun probe(): String {
        if (urls.isEmpty()) throw Exception("无可检测下载地址")
        val ltProbeTimeoutMs = 1500L
        val ltPerUrlTimeoutMs = 1200L
        val ltTotalTimeoutMs = 15000L
        val ltRounds = 3

        val client = OkHttpClient.Builder()
            .connectTimeout(ltProbeTimeoutMs, TimeUnit.MILLISECONDS)
            .readTimeout(ltProbeTimeoutMs, TimeUnit.MILLISECONDS)
            .build()

        val perUrlTimeoutMs = ltPerUrlTimeoutMs
        val start = System.currentTimeMillis()
        val totalTimeoutMs = ltTotalTimeoutMs
        val maxRounds = ltRounds
        var round = 1
        while (true) {
            for (url in urls) {
                if (System.currentTimeMillis() - start > totalTimeoutMs) {
                    throw Exception("全部地址检测失败")
                }
                // A timeout, an error or a null result all just move on to the next URL.
                val result = try {
                    withTimeout(perUrlTimeoutMs) { CoroutineTask(url, client).probe() }
                } catch (_: Exception) {
                    null
                }
                if (result != null) return result
            }
            if (round == maxRounds) break
            round++
        }
        throw Exception("全部地址检测失败")
    }
}
