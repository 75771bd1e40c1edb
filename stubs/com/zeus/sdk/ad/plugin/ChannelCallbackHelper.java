// Stand-in for the ad host's callback hub (com.zeus.sdk.ad.plugin.ChannelCallbackHelper): logs each
// ad event and hands it to the listeners registered with AresAdSdk.
package com.zeus.sdk.ad.plugin;

import android.util.Log;

import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;

public class ChannelCallbackHelper {
    private static final ChannelCallbackHelper INSTANCE = new ChannelCallbackHelper();

    public static ChannelCallbackHelper getInstance() {
        return INSTANCE;
    }

    public void onAdCallback(AdChannel adChannel, AdCallbackType callbackType, int code, String msg,
                             AdType adType, String eventType, boolean isReward) {
        Log.d("ChannelCallbackHelper", adChannel + " " + adType + " " + callbackType + " code=" + code
                + " msg=" + msg + " eventType=" + eventType + " isReward=" + isReward);
        IAdCallbackListener callbackListener = AresAdSdk.getInstance().getAdCallbackListener();
        if (callbackListener != null) {
            callbackListener.onAdCallback(adType, callbackType, eventType);
        }
        IAdListener adListener = AresAdSdk.getInstance().getAdListener();
        if (callbackType == AdCallbackType.ON_REWARD && adListener != null) {
            adListener.onAward(eventType);
        }
    }
}
