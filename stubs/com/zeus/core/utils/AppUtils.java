// Stand-in for the publishing SDK's app helper (com.zeus.core.utils.AppUtils).
package com.zeus.core.utils;

import android.app.Application;

public class AppUtils {
    /** The main process is the one named after the package. */
    public static boolean isMainProcess(Application application) {
        return application.getPackageName().equals(Application.getProcessName());
    }
}
