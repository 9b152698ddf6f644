package notice

import kotlinx.coroutines.CoroutineScope
import util.DeviceUtils
import kotlin.coroutines.Continuation

/** Shows the API's business notice (an answer with code 2001) to the user, launched on Main. */
class MessageBlock(private val msg: String, completion: Continuation<*>?, kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DeviceUtils.showMessage(msg)
    }
}
