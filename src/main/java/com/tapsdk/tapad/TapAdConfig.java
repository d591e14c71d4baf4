package com.tapsdk.tapad;

import com.tapsdk.tapad.model.entities.TapAdResp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Ad client settings: whether bid responses are handed to the registered response interceptors.
 */
public final class TapAdConfig {

    /**
     * Volatile, so a switch made on one thread is seen by other threads without locking.
     */
    private static volatile boolean enabled = false;
    /**
     * Copy-on-write: callers may add or remove while a response is run through the list, and each
     * pass sees a fixed snapshot.
     */
    private static final List<ResponseInterceptor> responseInterceptors = new CopyOnWriteArrayList<>();

    private TapAdConfig() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        TapAdConfig.enabled = enabled;
    }

    /**
     * The list that callers add their interceptors to; they run in the order added.
     */
    public static List<ResponseInterceptor> getResponseInterceptors() {
        return responseInterceptors;
    }

    public interface ResponseInterceptor {
        /**
         * Gives the rewritten response, or null to keep the decrypted bytes as they came.
         */
        TapAdResp.BidResponse process(TapAdResp.BidResponse response);
    }
}
