package app.attribution

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/** The attribution tasks that the page load starts once: their contexts and the poll's job. */
object AttributionHolder {
    @JvmField
    var job: Job? = null

    @JvmField
    val eventContext: CoroutineContext = Dispatchers.IO

    @JvmField
    val workContext: CoroutineContext = Dispatchers.IO
}
