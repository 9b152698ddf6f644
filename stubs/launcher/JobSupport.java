package launcher;

/** Name of kotlinx.coroutines.JobSupport's private state updater a: get reads a job's state. */
public final class JobSupport {
    public static final JobSupport a = new JobSupport();

    private JobSupport() {
    }

    public Object get(kotlinx.coroutines.JobSupport job) {
        return job.getState$kotlinx_coroutines_core();
    }
}
