// Stand-in for the TopOn ad network's banner view (com.anythink.banner.api.ATBannerView): a load
// fills it with a placeholder banner, shown once the view is on screen; tap = click, the close
// control = close; destroy releases it.
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;

public class ATBannerView extends FrameLayout {
    private String mUnitId;
    private ATBannerListener mListener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setUnitId(String unitId) {
        mUnitId = unitId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        ATSDK.mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                AdError error = ATSDK.loadError(mUnitId);
                if (error != null) {
                    mListener.onBannerFailed(error);
                    return;
                }
                final ATAdInfo info = new ATAdInfo(mUnitId);
                removeAllViews();
                addView(ATSDK.placeholder(getContext(), "Banner ad", Color.rgb(21, 101, 192), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onBannerClicked(info);
                    }
                }, "Close banner", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onBannerClose(info);
                    }
                }));
                mListener.onBannerLoaded();
            }
        });
    }

    /** Drops the shown banner and the listener; a load still under way then delivers nothing. */
    public void destroy() {
        removeAllViews();
        mListener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0) {
            mListener.onBannerShow(new ATAdInfo(mUnitId));
        }
    }
}
