// Stand-in for the ad host's ad analytics (com.zeus.sdk.ad.plugin.ChannelAdAnalytics): one log
// record a call.
package com.zeus.sdk.ad.plugin;

import android.util.Log;

public class ChannelAdAnalytics {
    public static void analytics(AdAnalyticsInfo info) {
        Log.i("ChannelAdAnalytics", "channel=" + info.adChannel + ",callbackType=" + info.callbackType
                + ",adType=" + info.adType + ",eventType=" + info.eventType + ",isReward=" + info.isReward
                + ",posId=" + info.posId);
    }
}
