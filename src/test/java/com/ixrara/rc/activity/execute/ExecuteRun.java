package com.ixrara.rc.activity.execute;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.home.MainActivity;
import com.ixrara.rc.stub.Host;

import org.robolectric.shadows.ShadowDialog;

/** Test helper for the execute tab: opens a user's projects on a state tab and works the rows and dialogs. */
final class ExecuteRun {
    private ExecuteRun() {}

    /** Logs in, opens the execute tab and, once its first tab has loaded, taps the state tab (R.id.condition_1..3). */
    static MainActivity projects(String phone, int tab) throws Exception {
        return tab(AppRun.login(phone, AppRun.PASSWORD), tab);
    }

    static MainActivity tab(MainActivity main, int tab) {
        main.findViewById(R.id.rl_third).performClick();
        Host.await("the first tab's projects", () -> {
            ListView list = main.findViewById(R.id.project_lv);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0;
        });
        main.findViewById(tab).performClick();
        return main;
    }

    /** The list row whose title (id-name-state) starts with the given text, scrolled into view. */
    static View row(Activity main, String title) {
        ListView list = main.findViewById(R.id.project_lv);
        int[] at = {-1};
        Host.await("a row " + title, () -> {
            Host.idle(100);
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (((TextView) row.findViewById(R.id.project_name)).getText().toString().startsWith(title)) at[0] = i;
            }
            return at[0] >= 0;
        });
        list.setSelection(at[0]);
        Host.idle(100);
        return list.getChildAt(at[0] - list.getFirstVisiblePosition());
    }

    /** Clicks a view of the row and returns the activity the click started. */
    static Activity open(Activity host, View row, int id) throws Exception {
        row.findViewById(id).performClick();
        return AppRun.next(host);
    }

    /** Hands the finished child's result back to the parent that started it for a result. */
    static void result(Activity parent, Activity child) {
        Host.idle(100);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Host.idle(100);
    }

    /** Clicks the view showing this text in the dialog shown last, once it shows. */
    static void tap(String text) {
        Host.await("a dialog with " + text, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
        });
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        Host.idle(100);
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        return ((TextView) view).getText().toString();
    }

    static Intent started(Activity activity) {
        Host.idle(100);
        return shadowOf(activity).getNextStartedActivity();
    }
}
