package app.net.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import annotation.Retry;
import app.http.HttpHolder;
import app.storage.AppStorage;
import config.AppConfig;
import fi.iki.elonen.NanoHTTPD;
import launcher.StartSupport;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import standin.StandInServer;

/** The rules of the app's OkHttp client (HttpHolder) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RequestInterceptorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;
    private final AtomicInteger hits = new AtomicInteger();

    interface FlakyApi {
        @Retry(max = 2, delay = 0)
        @GET("flaky")
        retrofit2.Call<ResponseBody> twice();

        @Retry(max = 1, delay = 0)
        @GET("flaky")
        retrofit2.Call<ResponseBody> once();
    }

    @Before
    public void setUp() throws Exception {
        server = StartSupport.startServer(folder.newFolder("data"), folder.newFolder("received"));
        StartSupport.pointAppAt(server);
        NanoHTTPD.Response.Status ok = NanoHTTPD.Response.Status.OK;
        StandInServer.Route echo = (session, files) -> NanoHTTPD.newFixedLengthResponse(ok, "text/plain", session.getUri()
                + " cid=" + session.getHeaders().get("cid") + " token=" + session.getHeaders().get("token")
                + " api=" + session.getHeaders().get("x-api-version") + " h5=" + session.getHeaders().get("x-from-h5")
                + " ua=" + session.getHeaders().get("user-agent"));
        for (String path : new String[]{"/user/info", "/api/user/info", "/v2/user/info"}) {
            server.route(path, echo);
        }
        server.route("/notice", (session, files) -> NanoHTTPD.newFixedLengthResponse(ok, "application/json",
                "{\"code\":2001,\"msg\":\"请重新登录\"}"));
        server.route("/flaky", (session, files) -> NanoHTTPD.newFixedLengthResponse(hits.incrementAndGet() < 3
                ? NanoHTTPD.Response.Status.INTERNAL_ERROR : ok, "text/plain", "try " + hits.get()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String get(String url, String header, String value) throws Exception {
        Request.Builder request = new Request.Builder().url(url);
        if (header != null) {
            request.header(header, value);
        }
        try (Response response = HttpHolder.client.getValue().newCall(request.build()).execute()) {
            return response.code() + " " + response.body().string();
        }
    }

    @Test
    public void headersAndApiPrefix() throws Exception {
        AppStorage.putString("local_token", "abc");
        AppConfig.devMode = false;
        String answer = get(server.baseUrl() + "/user/info", null, null);
        assertTrue(answer, answer.startsWith("200 /api/user/info cid=89 token=abc api=null h5=null ua="));
        assertTrue(answer.endsWith("video-999"));
        assertTrue(get(server.baseUrl() + "/user/info", "X-Api-Version", "v2").startsWith("200 /v2/user/info cid=89 token=abc api=null"));
        assertTrue(get(server.baseUrl() + "/api/user/info", "X-Api-Version", "api").contains(" api=api "));
        assertTrue(get(server.baseUrl() + "/user/info", "X-From-H5", "true").startsWith("200 /user/info cid=89 token=abc api=null h5=null"));
        AppConfig.devMode = true;
        AppStorage.putString("local_token", " ");
        assertTrue(get(server.baseUrl() + "/user/info", null, null).startsWith("200 /user/info cid=89 token=null"));
    }

    @Test
    public void noticeCode2001IsShownAtMostOnceInTwoSeconds() throws Exception {
        RequestInterceptor.lastErrorTimeMillis = 0;
        assertTrue(get(server.baseUrl() + "/notice", null, null).contains("2001"));
        get(server.baseUrl() + "/notice", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("请重新登录", ShadowToast.getTextOfLatestToast());
        RequestInterceptor.lastErrorTimeMillis -= 2001;
        get(server.baseUrl() + "/notice", null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void failedAnswersAreTriedAgainAsTheirRetryAnnotationSays() throws Exception {
        FlakyApi api = new Retrofit.Builder().baseUrl(server.baseUrl() + "/").client(HttpHolder.client.getValue())
                .build().create(FlakyApi.class);
        assertEquals("try 3", api.twice().execute().body().string());
        hits.set(0);
        retrofit2.Response<ResponseBody> gaveUp = api.once().execute();
        assertEquals(500, gaveUp.code());
        assertEquals(2, hits.get());
    }

    @Test
    public void refusedShieldPortIsLookedUpAgainAndTheRequestRetried() throws Exception {
        int dead;
        try (ServerSocket socket = new ServerSocket(0)) {
            dead = socket.getLocalPort();
        }
        AppConfig.apiHost = "http://127.0.0.1:" + dead;
        assertEquals("200 /user/info", get("http://localhost:" + dead + "/user/info", null, null).substring(0, 14));
        assertEquals(server.baseUrl(), AppConfig.apiHost);
        assertFalse(get(server.baseUrl() + "/user/info", "Shield-Bypass", "true").contains("Shield"));
    }
}
