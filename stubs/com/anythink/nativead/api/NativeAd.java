// Stand-in for the TopOn ad network's loaded native ad (com.anythink.nativead.api.NativeAd):
// renders through the app's renderer into the ATNativeAdView; prepare makes the click views click
// and reports the impression.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

public class NativeAd {
    private static final String TAG = "NativeAd";
    private final String mPlacementId;
    private final CustomNativeAd mAd;
    private ATNativeEventListener mListener;

    NativeAd(Context context, String placementId) {
        mPlacementId = placementId;
        mAd = new CustomNativeAd(context, placementId);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        mListener = listener;
    }

    public void renderAdView(ATNativeAdView adView, ATNativeAdRenderer<CustomNativeAd> renderer) {
        // Always passes 0 as the network type, where TopOn passes the id of the network that
        // served the ad.
        View view = renderer.createView(adView.getContext(), 0);
        renderer.renderAdView(view, mAd);
        adView.removeAllViews();
        adView.addView(view);
    }

    public void prepare(final ATNativeAdView adView, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        final ATAdInfo info = new ATAdInfo(mPlacementId);
        for (View clickView : clickViews) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onAdClicked(adView, info);
                }
            });
        }
        // Reports the impression at once, unlike TopOn, which waits until the ad view is on
        // screen.
        mListener.onAdImpressed(adView, info);
    }

    public void onPause() {
        Log.d(TAG, "onPause " + mPlacementId);
    }

    public void onResume() {
        Log.d(TAG, "onResume " + mPlacementId);
    }

    public void destory() {
        Log.d(TAG, "destroy " + mPlacementId);
    }
}
