// Stand-in for the TopOn ad network's shown-ad info (com.anythink.core.api.ATAdInfo). The ads come
// from this stand-in itself, so no mediated network firm (id 0).
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String printInfo() {
        return "placementId=" + placementId + ",networkFirmId=" + getNetworkFirmId();
    }
}
