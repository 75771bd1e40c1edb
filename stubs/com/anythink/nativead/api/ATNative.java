// Stand-in for the TopOn ad network's native loader (com.anythink.nativead.api.ATNative): a
// request caches one NativeAd, which getNativeAd hands out once.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

import java.util.Map;

public class ATNative {
    private final Context mContext;
    private final String mPlacementId;
    private final ATNativeNetworkListener mListener;
    private NativeAd mCachedAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        mContext = context;
        mPlacementId = placementId;
        mListener = listener;
    }

    /** Image size hints; the placeholder ad has no image to size. */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        ATSDK.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdError error = ATSDK.loadError(mPlacementId);
                if (error != null) {
                    mListener.onNativeAdLoadFail(error);
                } else {
                    mCachedAd = new NativeAd(mContext, mPlacementId);
                    mListener.onNativeAdLoaded();
                }
            }
        });
    }

    public NativeAd getNativeAd() {
        NativeAd nativeAd = mCachedAd;
        mCachedAd = null;
        return nativeAd;
    }
}
