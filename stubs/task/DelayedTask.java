package task;

/** Renamed kotlinx-coroutines-android runnable that resumes a delayed continuation (HandlerContext.scheduleResumeAfterDelay). */
public abstract class DelayedTask implements Runnable {
}
