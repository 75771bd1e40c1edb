// Stand-in for the ad host's size helper (com.zeus.sdk.ad.tool.DimensUtils).
package com.zeus.sdk.ad.tool;

import android.content.Context;

public class DimensUtils {
    /** Density-independent pixels to pixels, rounded to the nearest. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
