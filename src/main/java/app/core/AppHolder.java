package app.core;

import android.app.Application;
import android.content.Context;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import w6.c_2;

/** Holds the application and the process-wide coroutine scope (main thread, failures kept apart). */
public final class AppHolder {
    public static Application application;
    public static final c_2 scope = new c_2(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));

    private AppHolder() {
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }
}
