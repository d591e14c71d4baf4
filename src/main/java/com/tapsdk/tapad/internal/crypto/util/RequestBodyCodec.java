/*
 * Writes an OkHttp request body into a new okio Buffer and reads the whole buffer back, either as
 * raw bytes or decoded as UTF-8 text.
 */
package com.tapsdk.tapad.internal.crypto.util;

import java.io.IOException;

import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Reads a request body out as bytes or as UTF-8 text.
 */
public final class RequestBodyCodec {

    private RequestBodyCodec() {
    }

    public static byte[] toBytes(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readByteArray();
    }

    public static String toText(RequestBody body) throws IOException {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        // Every buffered byte is decoded as UTF-8, so non-text bodies such as protobuf belong with
        // toBytes instead.
        return buffer.readUtf8();
    }
}
