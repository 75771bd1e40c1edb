// Stand-in for the ad host's plug-in tools (com.zeus.sdk.ad.tool.PluginTools): the host
// application, the screen orientation, the ad guide switch and posting to the main looper.
package com.zeus.sdk.ad.tool;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.zeus.core.ZeusSDK;

public class PluginTools {
    private static Application sApplication;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void setApplication(Application application) {
        sApplication = application;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static boolean isLandscape() {
        return sApplication.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean adGuideSwitch() {
        return Boolean.parseBoolean(ZeusSDK.getInstance().getSetting("ARES_SWITCH_adGuide", "false"));
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void post(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
