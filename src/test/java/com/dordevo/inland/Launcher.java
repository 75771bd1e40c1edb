/*
 * Runs the app by hand under Robolectric: start() builds the launcher activity from the manifest's
 * launch intent, then splits the "steps" property on ';', turns each step into words with words(),
 * and hands them to run(), which waits, taps, prints the view tree or calls an activity method
 * through call() and convert(). After setup, each step and each 100 ms slice of a wait, report()
 * prints only what is new, using the logsSeen, toastsSeen and clipSeen counters, so nothing is
 * printed twice. A step that finishes the activity destroys it and ends the run, skipping any
 * steps left.
 */
package com.dordevo.inland;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: does Android's and the game's part. It starts the manifest's launcher activity, then
 * runs the steps of the Maven property "steps", separated by ';': a public method of the activity
 * with its arguments ('quoted' where they hold spaces, null for a View), "wait N" (seconds), "tap
 * TEXT" or "screen". It prints the log, what reaches Unity, toasts, started intents and the
 * clipboard as they happen. After another app was started, the player comes back to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Indexes into ShadowLog.getLogs() and into the shown-toast list; every item before them has
     * already been printed.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<? extends Activity> controller;
    private int logsSeen;
    private int toastsSeen;
    /**
     * The last clipboard text seen, so an unchanged clip is not printed again.
     */
    private CharSequence clipSeen;

    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("> Android starts " + launch.getComponent().getClassName());
        // asSubclass throws if the launcher class is not an Activity; setup() takes the activity
        // through create, start and resume.
        controller = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        report();
        // Without the property the string is empty, so its single step is blank and skipped.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + step.trim());
            run(words(step.trim()));
            report();
            if (controller.get().isFinishing()) {
                // The rest of the lifecycle is run so that the destroy output is printed before
                // the run stops.
                controller.pause().stop().destroy();
                report();
                System.out.println("> the activity has finished");
                return;
            }
        }
    }

    private void run(List<String> words) throws Exception {
        String verb = words.get(0);
        if (verb.equals("wait")) {
            // The wait goes in 100 ms slices with a report after each, so output shows up in time
            // order; "wait 0.25" gives i < 2.5, that is 3 slices or 300 ms.
            for (int i = 0; i < Double.parseDouble(words.get(1)) * 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                report();
            }
        } else if (verb.equals("tap")) {
            // The words are joined back with single spaces, so a tap text needs no quotes, but any
            // run of spaces in it counts as one.
            String text = String.join(" ", words.subList(1, words.size()));
            View root = AppTest.shownRoot(controller.get());
            View view = AppTest.find(root, text, true);
            // An exact text match wins; otherwise the first shown view whose text contains the
            // words is tapped.
            view = view != null ? view : AppTest.find(root, text, false);
            if (view == null) {
                System.out.println("  no shown view with the text " + text);
            } else {
                view.performClick();
            }
        } else if (verb.equals("screen")) {
            print(AppTest.shownRoot(controller.get()), "  ");
        } else {
            call(verb, words.subList(1, words.size()));
        }
        // Runs the tasks that are due now, such as those posted by the step, without moving the
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void call(String name, List<String> args) throws Exception {
        // getMethods() also lists public inherited methods; the first one with a matching name and
        // argument count is used, and since that list has no set order, overloads with the same
        // count are not told apart.
        for (Method method : controller.get().getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || types.length != args.size()) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                values[i] = convert(args.get(i), types[i]);
            }
            Object result = method.invoke(controller.get(), values);
            if (method.getReturnType() != void.class) {
                System.out.println("  returns " + result);
            }
            return;
        }
        System.out.println("  the activity has no public method " + name + " with " + args.size() + " arguments");
    }

    private static Object convert(String arg, Class<?> type) {
        // "null" always becomes null, even for a String parameter.
        if (arg.equals("null")) {
            return null;
        } else if (type == int.class) {
            return Integer.parseInt(arg);
        } else if (type == long.class) {
            return Long.parseLong(arg);
        } else if (type == float.class) {
            return Float.parseFloat(arg);
        } else if (type == double.class) {
            return Double.parseDouble(arg);
        } else if (type == boolean.class) {
            // parseBoolean gives true only for "true" in any case, and false for anything else.
            return Boolean.parseBoolean(arg);
        }
        // Any other type gets the raw string, so a View parameter works only with null.
        return arg;
    }

    private static List<String> words(String step) {
        List<String> words = new ArrayList<>();
        // A quoted part is one word without its quotes: "showNativeAd 'home page' 10" gives
        // showNativeAd, home page and 10; a lone quote stays part of a plain word.
        Matcher matcher = Pattern.compile("'([^']*)'|(\\S+)").matcher(step);
        while (matcher.find()) {
            words.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
        }
        return words;
    }

    private static void print(View view, String indent) {
        // Hidden views are skipped with their whole subtree, as in find().
        if (!view.isShown()) {
            return;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text + " " + view.getWidth() + "x"
                + view.getHeight() + " at " + at[0] + "," + at[1]);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * Extras that are intents, such as a chooser's EXTRA_INTENT, are described recursively.
     */
    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder(intent.getAction() + " " + (intent.getData() != null ? intent.getData() : ""));
        if (intent.getExtras() != null) {
            for (String key : intent.getExtras().keySet()) {
                Object value = intent.getExtras().get(key);
                text.append(" [").append(key).append("=")
                        .append(value instanceof Intent ? describe((Intent) value) : value).append("]");
            }
        }
        return text.toString();
    }

    /** Prints what happened since the last report. */
    private void report() throws Exception {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++) {
            ShadowLog.LogItem item = logs.get(logsSeen);
            Matcher unity = AppTest.UNITY.matcher(item.msg);
            // These framework tags are skipped as noise; any other line is printed, with Unity
            // messages shown as Method(message).
            if (item.tag.matches("OverlayConfig|LifecycleMonitor|WindowOnBackDispatcher")) {
                continue;
            } else if (item.tag.equals("Unity") && unity.matches()) {
                System.out.println("  Unity <- " + unity.group(1) + "(" + unity.group(2) + ")");
            } else {
                System.out.println("  log " + item.tag + ": " + item.msg.replace("\n", " "));
            }
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        // The toast text is read from a private field of Robolectric's ShadowToast by reflection.
        Field text = ShadowToast.class.getDeclaredField("text");
        text.setAccessible(true);
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("  toast: " + text.get(shadowOf(toasts.get(toastsSeen))));
        }
        boolean started = false;
        // getNextStartedActivity takes intents off the queue, so each one is printed once.
        for (Intent intent = shadowOf(app).getNextStartedActivity(); intent != null;
             intent = shadowOf(app).getNextStartedActivity()) {
            System.out.println("  intent started: " + describe(intent));
            started = true;
        }
        ClipData clip = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        CharSequence clipText = clip == null ? null : clip.getItemAt(0).getText();
        if (clipText != null && !clipText.equals(clipSeen)) {
            System.out.println("  clipboard: " + clipText);
        }
        // Updated even to null, so a clip that is cleared and then set to the same text is printed
        // again.
        clipSeen = clipText;
        if (started) {
            System.out.println("  (the player goes to that app and comes back)");
            // This plays leaving for the started app and coming back, then reports what the return
            // caused; the recursion ends unless the return starts yet another activity.
            controller.pause().stop().restart().resume();
            report();
        }
    }
}
