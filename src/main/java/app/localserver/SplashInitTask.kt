/*
 * Runs the splash startup sequence as a suspend function, sending numbered steps to the callback
 * on the main thread between storage, network and file work. It restores the op host from storage
 * and stores an attribution state once. It then either initializes ChengZi or writes a placeholder
 * opConfig. Next it fetches app init data, caches the start page list and start time, and notifies
 * appConfig on the main thread. ensureOfflineResources then either reuses a local index page or
 * downloads, unzips and verifies a new bundle; a null result means the sequence stopped early.
 */
package app.localserver

import config.AppConfig
import com.chengzi.api.ChengZi
import com.k7z.common.net.data.AppInit
import com.k7z.common.net.data.BaseResponse
import app.core.AppHolder
import app.network.ApiClient
import config.HostConfig
import app.network.AppApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.storage.AppStorage as Prefs
import org.json.JSONObject
import app.callback.UrlLoadHandler
import app.callback.UrlOrProgressCallback
import kotlin.random.Random

/**
 * 开屏初始化任务。执行 ChengZi 初始化、归因决策、应用配置拉取，
 * 并在版本变化或本地离线资源缺失时下载离线资源。
 *
 * @param callback 回调接口，用于通知 UI 层进度与结果
 * @param urlHandler 加载离线 H5 页面时使用的处理器
 * @param appConfig 应用配置，配置拉取成功后在主线程通知
 */
internal class SplashInitTask(
    private val callback: UrlOrProgressCallback,
    private val urlHandler: UrlLoadHandler,
    private val appConfig: AppConfig
) {

    /**
     * Sends step 2 first; an exception or an unsuccessful or empty getAppInit response returns
     * null before any init data is stored or step 3 is sent.
     */
    suspend fun run(): Any? {
        withContext(Dispatchers.Main) { callback.onStep(2) }

        // A host already set in memory is kept; the cached value only fills a blank one, and a
        // missing key becomes an empty string.
        if (HostConfig.opHost.isBlank()) {
            val host = Prefs.storage.getString("cache_op_host", "") ?: ""
            HostConfig.opHost = host
        }

        val cachedHost = HostConfig.opHost

        // 归因概率决策：仅首次运行时随机
        if (Prefs.storage.getInt("attribution_hit_state", -1) == -1) {
            val hitState = if (Random.nextInt(1, 101) <= 0) 0 else 1
            Prefs.putInt("attribution_hit_state", hitState)
        }

        // The branch reads the stored state, not a local value, so a state written on an earlier
        // run decides every later run.
        if (Prefs.storage.getInt("attribution_hit_state", -1) == 1) {
            // With an empty cached host, setServerDomain is skipped and ChengZi is initialized
            // without it.
            if (cachedHost.isNotEmpty()) ChengZi.setServerDomain(cachedHost)
            ChengZi.init(AppHolder.application)
        } else {
            val ce = JSONObject().apply {
                put("channel", "")
                val data = JSONObject()
                for ((key, raw) in emptyMap<String, Any>()) {
                    data.put(key, raw)
                }
                put("data", data)
            }
            Prefs.putString("opConfig", ce.toString())
        }

        if (Prefs.storage.getInt("attribution_hit_state", -1) == 1) {
            // The flag counts as true when absent, so a first run always launches the fetch; it
            // runs on CacheManager's scope without being awaited, and run continues at once.
            val hasBad = Prefs.storage.getBoolean("isFirst_attribution", true)
            val ev = CacheManager.load()
            if (hasBad || ev.id.isEmpty() || ev.params.isEmpty()) {
                CacheManager.scope.launch { AttributionRepository.fetch() }
            }
        }

        val appApi = ApiClient.create<AppApi>()
        val response: BaseResponse<AppInit>
        try {
            response = appApi.getAppInit()
        } catch (e: Exception) {
            return null
        }
        if (!response.isSuccess || response.data == null) return null

        val appInit = response.data!!
        val startPageList = appInit.startPageList
        val appStartTime = appInit.app_start_time

        // A null list and an empty list both store an empty string, so readers of this key must
        // accept that value as well as a JSON array.
        if (!startPageList.isNullOrEmpty()) {
            Prefs.putString(
                "key_start_page_list",
                JsonHolder.gson.value.toJson(startPageList)
            )
        } else {
            Prefs.putString("key_start_page_list", "")
        }
        Prefs.putInt("key_app_start_time", appStartTime)
        Prefs.putLong("key_splash_last_cache_time", System.currentTimeMillis())

        withContext(Dispatchers.Main) {
            appConfig.onAppInit()
        }

        withContext(Dispatchers.Main) { callback.onStep(3) }

        val h5Version = appInit.offline_version
        val offlineUrls = appInit.offline_url
        withContext(Dispatchers.Main) { callback.onStep(4) }
        return ensureOfflineResources(appApi, h5Version, offlineUrls)
    }

    private suspend fun ensureOfflineResources(
        appApi: AppApi,
        h5Version: String,
        offlineUrls: List<String?>?
    ): Any? {
        // A missing stored version reads as null and never equals the non-null h5Version, so a
        // first install always clears and downloads.
        if (Prefs.storage.getString("key_h5_version", null) != h5Version) {
            withContext(Dispatchers.Main) { callback.onStep(6) }
            withContext(Dispatchers.IO) { OfflineResource.clear() }
        } else {
            // 版本未变化时优先使用本地已有的离线资源
            val cachedPath = withContext(Dispatchers.IO) { OfflineResource.findIndexPath() }
            if (cachedPath != null) {
                withContext(Dispatchers.Main) { callback.onStep(5) }
                return loadOfflineResources(cachedPath, callback, urlHandler)
            }
        }

        withContext(Dispatchers.Main) { callback.onStep(7) }

        val zipPath: String
        try {
            // Any exception from download sends step 10 and tries a "zip" error report, then
            // returns null.
            zipPath = coroutineScope { OfflineResource.download(offlineUrls) }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { callback.onStep(10) }
            try {
                appApi.reportError("zip")
            } catch (reportFailure: Exception) {
                // 上报失败不影响结果
            }
            return null
        }
        // With the two later one-second delays, a fresh download takes at least three seconds
        // beyond network and disk time.
        delay(1000L)

        // Both lambdas are passed into unzip on the IO dispatcher and do not switch to Main
        // themselves.
        val unzipped = withContext(Dispatchers.IO) {
            OfflineResource.unzip(
                { progress -> callback.onUnzipProgress(progress) },
                zipPath,
                { callback.onUnzipFinished() }
            )
        }
        if (!unzipped) return null

        withContext(Dispatchers.Main) { callback.onStep(8) }
        delay(1000L)

        withContext(Dispatchers.Main) { callback.onStep(9) }
        val verified = withContext(Dispatchers.IO) { OfflineResource.verify() }
        if (!verified) return null
        // The version is saved only after the unzipped bundle is verified. A failed download, unzip
        // or verification keeps the old value, so the next run clears and downloads again.
        Prefs.putString("key_h5_version", h5Version)

        withContext(Dispatchers.Main) { callback.onStep(0) }
        delay(1000L)

        // If verification passed but no index is found, the version is already saved, so the next
        // run takes the reuse branch, finds no index again and downloads without clearing first.
        val indexPath = withContext(Dispatchers.IO) { OfflineResource.findIndexPath() }
        if (indexPath != null) {
            return loadOfflineResources(indexPath, callback, urlHandler)
        }
        withContext(Dispatchers.Main) { callback.onStep(1) }
        return null
    }
}
