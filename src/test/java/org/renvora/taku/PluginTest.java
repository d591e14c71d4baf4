/*
 * Tests the game's ads with Robolectric: each test opens a bare Activity, registers counting
 * reward callbacks with xfxsdk, then gives xfxsdk a new Plugin and calls adShow. The stub ad SDK
 * posts every load to the main looper, so no ad is ready until a test runs
 * ShadowLooper.idleMainLooper. Tests idle once before showing an ad, and again to see the next ad
 * load.
 */
package org.renvora.taku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvora.sdk.xfxsdk;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The ads through xfxsdk, as XfxGameActivity's login callback starts them: setPlugin, then adShow.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    private Activity activity;
    private Plugin plugin;
    /**
     * JUnit builds a new PluginTest for each test, so both counters start at zero in every test.
     */
    private int rewarded;
    private int failed;

    @Before
    public void openGame() {
        // setup() takes the activity through create, start and resume, so its content view exists
        // for adShow to add containers to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registered before adShow so that every showReward in a test reaches these counters.
        xfxsdk.setRewardCallback(() -> rewarded++, () -> failed++);
    }

    private void adShow() {
        // Each call makes a new Plugin, so a test only sees the ads this call lays out and loads.
        plugin = new Plugin();
        xfxsdk.setPlugin(plugin);
        xfxsdk.adShow(activity);
    }

    /**
     * A shown ad has a visible container (the view's parent) holding exactly one child, the
     * placeholder the stub adds when the ad loads or renders.
     */
    private static void assertShowsPlaceholder(ViewGroup adView) {
        assertEquals(View.VISIBLE, ((View) adView.getParent()).getVisibility());
        assertEquals(1, adView.getChildCount());
    }

    @Test
    public void adShowLaysOutTheContainersAndLoadsEveryAd() {
        adShow();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(7, content.getChildCount());
        assertEquals(View.GONE, ((View) plugin.mBannerView.getParent()).getVisibility());
        // The stub posts each load to the main looper, so nothing is ready straight after adShow.
        assertFalse(plugin.mRewardVideoAd.isAdReady());

        ShadowLooper.idleMainLooper();
        assertTrue(plugin.mRewardVideoAd.isAdReady());
        assertTrue(plugin.mInterstitialAd.isAdReady());
        // The banner view already holds its loaded placeholder here, even though its container was
        // hidden before the looper ran.
        assertEquals(1, plugin.mBannerView.getChildCount());
        assertEquals(View.GONE, ((View) plugin.mATNativeAdView.getParent()).getVisibility());
    }

    @Test
    public void readyRewardVideoPaysOutAndTheNextOneLoads() {
        adShow();
        ShadowLooper.idleMainLooper();
        // The stub plays the video synchronously (start, reward, end, closed), so the counter
        // moves without idling.
        plugin.showReward("");
        assertEquals(1, rewarded);
        assertEquals(0, failed);
        // Showing uses up the loaded video. The second idle checks that a fresh load was queued.
        assertFalse(plugin.mRewardVideoAd.isAdReady());
        ShadowLooper.idleMainLooper();
        assertTrue(plugin.mRewardVideoAd.isAdReady());
    }

    @Test
    public void rewardVideoNotReadyAsksToWaitAndFails() {
        adShow();
        // No idle has run yet, so the video is not ready. The test expects a toast asking the
        // player to wait and one call to the failure callback.
        plugin.showReward("");
        assertEquals("广告准备中，请稍等", ShadowToast.getTextOfLatestToast());
        assertEquals(0, rewarded);
        assertEquals(1, failed);
    }

    @Test
    public void interstitialShowsOnceAndTheNextOneLoads() {
        adShow();
        ShadowLooper.idleMainLooper();
        plugin.showInterstitial("");
        assertFalse(plugin.mInterstitialAd.isAdReady());
        ShadowLooper.idleMainLooper();
        assertTrue(plugin.mInterstitialAd.isAdReady());
    }

    @Test
    public void bannerShowsAndCloses() {
        adShow();
        ShadowLooper.idleMainLooper();
        plugin.showBanner("", false);
        assertShowsPlaceholder(plugin.mBannerView);
        plugin.closeBanner();
        assertEquals(View.GONE, ((View) plugin.mBannerView.getParent()).getVisibility());
    }

    @Test
    public void bannerClosedByTheUserShowsAgain() {
        adShow();
        ShadowLooper.idleMainLooper();
        plugin.showBanner("", false);
        // A tap on the stub placeholder is the user closing the banner. The test expects the
        // banner view to leave its container.
        plugin.mBannerView.getChildAt(0).performClick();
        assertNull(plugin.mBannerView.getParent());
        // After a user close, showBanner is expected to put the banner back, visible.
        plugin.showBanner("", false);
        assertShowsPlaceholder(plugin.mBannerView);
    }

    @Test
    public void nativeAdShowsAndCloses() {
        adShow();
        ShadowLooper.idleMainLooper();
        plugin.showNative("", false);
        assertShowsPlaceholder(plugin.mATNativeAdView);
        plugin.closeNative();
        assertEquals(View.GONE, ((View) plugin.mATNativeAdView.getParent()).getVisibility());
    }

    @Test
    public void emptyPlacementIdsLeaveBannerAndNativeOff() {
        // Writes the app's manifest metadata through the shadow package manager before adShow, so
        // the banner and native ids it sees are empty.
        Bundle metaData = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        metaData.putString("_bannerPosId", "");
        metaData.putString("_nativePosId", "");
        adShow();
        ShadowLooper.idleMainLooper();
        assertNull(plugin.mBannerView);
        assertNull(plugin.atNative);
        // An empty id leaves no banner view or native loader, but the reward video, which has its
        // own id, still loads.
        assertTrue(plugin.mRewardVideoAd.isAdReady());
    }
}
