// Stand-in for the ad host's ad types (com.zeus.sdk.ad.base.AdType), each with its number for the game.
package com.zeus.sdk.ad.base;

public enum AdType {
    NONE(0), BANNER(1), INTERSTITIAL(2), VIDEO(3), NATIVE(4), SPLASH(5), INTERSTITIAL_VIDEO(6);

    private final int value;

    AdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
