// Stand-in for AndroidUtilCode 1.2x's ActivityUtils (only the members the app calls).
package com.blankj.utilcode.util;

import android.app.Activity;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static Activity getTopActivity() {
        return Utils.getTopActivity();
    }
}
