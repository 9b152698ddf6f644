package app.localserver

import app.storage.AppStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject

/** The cached install-attribution event (pref attribution_event) and the scope that fetches it. */
object CacheManager {
    class Event(val id: String, val params: String)

    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun load(): Event {
        val json = JSONObject(AppStorage.prefs().getString("attribution_event", null) ?: "{}")
        return Event(json.optString("id"), json.optString("params"))
    }
}
