// Stand-in for the ad host's lifecycle adapter (com.zeus.sdk.ad.base.lifecycle.ActivityLifecycleAdapter).
package com.zeus.sdk.ad.base.lifecycle;

public class ActivityLifecycleAdapter {
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
