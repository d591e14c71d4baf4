/*
 * Drives NetworkLogInterceptor through real OkHttp calls to a MockWebServer. The interpreter
 * records one line per call in logged and returns a copy of the response carrying an X-Logged
 * header with the request id. That header shows whether the caller got the interpreter's response
 * or the raw one. The tests cover the builder's need for an interpreter, id numbering across
 * successful calls, a failure thrown further down the chain, and logging switched off.
 */
package com.tapsdk.tapad.internal.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.tapsdk.tapad.internal.network.interpreter.NetworkInterpreter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Test;

/**
 * NetworkLogInterceptor in an OkHttp client, against a server on loopback.
 */
public class NetworkLogInterceptorTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Filled by the interpreter in call order, then compared whole against the expected lines.
     */
    private final List<String> logged = new ArrayList<>();

    /** Writes down each call and hands back a marked copy of the response. */
    private final NetworkInterpreter interpreter = new NetworkInterpreter() {
        public void log(int requestId, NetworkLogInterceptor.Timing timing, Request request, IOException e) {
            logged.add(requestId + " failed " + e.getMessage());
        }

        public Response log(int requestId, NetworkLogInterceptor.Timing timing, Request request, Response response) {
            // Each logged call must carry a start time and an end time no earlier than the start.
            assertTrue(timing.startTime > 0 && timing.endTime >= timing.startTime);
            logged.add(requestId + " " + request.url().encodedPath() + " " + response.code());
            // The marked copy lets the tests see that the interceptor returns what the interpreter
            // gives back.
            return response.newBuilder().header("X-Logged", String.valueOf(requestId)).build();
        }
    };

    @After
    public void stop() throws IOException {
        server.shutdown();
    }

    private Response get(OkHttpClient client, String path) throws IOException {
        return client.newCall(new Request.Builder().url(server.url(path)).build()).execute();
    }

    @Test
    public void buildNeedsAnInterpreter() {
        // build still needs an interpreter even with logging disabled, and without one it throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> new NetworkLogInterceptor.Builder().setEnabled(false).build());
    }

    @Test
    public void eachCallIsLoggedWithItsIdAndTheInterpretersResponseIsReturned() throws IOException {
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse().setResponseCode(404));
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new NetworkLogInterceptor.Builder().setInterpreter(interpreter).build()).build();
        // For the interceptor built here, ids go 1 then 2 in call order, and each response carries
        // its own id.
        assertEquals("1", get(client, "/a").header("X-Logged"));
        assertEquals("2", get(client, "/b").header("X-Logged"));
        // The 404 goes through the response overload like the 200, so an error status counts as a
        // normal response, not a failure.
        assertEquals(List.of("1 /a 200", "2 /b 404"), logged);
    }

    @Test
    public void failedCallIsLoggedAndRethrown() {
        IOException offline = new IOException("offline");
        // Added after the log interceptor, so this exception passes up through it just as a
        // network error would.
        Interceptor failing = chain -> {
            throw offline;
        };
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new NetworkLogInterceptor.Builder().setInterpreter(interpreter).build())
                .addInterceptor(failing).build();
        // assertSame shows the very same IOException is rethrown, not wrapped, after the failure
        // overload has logged it.
        assertSame(offline, assertThrows(IOException.class, () -> get(client, "/a")));
        assertEquals(List.of("1 failed offline"), logged);
    }

    @Test
    public void disabledLoggingPassesCallsStraightThrough() throws IOException {
        server.enqueue(new MockResponse());
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new NetworkLogInterceptor.Builder().setInterpreter(interpreter).setEnabled(false).build()).build();
        // When disabled, the interpreter is never called, so the raw response has no X-Logged
        // header and nothing is logged.
        assertNull(get(client, "/a").header("X-Logged"));
        assertTrue(logged.isEmpty());
    }
}
