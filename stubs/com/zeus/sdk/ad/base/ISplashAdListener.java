// Stand-in for the ad host's splash listener (com.zeus.sdk.ad.base.ISplashAdListener).
package com.zeus.sdk.ad.base;

public interface ISplashAdListener {
    void onAdLoaded();

    void onAdShow(AdChannel adChannel);

    void onAdClick();

    void onAdClose();

    void onAdFailed(String msg);
}
