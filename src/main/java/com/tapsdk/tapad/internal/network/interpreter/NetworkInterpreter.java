package com.tapsdk.tapad.internal.network.interpreter;

import com.tapsdk.tapad.internal.network.NetworkLogInterceptor;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs the calls that NetworkLogInterceptor sees; handed in through its Builder.
 */
public interface NetworkInterpreter {

    /**
     * Called when the call throws; NetworkLogInterceptor then rethrows that same exception to the
     * caller.
     */
    void log(int requestId, NetworkLogInterceptor.Timing timing, Request request, IOException e);

    /**
     * Gives back the response that the caller gets, which may be a copy after reading the body.
     */
    Response log(int requestId, NetworkLogInterceptor.Timing timing, Request request, Response response);
}
