// Stand-in for the publishing SDK's order check listener (com.zeus.sdk.base.AresPayListener).
package com.zeus.sdk.base;

public interface AresPayListener {
    void onResult(int code, String data);
}
