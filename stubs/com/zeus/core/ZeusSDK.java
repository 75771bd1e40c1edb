// Stand-in for the publishing SDK's core (com.zeus.core.ZeusSDK): the settings, read from the
// <meta-data> of the app's manifest.
package com.zeus.core;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zeus.sdk.ad.tool.PluginTools;

public class ZeusSDK {
    private static final ZeusSDK INSTANCE = new ZeusSDK();

    public static ZeusSDK getInstance() {
        return INSTANCE;
    }

    public String getChannelName() {
        return getSetting("ARES_CHANNEL_NAME", "");
    }

    /** The manifest's meta-data value of that name as text, or the fallback where it is not set. */
    public String getSetting(String name, String fallback) {
        Application application = PluginTools.getApplication();
        try {
            Bundle metaData = application.getPackageManager().getApplicationInfo(
                    application.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? fallback : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return fallback;
        }
    }
}
