/*
 * Drives one interstitial placement whose SDK object is created lazily by the first load and then
 * reused. loadAd() asks for the ad to be shown, while loadAd(true) and hasInterstitialAd() only
 * preload; the shared mCache flag keeps a pending show alive across the asynchronous load. The
 * listener forwards lifecycle events to the callback helper and analytics. In reward mode it
 * grants a reward on the first click after a show, or reports reward failure 500 ms after close if
 * no click came. Each close also schedules a preload two seconds later, and setParams supplies the
 * event type and reward flag for every report.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.util.Log;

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

public class TopOnInterstitialAd {

    private static final String TAG = TopOnInterstitialAd.class.getName();

    private Activity mActivity;
    private String mPosId;
    private String mEventType;
    /**
     * Starts true; false means a caller has asked for a show and is waiting for the load to
     * finish.
     */
    private boolean mCache = true;
    private boolean mIsReward;
    private ATInterstitial mInterstitialAd;
    /**
     * Cleared on each new request so that READY_AD analytics is recorded once per request.
     */
    private boolean mOnLoaded = false;
    /**
     * Cleared just before each show; the first click or the delayed close check sets it, so each
     * show produces at most one ON_REWARD or ON_REWARD_FAILED report.
     */
    private boolean mOnReward = false;
    /**
     * Shown as a long toast when a reward-mode ad appears and the guide switch is on.
     */
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";

    public TopOnInterstitialAd(Activity activity, String interstitialPosId) {
        init(activity, interstitialPosId);
    }

    /**
     * No SDK object is created here; the first load call creates it with this activity and
     * placement id.
     */
    private void init(Activity activity, String interstitialPosId) {
        mActivity = activity;
        mPosId = interstitialPosId;
    }

    /**
     * mCache is true for a background preload. When it is false, a finished load calls loadAd()
     * again, which finds the ad ready and shows it. A failed load drops the waiting show.
     */
    private ATInterstitialListener atInterstitialListener = new ATInterstitialListener() {
        @Override
        public void onInterstitialAdLoaded() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.READY_AD, 0, "interstitial ad ready.", AdType.INTERSTITIAL, mEventType, mIsReward);
            if (!mOnLoaded) {
                mOnLoaded = true;
                analytics(AdChannel.TOPON_AD, AdCallbackType.READY_AD, AdType.INTERSTITIAL, mEventType, mIsReward, mPosId);
            }
            if (!mCache) {
                loadAd();
            }
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.ERROR_AD, 1302, "interstitial ad error,errorMsg=" + adError.printStackTrace(), AdType.INTERSTITIAL, mEventType, mIsReward);
            // No retry is scheduled here; the next request comes from a later hasInterstitialAd or
            // loadAd call.
            mCache = true;
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.CLICK_AD, 0, "interstitial ad click.\n networkName = " + TopOnAdUtils.getNetWorkName(atAdInfo.getNetworkFirmId()), AdType.INTERSTITIAL, mEventType, mIsReward);
            // A click grants the reward only in reward mode and only once per show, guarded by
            // mOnReward.
            if (mIsReward) {
                if (!mOnReward) {
                    mOnReward = true;
                    ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.ON_REWARD, 0, "on interstitial ad click reward.", AdType.INTERSTITIAL, mEventType, mIsReward);
                }
            }
            analytics(AdChannel.TOPON_AD, AdCallbackType.CLICK_AD, AdType.INTERSTITIAL, mEventType, mIsReward, mPosId);
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.SHOW_AD, 0, "interstitial ad show.\n networkName = " + TopOnAdUtils.getNetWorkName(atAdInfo.getNetworkFirmId()), AdType.INTERSTITIAL, mEventType, mIsReward);
            if (mIsReward) {
                // The guide toast appears only when both reward mode and the plugin's guide switch
                // are on.
                if (PluginTools.adGuideSwitch())
                    ToastUtils.showLong(AresAdSdk.getInstance().getContext(), INTERSTITIAL_GUIDE_HINT);
            }
            analytics(AdChannel.TOPON_AD, AdCallbackType.SHOW_AD, AdType.INTERSTITIAL, mEventType, mIsReward, mPosId);
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.CLOSE_AD, 0, "interstitial ad close.\n networkName = " + TopOnAdUtils.getNetWorkName(atAdInfo.getNetworkFirmId()), AdType.INTERSTITIAL, mEventType, mIsReward);
            // After 500 ms, if reward mode is on and no click has set mOnReward, reward failure is
            // reported; setting the flag there prevents a second report.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    if (mIsReward) {
                        if (!mOnReward) {
                            mOnReward = true;
                            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.ON_REWARD_FAILED, 0, "on interstitial ad click reward failed.", AdType.INTERSTITIAL, mEventType, mIsReward);
                        }
                    }
                }
            }, 500);
            // Preloads the next ad 2 s after closing, without showing it, unless destroyAd() ran.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialAd != null)
                        loadAd(true);
                }
            }, 2000);
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            //视频开始播放
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.SHOW_AD, 0, "interstitial vedio ad start ", AdType.INTERSTITIAL, mEventType, mIsReward);
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
            //视频播放结束
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.PLAY_FINISH, 0, "interstitial vedio ad finish ", AdType.INTERSTITIAL, mEventType, mIsReward);
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            //视频播放错误
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.ERROR_AD, 1402, "interstitial vedio ad error errorMsg=" + adError.printStackTrace(), AdType.INTERSTITIAL, mEventType, mIsReward);
        }
    };

    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    /**
     * Returns readiness at the moment of the call; when the ad is not ready it returns false at
     * once and posts a preload, which also creates the SDK object on first use, so a later check
     * can succeed.
     */
    public boolean hasInterstitialAd() {
        boolean hasInterstitialAd = false;
        if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            hasInterstitialAd = true;
            LogUtils.d(TAG, "[hasInterstitialAd] true");
        } else {
            LogUtils.d(TAG, "[hasInterstitialAd] false");
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            });
        }
        return hasInterstitialAd;
    }

    /**
     * A request to show: it shows now if ready, otherwise it loads and leaves a pending show for
     * the loaded callback.
     */
    public void loadAd() {
        loadAd(false);
    }

    /**
     * Trace: with mCache true, loadAd(false) on an unready ad sets it false and starts a load; the
     * loaded callback then calls loadAd(), finds the ad ready, resets mCache to true and shows it.
     */
    public void loadAd(boolean cache) {
        // A preload keeps a show that is waiting for its load.
        mCache = cache && mCache;
        if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            Log.d(TAG, "InterstitialAd ready states = " + mInterstitialAd.isAdReady());
            // A preload that finds the ad already ready does nothing: no request, no show and no
            // flag changes.
            if (!cache) {
                mCache = true;
                mOnReward = false;
                // onInterstitialAdShow shows the guide toast and records SHOW_AD.
                mInterstitialAd.show();
            }
        } else {
            // Every call that finds no ready ad reports a request and calls load again, even if an
            // earlier load has not finished.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.REQUEST_AD, 0, "interstitial ad request.", AdType.INTERSTITIAL, mEventType, mIsReward);
            LogUtils.d(TAG, "[topon current interstitial id] " + mPosId);
            analytics(AdChannel.TOPON_AD, AdCallbackType.REQUEST_AD, AdType.INTERSTITIAL, mEventType, mIsReward, mPosId);
            mOnLoaded = false;
            // The object is created once and reused, while the listener is set again before every
            // load.
            if (mInterstitialAd == null)
                mInterstitialAd = new ATInterstitial(mActivity, mPosId);
            mInterstitialAd.setAdListener(atInterstitialListener);
            mInterstitialAd.load();
        }
    }

    public void destroyAd() {
        if (mInterstitialAd != null) {
            // Only the reference is dropped. The reload posted on close then does nothing.
            mInterstitialAd = null;
        }
    }

    /**
     * Builds a new info record for each event and hands it to the shared analytics sink with this
     * placement's id.
     */
    private void analytics(AdChannel adChannel, AdCallbackType callbackType, AdType adType, String eventType, boolean isReward, String posId) {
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
