// Stand-in for the ad host's channel names (com.zeus.sdk.ad.base.AdChannel).
package com.zeus.sdk.ad.base;

public enum AdChannel {
    TOPON_AD
}
