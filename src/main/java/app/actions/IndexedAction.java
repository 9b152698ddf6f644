package app.actions;

import config.AppConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

import app.attribution.AttributionHolder;
import app.attribution.AttributionReportTask;
import app.core.AppHolder;
import app.localserver.CacheManager;

import app.storage.AppStorage;
import provider.BridgeOpInfoProvider;
import support.TokenProvider;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The app's small providers and actions, chosen by mode: 15 gives the API host (AppConfig.apiHost,
 * else the stored cache_api_host), 16 the stored local_token, 17 whether logging is on
 * (AppConfig.devMode), 18 is the empty end action of the splash fade, 19 gives the page's op
 * information (the stored opConfig's channel and data, and the install attribution's id and params
 * when there is one) and 20 reports the page's registration to the attribution SDK.
 */
public final class IndexedAction implements Function0<Object>, TokenProvider, BridgeOpInfoProvider {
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
            case 19: {
                Map<String, Object> info = new LinkedHashMap<>();
                JSONObject opConfig;
                try {
                    opConfig = new JSONObject(AppStorage.getPreferences().getString("opConfig", "{}"));
                } catch (JSONException e) {
                    opConfig = new JSONObject();
                }
                info.put("channel", opConfig.optString("channel"));
                info.put("data", opConfig.optJSONObject("data") == null ? new JSONObject() : opConfig.optJSONObject("data"));
                CacheManager.Event event = CacheManager.INSTANCE.load();
                if (!event.getId().isEmpty()) {
                    info.put("attribution_id", event.getId());
                    info.put("attribution_params", event.getParams());
                }
                return info;
            }
            case 20:
                return BuildersKt.launch(AppHolder.scope, AttributionHolder.eventContext, CoroutineStart.DEFAULT, new AttributionReportTask(1, null));
            default:
                return kotlin.Unit.INSTANCE;
        }
    }

    @Override
    public Object get() {
        return invoke();
    }

    @Override
    public Object run() {
        return invoke();
    }
}
