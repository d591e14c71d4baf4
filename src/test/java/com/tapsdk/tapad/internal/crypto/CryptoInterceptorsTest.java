/*
 * Checks how the two crypto interceptors rewrite requests and responses, using real OkHttp calls
 * to a MockWebServer. Each test first enqueues the server's answer, then sends one call through a
 * client that holds only the interceptor under test. It then reads back what the server recorded
 * or what the client received. The bid-response tests switch on TapAdConfig and register
 * interceptors in it, and stop() clears that static state after every test.
 */
package com.tapsdk.tapad.internal.crypto;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.model.entities.TapAdResp;

import java.util.Base64;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * EncryptInterceptor and DecryptInterceptor in an OkHttp client, against a server on loopback.
 */
public class CryptoInterceptorsTest {

    /** Base64 stands in for the client's cipher: reversible, and plainly not the plain text. */
    private static final CryptoStrategy BASE64 = new CryptoStrategy() {
        public String encrypt(byte[] plain) {
            return Base64.getEncoder().encodeToString(plain);
        }

        public String encrypt(String plain) {
            return encrypt(plain.getBytes(UTF_8));
        }

        public byte[] decrypt(String encrypted) {
            return Base64.getDecoder().decode(encrypted);
        }
    };

    /**
     * Fails every call, so the tests can check that a strategy error becomes a RuntimeException
     * and that no request goes out.
     */
    private static final CryptoStrategy BROKEN = new CryptoStrategy() {
        public String encrypt(byte[] plain) throws Exception {
            throw new Exception("bad key");
        }

        public String encrypt(String plain) throws Exception {
            throw new Exception("bad key");
        }

        public byte[] decrypt(String encrypted) throws Exception {
            throw new Exception("bad key");
        }
    };

    /**
     * Used as a protobuf request body and as the encrypted bid response. The test needs only that
     * these bytes parse as a BidResponse and survive toByteArray unchanged.
     */
    private static final byte[] BID = {0x08, (byte) 0x96, 0x01};
    private static final byte[] REWRITTEN_BID = {0x10, 0x05};

