// Stand-in for the AnyThink ad SDK, which no registry serves: a template ad that renders a dark
// green placeholder into its ATNativeAdView.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdStandIn;

public class NativeAd {
    private final String placementId;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Always true in this stub, so every ad counts as a template ad. In the AnyThink SDK the
     * answer depends on the loaded ad.
     */
    public boolean isNativeExpress() {
        return true;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        this.eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        this.dislikeListener = listener;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
        view.removeAllViews();
        view.addView(AdStandIn.placeholder(view.getContext(), "原生广告", 0xFF2E7D32));
    }

    public void prepare(ATNativeAdView view, FrameLayout.LayoutParams closeViewParams) {
        if (eventListener != null) {
            eventListener.onAdImpressed(view, new ATAdInfo(placementId));
        }
    }

    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }
}
