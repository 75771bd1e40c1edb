// Stand-in for the TopOn ad network's rewarded video (com.anythink.rewardvideo.api.ATRewardVideoAd):
// a load makes one ad ready; show plays it as a full-screen placeholder dialog for a few seconds,
// then reports the end and the reward. Closing it before that ends the play with no reward.
package com.anythink.rewardvideo.api;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    /** How long the video plays. */
    private static final long PLAY_MILLIS = 5000;
    private final Context mContext;
    private final String mPlacementId;
    private final Handler mHandler = ATSDK.mainHandler();
    private ATRewardVideoListener mListener;
    private boolean mReady;

    public ATRewardVideoAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    public boolean isAdReady() {
        return mReady;
    }

    /**
     * A load succeeds here with no network request whenever ATSDK.init has run and the placement
     * id is non-empty, unlike TopOn, which fetches the video from an ad network.
     */
    public void load() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AdError error = ATSDK.loadError(mPlacementId);
                if (error != null) {
                    mListener.onRewardedVideoAdFailed(error);
                } else {
                    mReady = true;
                    mListener.onRewardedVideoAdLoaded();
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
        // Play end and reward come from a fixed five-second timer here, where TopOn reports them
        // from the real video's playback.
        final Runnable playEnd = new Runnable() {
            @Override
            public void run() {
                mListener.onRewardedVideoAdPlayEnd(info);
                mListener.onReward(info);
            }
        };
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        dialog.setContentView(ATSDK.placeholder(mContext, "Reward video", Color.rgb(46, 125, 50), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onRewardedVideoAdPlayClicked(info);
            }
        }, "Close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.removeCallbacks(playEnd);
                dialog.dismiss();
                mListener.onRewardedVideoAdClosed(info);
            }
        }));
        dialog.show();
        mListener.onRewardedVideoAdPlayStart(info);
        mHandler.postDelayed(playEnd, PLAY_MILLIS);
    }
}
