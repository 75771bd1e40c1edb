// Stand-in for the publishing SDK's award callback (com.zeus.sdk.base.AresAwardCallback).
package com.zeus.sdk.base;

public interface AresAwardCallback {
    void onAward(String data);
}
