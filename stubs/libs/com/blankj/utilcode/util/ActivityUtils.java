// Stand-in for AndroidUtilCode 1.2x's ActivityUtils (only the members the app calls).
package com.blankj.utilcode.util;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** The activity shown last, or null when none has been seen since the utilities started. */
    public static Activity getTopActivity() {
        Utils.getApp();
        return Utils.ACTIVITIES.isEmpty() ? null : Utils.ACTIVITIES.getLast();
    }
}
