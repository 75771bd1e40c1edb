// Stand-in for the TopOn ad network's splash (com.anythink.splashad.api.ATSplashAd): the
// constructor loads and shows a placeholder in the given container, ticks once a second from five
// seconds, then dismisses; the skip view dismisses at once.
package com.anythink.splashad.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    private static final long SHOW_MILLIS = 5000;
    private final Handler mHandler = ATSDK.mainHandler();
    private final ATSplashAdListener mListener;
    private final ATAdInfo mInfo;
    private boolean mDismissed;

    public ATSplashAd(final Activity activity, final ViewGroup container, final View skipView,
                      final String placementId, ATSplashAdListener listener) {
        mListener = listener;
        mInfo = new ATAdInfo(placementId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The splash is served here with no network request whenever ATSDK.init has run
                // and the placement id is non-empty, unlike TopOn, which fetches it from an ad
                // network.
                AdError error = ATSDK.loadError(placementId);
                if (error != null) {
                    mListener.onNoAdError(error);
                    return;
                }
                mListener.onAdLoaded();
                show(activity, container, skipView);
            }
        });
    }

    private void show(Activity activity, ViewGroup container, View skipView) {
        TextView body = new TextView(activity);
        body.setText("Splash ad");
        body.setTextColor(Color.WHITE);
        body.setBackgroundColor(Color.rgb(239, 108, 0));
        body.setGravity(Gravity.CENTER);
        body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAdClick(mInfo);
            }
        });
        container.addView(body, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mListener.onAdShow(mInfo);
        tick(SHOW_MILLIS);
    }

    private void tick(final long millisUntilFinished) {
        if (mDismissed) {
            return;
        }
        if (millisUntilFinished <= 0) {
            dismiss();
            return;
        }
        mListener.onAdTick(millisUntilFinished);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(millisUntilFinished - 1000);
            }
        }, 1000);
    }

    private void dismiss() {
        if (!mDismissed) {
            mDismissed = true;
            mHandler.removeCallbacksAndMessages(null);
            mListener.onAdDismiss(mInfo);
        }
    }
}
