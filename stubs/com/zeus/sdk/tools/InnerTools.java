// Stand-in for the publishing SDK's inner tools (com.zeus.sdk.tools.InnerTools): the custom
// parameter from the settings.
package com.zeus.sdk.tools;

import com.zeus.core.ZeusSDK;

public class InnerTools {
    public static String getCustomParam() {
        return ZeusSDK.getInstance().getSetting("ARES_CUSTOM_PARAM", "");
    }
}
