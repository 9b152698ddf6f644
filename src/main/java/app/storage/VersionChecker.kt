/*
 * Caches the last version-info response in AppStorage and reuses it for up to 30 minutes, but only
 * after a successful fetch in this process has set checked. Otherwise, or when forceRefresh is
 * true, it calls getVersionInfo, saves the result and the time of the call, and returns null on
 * failure.
 */
package app.storage

import app.http.HttpHolder
import app.network.AppApi
import com.k7z.common.net.data.VersionInfoBean

object VersionChecker {
    
    /**
     * Kept only in memory, so after a restart the first check always goes to the network even if
     * the stored timestamp is recent.
     */
    var checked = false
    
    fun saveVersionInfo(bean: VersionInfoBean) {
        AppStorage.putInt("update_version_code", bean.code)
        AppStorage.putString("update_version_name", bean.version)
        AppStorage.putString("update_version_title", bean.title)
        AppStorage.putString("update_version_content", bean.content)
        AppStorage.putString("update_version_download_url", bean.download_url)
        AppStorage.putInt("update_version_is_rg", bean.is_rg)
        AppStorage.putInt("update_version_is_window", bean.is_window)
        AppStorage.putInt("update_version_app_type", bean.app_type)
        AppStorage.putInt("update_version_device", bean.device)
    }

    /**
     * 检查版本更新
     */
    suspend fun checkVersion(appType: Int, device: Int, forceRefresh: Boolean): VersionInfoBean? {
        if (!forceRefresh) {
            val lastCheckTime = AppStorage.preferences.getLong("version_api_last_time", 0L)
            val now = System.currentTimeMillis()
            // 30 * 60 * 1000 = 1,800,000 ms, so a check 20 minutes after the last success returns
            // the cached values.
            if (now - lastCheckTime < 30 * 60 * 1000 && checked) {
                // The eighth argument is always 0 because saveVersionInfo stores no key for it.
                return VersionInfoBean(
                    AppStorage.preferences.getString("update_version_title", "") ?: "",
                    AppStorage.preferences.getString("update_version_content", "") ?: "",
                    AppStorage.preferences.getString("update_version_name", "") ?: "",
                    AppStorage.preferences.getInt("update_version_code", 0),
                    AppStorage.preferences.getString("update_version_download_url", "") ?: "",
                    AppStorage.preferences.getInt("update_version_is_rg", 0),
                    AppStorage.preferences.getInt("update_version_is_window", 0),
                    0,
                    AppStorage.preferences.getInt("update_version_app_type", 1),
                    AppStorage.preferences.getInt("update_version_device", 1)
                )
            }
        }
        return try {
            val result = (HttpHolder.getApi() as AppApi).getVersionInfo(appType, device)
            if (result.isSuccess() && result.data != null) {
                checked = true
                AppStorage.putLong("version_api_last_time", System.currentTimeMillis())
                val newVer = result.data!!
                // A newer code resets update_version_last_show_time to 0; this has to run before
                // saveVersionInfo overwrites the saved code.
                if (newVer.code > AppStorage.preferences.getInt("update_version_code", 0)) {
                    AppStorage.putLong("update_version_last_show_time", 0L)
                }
                saveVersionInfo(newVer)
                newVer
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
