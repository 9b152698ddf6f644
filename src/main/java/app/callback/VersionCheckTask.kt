package app.callback

import app.storage.VersionChecker
import com.x9m.xm.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The start-up version check: asks VersionChecker for the newest version (the update job shows it). */
class VersionCheckTask(private val activity: MainActivity, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        VersionChecker.checkVersion(1, 1, false)
    }
}
