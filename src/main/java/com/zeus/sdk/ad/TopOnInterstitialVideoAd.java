/*
 * Wraps one TopOn interstitial video placement for a given activity and position id. Callers set
 * the event type and reward flag, then either preload the ad or ask for it to be shown. Requests
 * and most SDK callbacks are forwarded to ChannelCallbackHelper with the stored event type and
 * reward flag; request, ready, click and show are also sent to analytics. One ATInterstitial is
 * created lazily and reused. A single listener field drives the show-after-load path, the reward
 * decision and the preload after the ad closes. In reward mode, only a click grants the reward,
 * and a close without a click reports reward failure.
 */
package com.zeus.sdk.ad;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.ad.tool.ToastUtils;
import com.zeus.sdk.utils.TopOnAdUtils;

/**
 * TopOn插屏视频广告
 */

public class TopOnInterstitialVideoAd {

    private static final String TAG = TopOnInterstitialVideoAd.class.getName();

    /**
     * Starts true, so a first load that is only a preload never shows anything;
     * onInterstitialAdLoaded reads it to decide whether to show.
     */
    private boolean mCache = true;
    /**
     * Reset before each SDK load request, so the READY_AD analytics event is sent at most once per
     * request even if the SDK reports a load more than once.
     */
    private boolean mOnLoaded = false;
    /**
     * Guards the reward outcome, so each show reports at most one of ON_REWARD and
     * ON_REWARD_FAILED; it is cleared only when loadAd actually calls show().
     */
    private boolean mOnReward = false;
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";

    private Activity mActivity;
    private ATInterstitial mInterstitialAd;
    // 广告唯一标识
    private String mPosId;
    private String mEventType;
    private boolean mIsReward;

    /**
     * The SDK object is not created here; the first loadAd call creates it.
     */
    public TopOnInterstitialVideoAd(Activity activity, String posId) {
        init(activity, posId);
    }

    private void init(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
    }

