// Stand-in for the AnyThink ad SDK, which no registry serves: a loaded video plays once through
// (start, reward, end, closed) and must be loaded again.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.FullScreenAd;

public class ATRewardVideoAd extends FullScreenAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        load(listener::onRewardedVideoAdLoaded, listener::onRewardedVideoAdFailed);
    }

    public void show(Activity activity) {
        ATAdInfo info = takeForShow();
        if (info != null) {
            listener.onRewardedVideoAdPlayStart(info);
            listener.onReward(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onRewardedVideoAdClosed(info);
        }
    }
}
