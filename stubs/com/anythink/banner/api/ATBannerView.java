// Stand-in for the AnyThink ad SDK, which no registry serves: a loaded banner is a dark orange
// placeholder inside this view; tapping it is the user closing the banner.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdStandIn;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.load(placementId, () -> {
            removeAllViews();
            TextView ad = AdStandIn.placeholder(getContext(), "横幅广告 ×", 0xFFE65100);
            ad.setOnClickListener(v -> listener.onBannerClose(new ATAdInfo(placementId)));
            addView(ad);
            listener.onBannerLoaded();
            listener.onBannerShow(new ATAdInfo(placementId));
        }, listener::onBannerFailed);
    }
}
