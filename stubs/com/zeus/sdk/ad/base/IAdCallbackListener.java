// Stand-in for the ad host's ad event listener (com.zeus.sdk.ad.base.IAdCallbackListener).
package com.zeus.sdk.ad.base;

public interface IAdCallbackListener {
    void onAdCallback(AdType adType, AdCallbackType callbackType, String eventType);
}
