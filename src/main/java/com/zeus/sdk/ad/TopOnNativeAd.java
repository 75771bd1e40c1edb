/*
 * Loads one TopOn native ad for a placement, renders it into a reused item view, and places that
 * view with a close button in a container the caller gives. Both show(ViewGroup) and hasNativeAd
 * go through loadAd, which shows a held ad at once or requests one; the load callback then calls
 * show() when mCache records a waiting show. The class is also the renderer passed to the ad's
 * renderAdView, so createView and renderAdView fill nativeItemView and mClickView, which
 * renderNative and show() then use. Closing an impressed ad destroys it and schedules a preload,
 * and destroyAd releases the loader and the activity.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.bumptech.glide.Glide;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.lifecycle.ActivityLifecycleAdapter;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.DimensUtils;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.utils.TopOnAdUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds at most one loaded NativeAd, in mNativeAd; once destroyAd has set mATNativeLoader to null,
 * every later loadAd makes no request.
 */
public class TopOnNativeAd implements ATNativeAdRenderer<CustomNativeAd> {
    private static final String TAG = TopOnNativeAd.class.getName();
    /**
     * Set by show(ViewGroup); show() renders nothing until it is set, and hideNativeAd and
     * destroyAd empty it and set it GONE.
     */
    private ViewGroup mContainer;
    /**
     * Created once in init and kept across ads; show() adds it to the container but sets it GONE,
     * and the visible ad is nativeItemView, added separately.
     */
    private ATNativeAdView mATNativeAdView;
    private ATNative mATNativeLoader;
    /**
     * Set on impression, not by show(); hideNativeAd destroys the ad, reports CLOSE_AD and
     * schedules a preload only while it is true.
     */
    private boolean mShowing;
    private Activity mActivity;

