/*
 * Wraps one banner view for a placement id and shows it inside a container supplied by the caller.
 * loadAd clears the container, reports a request and starts the view's load. The listener then
 * sends ready, error, click, show and close events to the shared callback helper, records
 * analytics for some of them, and places the loaded banner into the container. setParams supplies
 * the event type and reward flag carried by every report, so calling it before loadAd gives those
 * reports their values. mOnLoaded limits ready analytics to once per loadAd, and mDestroy stops
 * later loaded events from reporting or attaching the view.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.utils.TopOnAdUtils;

public class TopOnBannerAd {

    private static final String TAG = TopOnBannerAd.class.getName();

    private Activity mActivity;
    private ATBannerView mBannerView;

    private String mPosId;
    private String mEventType;
    private boolean mIsReward;
    /**
     * Cleared by loadAd and set by the first loaded event after it, so repeated loaded events
     * within one cycle record READY_AD analytics only once.
     */
    private boolean mOnLoaded = false;
    /**
     * Checked only in onBannerLoaded; the other listener callbacks still report after destroyAd.
     */
    private boolean mDestroy = false;

    private ViewGroup mContainer;//banner view 广告容器

    private ATBannerListener atBannerListener = new ATBannerListener() {
        @Override
        public void onBannerLoaded() {
            if (!mDestroy) {
                // The ready callback goes to the helper on every loaded event, while the analytics
                // below goes out only once per load cycle.
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.READY_AD, 0, "banner ad ready.", AdType.BANNER, mEventType, mIsReward);
                if (!mOnLoaded) {
                    mOnLoaded = true;
                    analytics(AdChannel.TOPON_AD, AdCallbackType.READY_AD, AdType.BANNER, mEventType, mIsReward, mPosId);
                }
                // Attaches the view on every loaded event; addContainerView empties the container
                // first, so repeated loads never stack copies.
                addContainerView(mBannerView);
            }
        }

        @Override
        public void onBannerFailed(AdError adError) {
            // Reports code 1302 with the error text; no analytics is recorded and the container
            // keeps whatever it already holds.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.ERROR_AD, 1302, "banner ad error,msg=" + adError.printStackTrace(), AdType.BANNER, mEventType, mIsReward);
        }

        @Override
        public void onBannerClicked(ATAdInfo atAdInfo) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.CLICK_AD, 0, "banner ad click. \n networkName = " + TopOnAdUtils.getNetWorkName(atAdInfo.getNetworkFirmId()), AdType.BANNER, mEventType, mIsReward);
            analytics(AdChannel.TOPON_AD, AdCallbackType.CLICK_AD, AdType.BANNER, mEventType, mIsReward, mPosId);
        }

        @Override
        public void onBannerShow(ATAdInfo atAdInfo) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.SHOW_AD, 0, "banner ad show.", AdType.BANNER, mEventType, mIsReward);
            analytics(AdChannel.TOPON_AD, AdCallbackType.SHOW_AD, AdType.BANNER, mEventType, mIsReward, mPosId);
        }

        @Override
        public void onBannerClose(ATAdInfo atAdInfo) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.CLOSE_AD, 0, "banner ad close.\n networkName = " + TopOnAdUtils.getNetWorkName(atAdInfo.getNetworkFirmId()), AdType.BANNER, mEventType, mIsReward);
            // Removing the banner from its container on close means the next loaded event is what
            // puts it back on screen.
            if (mContainer != null) {
                mContainer.removeAllViews();
            }
        }

        @Override
        public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
            // Auto refresh results are only logged, with no callback to the helper and no
            // analytics.
            LogUtils.i(TAG, "banner auto refreshed success adinfon = " + atAdInfo.printInfo());
        }

        @Override
        public void onBannerAutoRefreshFail(AdError adError) {
            LogUtils.e(TAG, "banner auto refreshed success adinfon = " + adError.printStackTrace());
        }
    };

    /**
     * The container must be non-null, because loadAd calls removeAllViews on it without a null
     * check.
     */
    public TopOnBannerAd(Activity activity, ViewGroup container, String bannerPosId) {
        init(activity, container, bannerPosId);
    }

    private void init(Activity activity, ViewGroup container, String bannerPosId) {
        mContainer = container;
        mPosId = bannerPosId;
        mActivity = activity;
        // The view is built with the activity, and its listener is attached before any load can
        // start, so no callback is missed.
        mBannerView = new ATBannerView(mActivity);
        mBannerView.setUnitId(mPosId);
        mBannerView.setBannerAdListener(atBannerListener);
        mDestroy = false;
    }

    public void loadAd() {
        // Emptying the container at request time removes the previous banner while the new one
        // loads.
        mContainer.removeAllViews();
        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.REQUEST_AD, 0, "banner ad request.", AdType.BANNER, mEventType, mIsReward);
        LogUtils.d(TAG, "[topon current banner id] " + mPosId);
        analytics(AdChannel.TOPON_AD, AdCallbackType.REQUEST_AD, AdType.BANNER, mEventType, mIsReward, mPosId);
        // Resetting here lets the next loaded event record READY_AD analytics again.
        mOnLoaded = false;
        if (mBannerView != null) {
            mBannerView.loadAd();
        }
    }

    /**
     * Places the banner centred in the container, replacing any children; in portrait the width
     * wraps its content, and the height depends on the channel name.
     */
    private void addContainerView(View bannerView) {
        if (mContainer != null && bannerView != null) {
            mContainer.removeAllViews();
            boolean isLandscape = PluginTools.isLandscape();
            // In landscape the width becomes half the screen, for example 1920 px wide gives 960 px.
            int windowWidth = FrameLayout.LayoutParams.WRAP_CONTENT;
            if (isLandscape) {
                windowWidth = bannerView.getResources().getDisplayMetrics().widthPixels / 2;
            }
            FrameLayout.LayoutParams params;
            String channelName = ZeusSDK.getInstance().getChannelName();
            // For these two channel names the height wraps the banner's content; for every other
            // channel it is fixed at 64 dp.
            if (channelName.equals("youxuepai") || channelName.equals("bubugao")){
                params = new FrameLayout.LayoutParams(windowWidth, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            } else {
                // For example, at density 2.0 the height is 64 * 2.0 + 0.5 = 128.5, which is cast
                // to 128 px.
                params = new FrameLayout.LayoutParams(windowWidth, dip2px(mActivity, 64), Gravity.CENTER);
            }
            mContainer.addView(bannerView, params);
        }
    }

    public void setParams(String eventType, boolean isReward) {
        mEventType = eventType;
        mIsReward = isReward;
    }

    /**
     * Converts dp to pixels using the display density; adding 0.5 before the int cast rounds
     * positive values to the nearest pixel, e.g. 64 dp at density 1.33 gives 85.12 + 0.5, cast to
     * 85.
     */
    private static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5F);
    }

    public void destroyAd() {
        if (mContainer != null) {
            mContainer.removeAllViews();
        }
        // The flag is never reset, so a destroyed instance stays silent on later loads. The banner
        // view itself is released.
        mDestroy = true;
        // mBannerView is assigned in the constructor, so this call needs no null check for
        // instances built through it.
        mBannerView.destroy();
    }

    /**
     * Builds a new info record for each event and hands it to the shared analytics sink with this
     * banner's placement id.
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
