// Stand-in for the publishing SDK's lifecycle entry (com.zeus.sdk.AresSDK): pause, resume and
// destroy go on to the ad host's ActivityCallbackHelper, the other calls are logged. A resume also
// pays out an award that waits for the player to come back (SdkTools.gotoMarket).
package com.zeus.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.zeus.sdk.ad.ActivityCallbackHelper;
import com.zeus.sdk.base.AresAwardCallback;

public class AresSDK {
    private static final String TAG = "AresSDK";
    private static final AresSDK INSTANCE = new AresSDK();
    private AresAwardCallback mResumeAward;

    public static AresSDK getInstance() {
        return INSTANCE;
    }

    public void awardOnNextResume(AresAwardCallback callback) {
        mResumeAward = callback;
    }

    public void onCreate() {
        Log.d(TAG, "onCreate");
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }

    public void onRestart() {
        Log.d(TAG, "onRestart");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
        ActivityCallbackHelper.getInstance().onResume();
        AresAwardCallback award = mResumeAward;
        mResumeAward = null;
        if (award != null) {
            award.onAward("resume");
        }
    }

    public void onPause() {
        Log.d(TAG, "onPause");
        ActivityCallbackHelper.getInstance().onPause();
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        ActivityCallbackHelper.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionResult requestCode=" + requestCode);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged " + newConfig);
    }
}
