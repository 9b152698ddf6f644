package app.localserver

import app.storage.AppStorage
import com.chengzi.api.ChengZi

/**
 * Install attribution. The attribution SDK (a stand-in here) hands back no event, so a fetch only
 * marks the first run as done once the SDK is initialised.
 */
object AttributionRepository {
    suspend fun fetch() {
        if (ChengZi.initialized) AppStorage.prefs().edit().putBoolean("isFirst_attribution", false).apply()
    }
}
