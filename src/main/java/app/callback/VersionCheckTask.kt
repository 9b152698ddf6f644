package app.callback

import app.dispatch.UpdateDialogRunnable
import app.storage.VersionChecker
import com.x9m.xm.MainActivity
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The start-up version check: a newer version than this build shows the update dialog. */
class VersionCheckTask(private val activity: MainActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val data = VersionChecker.checkVersion(1, 1, false) ?: return
        if (data.code > AppConfig.versionCode) UpdateDialogRunnable(activity, 6, data).run()
    }
}
