// Stand-in for the publishing SDK's host Application (named in the manifest): it hands itself to
// the ad host and runs the create step of the TopOn plug-in's application proxy.
package com.zeus.sdk;

import android.app.Application;

import com.zeus.sdk.ad.tool.PluginTools;

public class AresSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PluginTools.setApplication(this);
        new TopOnAdProxyApplication().onProxyCreate();
    }
}
