package app.attribution

import app.localserver.AttributionRepository
import com.chengzi.api.ChengZi
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import logging.AppLogger

/** Reports an event of the page to the attribution SDK (a stand-in here): 0 its start, 1 a registration; logs what it hands on. */
class AttributionReportTask(private val mode: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AppLogger.log("attribution report $mode: sdk=${ChengZi.initialized} domain=${ChengZi.serverDomain}")
    }
}

/** Fetches the install attribution once the page is up. */
class AttributionPollTask(private val mode: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AttributionRepository.fetch()
    }
}
