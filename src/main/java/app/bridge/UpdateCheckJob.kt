package app.bridge

import config.AppConfig
import util.DeviceUtils
import app.dispatch.UpdateDialogRunnable
import logging.AppLogger
import app.storage.VersionChecker
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Check the remote app version and hand a newer one to the current activity on the UI thread. */
class UpdateCheckJob(
    private val appId: Int,
    private val platform: Int,
    completion: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    /** The bridge launches it as a coroutine block (also called UpdateCheckTask). */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    /**
     * Runs with forceRefresh = true, so the stored answer is not reused; a failed or empty check
     * only logs and never reaches the user.
     */
    suspend operator fun invoke() {
        try {
            val data = VersionChecker.checkVersion(appId, platform, forceRefresh = true)
            if (data == null) {
                AppLogger.warn("updateAppVersion: 接口无数据")
                return
            }

            val localCode = AppConfig.versionCode
            // Only a strictly higher remote code offers an update; an equal or lower code counts
            // as up to date.
            if (data.getCode() > localCode) {
                val activity = AppConfig.mainActivityAction?.activity
                // A finishing or destroyed activity cannot host the dialog, so the check stops
                // there.
                if (activity == null || activity.isFinishing || activity.isDestroyed) {
                    AppLogger.warn("updateAppVersion: 无可用 Activity")
                    return
                }
                // invoke is a suspend function that may run off the main thread, so the dialog
                // goes through runOnUiThread.
                activity.runOnUiThread(UpdateDialogRunnable(activity, 6, data))
            } else {
                AppLogger.info("updateAppVersion: 已是最新 version=${data.getVersion()} remoteCode=${data.getCode()} localCode=$localCode")
                val statusCallback = AppConfig.statusCallback
                // The status callback, when set, replaces the toast.
                if (statusCallback != null) {
                    statusCallback("当前已是最新版")
                } else {
                    DeviceUtils.showToast("当前已是最新版")
                }
            }
        } catch (e: Exception) {
            AppLogger.error("updateAppVersion error: ${e.message}")
        }
    }
}
