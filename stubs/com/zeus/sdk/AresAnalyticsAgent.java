// Stand-in for the publishing SDK's analytics (com.zeus.sdk.AresAnalyticsAgent): one log record a
// call, with its values.
package com.zeus.sdk;

import android.util.Log;

public class AresAnalyticsAgent {
    private static final String TAG = "AresAnalyticsAgent";

    public static void onEvent(String eventName) {
        Log.i(TAG, "onEvent eventName=" + eventName);
    }

    public static void pay(double orderTotal, String currencyType, int payWayID, double virtualCurrency) {
        Log.i(TAG, "pay orderTotal=" + orderTotal + ",currencyType=" + currencyType + ",payWayID=" + payWayID
                + ",virtualCurrency=" + virtualCurrency);
    }

    public static void startLevel(String levelName) {
        Log.i(TAG, "startLevel levelName=" + levelName);
    }

    public static void finishLevel(String levelName) {
        Log.i(TAG, "finishLevel levelName=" + levelName);
    }

    public static void failLevel(String levelName) {
        Log.i(TAG, "failLevel levelName=" + levelName);
    }
}
