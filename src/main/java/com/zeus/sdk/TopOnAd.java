/*
 * Reads the app's own manifest meta-data and passes its TOPON_APP_ID and TOPON_APP_KEY strings to
 * ATSDK.init.
 */
package com.zeus.sdk;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.anythink.core.api.ATSDK;
import com.zeus.core.utils.LogUtils;

/**
 * Starts the TopOn network SDK with the app id and key that the manifest's meta-data gives.
 */
public class TopOnAd {

    private static final String TAG = TopOnAd.class.getName();

    public static void initTopOnAdSdk(Application application) {
        try {
            Bundle metaData = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            ATSDK.init(application, metaData.getString("TOPON_APP_ID"), metaData.getString("TOPON_APP_KEY"));
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup is only logged, so ATSDK.init is skipped.
            LogUtils.e(TAG, "topon init failed,msg=" + e.getMessage());
        }
    }
}
