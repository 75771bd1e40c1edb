// Stand-in for the publishing SDK's platform listener (com.zeus.sdk.base.AresInitListener).
package com.zeus.sdk.base;

import com.zeus.sdk.param.AresToken;

public interface AresInitListener {
    void onLoginResult(int code, AresToken data);

    void onInitResult(int code, String data);

    void onPayResult(int code, String data);

    void onLogout();

    void onSwitchAccount(AresToken data);
}
