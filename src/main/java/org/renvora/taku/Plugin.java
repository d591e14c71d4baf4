/*
 * Bridges the host SDK's ad calls to the AnyThink SDK. init reads the app id and key from
 * application metadata and starts the SDK, then builds and preloads interstitial, rewarded, native
 * and banner ads before hiding the bottom and banner containers. The show and close methods reuse
 * the fields these create calls fill. Rewarded and interstitial ads start their next load as each
 * one begins showing. Native ads rebuild themselves every 15 seconds on a timer and render into
 * one view in bottomLayout, while the banner lives in bannerLayout and is re-attached when shown.
 */
package org.renvora.taku;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.renvora.sdk.Helper.SdkHelper;
import org.renvora.sdk.pf.SdkPlugin;
import org.renvora.sdk.xfxsdk;

/**
 * Holds one object per ad format, shared between the create methods, their SDK callbacks and the
 * show and close entry points.
 */
public class Plugin extends SdkPlugin {

    ATBannerView mBannerView;
    /**
     * The native ad currently bound to the container; a refresh destroys it when a newer ad
     * arrives.
     */
    NativeAd mNativeAd;
    /**
     * Latest native request, replaced on every timed refresh, which is why the load callback reads
     * its own captured request instead.
     */
    ATNative atNative;
    ATRewardVideoAd mRewardVideoAd; //激励视频
    private boolean isReward = false;
    ATInterstitial mInterstitialAd; //插屏

    /**
     * Single container for every native ad; each successful load prepares its ad in this same
     * view.
     */
    ATNativeAdView mATNativeAdView;
    long timerBottom = 0;
    /**
     * Created lazily by createNative and shared by every refresh task that createNative schedules.
     */
    Timer timerBottomNative = null;


    int adViewWidth ;
    int adViewHeight ;

    /**
     * insertNativeLayout runs before any create call adds views to the layouts, and ATSDK.init
     * runs before any ad object is built or loaded.
     */
    @Override
    public void init() {
        //初始化本地布局
        Log.v(TAG,"APPID");
        insertNativeLayout();
        Log.v(TAG, SdkHelper.getMetaDataWithApplication(xfxsdk.getContext(), "_appid"));
        //初始化tui
        ATSDK.setNetworkLogDebug(true);
        // App id and key come from the application metadata keys _appid and _appkey; the id lookup
        // repeats the one logged above.
        ATSDK.init(xfxsdk.getContext(),SdkHelper.getMetaDataWithApplication(xfxsdk.getContext(), "_appid"), SdkHelper.getMetaDataWithApplication(xfxsdk.getContext(), "_appkey"));
        //创建广告
        createInterstitial();
        createReward();
        createNative();
        createBanner();

        // Both containers start hidden although ads are already loading; showNative and showBanner
        // make them visible later.
        hideBottomLayout();
        hideBannerLayout();
    }

