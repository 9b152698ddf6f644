/*
 * Keeps process-wide state: the Application, which is assigned from outside and returned by both
 * getters (null until it is assigned), and one coroutine scope on the main dispatcher.
 */
package app.core;

import android.app.Application;
import android.content.Context;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** Holds the application and the process-wide coroutine scope (main thread, failures kept apart). */
public final class AppHolder {
    public static Application application;
    /**
     * With a SupervisorJob, a failing child coroutine does not cancel the scope or its other
     * children.
     */
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));

    private AppHolder() {
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}