    /**
     * These values are read when each callback fires, not when the request is made, so changing
     * them while a load or show is pending changes what later callbacks report.
     */
    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    /**
     * When no ad is ready, the method posts a preload rather than loading inline, so the caller
     * gets false at once; the preload uses cache=true and will not show.
     */
    public boolean hasInterstitialAd() {
        if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            LogUtils.d(TAG, "[hasInterstitialAd] true");
            return true;
        } else {
            LogUtils.d(TAG, "[hasInterstitialAd] false");
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            });
            return false;
        }
    }

    public void loadAd() {
        loadAd(false);
    }

    /**
     * cache=true only preloads; cache=false shows at once if an ad is ready, otherwise loads and
     * shows from onInterstitialAdLoaded. mCache holds the flag so the load callback knows which
     * case it is; a preload keeps a show that is waiting for its load, a failed load drops it.
     */
    public void loadAd(boolean cache) {
        // For example, a show request stores false; a preload posted by hasInterstitialAd before
        // that load returns computes true && false = false, so the loaded ad is still shown.
        mCache = cache && mCache;
        if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            if (!cache) {
                // Cache mode is restored before showing, so later loads, including the preload
                // after close, do not show automatically.
                mCache = true;
                mOnReward = false;
                // onInterstitialAdShow shows the guide toast and records SHOW_AD.
                mInterstitialAd.show();
            }
            return;
        }
        // REQUEST_AD is reported only on this path, when no ready ad exists and a real SDK load is
        // issued.
        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.REQUEST_AD, 0, "interstitial ad request.", AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
        LogUtils.d(TAG, "[topon current interstitial id] " + mPosId);
        analytics(AdChannel.TOPON_AD, AdCallbackType.REQUEST_AD, AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward, mPosId);
        mOnLoaded = false;
        // The instance is reused across loads and recreated only after destroyAd has cleared it.
        if (mInterstitialAd == null) {
            mInterstitialAd = new ATInterstitial(mActivity, mPosId);
        }
        // The listener is attached before every load, including on an instance that already
        // existed.
        mInterstitialAd.setAdListener(atInterstitialListener);
        mInterstitialAd.load();
    }

    /**
     * Only clears the reference; a load already in progress can still deliver callbacks to this
     * object. The preload posted on close then does nothing.
     */
    public void destroyAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }

    private ATInterstitialListener atInterstitialListener = new ATInterstitialListener() {
        @Override
        public void onInterstitialAdLoaded() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.READY_AD, 0, "interstitial vedio ad ready.", AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
            if (!mOnLoaded) {
                mOnLoaded = true;
                analytics(AdChannel.TOPON_AD, AdCallbackType.READY_AD, AdType.INTERSTITIAL_VIDEO, mEventType,
                        mIsReward, mPosId);
            }
            // In show mode this re-enters loadAd(false); if the ad now reports ready, it is shown,
            // otherwise a further load request is issued.
            if (!mCache) {
                loadAd();
            }
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            // Code 1302 marks a load failure, while 1402 in onInterstitialAdVideoError marks a
            // playback failure.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.ERROR_AD, 1302, "interstitial vedio ad error,errorMsg=" + adError.printStackTrace(), AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
            mCache = true;
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.CLICK_AD, 0, "interstitial vedio ad click.\n networkName = " + TopOnAdUtils.getNetWorkName(atAdInfo.getNetworkFirmId()), AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
            // Only the first click of a show grants the reward; later clicks still report CLICK_AD
            // and analytics, but no second ON_REWARD.
            if (mIsReward && !mOnReward) {
                mOnReward = true;
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD,
                        AdCallbackType.ON_REWARD, 0, "on interstitial vedio ad click reward.", AdType.INTERSTITIAL_VIDEO,
                        mEventType, mIsReward);
            }
            analytics(AdChannel.TOPON_AD, AdCallbackType.CLICK_AD, AdType.INTERSTITIAL_VIDEO, mEventType,
                    mIsReward, mPosId);
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.SHOW_AD, 0, "interstitial vedio ad show.\n networkName = " + TopOnAdUtils.getNetWorkName(atAdInfo.getNetworkFirmId()), AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
            // The guide toast appears only in reward mode with the guide switch on, and it uses
            // the SDK context from AresAdSdk rather than mActivity.
            if (mIsReward && PluginTools.adGuideSwitch()) {
                ToastUtils.showLong(AresAdSdk.getInstance().getContext(), INTERSTITIAL_GUIDE_HINT);
            }
            analytics(AdChannel.TOPON_AD, AdCallbackType.SHOW_AD, AdType.INTERSTITIAL_VIDEO, mEventType,
                    mIsReward, mPosId);
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.CLOSE_AD, 0, "interstitial vedio ad close.\n networkName = " + TopOnAdUtils.getNetWorkName(atAdInfo.getNetworkFirmId()), AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
            // The reward decision waits 500 ms after close, so a click handled within that time
            // has already set mOnReward; otherwise ON_REWARD_FAILED is sent once and the flag is
            // set to stop repeats.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    if (mIsReward && !mOnReward) {
                        mOnReward = true;
                        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD,
                                AdCallbackType.ON_REWARD_FAILED, 0, "on interstitial vedio ad click reward failed.",
                                AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
                    }
                }
            }, 500);
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    // Preloads the next ad 2000 ms after close, after the reward decision, with
                    // cache=true so it is not shown; not after destroyAd().
                    if (mInterstitialAd != null) {
                        loadAd(true);
                    }
                }
            }, 2000);
        }

        // Video start reports nothing to callbacks or analytics.
        @Override
        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

        }

        // PLAY_FINISH is only forwarded as a callback; it is not sent to analytics and does not
        // affect the reward.
        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.PLAY_FINISH, 0, "interstitial vedio ad finish \n networkName = " + TopOnAdUtils.getNetWorkName(atAdInfo.getNetworkFirmId()), AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.ERROR_AD, 1402, "interstitial vedio ad error errorMsg=" + adError.printStackTrace(), AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
        }
    };

    /**
     * 广告数据统计
     */
    private void analytics(AdChannel adChannel, AdCallbackType callbackType, AdType adType, String eventType,
                           boolean isReward, String posId) {
        // A fresh AdAnalyticsInfo is built for each event, so separate events share no info
        // object.
        AdAnalyticsInfo adAnalyticsInfo = new AdAnalyticsInfo();
        adAnalyticsInfo.adChannel = adChannel;
        adAnalyticsInfo.callbackType = callbackType;
        adAnalyticsInfo.adType = adType;
        adAnalyticsInfo.eventType = eventType;
        adAnalyticsInfo.isReward = isReward;
        adAnalyticsInfo.posId = posId;
        ChannelAdAnalytics.analytics(adAnalyticsInfo);
    }
}
