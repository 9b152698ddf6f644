package com.chengzi.api;

import android.app.Application;

/**
 * Stand-in for the ChengZi attribution SDK (not served here; an outside service). It keeps the
 * server domain that the app hands it and reports nothing anywhere.
 */
public final class ChengZi {
    public static String serverDomain = "";
    public static boolean initialized;

    private ChengZi() {
    }

    public static void preInit(Application app) {
    }

    public static void setServerDomain(String domain) {
        serverDomain = domain;
    }

    public static void init(Application app) {
        initialized = true;
    }
}
