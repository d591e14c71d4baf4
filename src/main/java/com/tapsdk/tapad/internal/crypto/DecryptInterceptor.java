/*
 * Decrypts the body of each successful HTTP response with a CryptoStrategy before later code reads
 * it. The whole body is read as text, passed to the strategy, and replaced by the decrypted bytes.
 * When the request path is the bid endpoint and TapAdConfig is enabled, those bytes are parsed as
 * a BidResponse, handed through the configured response interceptors, then re-encoded. Failed
 * responses and responses without a body pass through untouched.
 */
package com.tapsdk.tapad.internal.crypto;

import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.model.entities.TapAdResp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DecryptInterceptor implements Interceptor {

    private final CryptoStrategy strategy;

    public DecryptInterceptor(CryptoStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // Unsuccessful responses keep their original, still-encrypted body, so callers see the
        // server's error content unchanged.
        if (!response.isSuccessful()) {
            return response;
        }

        Response.Builder rspBuilder = response.newBuilder();
        String contentType = response.header("Content-Type");
        // A missing or empty Content-Type falls back to application/json for every body rebuilt
        // below.
        if (contentType == null || contentType.length() == 0) {
            contentType = "application/json";
        }
        String respText;

        if (response.body() != null) {
            respText = response.body().string();
        } else {
            return response;
        }

        byte[] decrypted = null;
        if (strategy != null) {
            try {
                decrypted = strategy.decrypt(respText);

            } catch (Exception e) {
                // Cause and message are joined with a space, so cause X and message m give
                // "decryptedStr fail:X m". Decryption failures surface as unchecked exceptions,
                // not IOException.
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
                throw new RuntimeException("decryptedStr fail:" + errStr);
            }
        } else {
            throw new IllegalArgumentException("No encryption strategy");
        }
        if (decrypted == null) {
            // A null result returns the original body text, since the body was consumed above.
            return rspBuilder.body(ResponseBody.create(MediaType.parse(contentType), respText)).build();
        }

        String path = null;
        try {
            // Any failure reading the path leaves it null, which skips the bid-response branch.
            path = response.request().url().url().getPath();
        } catch (Exception e) {
        }
        if (TapAdConfig.isEnabled() && "/bid/adn_sdk/api_v2".equalsIgnoreCase(path)) {
            TapAdResp.BidResponse bidResponse = TapAdResp.BidResponse.parseFrom(decrypted);
            // let the registered interceptors rewrite the bid response in turn
            for (int i = 0; i < TapAdConfig.getResponseInterceptors().size() && bidResponse != null; i++) {
                TapAdConfig.ResponseInterceptor interceptor = TapAdConfig.getResponseInterceptors().get(i);
                bidResponse = interceptor.process(bidResponse);
            }
            // A null from any interceptor stops the loop, and the plain decrypted bytes are used
            // instead.
            if (bidResponse != null) {
                byte[] bytes = bidResponse.toByteArray();
                rspBuilder.body(ResponseBody.create(MediaType.parse(contentType), bytes));
            } else {
                rspBuilder.body(ResponseBody.create(MediaType.parse(contentType), decrypted));
            }
        } else {
            rspBuilder.body(ResponseBody.create(MediaType.parse(contentType), decrypted));
        }
        return rspBuilder.build();
    }
}
