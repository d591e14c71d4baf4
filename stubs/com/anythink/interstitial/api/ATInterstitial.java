// Stand-in for the AnyThink ad SDK, which no registry serves: a loaded interstitial shows once
// (show, then close) and must be loaded again.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.FullScreenAd;

public class ATInterstitial extends FullScreenAd {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(listener::onInterstitialAdLoaded, listener::onInterstitialAdLoadFail);
    }

    public void show(Activity activity) {
        ATAdInfo info = takeForShow();
        if (info != null) {
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdClose(info);
        }
    }
}
