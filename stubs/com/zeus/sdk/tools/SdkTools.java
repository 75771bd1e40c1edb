// Stand-in for the publishing SDK's tools (com.zeus.sdk.tools.SdkTools): order confirmation,
// redemption codes (issued only by a test's own call, each redeemed once), intents to other apps,
// the settings' switches and channel name, and the clock.
package com.zeus.sdk.tools;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zeus.core.ZeusSDK;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresPlatform;

import java.util.HashMap;
import java.util.Map;

public class SdkTools {
    /** Issued redemption codes and what each one gives. */
    private static final Map<String, String> sIssuedCodes = new HashMap<>();

    public static void gameReceivePayResultEvent(String orderID, String productId) {
        AresPlatform.getInstance().confirmOrder(orderID, productId);
    }

    /** Test only: issues a code that redeems once for data. */
    public static void issueRedemptionCode(String code, String data) {
        sIssuedCodes.put(code, data);
    }

    public static void useRedemptionCode(String code, DataCallback<String> callback) {
        if (TextUtils.isEmpty(code)) {
            callback.onFailed(1, "redemption code is empty");
            return;
        }
        String data = sIssuedCodes.remove(code);
        if (data == null) {
            callback.onFailed(2, "redemption code " + code + " is not valid");
        } else {
            callback.onSuccess(data);
        }
    }

    public static String getChannelName() {
        return ZeusSDK.getInstance().getChannelName();
    }

    public static void callPhone(String phone) {
        start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void joinQQGroup(String key) {
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url="
                + "http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key)));
    }

    public static boolean skipQQChat(String qq) {
        return start(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
    }

    /** Opens the app's market page; the award comes when the player is back in the game. */
    public static void gotoMarket(AresAwardCallback callback) {
        String packageName = AresPlatform.getInstance().getActivity().getPackageName();
        if (start(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)))) {
            AresSDK.getInstance().awardOnNextResume(callback);
        }
    }

    public static boolean swichState(String name) {
        return Boolean.parseBoolean(ZeusSDK.getInstance().getSetting("ARES_SWITCH_" + name, "false"));
    }

    public static long getStandardTime() {
        return System.currentTimeMillis();
    }

    private static boolean start(Intent intent) {
        try {
            AresPlatform.getInstance().getActivity().startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
