// Stand-in for the TopOn ad network's interstitial (com.anythink.interstitial.api.ATInterstitial):
// a load makes one ad ready; show puts it up as a full-screen placeholder dialog, tap = click,
// the close control = close.
package com.anythink.interstitial.api;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final Context mContext;
    private final String mPlacementId;
    private ATInterstitialListener mListener;
    private boolean mReady;

    public ATInterstitial(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        mListener = listener;
    }

    public boolean isAdReady() {
        return mReady;
    }

    /**
     * A load succeeds here with no network request whenever ATSDK.init has run and the placement
     * id is non-empty, unlike TopOn, which fetches the ad from an ad network.
     */
    public void load() {
        ATSDK.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                AdError error = ATSDK.loadError(mPlacementId);
                if (error != null) {
                    mListener.onInterstitialAdLoadFail(error);
                } else {
                    mReady = true;
                    mListener.onInterstitialAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (!mReady) {
            return;
        }
        mReady = false;
        final ATAdInfo info = new ATAdInfo(mPlacementId);
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(ATSDK.placeholder(mContext, "Interstitial ad", Color.rgb(106, 27, 154), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onInterstitialAdClicked(info);
            }
        }, "Close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mListener.onInterstitialAdClose(info);
            }
        }));
        dialog.show();
        mListener.onInterstitialAdShow(info);
    }
}
