// Stand-in for the AnyThink ad SDK, which no registry serves: what the reward video and the
// interstitial share. A loaded ad shows once and must then be loaded again.
package com.anythink.core.api;

import java.util.function.Consumer;

public abstract class FullScreenAd {
    private final String placementId;
    private boolean ready;

    protected FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    protected void load(Runnable loaded, Consumer<AdError> failed) {
        AdStandIn.load(placementId, () -> {
            ready = true;
            loaded.run();
        }, failed);
    }

    public boolean isAdReady() {
        return ready;
    }

    /** The shown ad's info, or null when none is loaded. */
    protected ATAdInfo takeForShow() {
        if (!ready) {
            return null;
        }
        ready = false;
        return new ATAdInfo(placementId);
    }
}
