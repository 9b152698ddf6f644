package app.callback

import android.view.View
import app.localserver.OfflineResource
import app.localserver.SplashInitTask
import com.x9m.xm.MainActivity
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * MainActivity's start-up steps, chosen by mode. 1: the start-up task (app init, start pages,
 * offline bundle, local server, page load) showing its progress; when it ends without a page the
 * service-unavailable dialog shows. 0: once the page is loading, the splash and the progress go
 * and the start-up version check runs.
 */
class StartupTask(
    private val activity: MainActivity,
    completion: Continuation<*>?,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode) {
            1 -> {
                val progress = UrlOrProgressCallback(activity, 1)
                OfflineResource.callback = progress
                val result = SplashInitTask(progress, UrlLoadHandler(activity, 1), AppConfig()).run()
                if (result == null) MainActivityAction(activity, 5).invoke()
            }
            else -> {
                while (activity.binding.webView.url == null) delay(100)
                MainActivityAction(activity, 4).invoke()
                activity.binding.progressContainer.visibility = View.GONE
                MainActivity.checkVersionOnStart(activity)
            }
        }
    }
}
