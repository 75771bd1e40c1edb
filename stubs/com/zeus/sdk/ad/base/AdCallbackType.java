// Stand-in for the ad host's callback types (com.zeus.sdk.ad.base.AdCallbackType).
package com.zeus.sdk.ad.base;

public enum AdCallbackType {
    REQUEST_AD, READY_AD, ERROR_AD, SHOW_AD, CLICK_AD, CLOSE_AD, PLAY_FINISH, ON_REWARD, ON_REWARD_FAILED
}
