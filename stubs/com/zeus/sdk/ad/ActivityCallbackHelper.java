// Stand-in for the ad host's lifecycle relay (com.zeus.sdk.ad.ActivityCallbackHelper): hands
// pause, resume and destroy on to the adapter that an ad plug-in registered.
package com.zeus.sdk.ad;

import com.zeus.sdk.ad.base.lifecycle.ActivityLifecycleAdapter;

public class ActivityCallbackHelper {
    private static final ActivityCallbackHelper INSTANCE = new ActivityCallbackHelper();
    private ActivityLifecycleAdapter mCallback;

    public static ActivityCallbackHelper getInstance() {
        return INSTANCE;
    }

    public void setActivityCallback(ActivityLifecycleAdapter callback) {
        mCallback = callback;
    }

    public void onPause() {
        if (mCallback != null) {
            mCallback.onPause();
        }
    }

    public void onResume() {
        if (mCallback != null) {
            mCallback.onResume();
        }
    }

    public void onDestroy() {
        if (mCallback != null) {
            mCallback.onDestroy();
        }
    }
}
