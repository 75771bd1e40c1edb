/*
 * Shows one TopOn splash ad set up entirely in the constructor: it inflates a full-size layout
 * holding the splash area and a skip label into the caller's container, reports the request, and
 * creates the ATSplashAd with those views and splashAdListener. Every later event of the ad passes
 * through splashAdListener, which forwards it to the channel callback helper, to analytics for
 * load, show and click, and to the optional ISplashAdListener. No reference to the ATSplashAd is
 * kept.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.ISplashAdListener;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.utils.TopOnAdUtils;

public class TopOnSplashAd {

    private static final String TAG = TopOnSplashAd.class.getName();

    private String mEventType;
    private ISplashAdListener mListener;
    private String mPosId;
    private Activity mActivity;
    /**
     * Root of the inflated splash layout, added to the caller's container at full size; skipView
     * and splashContainer are found inside it.
     */
    private View skipViewContainer;
    private FrameLayout splashContainer;
    /**
     * Passed to ATSplashAd together with the splash area; onAdTick makes it visible and writes the
     * seconds left into it.
     */
    private TextView skipView;

    /**
     * mListener may be null; each callback checks for that before forwarding.
     */
    public TopOnSplashAd(Activity activity, ViewGroup container, String splashPosId, String eventType,
                         ISplashAdListener listener) {
        mEventType = eventType;
        mListener = listener;
        mPosId = splashPosId;
        mActivity = activity;
        init(activity, container, splashPosId);
    }

    private void init(Activity activity, ViewGroup container, String splashPosId) {
        // The layout is added first because ATSplashAd receives views found inside it.
        addSkipView(activity, container);
        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD, AdCallbackType.REQUEST_AD,
                0,
                "splash ad request.", AdType.SPLASH, mEventType, false);
        LogUtils.d(TAG, "[topon current splash id] " + splashPosId);
        analytics(AdChannel.TOPON_AD, AdCallbackType.REQUEST_AD, AdType.SPLASH, mEventType, false, splashPosId);
        // splashAdListener is set by a field initializer, so it is already assigned when the
        // constructor body reaches this line; the created ATSplashAd is not stored.
        new ATSplashAd(activity, splashContainer, skipView, splashPosId, splashAdListener);
    }

    private void addSkipView(Activity activity, ViewGroup container) {
        // Layout and ids are resolved by name in the host package, so these resources must exist
        // there.
        skipViewContainer = LayoutInflater.from(PluginTools.getApplication()).inflate(
                activity.getResources().getIdentifier("ares_topon_layout_splash",
                        "layout", activity.getPackageName()), null);
        skipView = skipViewContainer.findViewById(activity.getResources().getIdentifier
                ("ares_topon_tv_splash_skip", "id", activity.getPackageName()));
        splashContainer = skipViewContainer.findViewById(activity.getResources().getIdentifier
                ("ares_topon_splash_container", "id", activity.getPackageName()));
        container.addView(skipViewContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 开屏广告
     */
    private ATSplashAdListener splashAdListener = new ATSplashAdListener() {

        @Override
        public void onAdLoaded() {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD,
                    AdCallbackType.READY_AD, 0, "load splash ad success.",
                    AdType.SPLASH, mEventType, false);
            analytics(AdChannel.TOPON_AD, AdCallbackType.READY_AD, AdType.SPLASH, mEventType, false, mPosId);
            if (mListener != null) {
                mListener.onAdLoaded();
            }
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void onAdShow(ATAdInfo entity) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD,
                    AdCallbackType.SHOW_AD, 0,
                    "splash ad show.\n networkName = " + TopOnAdUtils.getNetWorkName(entity.getNetworkFirmId()),
                    AdType.SPLASH, mEventType, false);
            analytics(AdChannel.TOPON_AD, AdCallbackType.SHOW_AD, AdType.SPLASH, mEventType, false, mPosId);
            if (mListener != null) {
                mListener.onAdShow(AdChannel.TOPON_AD);
            }
        }

        @Override
        public void onAdClick(ATAdInfo entity) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD,
                    AdCallbackType.CLICK_AD, 0,
                    "splash ad click.\n networkName = " + TopOnAdUtils.getNetWorkName(entity.getNetworkFirmId()),
                    AdType.SPLASH, mEventType, false);
            analytics(AdChannel.TOPON_AD, AdCallbackType.CLICK_AD, AdType.SPLASH, mEventType, false, mPosId);
            if (mListener != null) {
                mListener.onAdClick();
            }
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        public void onAdDismiss(ATAdInfo entity) {
            // Unlike load, show and click, a dismissal sends no analytics record.
            skipView.setBackground(null);
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD,
                    AdCallbackType.CLOSE_AD, 0,
                    "splash ad close.\n networkName = " + TopOnAdUtils.getNetWorkName(entity.getNetworkFirmId()),
                    AdType.SPLASH, mEventType, false);
            if (mListener != null) {
                mListener.onAdClose();
            }
        }

        @Override
        public void onAdTick(long millisUntilFinished) {
            Log.i(TAG, "onAdTick---------：" + millisUntilFinished);
            skipView.setVisibility(View.VISIBLE);
            // Example: 4500 ms left gives 4500 / 1000 = 4 by long division, so the label starts
            // with 4, followed by the skip text.
            skipView.setText(millisUntilFinished / 1000 + "| 跳过");
        }

        @Override
        public void onNoAdError(AdError adError) {
            // The helper gets only the error code, while the listener gets the text returned by
            // printStackTrace; no analytics record is sent.
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD,
                    AdCallbackType.ERROR_AD, 0,
                    "load splash ad failed,code=" + adError.getCode(), AdType.SPLASH, mEventType, false);
            if (mListener != null) {
                mListener.onAdFailed("load splash ad failed,errorMsg=" + adError.printStackTrace());
            }
        }
    };

    /**
     * Builds one analytics record from the arguments and passes it to ChannelAdAnalytics.
     */
    private void analytics(AdChannel adChannel, AdCallbackType callbackType, AdType adType,
                           String eventType, boolean isReward, String posId) {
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