    private String mPosId;
    /**
     * Sent with every channel callback and read at callback time; null and false until setParams
     * is called.
     */
    private String mEventType;
    private boolean mIsReward;
    /**
     * The ad currently held; null means none is loaded, so hasNativeAd returns false and loadAd
     * issues a request.
     */
    private NativeAd mNativeAd;
    /**
     * True while no show is waiting for a load; a non-preload loadAd sets it false, show() sets it
     * back to true, and the load callback calls show() only while it is false.
     */
    private boolean mCache = true;
    /**
     * Attached to each loaded ad; impressions and clicks go to both the callback helper and
     * analytics, while video start (reported as SHOW_AD) and video end (PLAY_FINISH) reach only
     * the helper.
     */
    private ATNativeEventListener atNativeEventListener = new ATNativeEventListener() {
        @Override
        public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
            // Marks the ad as impressed, so a later hideNativeAd treats it as used up.
            mShowing = true;
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD,
                    AdCallbackType.SHOW_AD, 0,
                   "native ad show \n networkName = " + TopOnAdUtils.getNetWorkName(atAdInfo.getNetworkFirmId()),
                    AdType.NATIVE, mEventType, mIsReward);
            analytics(AdChannel.TOPON_AD, AdCallbackType.SHOW_AD, AdType.NATIVE, mEventType, mIsReward, mPosId);
        }

        @Override
        public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD,
                    AdCallbackType.CLICK_AD, 0,
                    "native ad click,network = " + TopOnAdUtils.getNetWorkName(entity.getNetworkFirmId()),
                    AdType.NATIVE, mEventType, mIsReward);
            analytics(AdChannel.TOPON_AD, AdCallbackType.CLICK_AD, AdType.NATIVE, mEventType, mIsReward, mPosId);
        }

        @Override
        public void onAdVideoStart(ATNativeAdView atNativeAdView) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD,
                    AdCallbackType.SHOW_AD, 0, "native vedio ad start ",
                    AdType.NATIVE, mEventType, mIsReward);
        }

        @Override
        public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {

        }

        @Override
        public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD,
                    AdCallbackType.PLAY_FINISH, 0, "native vedio ad end ",
                    AdType.NATIVE, mEventType, mIsReward);
        }
    };
    /**
     * Inflated once in createView and reused for every ad; renderAdView fills it again on each
     * render.
     */
    private View nativeItemView;
    /**
     * Zero selects a default width of 260 dp in show(); any nonzero value is used directly as
     * pixels.
     */
    private int mNativeWidth;
    /**
     * Zero selects a default of 200 dp in show(); any nonzero value is used directly as pixels.
     */
    private int mNativeHeight;
    /**
     * Inflated once in init; show() lays it over the ad at full size so its button closes the ad.
     */
    private View native_close_container;
    private Button native_ad_close;

    private boolean isRenderNative = false;


    /**
     * Filled by renderAdView with the call-to-action view and content area, then passed to prepare
     * in renderNative as the click targets; cleared on each render so views of an earlier ad do
     * not remain.
     */
    List<View> mClickView = new ArrayList<>();

    /**
     * Width and height are pixels, zero meaning the default size; the loader is built here, but no
     * request is made until loadAd runs.
     */
    public TopOnNativeAd(Activity activity, String nativePosId, int width, int height) {
        mNativeWidth = width;
        mNativeHeight = height;

        init(activity, nativePosId);
    }

    private void init(Activity activity, String nativePosId) {
        mActivity = activity;
        mPosId = nativePosId;
        mATNativeLoader = new ATNative(activity, mPosId, new ATNativeNetworkListener() {
                    @Override
                    public void onNativeAdLoaded() {
                        if (mATNativeLoader != null) {
                            // Takes the ad from the loader; a null result is treated as no usable
                            // ad.
                            NativeAd nativeAd = mATNativeLoader.getNativeAd();
                            if (nativeAd != null) {
                                mNativeAd = nativeAd;
                                // Routes impression, click and video events of this ad to
                                // atNativeEventListener.
                                mNativeAd.setNativeEventListener(atNativeEventListener);

                                // Forwards activity pause, resume and destroy to whatever ad
                                // mNativeAd holds when the event arrives, not the one loaded here,
                                // so a later ad is served too.
                                ActivityCallbackHelper.getInstance().setActivityCallback(new ActivityLifecycleAdapter() {
                                    @Override
                                    public void onPause() {
                                        if (mNativeAd != null) {
                                            mNativeAd.onPause();
                                        }
                                    }

                                    @Override
                                    public void onResume() {
                                        if (mNativeAd != null) {
                                            mNativeAd.onResume();
                                        }
                                    }

                                    @Override
                                    public void onDestroy() {
                                        if (mNativeAd != null) {
                                            mNativeAd.destory();
                                        }
                                    }
                                });
                                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD,
                                        AdCallbackType.READY_AD,
                                        0,
                                        "load native ad success.", AdType.NATIVE, mEventType, mIsReward);
                                // Analytics for READY carries a null event type and isReward
                                // false, while the callback just above carries mEventType and
                                // mIsReward.
                                analytics(AdChannel.TOPON_AD, AdCallbackType.READY_AD,
                                        AdType.NATIVE, null, false, mPosId);
                            } else {
                                LogUtils.e(TAG, "this placement no cache!");
                                loadAd(true);
                            }
                            // mCache is read here after loadAd(true) above, which keeps a show
                            // that is waiting for its load.
                            if (!mCache) {
                                show();
                            }
                        }
                    }

                    @Override
                    public void onNativeAdLoadFail(AdError adError) {
                        ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD,
                                AdCallbackType.ERROR_AD,
                                0,
                                "load native ad failed,errorMsg=" + adError.printStackTrace(),
                                AdType.NATIVE, mEventType, mIsReward);
                        // Clearing the ad makes hasNativeAd report false and the next loadAd issue
                        // a new request. A show that waited for this load is dropped.
                        mNativeAd=null;
                        mCache = true;
                    }
                }
        );
        // Image size extras for the loader: 250 by 170 dp in pixels, for example 500 by 340 at
        // density 2.0.
        Map<String, Object> localMap = new HashMap<String, Object>();
        localMap.put("tt_image_width", dip2px(mActivity, 250));
        localMap.put("tt_image_height", dip2px(mActivity, 170));
        mATNativeLoader.setLocalExtra(localMap);

        //关闭按钮
        native_close_container = LayoutInflater.from(PluginTools.getApplication()).inflate(
                activity.getResources().getIdentifier("ares_topon_native_close_btn",
                        "layout", activity.getPackageName()), null);
        // Layouts and ids are looked up by name in the host app's package, so those resources must
        // exist there; getIdentifier returns 0 for a name it cannot find.
        native_ad_close = native_close_container.findViewById(activity.getResources().getIdentifier
                ("ares_topon_native_ad_close", "id", activity.getPackageName()));
        native_ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through hideNativeAd, which uses up the ad only if it was
                // impressed.
                closeAd();
            }
        });
        if (mATNativeAdView == null) {
            mATNativeAdView = new ATNativeAdView(mActivity);
        }
    }

    /**
     * The values are read at each callback rather than captured, so they apply to every event
     * after this call.
     */
    public void setParams(String eventType, boolean isReward) {
        this.mEventType = eventType;
        this.mIsReward = isReward;
    }

    /**
     * Reports whether an ad is held; when none is, it also starts a non-preload load, so the ad
     * appears as soon as it arrives if show(ViewGroup) has set a container.
     */
    public boolean hasNativeAd() {
        boolean hasNative = false;
        if (mATNativeLoader != null && mNativeAd != null) {
            hasNative = true;
            LogUtils.d(TAG, "[hasNativeAd] true");
        } else {
            LogUtils.d(TAG, "[hasNativeAd] false");
            loadAd();
        }
        return hasNative;
    }

    /**
     * Non-preload load: shows a held ad now, or marks a show as waiting and requests an ad.
     */
    public void loadAd() {
        loadAd(false);
    }

    /**
     * With an ad already held, no request is made: it is shown at once unless this is a preload.
     * mCache is stored for the load callback to read; a preload keeps a show that is waiting.
     */
    private void loadAd(boolean isCache) {
        // Example: with a show waiting (mCache false), a preload gives true && false = false and
        // the show stays pending; a non-preload gives false whatever mCache was.
        mCache = isCache && mCache;
        if (mATNativeLoader != null) {
            if (mNativeAd != null) {
                if (!isCache) {
                    show();
                }
            } else {
                ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD,
                        AdCallbackType.REQUEST_AD,
                        0,
                        "native ad request.", AdType.NATIVE, mEventType, mIsReward);
                LogUtils.d(TAG, "[topon current native id] " + mPosId);
                analytics(AdChannel.TOPON_AD, AdCallbackType.REQUEST_AD,
                        AdType.NATIVE, null, false, mPosId);

                mATNativeLoader.makeAdRequest();
            }
        }
    }

    public void closeAd() {
        hideNativeAd();
    }

    /**
     * Releases everything; with the loader null, later loadAd calls and any preload posted by
     * hideNativeAd make no request.
     */
    public void destroyAd() {
        isRenderNative = false;
        if (mATNativeLoader != null) {
            // With the loader gone, onNativeAdLoaded also ignores a result that arrives afterward.
            mATNativeLoader = null;
        }
        if (mNativeAd != null) {
            mNativeAd.destory();
            mNativeAd = null;
        }
        // Runs after mNativeAd is cleared, so an impressed ad still gets CLOSE_AD from
        // hideNativeAd, but there is no ad left there to destroy.
        hideNativeAd();

        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }

        mShowing = false;
        mActivity = null;
    }

    /**
     * Takes the ad off screen; hiding before an impression keeps the held ad, so a later show()
     * can reuse it.
     */
    public void hideNativeAd() {
        isRenderNative = false;
        if (mContainer!= null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if (mATNativeAdView != null) {
            mATNativeAdView.removeAllViews();
        }
        // Only a shown ad reports CLOSE_AD. It is used up, and two seconds later a cache preload
        // requests a new one so the next show can be immediate.
        if (mShowing) {
            mShowing = false;
            if (mNativeAd != null) {
                mNativeAd.destory();
                mNativeAd = null;
            }
            ChannelCallbackHelper.getInstance().onAdCallback(AdChannel.TOPON_AD,
                    AdCallbackType.CLOSE_AD,
                    0,
                    "native ad close.", AdType.NATIVE, mEventType, mIsReward);
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            }, 2000);
        }
    }

    /**
     * Stores the container and goes through loadAd, so the ad appears now if one is held, or when
     * the requested load completes.
     */
    public void show(ViewGroup view) {
        this.mContainer = view;
        loadAd();
    }

    /**
     * Renders the held ad into mATNativeAdView with this object as renderer, registers mClickView
     * as click targets, then detaches nativeItemView from its parent, because addView throws for a
     * view that already has a parent.
     */
    private void renderNative() {
        mNativeAd.renderAdView(mATNativeAdView, this);
        mATNativeAdView.setVisibility(View.VISIBLE);
        mNativeAd.prepare(mATNativeAdView, mClickView, null);
        // nativeItemView is assigned only in createView, so this expects createView to have run
        // during renderAdView.
        if (nativeItemView.getParent() != null) {
            ((ViewGroup) nativeItemView.getParent()).removeView(nativeItemView);
        }
        isRenderNative = true;
    }

    /**
     * Runs only when a container, an ad and the ad view all exist; otherwise nothing happens and
     * mCache keeps its value.
     */
    private void show() {
        if (mContainer != null && mNativeAd != null && mATNativeAdView != null) {
            // The show that waited for a load is served.
            mCache = true;
            mContainer.removeAllViews();

            int width;
            if (mNativeWidth == 0) {
                width = DimensUtils.dip2px(mActivity, 260);
            } else {
                width = mNativeWidth;
            }

            int height;
            if (mNativeHeight == 0) {
                height = DimensUtils.dip2px(mActivity, 200);
            } else {
                height = mNativeHeight;
            }
            // The hidden ad view and the item view both get this width, WRAP_CONTENT height and
            // centre gravity.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            mContainer.addView(mATNativeAdView, lp);
            mATNativeAdView.setVisibility(View.GONE);

            renderNative();

            mContainer.addView(nativeItemView, lp);
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP);
            // Added last so the close layer lies above the ad, filling the container from the top.
            mContainer.addView(native_close_container, lp2);
            mContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View createView(Context context, int networkType) {
        if (nativeItemView == null) {
            nativeItemView = LayoutInflater.from(context).inflate(mActivity.getResources().getIdentifier("ares_topon_native_ad_item",
                    "layout", mActivity.getPackageName()), null);
        }
        if (nativeItemView.getParent() != null) {
            ((ViewGroup) nativeItemView.getParent()).removeView(nativeItemView);
        }
        return nativeItemView;
    }


    @Override
    public void renderAdView(View view, CustomNativeAd customNativeAd) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        TextView titleView = view.findViewById(mActivity.getResources().getIdentifier("ares_topon_native_ad_title", "id", mActivity.getPackageName()));
        TextView descView = view.findViewById(mActivity.getResources().getIdentifier("ares_topon_native_ad_desc", "id", mActivity.getPackageName()));
        TextView ctaView = view.findViewById(mActivity.getResources().getIdentifier("ares_topon_native_ad_install_btn", "id", mActivity.getPackageName()));
        TextView adFromView = view.findViewById(mActivity.getResources().getIdentifier("ares_topon_native_ad_from", "id", mActivity.getPackageName()));

        FrameLayout contentArea = view.findViewById(mActivity.getResources().getIdentifier("ares_topon_native_ad_content_image_area", "id", mActivity.getPackageName()));

        // The width passed is the content area's current width in pixels.
        View mediaView = customNativeAd.getAdMediaView(contentArea, contentArea.getWidth());
        View adIconView = customNativeAd.getAdIconView();

        FrameLayout iconArea = view.findViewById(mActivity.getResources().getIdentifier("ares_topon_native_ad_image", "id", mActivity.getPackageName()));
        // Clears the icon of the previous render, since the item view is reused.
        iconArea.removeAllViews();
        if (adIconView != null) {
            iconArea.addView(adIconView);
        }
        ImageView logoView = view.findViewById(mActivity.getResources().getIdentifier("ares_topon_native_ad_logo", "id", mActivity.getPackageName()));
        if (!TextUtils.isEmpty(customNativeAd.getAdChoiceIconUrl())) {
            logoView.setVisibility(View.VISIBLE);
            Glide.with(mActivity).load(customNativeAd.getAdChoiceIconUrl()).into(logoView);
        } else {
            logoView.setVisibility(View.GONE);
        }

        // Clears media from the previous render, and shows the text views that an express ad
        // before may have hidden, since the item view is reused.
        contentArea.removeAllViews();
        titleView.setVisibility(View.VISIBLE);
        descView.setVisibility(View.VISIBLE);
        ctaView.setVisibility(View.VISIBLE);

        if (mediaView != null) {
            // For express ads the three text views are hidden and only the media view is shown.
            if (customNativeAd.isNativeExpress()) {
                titleView.setVisibility(View.GONE);
                descView.setVisibility(View.GONE);
                ctaView.setVisibility(View.GONE);
            }
            contentArea.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Without a media view, a new ImageView is made on each render and loaded with Glide
            // when the main image URL is non-empty; with an empty URL the area holds a blank image
            // view.
            ImageView imageView = new ImageView(mActivity);
            String imgUrl = customNativeAd.getMainImageUrl();
            if (imgUrl != null && !TextUtils.isEmpty(imgUrl)) {
                Glide.with(mActivity).load(imgUrl).into(imageView);
            }
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            contentArea.addView(imageView, layoutParams);
        }
        titleView.setText(customNativeAd.getTitle());
        descView.setText(customNativeAd.getDescriptionText());
        ctaView.setText(customNativeAd.getCallToActionText());
        // The source label is shown only for a non-empty value and is hidden otherwise.
        if (!TextUtils.isEmpty(customNativeAd.getAdFrom())) {
            adFromView.setText(customNativeAd.getAdFrom() != null ? customNativeAd.getAdFrom() : "");
            adFromView.setVisibility(View.VISIBLE);
        } else {
            adFromView.setVisibility(View.GONE);
        }
        mClickView.clear();
        mClickView.add(ctaView);
        mClickView.add(contentArea);
    }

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

    /**
     * Returns the live list, not a copy, so its contents change on the next render.
     */
    public List<View> getClickView() {
        return mClickView;
    }

    /**
     * Adds 0.5 before truncating, which rounds positive results to the nearest pixel: 170 dp at
     * density 0.75 is 127.5, plus 0.5 gives 128.0, so 128.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
