package com.tapsdk.tapad.internal.network.logging;

/**
 * Process-wide logging settings; the last NetworkLogInterceptor built sets verbose.
 */
public final class NetworkLogConfig {
    /**
     * Starts false, so nothing is verbose until an interceptor sets it.
     */
    public static boolean verbose = false;

    private NetworkLogConfig() {
    }
}
