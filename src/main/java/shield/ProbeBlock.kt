package shield

import app.storage.AppStorage
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Asks again where the shield's local port is after deadHost ("scheme://host:port") refused a
 * connection: the shield keeps its address in the stored cache_api_host. When that names another
 * address it becomes AppConfig.apiHost and the answer is true, so the request is tried there.
 */
class ProbeBlock(private val deadHost: String, completion: Continuation<*>?, kind: Int) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val stored = AppStorage.preferences.getString("cache_api_host", "").orEmpty().trim().removeSuffix("/")
        if (stored.isEmpty() || stored == deadHost) {
            return false
        }
        AppConfig.apiHost = stored
        return true
    }
}
