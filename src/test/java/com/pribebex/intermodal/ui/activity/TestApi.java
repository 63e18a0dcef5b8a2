/*
 * Fakes the app's API on the port of HttpCom.HOST. A request whose path was registered through
 * answer gets that body, any other gets 500, and every request is kept for paths. Tests register
 * bodies, then use waitFor to run the main looper until the replies are handled.
 */
package com.pribebex.intermodal.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pribebex.intermodal.http.HttpCom;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The API on the port that HttpCom's host names: each path answers the body given to it, others
 * fail with 500.
 */
class TestApi extends Dispatcher {
    final MockWebServer server = new MockWebServer();
    final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> bodies = new HashMap<>();

    TestApi() throws IOException {
        // The dispatcher is set before start, so no request can reach the server's default queue.
        server.setDispatcher(this);
        server.start(URI.create(HttpCom.HOST).getPort());
    }

    /**
     * Data is inserted unquoted, so ok("[1]") gives {"code":200,"msg":"","data":[1]}.
     */
    static String ok(String data) {
        return "{\"code\":200,\"msg\":\"\",\"data\":" + data + "}";
    }

    TestApi answer(String url, String body) {
        bodies.put(URI.create(url).getPath(), body);
        return this;
    }

    String paths() {
        return requests.stream().map(RecordedRequest::getPath).collect(Collectors.joining(" "));
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        // The request is recorded before the lookup, so requests answered with 500 also show in
        // paths.
        requests.add(request);
        String body = bodies.get(request.getPath());
        return body == null ? new MockResponse().setResponseCode(500) : new MockResponse().setBody(body);
    }

    /**
     * Runs the main looper, its clock included, until done holds.
     */
    static void waitFor(BooleanSupplier done) {
        // Runs at most 400 rounds, each a 10 ms real sleep that gives the server thread time to
        // answer, then 50 ms of looper time.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(10_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }
}