    //激励视频
    public void createReward() {
        // The ad object and its listener are built only on the first call; later calls go straight
        // to load() and fetch the next ad into the same object.
        if (mRewardVideoAd == null) {
            mRewardVideoAd = new ATRewardVideoAd(xfxsdk.getContext(), SdkHelper.getMetaData("_rewardPosId"));
            mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    Log.v(TAG, "激励广告加载成功");
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    Log.v(TAG, "激励广告加载失败," + adError.toString());
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                    // Starts loading the next rewarded ad as soon as one begins playing, so a
                    // later showReward is more likely to find one ready.
                    createReward();
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                }

                @Override
                public void onReward(ATAdInfo atAdInfo) {
                    // Reports the earned reward to the native side with an empty argument; this is
                    // the only callback here that calls SdkHelper.
                    SdkHelper.nativeVerifyRewardAd("");
                }

            });
        }
        mRewardVideoAd.load();
    }
    //展示激励视频
    @Override
    public void showReward(String adId) {
        // Requires init to have run first, since mRewardVideoAd is set only by createReward.
        if (mRewardVideoAd.isAdReady()) {
            isReward = false;
            mRewardVideoAd.show(xfxsdk.getContext());
        } else {
            isReward = false;
            // The toast is posted to the UI thread; the error report and reload below run on the
            // calling thread.
            xfxsdk.getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(xfxsdk.getContext(), "广告准备中，请稍等", Toast.LENGTH_SHORT).show();
                }
            });
            // Tells the native side the ad could not be shown, then starts a load so a later call
            // can succeed.
            SdkHelper.nativeAdError("");
            createReward();
        }
    }

    /**
     * Builds a new ATNative on every call, requests one ad and schedules its own rerun, so the
     * first call from init starts the refresh chain.
     */
    private void createNative() {
        // An empty placement id returns before any timer is scheduled, so no refresh chain starts
        // for native ads.
        if (SdkHelper.getMetaData("_nativePosId").equals("")){
            return;
        }
        // A one-element array lets the anonymous listener refer to the request it belongs to,
        // which exists only after the constructor returns.
        final ATNative[] request = new ATNative[1];
        atNative = request[0] = new ATNative(xfxsdk.getContext(), SdkHelper.getMetaData("_nativePosId"), new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Log.i(TAG, "onNativeAdLoaded");
                // The listener can fire while atNative is being replaced by a refresh, so it reads
                // its own request, checking both null and readiness before use.
                if (request[0] == null){
                    return;
                }
                if (!request[0].checkAdStatus().isReady()){
                    return;
                }
                // The container is built, aligned bottom centre and added to bottomLayout only on
                // the first successful load; later loads reuse it.
                if (mATNativeAdView == null){
                    mATNativeAdView = new ATNativeAdView(xfxsdk.getContext());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    mATNativeAdView.setLayoutParams(params);

                    bottomLayout.addView(mATNativeAdView);
                }
                NativeAd nativeAd = request[0].getNativeAd();
                if (nativeAd != null){
                    // The ad being replaced is destroyed before the new one is stored, so only one
                    // native ad is held at a time.
                    if (mNativeAd != null) {
                        mNativeAd.destory();
                    }
                    mNativeAd = nativeAd;
                    mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                        @Override
                        public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo atAdInfo) {
                            Log.i(TAG, "native ad onAdCloseButtonClick");
                        }
                    });
                    mNativeAd.setNativeEventListener(new ATNativeEventListener() {
                        @Override
                        public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                            Log.i(TAG, "native ad onAdImpressed:\n" + entity.toString());
                        }

                        @Override
                        public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                            Log.i(TAG, "native ad onAdClicked:\n" + entity.toString());
                        }

                        @Override
                        public void onAdVideoStart(ATNativeAdView view) {
                            Log.i(TAG, "native ad onAdVideoStart");
                        }

                        @Override
                        public void onAdVideoEnd(ATNativeAdView view) {
                            Log.i(TAG, "native ad onAdVideoEnd");
                        }

                        @Override
                        public void onAdVideoProgress(ATNativeAdView view, int progress) {
                            Log.i(TAG, "native ad onAdVideoProgress:" + progress);
                        }
                    });
                    // Express ads are drawn into the container by renderAdContainer; self-rendered
                    // ads get no layout of their own here.
                    if (mNativeAd.isNativeExpress()) {
                        Log.v(TAG, "模板原生");
                        mNativeAd.renderAdContainer(mATNativeAdView, null);
                    }else {
                        Log.v(TAG, "自渲染原生");
                    }
                    // prepare is called for both kinds of ad on the same container.
                    mNativeAd.prepare(mATNativeAdView, null);
                }
            }
            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Log.i(TAG, "onNativeAdLoadFail:" + adError.getFullErrorInfo());
            }
        });

        // Local extras pass the screen width in pixels as key_width, 0 as tt_image_height and
        // WRAP_CONTENT (-2) as gdtad_height; on a 1080-pixel-wide screen key_width is 1080.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager w = xfxsdk.getContext().getWindowManager();
        w.getDefaultDisplay().getMetrics(dm);
        //单位是px
        int screenWidth = dm.widthPixels;
        Map localMap = new HashMap();
        localMap.put("key_width", screenWidth);
        localMap.put("tt_image_height", 0);
        localMap.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
        atNative.setLocalExtra(localMap);
        // The result arrives through the listener above; the timer below is scheduled whether the
        // request later succeeds or fails.
        atNative.makeAdRequest();

        // Each call schedules one task on the shared timer that calls createNative again after
        // 15000 ms. This gives a chain of refreshes, each using a fresh ATNative on the one timer
        // thread, which runs off the UI thread.
        if (timerBottomNative == null) {
            timerBottomNative = new Timer();
        }
        timerBottomNative.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.v(TAG,"原生模板30秒刷新");
                // Runs on the timer thread, so this refresh builds its ATNative and reads the
                // window metrics off the UI thread.
                createNative();
            }
        }, 1000 * 15);
    }


    /**
     * Both arguments are ignored; the ad inside the layout is loaded and refreshed on its own by
     * createNative.
     */
    @Override
    public void showNative(String adId, Boolean isRefresh) {
        Log.e(TAG, "showBottomLayout:");
        showBottomLayout();
    }

    /**
     * Only hides the bottom layout; this method leaves the native refresh timer and loaded ad
     * untouched.
     */
    @Override
    public void closeNative() {
        hideBottomLayout();
    }

    /**
     * Left empty, so a top banner request has no effect.
     */
    @Override
    public void showTopBanner(String adId, Boolean isRefresh) {
        // 顶部banner
    }

    @Override
    public void showNativeImageText(String adId, Boolean isRefresh) {

    }

    @Override
    public void showNativeVideo(String adId, Boolean isRefresh) {

    }

    /**
     * Skips everything on an empty placement id, leaving mBannerView null so showBanner only makes
     * the layout visible.
     */
    private void createBanner() {
        if (SdkHelper.getMetaData("_bannerPosId").equals("")){
            return;
        }
        mBannerView = new ATBannerView(xfxsdk.getContext());
        //广告位id取自meta-data
        mBannerView.setPlacementId(SdkHelper.getMetaData("_bannerPosId"));
        mBannerView.setVisibility(View.VISIBLE);
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                Log.e(TAG, "onBannerLoaded:");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.e(TAG, "onBannerFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo entity) {

            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
                Log.e(TAG, "onBannerShow:" + entity.toString());
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {
                Log.e(TAG, "onBannerClose:" + entity.toString());
                // Detaches the banner from its parent when the user closes it. showBanner adds it
                // back.
                if (mBannerView != null) {
                    if (mBannerView.getParent() != null) {
                        ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
                    }
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {
                Log.v(TAG,"onBannerAutoRefreshed # "+entity.toString());
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }
        });
        //获取Banner的展示尺寸
        DisplayMetrics dm = xfxsdk.getContext().getResources().getDisplayMetrics();

        //单位是像素
        int screenWidth = dm.widthPixels;

        // The banner is as wide as the screen in pixels and as tall as its content, e.g. 1080
        // pixels wide on a 1080-pixel screen.
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        mBannerView.setLayoutParams(p);

        // Attached and loaded at once even though init hides bannerLayout right after, so an ad
        // can be ready before showBanner.
        bannerLayout.addView(mBannerView);

        //开始加载
        mBannerView.loadAd();

    }

    @Override
    public void showBanner(String adId, Boolean isRefresh) {
        Log.v(TAG, "showBanner(String posId, Boolean autoRefresh)");
        // View changes are posted to the UI thread; re-adding only when the parent is null avoids
        // giving the view a second parent, which Android rejects with an exception.
        xfxsdk.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBannerView != null && mBannerView.getParent() == null) {
                    bannerLayout.addView(mBannerView);
                }
                bannerLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void closeBanner() {
        hideBannerLayout();
    }

    /**
     * Built once with its listener; each call then loads the next interstitial into the same
     * object.
     */
    public void createInterstitial() {
        if (mInterstitialAd == null) {
            mInterstitialAd = new ATInterstitial(xfxsdk.getContext(), SdkHelper.getMetaData("_interstitialPosId"));
            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo entity) {
                }

                @Override
                public void onInterstitialAdShow(ATAdInfo entity) {
                    // Reloads as soon as an ad shows, so the same object can hold a fresh ad for
                    // the next showInterstitial.
                    mInterstitialAd.load();
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo entity) {
                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo entity) {
                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                }
            });
        }
        mInterstitialAd.load();
    }
    @Override
    public void showInterstitial(String adId) {
        // Only guards against init not having run; unlike showReward, show is called without
        // checking isAdReady.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(xfxsdk.getContext());
        }
    }

    /**
     * Left empty, so full-screen video requests have no effect.
     */
    @Override
    public void showAllScreenVideo(String adId) {

    }
}
