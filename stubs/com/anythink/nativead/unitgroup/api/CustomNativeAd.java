// Stand-in for the TopOn ad network's native ad content (com.anythink.nativead.unitgroup.api.CustomNativeAd):
// a placeholder ad with a title, a description, a call to action and a solid picture.
package com.anythink.nativead.unitgroup.api;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class CustomNativeAd {
    private final Context mContext;
    private final String mPlacementId;

    public CustomNativeAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public String getTitle() {
        return "Native ad";
    }

    public String getDescriptionText() {
        return "Placeholder ad of placement " + mPlacementId;
    }

    public String getCallToActionText() {
        return "Open";
    }

    /** The picture: a solid block. */
    public View getAdMediaView(Object... args) {
        View picture = new View(mContext);
        picture.setBackgroundColor(Color.rgb(0, 131, 143));
        return picture;
    }

    public View getAdIconView() {
        return null;
    }

    public String getAdChoiceIconUrl() {
        return null;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public String getMainImageUrl() {
        return null;
    }

    public String getAdFrom() {
        return null;
    }
}
