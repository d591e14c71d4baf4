/*
 * Times each HTTP call and hands the request, with its response or IOException, to a
 * NetworkInterpreter for logging. A Builder supplies the interpreter and flags. Each call gets a
 * sequential id from a per-instance counter, and the response the interpreter returns is the one
 * passed back up the chain.
 */
package com.tapsdk.tapad.internal.network;

import com.tapsdk.tapad.internal.network.interpreter.NetworkInterpreter;
import com.tapsdk.tapad.internal.network.logging.NetworkLogConfig;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class NetworkLogInterceptor implements Interceptor {

    private final NetworkInterpreter interpreter;
    private final boolean logEnabled;
    /**
     * Starts at 1 and is atomic, so concurrent calls on one client still get distinct ids.
     */
    private final AtomicInteger requestCounter = new AtomicInteger(1);

    NetworkLogInterceptor(Builder builder) {
        this.logEnabled = builder.enabled;
        NetworkInterpreter networkInterpreter = builder.interpreter;
        if (networkInterpreter == null) {
            throw new IllegalStateException("NetworkInterpreter cannot be null");
        }
        this.interpreter = networkInterpreter;

        // The verbose flag is written to a static field, so building another interceptor changes
        // it for every instance.
        NetworkLogConfig.verbose = builder.verbose;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        int requestId = requestCounter.getAndIncrement();
        Request request = chain.request();
        Response response;
        Timing timing = new Timing();
        try {
            timing.startTime = System.currentTimeMillis();
            response = chain.proceed(request);
            timing.endTime = System.currentTimeMillis();
        } catch (IOException e) {
            if (logEnabled) {
                interpreter.log(requestId, timing, request, e);
            }
            throw e;
        }

        if (logEnabled) {
            // Whatever Response the interpreter returns is what the rest of the chain receives.
            response = interpreter.log(requestId, timing, request, response);
        }

        return response;
    }


    public static class Builder {
        NetworkInterpreter interpreter;
        boolean enabled = true;
        boolean verbose = false;

        public Builder setInterpreter(NetworkInterpreter interpreter) {
            this.interpreter = interpreter;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public NetworkLogInterceptor build() {
            return new NetworkLogInterceptor(this);
        }

        public Builder setVerbose(boolean verbose) {
            this.verbose = verbose;
            return this;
        }
    }

    public static class Timing {
        public long startTime;
        public long endTime;
    }
}
