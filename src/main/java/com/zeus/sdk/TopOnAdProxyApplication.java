/*
 * Initializes the TopOn ad SDK when the proxied application is created, but only in the app's main
 * process, so other processes skip ad setup.
 */
package com.zeus.sdk;

import android.app.Application;

import com.zeus.core.utils.AppUtils;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.plugin.ifc.ApplicationListenerAdapter;

public class TopOnAdProxyApplication extends ApplicationListenerAdapter {

    @Override
    public void onProxyCreate() {
        Application application = PluginTools.getApplication();
        if (AppUtils.isMainProcess(application)) {
            TopOnAd.initTopOnAdSdk(application);
        }
    }
}
