package app.actions;

import config.AppConfig;

import kotlin.jvm.functions.Function0;

import app.storage.AppStorage;
import support.TokenProvider;

/**
 * The app's small providers and actions, chosen by mode: 15 gives the API host (AppConfig.apiHost,
 * else the stored cache_api_host), 16 the stored local_token, 17 whether logging is on
 * (AppConfig.devMode), 18 is the empty end action of the splash fade.
 */
public final class IndexedAction implements Function0<Object>, TokenProvider {
    public final int mode;

    public IndexedAction(int mode) {
        this.mode = mode;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 15:
                if (AppConfig.apiHost == null || AppConfig.apiHost.trim().isEmpty()) {
                    String cachedHost = AppStorage.getPreferences().getString("cache_api_host", "");
                    AppConfig.apiHost = cachedHost == null ? "" : cachedHost;
                }
                return AppConfig.apiHost;
            case 16: {
                String token = AppStorage.getPreferences().getString("local_token", "");
                return token == null ? "" : token;
            }
            case 17:
                return AppConfig.devMode;
            default:
                return kotlin.Unit.INSTANCE;
        }
    }

    @Override
    public Object get() {
        return invoke();
    }
}
