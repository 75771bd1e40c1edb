/*
 * Wraps one TopOn rewarded video placement. loadAd either shows a ready ad or starts a load, and
 * the listener set on each request turns the SDK's load, play, click, close and reward events into
 * ChannelCallbackHelper callbacks and, for some events, ChannelAdAnalytics records. The public
 * calls and the listener share three flags. mCache decides whether a finished load is shown at
 * once, mOnLoaded limits ready analytics to one per request, and mOnReward makes each show report
 * at most one reward outcome. Closing an ad schedules a reward-failed check and a later prefetch.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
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

public class TopOnVideoAd {

    private static final String TAG = TopOnVideoAd.class.getName();

    private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "观看完整视频获得奖励！";

    private Activity mActivity;

    private ATRewardVideoAd mATRewardVideoAd;

    private String mPosId;

    /**
     * The event type and reward flag are read when each callback fires, not captured at load time,
     * so calling setParams between load and show changes what later events report.
     */
    private String mEventType;

    private boolean mIsReward;

    /**
     * mCache is true when a load only prefetches. When it is false, the ad is shown as soon as
     * loading finishes. A prefetch keeps a show that is waiting for its load; a failed load drops
     * it.
     */
    private boolean mCache = true;
    /**
     * Set on the first load success after a request, so READY analytics go out once per request
     * even though the READY callback itself is sent on every success.
     */
    private boolean mOnLoaded = false;
    /**
     * True once the current show has reported either ON_REWARD or ON_REWARD_FAILED; it is reset
     * just before show() so the next playback can report again.
     */
    private boolean mOnReward = false;

    public TopOnVideoAd(Activity activity, String posId) {
        init(activity, posId);
    }

    private void init(Activity activity, String posId) {
        this.mActivity = activity;
        this.mPosId = posId;
    }

    /**
     * 设置参数
     *
     * @param eventType 当前事件类型
     * @param isReward  是否是奖励
     */
    public void setParams(final String eventType, final boolean isReward) {
        this.mEventType = eventType;
        this.mIsReward = isReward;
    }

    /**
     * 是否有广告准备完成
     *
     * @return true ：有广告准备完成， false：没有广告
     */
    public boolean hasVideoAd() {
        boolean hasAd;
        // A missing or unready ad answers false and starts a prefetch; since loadAd(true) can
        // never clear a pending show request, a show already waiting on a load still happens.
        if (this.mATRewardVideoAd != null && mATRewardVideoAd.isAdReady()) {
            LogUtils.d(TAG, "[hasVideoAd] true");
            hasAd = true;
        } else {
            LogUtils.d(TAG, "[hasVideoAd] false");
            hasAd = false;
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            });

        }
        return hasAd;
    }

    /**
     * 创建并加载一个广告
     */
    public void loadAd() {
        loadAd(false);
    }

    /**
     * When the ad is ready, cache=false shows it now and cache=true does nothing. Otherwise a
     * request is reported and a load is started, and whether the result is shown depends on mCache
     * when the load finishes.
     */
    public void loadAd(boolean cache) {
        // A show request wins over prefetches: loadAd(false) sets mCache to false, and a later
        // loadAd(true) computes true && false and keeps it false, so the pending load still ends
        // in a show.
        this.mCache = cache && mCache;
        if (mATRewardVideoAd != null && mATRewardVideoAd.isAdReady()) {
            Log.d(TAG, "RewardVideoAd ready states = " + mATRewardVideoAd.isAdReady());
            if (!cache) {
                // Showing consumes the pending request and clears the reward guard for this
                // playback.
                mCache = true;
                mOnReward = false;
                this.mATRewardVideoAd.show();
            }
        } else {
            //发起广告请求回调
            ChannelCallbackHelper.getInstance().onAdCallback(
                    AdChannel.TOPON_AD,
                    AdCallbackType.REQUEST_AD,
                    0,
                    "video ad request.",
                    AdType.VIDEO,
                    mEventType,
                    mIsReward);
            // Request callbacks and analytics are sent only when no ready ad exists, so a call
            // that merely shows a ready ad reports no request.
            LogUtils.d(TAG, "[topon current video id] " + mPosId);

            analytics(AdChannel.TOPON_AD, AdCallbackType.REQUEST_AD,
                    AdType.VIDEO, mEventType, mIsReward, mPosId);

            mOnLoaded = false;

            // The ATRewardVideoAd is reused, also while it loads, and created only when it is null,
            // which includes after destroyAd(). A new listener replaces the earlier one.
            if (mATRewardVideoAd == null) {
                mATRewardVideoAd = new ATRewardVideoAd(mActivity, mPosId);
            }
            // Because the listener is replaced on every request, its callbacks read the current
            // field values rather than values from when the ad object was created.
            mATRewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    ChannelCallbackHelper.getInstance().onAdCallback(
                            AdChannel.TOPON_AD,
                            AdCallbackType.READY_AD,
                            0,
                            "video ad ready.",
                            AdType.VIDEO,
                            mEventType,
                            mIsReward);

                    if (!mOnLoaded) {
                        mOnLoaded = true;

                        analytics(AdChannel.TOPON_AD, AdCallbackType.READY_AD,
                                AdType.VIDEO, mEventType, mIsReward, mPosId);
                    }
                    // A pending show re-enters through loadAd(false), which now finds the ad ready
                    // and takes the show branch.
                    if (!mCache) {
                        loadAd();
                    }
                }

                @Override
                public void onRewardedVideoAdFailed(AdError adError) {
                    ChannelCallbackHelper.getInstance().onAdCallback(
                            AdChannel.TOPON_AD,
                            AdCallbackType.ERROR_AD,
                            1302,
                            "video ad error,errorMsg=" + adError.printStackTrace(),
                            AdType.VIDEO,
                            mEventType,
                            mIsReward);
                    // A failed load cancels any pending show, so a later successful prefetch does
                    // not display the ad unasked.
                    mCache = true;
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    ChannelCallbackHelper.getInstance().onAdCallback(
                            AdChannel.TOPON_AD,
                            AdCallbackType.SHOW_AD,
                            0,
                            "video ad show.\n networkName = " + TopOnAdUtils.getNetWorkName(entity.getNetworkFirmId()),
                            AdType.VIDEO,
                            mEventType,
                            mIsReward);
                    analytics(AdChannel.TOPON_AD, AdCallbackType.SHOW_AD,
                            AdType.VIDEO, mEventType, mIsReward, mPosId);
                    // 奖励广告 展示提示
                    if (mIsReward && PluginTools.adGuideSwitch()) {
                        // The toast appears only for reward placements and only when
                        // PluginTools.adGuideSwitch() allows it.
                        ToastUtils.showLong(AresAdSdk.getInstance().getContext(), REWARD_SCENE_PLAY_COMPLETE_TIPS);
                    }
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {

                    ChannelCallbackHelper.getInstance().onAdCallback(
                            AdChannel.TOPON_AD,
                            AdCallbackType.PLAY_FINISH,
                            0,
                            "video ad finish.\n networkName = " + TopOnAdUtils.getNetWorkName(entity.getNetworkFirmId()),
                            AdType.VIDEO,
                            mEventType,
                            mIsReward);

                    analytics(AdChannel.TOPON_AD, AdCallbackType.PLAY_FINISH,
                            AdType.VIDEO, mEventType, mIsReward, mPosId);
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo) {
                    // Play failures send only the callback, with no analytics record, and leave
                    // mCache and mOnReward as they were.
                    ChannelCallbackHelper.getInstance().onAdCallback(
                            AdChannel.TOPON_AD,
                            AdCallbackType.ERROR_AD,
                            0,
                            "video ad play error.code=" + adError.printStackTrace(),
                            AdType.VIDEO,
                            mEventType,
                            mIsReward);
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    ChannelCallbackHelper.getInstance().onAdCallback(
                            AdChannel.TOPON_AD,
                            AdCallbackType.CLOSE_AD,
                            0,
                            "video ad close.\n networkName = " + TopOnAdUtils.getNetWorkName(entity.getNetworkFirmId()),
                            AdType.VIDEO,
                            mEventType,
                            mIsReward);
                    // The reward-failed check waits 500 ms, so an onReward arriving shortly after
                    // close still reports ON_REWARD first, and this check then finds mOnReward set
                    // and stays quiet.
                    PluginTools.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only reward placements whose show got no reward report a failure;
                            // setting mOnReward here also stops a later onReward from firing for
                            // this show.
                            if (mIsReward && !mOnReward) {
                                mOnReward = true;
                                ChannelCallbackHelper.getInstance().onAdCallback(
                                        AdChannel.TOPON_AD,
                                        AdCallbackType.ON_REWARD_FAILED,
                                        0,
                                        "on video ad reward failed.",
                                        AdType.VIDEO,
                                        mEventType,
                                        mIsReward);
                            }
                        }
                    }, 500);
                    // About 3000 ms after close, a new ad is prefetched without being shown, so
                    // the next request can use it; not after destroyAd().
                    PluginTools.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mATRewardVideoAd != null) {
                                loadAd(true);
                            }
                        }
                    }, 3 * 1000);
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    ChannelCallbackHelper.getInstance().onAdCallback(
                            AdChannel.TOPON_AD,
                            AdCallbackType.CLICK_AD,
                            0,
                            "video ad click.\n networkName = " + TopOnAdUtils.getNetWorkName(entity.getNetworkFirmId()),
                            AdType.VIDEO,
                            mEventType,
                            mIsReward);

                    analytics(AdChannel.TOPON_AD, AdCallbackType.CLICK_AD,
                            AdType.VIDEO, mEventType, mIsReward, mPosId);
                }

                @Override
                public void onReward(ATAdInfo entity) {
                    // Reports the reward at most once per show and only for reward placements;
                    // repeated events, or events after the failure check, are ignored.
                    if (mIsReward && !mOnReward) {
                        mOnReward = true;
                        ChannelCallbackHelper.getInstance().onAdCallback(
                                AdChannel.TOPON_AD,
                                AdCallbackType.ON_REWARD,
                                0,
                                "on video ad reward.\n networkName = " + TopOnAdUtils.getNetWorkName(entity.getNetworkFirmId()),
                                AdType.VIDEO,
                                mEventType,
                                mIsReward);
                    }
                }
            });
            mATRewardVideoAd.load();
        }
    }

    /**
     * 销毁广告
     */
    public void destroyAd() {
        // Drops the reference only. The next hasVideoAd or loadAd call then builds a fresh
        // instance; the prefetch posted on close does nothing.
        if (mATRewardVideoAd != null) {
            mATRewardVideoAd = null;
        }
    }

    /**
     * 数据统计
     *
     * @param channel      广告渠道
     * @param callbackType 广告回调类型
     * @param adType       广告类型 banner/插屏/原生/视频
     * @param eventType    事件
     * @param isReward     是否是激励
     * @param posId        当前广告Id
     */
    private void analytics(AdChannel channel, AdCallbackType callbackType, AdType adType,
                           String eventType, boolean isReward, String posId) {
        // Each call builds a fresh AdAnalyticsInfo from its arguments; every caller in this class
        // passes the current channel, event type, reward flag and placement id.
        AdAnalyticsInfo analyticsInfo = new AdAnalyticsInfo();
        analyticsInfo.adChannel = channel;
        analyticsInfo.callbackType = callbackType;
        analyticsInfo.adType = adType;
        analyticsInfo.eventType = eventType;
        analyticsInfo.isReward = isReward;
        analyticsInfo.posId = posId;
        ChannelAdAnalytics.analytics(analyticsInfo);
    }

}
