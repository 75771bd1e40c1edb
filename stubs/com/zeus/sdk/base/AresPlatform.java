// Stand-in for the publishing SDK's platform (com.zeus.sdk.base.AresPlatform): a local guest
// sign-in, and a billing service that answers unpaid. Only a test's own call of arrangePaidOrder
// makes an order paid; it stays pending until the game confirms it.
package com.zeus.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.zeus.core.ZeusSDK;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.param.UserExtraData;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AresPlatform {
    private static final String TAG = "AresPlatform";
    private static final AresPlatform INSTANCE = new AresPlatform();
    /** Paid orders that the game has not confirmed: order id to product id. */
    private final Map<String, String> mPendingOrders = new LinkedHashMap<>();
    private Activity mActivity;
    private AresInitListener mListener;

    public static AresPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, AresInitListener listener) {
        mActivity = activity;
        mListener = listener;
        listener.onInitResult(1, "init success");
    }

    /** Signs in the device's guest account, made on the first call and kept after it. */
    public void login(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("ares_guest", Context.MODE_PRIVATE);
        String userId = prefs.getString("userId", null);
        if (userId == null) {
            userId = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            prefs.edit().putString("userId", userId).apply();
        }
        mListener.onLoginResult(4, new AresToken(userId, "guest_" + userId.substring(0, 6)));
    }

    public void logout() {
        mListener.onLogout();
    }

    public void submitExtraData(UserExtraData data) {
        Log.i(TAG, "submitExtraData " + data);
    }

    /** Test only: a paid order for that product, as if the store had taken the money. */
    public String arrangePaidOrder(String productId) {
        String orderID = UUID.randomUUID().toString();
        mPendingOrders.put(orderID, productId);
        return orderID;
    }

    public void pay(Activity activity, PayParams params) {
        for (Map.Entry<String, String> order : mPendingOrders.entrySet()) {
            if (order.getValue().equals(params.getProductId())) {
                mListener.onPayResult(10, orderJson(order.getKey(), order.getValue()));
                return;
            }
        }
        mListener.onPayResult(11, "pay failed: " + params.getProductId() + " is not paid");
    }

    public void checkPay(AresPayListener listener) {
        if (mPendingOrders.isEmpty()) {
            listener.onResult(11, "no pending order");
        } else {
            Map.Entry<String, String> order = mPendingOrders.entrySet().iterator().next();
            listener.onResult(10, orderJson(order.getKey(), order.getValue()));
        }
    }

    public void confirmOrder(String orderID, String productId) {
        mPendingOrders.remove(orderID, productId);
    }

    public void exitSDK() {
        mActivity.finish();
    }

    public void gameForum() {
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(ZeusSDK.getInstance().getSetting("ARES_FORUM_URL", ""))));
    }

    public Activity getActivity() {
        return mActivity;
    }

    private static String orderJson(String orderID, String productId) {
        JSONObject json = new JSONObject(true);
        json.put("orderID", orderID);
        json.put("productId", productId);
        return json.toJSONString();
    }
}
