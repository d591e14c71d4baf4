// Stand-in for the TapTap login SDK, which no registry serves.
package com.taptap.sdk.net;

public final class Api {
    public interface ApiCallback<T> {
        void onSuccess(T result);

        void onError(Throwable error);
    }
}
