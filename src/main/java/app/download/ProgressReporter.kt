package app.download

import app.bridge.AudioRecordCallback
import kotlin.jvm.internal.Ref

/**
 * The progress callback of one of the two parallel uploads (mode 0 the cover, 1 the video): its
 * percent becomes bytes of its own file, which with the other file's bytes give the combined
 * percent, kept within 0..99 and never below the last one sent; the reporter hands it to the page.
 */
class ProgressReporter(
    private val own: Ref.LongRef,
    private val ownSize: Long,
    private val other: Ref.LongRef,
    private val total: Long,
    private val lastPercent: Ref.IntRef,
    private val reporter: AudioRecordCallback?,
    private val mode: Int,
) : (Progress) -> Unit {
    override fun invoke(progress: Progress) {
        own.element = ownSize * progress.percent / 100L
        // Once cancelled, no further progress is sent.
        if (cancelled) return
        // The two uploads report from their own threads: one at a time, so no value goes back.
        synchronized(lastPercent) {
            val percent = ((own.element + other.element) * 100 / total).toInt().coerceIn(0, 99).coerceAtLeast(lastPercent.element)
            lastPercent.element = percent
            reporter?.invoke(Progress(percent, progress.speed))
        }
    }
}
