package app.network

import app.http.HttpHolder
import app.localserver.JsonHolder
import config.AppConfig
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services on the app's OkHttp client and Gson. The base URL is the API host
 * that AppConfig.hostProvider gives; Retrofit is built again when that host changes.
 */
object ApiClient {
    private var built: Pair<String, Retrofit>? = null

    @get:Synchronized
    val retrofit: Retrofit
        get() {
            val host = (AppConfig.hostProvider?.invoke() as? String).orEmpty().trim()
            val baseUrl = if (host.isEmpty()) "http://127.0.0.1/" else host.removeSuffix("/") + "/"
            built?.let { if (it.first == baseUrl) return it.second }
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HttpHolder.client.value)
                .addConverterFactory(GsonConverterFactory.create(JsonHolder.gson.value))
                .build()
                .also { built = baseUrl to it }
        }

    inline fun <reified T> create(): T = retrofit.create(T::class.java)
}
