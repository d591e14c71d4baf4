// Stand-in for the AnyThink ad SDK, which no registry serves: a loaded banner is a dark orange
// placeholder inside this view.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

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
            addView(AdStandIn.placeholder(getContext(), "横幅广告", 0xFFE65100));
            listener.onBannerLoaded();
            listener.onBannerShow(new ATAdInfo(placementId));
        }, listener::onBannerFailed);
    }
}
