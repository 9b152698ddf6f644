/*
 * Sets up process-wide state when the application starts. It registers activity lifecycle
 * callbacks, fills AppConfig with fixed settings and IndexedAction providers, records the
 * application in AppHolder, adds a LogSink to AppLogger, sets up DeviceUtils, and finally calls
 * ChengZi.preInit.
 */
package com.x9m.xm;

import android.app.Application;

import app.webbridge.ActivityLifecycleHandler;

import app.device.DefaultProvider;
import app.device.ContextBinder;
import app.device.LifecycleTracker;
import util.DeviceUtils;

import com.chengzi.api.ChengZi;

import app.core.AppHolder;

import config.AppConfig;

import app.actions.IndexedAction;

import java.util.ArrayList;

import logging.AppLogger;

import app.callback.LogSink;

import app.widget.DeviceDefaults;

public final class BaseApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(1));
        AppConfig.devMode = true;
        AppConfig.clientId = "89";
        AppConfig.timeoutMillis = 33000;
        AppConfig.hostProvider = new IndexedAction(15);
        AppConfig.tokenProvider = new IndexedAction(16);
        AppConfig.logProvider = new IndexedAction(17);
        AppConfig.opInfoProvider = new IndexedAction(19);
        AppConfig.opRegisterHandler = new IndexedAction(20);
        AppHolder.application = this;
        LogSink logSink = new LogSink();
        ((ArrayList) AppLogger.instance.sinks).add(logSink);
        DefaultProvider currentDefaults = DeviceUtils.defaults;
        // DeviceUtils is set up only when one of its three pieces is missing, so LifecycleTracker
        // is not registered again when all three are already set.
        if (DeviceUtils.application == null || DeviceUtils.binder == null || currentDefaults == null) {
            DeviceUtils.application = this;
            LifecycleTracker tracker = LifecycleTracker.getInstance();
            registerActivityLifecycleCallbacks(tracker);
            ContextBinder binder = new ContextBinder();
            DeviceUtils.binder = binder;
            binder.application = DeviceUtils.application;
            DeviceUtils.defaults = currentDefaults == null ? new DefaultProvider() : currentDefaults;
        }
        // This runs after the block, so DeviceUtils.defaults always ends up a new DeviceDefaults
        // whichever branch was taken.
        DeviceUtils.defaults = new DeviceDefaults();
        // Comes last because it reads the application from AppHolder, which is assigned earlier in
        // this method.
        ChengZi.preInit(AppHolder.getApplication());
    }
}
