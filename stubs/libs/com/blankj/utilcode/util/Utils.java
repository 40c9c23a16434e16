// Stand-in for AndroidUtilCode 1.2x's Utils: finds the Application without an init call and,
// from then on, follows its activities so that the top one is known.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.Map;

final class Utils {
    static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();
    private static Application app;

    private Utils() {
    }

    static synchronized Application getApp() {
        Application current;
        try {
            current = (Application) activityThread().getClass().getMethod("getApplication").invoke(activityThread());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no Application", e);
        }
        // The Application is looked up again through ActivityThread on every call, and the
        // followed activities are cleared whenever it changes. AndroidUtilCode keeps the first
        // Application it finds.
        if (current != app) {
            app = current;
            ACTIVITIES.clear();
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    toTop(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    toTop(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    toTop(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    ACTIVITIES.remove(activity);
                }
            });
        }
        return app;
    }

    /** The top activity followed so far; before any is seen, a running one the system holds. */
    static Activity getTopActivity() {
        getApp();
        if (!ACTIVITIES.isEmpty()) {
            return ACTIVITIES.getLast();
        }
        try {
            Field field = activityThread().getClass().getDeclaredField("mActivities");
            field.setAccessible(true);
            for (Object record : ((Map<?, ?>) field.get(activityThread())).values()) {
                Field paused = record.getClass().getDeclaredField("paused");
                Field activity = record.getClass().getDeclaredField("activity");
                paused.setAccessible(true);
                activity.setAccessible(true);
                if (!paused.getBoolean(record) && !((Activity) activity.get(record)).isFinishing()) {
                    return (Activity) activity.get(record);
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static Object activityThread() throws ReflectiveOperationException {
        return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
    }

    private static void toTop(Activity activity) {
        ACTIVITIES.remove(activity);
        ACTIVITIES.addLast(activity);
    }
}
