package org.renvora.sdk;

/**
 * Callback that xfxsdk.init takes; onSdkSuccess runs it once login and ads are started.
 */
public interface XfxCallback {
    /**
     * result is the text that the SDK reports; the launcher only logs it.
     */
    void run(String result);
}
