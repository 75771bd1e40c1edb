// Stand-in for the publishing SDK's ad host (com.zeus.sdk.ad.AresAdSdk): keeps one TopOn wrapper
// per ad type for the current activity, built with that type's placement id from the settings,
// and places the banner, native and splash containers over the activity's content.
package com.zeus.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.core.ZeusSDK;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.ad.base.ISplashAdListener;

public class AresAdSdk {
    private static final String TAG = "AresAdSdk";
    private static final AresAdSdk INSTANCE = new AresAdSdk();

    private Activity mActivity;
    private IAdListener mAdListener;
    private IAdCallbackListener mAdCallbackListener;
    private TopOnBannerAd mBannerAd;
    private FrameLayout mBannerContainer;
    private TopOnInterstitialAd mInterstitialAd;
    private TopOnInterstitialVideoAd mInterstitialVideoAd;
    private TopOnVideoAd mVideoAd;
    private TopOnNativeAd mNativeAd;
    private FrameLayout mNativeContainer;
    private int mNativeWidth;
    private int mNativeHeight;

    public static AresAdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, IAdListener listener) {
        mAdListener = listener;
        setCurrentActivity(activity);
        listener.onInitResult(1, "ad sdk init success");
        final FrameLayout splashContainer = new FrameLayout(activity);
        activity.addContentView(splashContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new TopOnSplashAd(activity, splashContainer, setting("TOPON_SPLASH_ID"), "splash", new ISplashAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShow(AdChannel adChannel) {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdClose() {
                removeView(splashContainer);
            }

            @Override
            public void onAdFailed(String msg) {
                removeView(splashContainer);
            }
        });
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        mAdCallbackListener = listener;
    }

    public IAdCallbackListener getAdCallbackListener() {
        return mAdCallbackListener;
    }

    public IAdListener getAdListener() {
        return mAdListener;
    }

    /** A new activity gets new wrappers: those of the last one are closed. */
    public void setCurrentActivity(Activity activity) {
        if (activity != mActivity) {
            closeAd(AdType.NONE);
            mActivity = activity;
        }
    }

    public Context getContext() {
        return mActivity;
    }

    public boolean showAdTip() {
        return Boolean.parseBoolean(ZeusSDK.getInstance().getSetting("ARES_SHOW_AD_TIP", "false"));
    }

    public boolean isIncludeAd() {
        return Boolean.parseBoolean(ZeusSDK.getInstance().getSetting("ARES_INCLUDE_AD", "false"));
    }

    public float getNoAdAmount() {
        return Float.parseFloat(ZeusSDK.getInstance().getSetting("ARES_NO_AD_AMOUNT", "0"));
    }

    public float getPayAmount() {
        return Float.parseFloat(ZeusSDK.getInstance().getSetting("ARES_PAY_AMOUNT", "0"));
    }

    public void showBannerAd(Activity activity, int gravity, String eventType) {
        setCurrentActivity(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL);
        if (mBannerAd == null) {
            mBannerContainer = new FrameLayout(activity);
            activity.addContentView(mBannerContainer, params);
            mBannerAd = new TopOnBannerAd(activity, mBannerContainer, setting("TOPON_BANNER_ID"));
        } else {
            mBannerContainer.setLayoutParams(params);
        }
        mBannerAd.setParams(eventType, false);
        mBannerAd.loadAd();
    }

    public void showInterstitialAd(Activity activity, String eventType) {
        setCurrentActivity(activity);
        if (interstitialVideoAd().hasInterstitialAd()) {
            mInterstitialVideoAd.setParams(eventType, false);
            mInterstitialVideoAd.loadAd();
        } else {
            interstitialAd().setParams(eventType, false);
            mInterstitialAd.loadAd();
        }
    }

    /** VIDEO when the rewarded video has an ad, else INTERSTITIAL when the interstitial has one. */
    public AdType hasRewardAd(Activity activity, String eventType) {
        setCurrentActivity(activity);
        if (videoAd().hasVideoAd()) {
            return AdType.VIDEO;
        }
        if (interstitialAd().hasInterstitialAd()) {
            return AdType.INTERSTITIAL;
        }
        return AdType.NONE;
    }

    public void showRewardAd(Activity activity, String eventType) {
        AdType adType = hasRewardAd(activity, eventType);
        if (adType == AdType.VIDEO) {
            mVideoAd.setParams(eventType, true);
            mVideoAd.loadAd();
        } else if (adType == AdType.INTERSTITIAL) {
            mInterstitialAd.setParams(eventType, true);
            mInterstitialAd.loadAd();
        }
    }

    public void setNativeAdSize(int width, int height) {
        mNativeWidth = width;
        mNativeHeight = height;
    }

    public boolean hasNativeAd(Activity activity, String eventType) {
        setCurrentActivity(activity);
        nativeAd().setParams(eventType, false);
        return mNativeAd.hasNativeAd();
    }

    /** The container sits at x, y; a width or height of 0 takes the one from setNativeAdSize. */
    public void showNativeAd(Activity activity, String eventType, int x, int y, int width, int height) {
        setCurrentActivity(activity);
        int w = width > 0 ? width : mNativeWidth;
        int h = height > 0 ? height : mNativeHeight;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w > 0 ? w : ViewGroup.LayoutParams.WRAP_CONTENT,
                h > 0 ? h : ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        params.leftMargin = x;
        params.topMargin = y;
        if (mNativeContainer == null) {
            mNativeContainer = new FrameLayout(activity);
            activity.addContentView(mNativeContainer, params);
        } else {
            mNativeContainer.setLayoutParams(params);
        }
        nativeAd().setParams(eventType, false);
        mNativeAd.show(mNativeContainer);
    }

    public void hideNativeAd() {
        if (mNativeAd != null) {
            mNativeAd.hideNativeAd();
        }
    }

    /** Closes a native ad that is on screen, and says whether it did. */
    public boolean onBackPressed() {
        if (mNativeContainer != null && mNativeContainer.getVisibility() == View.VISIBLE
                && mNativeContainer.getChildCount() > 0) {
            mNativeAd.closeAd();
            return true;
        }
        return false;
    }

    /** Closes the ad of that type; NONE destroys them all. */
    public void closeAd(AdType adType) {
        boolean all = adType == AdType.NONE;
        if ((all || adType == AdType.BANNER) && mBannerAd != null) {
            mBannerAd.destroyAd();
            mBannerAd = null;
            removeView(mBannerContainer);
        }
        if ((all || adType == AdType.INTERSTITIAL) && mInterstitialAd != null) {
            mInterstitialAd.destroyAd();
        }
        if ((all || adType == AdType.INTERSTITIAL) && mInterstitialVideoAd != null) {
            mInterstitialVideoAd.destroyAd();
        }
        if ((all || adType == AdType.VIDEO) && mVideoAd != null) {
            mVideoAd.destroyAd();
        }
        if (adType == AdType.NATIVE && mNativeAd != null) {
            mNativeAd.closeAd();
        }
        if (all) {
            if (mNativeAd != null) {
                mNativeAd.destroyAd();
                removeView(mNativeContainer);
            }
            mInterstitialAd = null;
            mInterstitialVideoAd = null;
            mVideoAd = null;
            mNativeAd = null;
            mNativeContainer = null;
        }
    }

    public void exit() {
        Log.d(TAG, "exit");
    }

    private TopOnInterstitialAd interstitialAd() {
        if (mInterstitialAd == null) {
            mInterstitialAd = new TopOnInterstitialAd(mActivity, setting("TOPON_INTERSTITIAL_ID"));
        }
        return mInterstitialAd;
    }

    private TopOnInterstitialVideoAd interstitialVideoAd() {
        if (mInterstitialVideoAd == null) {
            mInterstitialVideoAd = new TopOnInterstitialVideoAd(mActivity, setting("TOPON_INTERSTITIAL_VIDEO_ID"));
        }
        return mInterstitialVideoAd;
    }

    private TopOnVideoAd videoAd() {
        if (mVideoAd == null) {
            mVideoAd = new TopOnVideoAd(mActivity, setting("TOPON_VIDEO_ID"));
        }
        return mVideoAd;
    }

    private TopOnNativeAd nativeAd() {
        if (mNativeAd == null) {
            mNativeAd = new TopOnNativeAd(mActivity, setting("TOPON_NATIVE_ID"), mNativeWidth, mNativeHeight);
        }
        return mNativeAd;
    }

    private static String setting(String name) {
        return ZeusSDK.getInstance().getSetting(name, "");
    }

    private static void removeView(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
