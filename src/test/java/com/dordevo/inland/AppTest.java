package com.dordevo.inland;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Starts MainActivity as Android does and reads what reaches Unity, the log and the screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Group 1 stops at the first ", ", and group 2 takes the rest, commas and newlines included.
     * "UnitySendMessage(InlandSdk, AwardVideoClose, lv1)" reads as AwardVideoClose(lv1).
     */
    static final Pattern UNITY = Pattern.compile("UnitySendMessage\\(InlandSdk, (.*?), (.*)\\)", Pattern.DOTALL);
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** The Unity messages so far, as Method(message). */
    protected static List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            Matcher matcher = UNITY.matcher(item.msg);
            if (matcher.matches()) {
                messages.add(matcher.group(1) + "(" + matcher.group(2) + ")");
            }
        }
        return messages;
    }

    /** How many log lines of that tag hold all the parts. */
    protected static int logs(String tag, String... parts) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = true;
            for (String part : parts) {
                // Parts match as substrings in any order. With no parts, every line of the tag
                // counts.
                all &= item.msg.contains(part);
            }
            count += all ? 1 : 0;
        }
        return count;
    }

    /** How many ad callbacks of that ad type and callback type came through ChannelCallbackHelper. */
    protected static int callbacks(String adType, String callbackType) {
        // The trailing space keeps ON_REWARD from also counting ON_REWARD_FAILED. The space after
        // the ad type does the same for INTERSTITIAL against INTERSTITIAL_VIDEO.
        return logs("ChannelCallbackHelper", "TOPON_AD " + adType + " " + callbackType + " ");
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sets a setting of the manifest's meta-data. */
    protected static void setting(String name, String value) {
        Application app = RuntimeEnvironment.getApplication();
        // This changes the installed package's meta-data. Call it before start() so that launch
        // reads it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(name, value);
    }

    /** Taps the shown view with that text, in the top dialog or the activity. */
    protected void tap(String text) {
        View view = find(shownRoot(activity), text, true);
        assertNotNull(text, view);
        view.performClick();
        // Runs the work the click posted, so its effects can be checked right away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected View shown(String text) {
        return find(shownRoot(activity), text, true);
    }

    /** The top dialog that is showing, else the activity's window. */
    static View shownRoot(Activity activity) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Searching from the end means the newest showing dialog wins.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i).getWindow().getDecorView();
            }
        }
        return activity.getWindow().getDecorView();
    }

    /** The first shown view with that text, or (not exact) holding it. */
    static View find(View view, String text, boolean exact) {
        // A hidden view hides its whole subtree from the search.
        if (!view.isShown()) {
            return null;
        }
        String viewText = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        // Depth first, a parent is checked before its children.
        if (exact ? viewText.equals(text) : viewText.contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, exact);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
