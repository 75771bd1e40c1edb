// Stand-in for the ad host's init and award listener (com.zeus.sdk.ad.base.IAdListener).
package com.zeus.sdk.ad.base;

public interface IAdListener {
    void onInitResult(int code, String msg);

    void onAward(String eventType);
}
