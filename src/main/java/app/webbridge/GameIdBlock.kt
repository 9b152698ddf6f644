package app.webbridge

import app.http.HttpHolder
import com.v0q.xm.bridge.ui.GameWebViewActivity
import kotlinx.coroutines.CoroutineScope
import logging.AppLogger
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException

/**
 * Leaving a game: tells the app's API that the player left game gameId, then finishes the page,
 * whatever the answer (a failure is only logged).
 */
class GameIdBlock(
    private val gameId: Long,
    private val activity: GameWebViewActivity,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val result = HttpHolder.get().exitGame(gameId)
            if (!result.isSuccess()) AppLogger.warn("退出游戏失败: " + result.msg)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.error(e, "退出游戏失败")
        }
        activity.finishPage()
    }
}
