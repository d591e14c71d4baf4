/*
 * Base class for ad plugins that builds transparent layers over the main activity's content view
 * and toggles their visibility, leaving every ad type to subclasses. insertNativeLayout must run
 * first, because the show and hide helpers dereference the layout fields it fills and those fields
 * start null. All view work is posted to the UI thread through runOnUiThread, so callers can use
 * these helpers from any thread. A change takes effect only after the posted Runnable runs.
 */
package org.renvora.sdk.pf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.renvora.sdk._xfxsdk;
import org.renvora.sdk.xfxsdk;

public abstract class SdkPlugin {
    /**
     * Log tag used by insertNativeLayout; it is protected and non-final, so a subclass can replace
     * it.
     */
    protected String TAG = "xfxsdk";
    /**
     * Each layout field stays null until the Runnable posted by insertNativeLayout has run.
     */
    protected LinearLayout centerLayout = null;
    protected LinearLayout bottomLayout = null;
    protected LinearLayout topLayout = null;
    protected LinearLayout bannerLayout = null;
    protected LinearLayout bottomVideoLayout = null;
    protected FrameLayout bottomFrameLayout = null;
    protected LinearLayout bottomImageTextLayout = null;
    
    public abstract void init();
    
    public void onResume() {
    }
    
    public void onPause() {
    }
    
    public abstract void closeNative();
    
    public abstract void closeBanner();
    
    /**
     * Uses VISIBLE to show and GONE to hide, so a hidden layer takes no layout space; the banner
     * helpers repeat the same pattern.
     */
    protected void showBottomLayout() {
        xfxsdk.getContext().runOnUiThread(new Runnable() {
            public void run() {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        });
    }
    
    protected void hideBottomLayout() {
        xfxsdk.getContext().runOnUiThread(new Runnable() {
            public void run() {
                bottomLayout.setVisibility(View.GONE);
            }
        });
    }
    
    protected void showBannerLayout() {
        xfxsdk.getContext().runOnUiThread(new Runnable() {
            public void run() {
                bannerLayout.setVisibility(View.VISIBLE);
            }
        });
    }
    
    protected void hideBannerLayout() {
        xfxsdk.getContext().runOnUiThread(new Runnable() {
            public void run() {
                bannerLayout.setVisibility(View.GONE);
            }
        });
    }
    
    public abstract void showInterstitial(final String adId);
    
    public abstract void showBanner(final String adId, Boolean top);
    
    public abstract void showNativeVideo(final String adId, Boolean top);
    
    public abstract void showNativeImageText(final String adId, Boolean top);
    
    public abstract void showAllScreenVideo(final String adId);
    
    public abstract void showReward(final String adId);
    
    public abstract void showNative(final String adId, Boolean top);
    
    public abstract void showTopBanner(final String adId, Boolean top);
    
    /**
     * Finishes the activity, then System.exit(0) ends the process at once with status 0; a
     * subclass that overrides this skips that shutdown unless it calls super.
     */
    public void onExit() {
        xfxsdk.getContext().finish();
        System.exit(0);
    }
    
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }
    
    protected void insertNativeLayout() {
        Log.v(this.TAG, "insertNativeLayout");
        xfxsdk.getContext().runOnUiThread(new Runnable() {
            public void run() {
                topLayout = new LinearLayout(_xfxsdk.main_activity);
                topLayout.setBackgroundColor(Color.TRANSPARENT);
                topLayout.setGravity(Gravity.TOP);
                // The content root is a FrameLayout, and addView without params gives each child
                // MATCH_PARENT in both directions, so every layer covers the whole content area
                // and its gravity decides where its ad views sit.
                ViewGroup rootContainer = ((Activity) _xfxsdk.main_activity).findViewById(android.R.id.content);
                // Children added later are drawn above earlier ones, so the stacking order from
                // bottom to top is top, center, banner, bottom, frame, video, image-text.
                rootContainer.addView(topLayout);
                centerLayout = new LinearLayout(_xfxsdk.main_activity);
                centerLayout.setBackgroundColor(Color.TRANSPARENT);
                centerLayout.setGravity(Gravity.CENTER);
                rootContainer.addView(centerLayout);
                bannerLayout = new LinearLayout(_xfxsdk.main_activity);
                bannerLayout.setBackgroundColor(Color.TRANSPARENT);
                bannerLayout.setGravity(Gravity.CENTER | Gravity.BOTTOM);
                rootContainer.addView(bannerLayout);
                bottomLayout = new LinearLayout(_xfxsdk.main_activity);
                bottomLayout.setBackgroundColor(Color.TRANSPARENT);
                bottomLayout.setGravity(Gravity.BOTTOM);
                rootContainer.addView(bottomLayout);
                // The frame layer sets no gravity, so its children use FrameLayout's default
                // top-start placement unless their own params say otherwise.
                bottomFrameLayout = new FrameLayout(_xfxsdk.main_activity);
                bottomFrameLayout.setBackgroundColor(Color.TRANSPARENT);
                rootContainer.addView(bottomFrameLayout);
                bottomVideoLayout = new LinearLayout(_xfxsdk.main_activity);
                bottomVideoLayout.setBackgroundColor(Color.TRANSPARENT);
                bottomVideoLayout.setGravity(Gravity.BOTTOM);
                rootContainer.addView(bottomVideoLayout);
                /*图文*/
                bottomImageTextLayout = new LinearLayout(_xfxsdk.main_activity);
                bottomImageTextLayout.setBackgroundColor(Color.TRANSPARENT);
                bottomImageTextLayout.setGravity(Gravity.BOTTOM);
                rootContainer.addView(bottomImageTextLayout);
            }
        });
    }
}