    private final MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        // TapAdConfig is static, so without this reset the enabled flag and registered
        // interceptors would carry over into later tests.
        TapAdConfig.setEnabled(false);
        TapAdConfig.getResponseInterceptors().clear();
    }

    /**
     * Builds a fresh client for each call that holds just the given interceptor. A null body
     * leaves the request as a GET, and any other body makes it a POST.
     */
    private Response call(Interceptor interceptor, String path, RequestBody body) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        Request.Builder request = new Request.Builder().url(server.url(path));
        if (body != null) {
            request.post(body);
        }
        return client.newCall(request.build()).execute();
    }

    // EncryptInterceptor

    @Test
    public void textBodyIsSentEncryptedAsPlainText() throws Exception {
        server.enqueue(new MockResponse());
        call(new EncryptInterceptor(BASE64), "/log", RequestBody.create(MediaType.parse("application/json"), "{\"a\":1}"));
        RecordedRequest sent = server.takeRequest();
        String encrypted = BASE64.encrypt("{\"a\":1}");
        // The server receives the cipher text as the body, not the JSON.
        assertEquals(encrypted, sent.getBody().readUtf8());
        assertEquals("text/plain; charset=utf-8", sent.getHeader("Content-Type"));
        // Base64 output is ASCII, so its length in characters equals the byte count: the 7 bytes
        // of {"a":1} give 12 characters, so Content-Length is "12".
        assertEquals(String.valueOf(encrypted.length()), sent.getHeader("Content-Length"));
    }

    @Test
    public void protobufBodyIsEncryptedFromItsBytes() throws Exception {
        server.enqueue(new MockResponse());
        call(new EncryptInterceptor(BASE64), "/bid", RequestBody.create(MediaType.parse("application/x-protobuf"), BID));
        RecordedRequest sent = server.takeRequest();
        assertEquals(BASE64.encrypt(BID), sent.getBody().readUtf8());
        // A protobuf body keeps its media type, unlike the text body above, and Content-Encoding
        // marks it as encrypted.
        assertTrue(sent.getHeader("Content-Type").startsWith("application/x-protobuf"));
        assertEquals("tap_cryptor", sent.getHeader("Content-Encoding"));
    }

    @Test
    public void requestWithoutBodyPassesUnchanged() throws Exception {
        server.enqueue(new MockResponse());
        // A null strategy is fine here because, with no body, encryption is never reached and the
        // GET goes out untouched.
        call(new EncryptInterceptor(null), "/config", null);
        RecordedRequest sent = server.takeRequest();
        assertEquals("GET", sent.getMethod());
        assertNull(sent.getHeader("Content-Encoding"));
    }

    @Test
    public void encryptWithoutOrWithAFailingStrategyFails() {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), "x");
        // With a body, a null strategy gives IllegalArgumentException, while a strategy that
        // throws is wrapped in a RuntimeException whose message starts with "encrypt fail".
        assertThrows(IllegalArgumentException.class, () -> call(new EncryptInterceptor(null), "/log", body));
        RuntimeException e = assertThrows(RuntimeException.class, () -> call(new EncryptInterceptor(BROKEN), "/log", body));
        assertTrue(e.getMessage().startsWith("encrypt fail"));
        // Both failures happen before the call proceeds, so the server never receives a request.
        assertEquals(0, server.getRequestCount());
    }

    // DecryptInterceptor

    @Test
    public void successBodyComesBackDecryptedAsJson() throws Exception {
        server.enqueue(new MockResponse().setBody(BASE64.encrypt("{\"ok\":true}")));
        Response response = call(new DecryptInterceptor(BASE64), "/config", null);
        // The server set no content type, yet the decrypted body comes back labelled
        // application/json.
        assertEquals("application/json", response.body().contentType().toString());
        assertEquals("{\"ok\":true}", response.body().string());
    }

    @Test
    public void errorResponseComesBackAsReceived() throws Exception {
        // "server error" is not valid Base64, so getting it back unchanged shows that a 500
        // response skips decryption.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("server error"));
        Response response = call(new DecryptInterceptor(BASE64), "/config", null);
        assertEquals(500, response.code());
        assertEquals("server error", response.body().string());
    }

    @Test
    public void bidResponseIsRewrittenByTheRegisteredInterceptorsInTurn() throws Exception {
        // Bid responses reach the registered interceptors only while this flag is on.
        TapAdConfig.setEnabled(true);
        TapAdResp.BidResponse[] seen = new TapAdResp.BidResponse[1];
        TapAdConfig.getResponseInterceptors().add(bid -> {
            seen[0] = bid;
            try {
                return TapAdResp.BidResponse.parseFrom(REWRITTEN_BID);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/x-protobuf").setBody(BASE64.encrypt(BID)));
        // The bid path makes the decrypted body go through the interceptors.
        Response response = call(new DecryptInterceptor(BASE64), "/bid/adn_sdk/api_v2", null);
        // The interceptor receives the bid parsed from the decrypted bytes.
        assertArrayEquals(BID, seen[0].toByteArray());
        // The client gets the rewritten bid serialized back into the body.
        assertArrayEquals(REWRITTEN_BID, response.body().bytes());

        // The list now holds the rewriting interceptor followed by one that returns null. The
        // result shows that a null from the last interceptor brings back the decrypted bytes as
        // received and drops the earlier rewrite.
        TapAdConfig.getResponseInterceptors().add(bid -> null);
        // This answer sets no protobuf Content-Type, yet it still goes through the interceptors,
        // so the bid path decides this case.
        server.enqueue(new MockResponse().setBody(BASE64.encrypt(BID)));
        response = call(new DecryptInterceptor(BASE64), "/bid/adn_sdk/api_v2", null);
        assertArrayEquals(BID, response.body().bytes());
    }

    @Test
    public void decryptWithAFailingStrategyFails() {
        // "abcd" is valid Base64, so the failure comes from the strategy itself, and its message
        // is appended after "decryptedStr fail:".
        server.enqueue(new MockResponse().setBody("abcd"));
        RuntimeException e = assertThrows(RuntimeException.class, () -> call(new DecryptInterceptor(BROKEN), "/config", null));
        assertEquals("decryptedStr fail:bad key", e.getMessage());
    }
}
