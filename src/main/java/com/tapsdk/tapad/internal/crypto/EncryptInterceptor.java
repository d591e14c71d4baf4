/*
 * Encrypts the body of each outgoing request with a CryptoStrategy and sends the encrypted text in
 * its place, keeping the HTTP method. Bodies whose content type is exactly application/x-protobuf
 * are encrypted from raw bytes and tagged with Content-Encoding tap_cryptor. All other bodies are
 * encrypted as text and sent as UTF-8 plain text with an explicit Content-Length.
 */
package com.tapsdk.tapad.internal.crypto;

import com.tapsdk.tapad.internal.crypto.util.RequestBodyCodec;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EncryptInterceptor implements Interceptor {

    private final CryptoStrategy strategy;

    public EncryptInterceptor(CryptoStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        // Requests without a body go out unchanged and never need a strategy.
        if (body == null) {
            return chain.proceed(request);
        }
        String encrypted;

        MediaType contentType = MediaType.parse("text/plain; charset=utf-8");

        if (strategy == null) {
            throw new IllegalArgumentException("No encryption strategy");

        } else {
            // The match is an exact string comparison, so a protobuf type with parameters, such as
            // "application/x-protobuf; charset=utf-8", takes the text branch.
            if (request.body() != null && request.body().contentType() != null && request.body().contentType().toString().equals("application/x-protobuf")) {
                contentType = MediaType.parse("application/x-protobuf");
                try {
                    encrypted = strategy.encrypt(RequestBodyCodec.toBytes(body));

                } catch (Exception e) {
                    String errStr = "";
                    if (e.getCause() != null) {
                        errStr += e.getCause();
                    }
                    if (e.getMessage() != null) {
                        if (errStr.length() > 0) {
                            errStr += " ";
                        }
                        errStr += e.getMessage();
                    }
                    throw new RuntimeException("encrypt fail:" + errStr);
                }
            } else {
                String bodyStr = RequestBodyCodec.toText(body);
                try {
                    encrypted = strategy.encrypt(bodyStr);

                } catch (Exception e) {
                    // Unlike the protobuf branch, the failure message here carries no cause or
                    // detail.
                    throw new RuntimeException("encrypt fail");
                }
            }

        }

        RequestBody newBody = RequestBody.create(contentType, encrypted);

        Request.Builder newRequest = request.newBuilder();

        // The same content-type test is repeated so the headers match the branch that produced the
        // encrypted text.
        if (request.body() != null && request.body().contentType() != null && request.body().contentType().toString().equals("application/x-protobuf")) {
            newRequest.header("Content-Type", "application/x-protobuf").header("Content-Encoding", "tap_cryptor");
        } else {
            newRequest.header("Content-Type", "text/plain; charset=utf-8").header("Content-Length", String.valueOf(newBody.contentLength()));
        }

        newRequest.method(request.method(), newBody);

        return chain.proceed(newRequest.build());
    }
}
