// Stand-in for the TopOn ad network SDK (com.anythink.core.api.ATSDK): init, the rule that decides
// whether a load can be served, the main looper that loads finish on, and the placeholder view
// that every shown ad is made of (a body to tap and a close control).
package com.anythink.core.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static String sAppId;

    public static void init(Context context, String appId, String appKey) {
        Log.i(TAG, "init appId=" + appId);
        sAppId = appId;
    }

    /** Why a load of that placement fails, or null when it can be served. */
    public static AdError loadError(String placementId) {
        if (TextUtils.isEmpty(sAppId)) {
            return new AdError("2001", "SDK is not initialised");
        }
        if (TextUtils.isEmpty(placementId)) {
            return new AdError("3001", "placement id is empty");
        }
        return null;
    }

    public static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** A body that fills the ad and takes taps, with a close control beside it. */
    public static View placeholder(Context context, String body, int color, View.OnClickListener onBody,
                                   String close, View.OnClickListener onClose) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setBackgroundColor(color);
        TextView bodyView = new TextView(context);
        bodyView.setText(body);
        bodyView.setTextColor(Color.WHITE);
        bodyView.setGravity(Gravity.CENTER);
        bodyView.setPadding(24, 0, 24, 0);
        bodyView.setOnClickListener(onBody);
        layout.addView(bodyView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        Button closeView = new Button(context);
        closeView.setText(close);
        closeView.setOnClickListener(onClose);
        layout.addView(closeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }
}
