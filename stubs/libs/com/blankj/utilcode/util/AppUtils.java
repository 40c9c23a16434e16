// Stand-in for AndroidUtilCode 1.2x's AppUtils (only the members the app calls).
package com.blankj.utilcode.util;

public final class AppUtils {
    private AppUtils() {
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }
}
