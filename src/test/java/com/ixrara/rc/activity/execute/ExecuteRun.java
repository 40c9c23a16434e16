/*
 * Shared steps for the execute tests. projects logs in and calls tab, which opens the execute tab,
 * waits for its list to fill and then taps a state tab. row finds a project row by title prefix
 * and scrolls it on screen, and open clicks a view in that row and returns the activity the click
 * started. text and started read a view's text and the last started intent, with Host.await and
 * Host.idle used between steps so loaded answers can land.
 */
package com.ixrara.rc.activity.execute;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.home.MainActivity;
import com.ixrara.rc.stub.Host;

/** Test helper for the execute tab: opens a user's projects on a state tab and works the rows and dialogs. */
final class ExecuteRun {
    private ExecuteRun() {}

    /** Logs in, opens the execute tab and, once its first tab has loaded, taps the state tab (R.id.condition_1..3). */
    static MainActivity projects(String phone, int tab) throws Exception {
        return tab(AppRun.login(phone, AppRun.PASSWORD), tab);
    }

    static MainActivity tab(MainActivity main, int tab) {
        main.findViewById(R.id.rl_third).performClick();
        // The state tab is tapped only after the first tab's adapter has rows, so the tap always
        // starts from a loaded list.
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
        // A one-element array, because the lambda can capture only effectively final locals but
        // must hand the found index back.
        int[] at = {-1};
        Host.await("a row " + title, () -> {
            Host.idle(100);
            // Each pass builds every row fresh with getView(i, null, list) instead of reading
            // on-screen children, so rows outside the visible window are checked too; the last
            // matching row wins, and at stays -1 until one matches.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (((TextView) row.findViewById(R.id.project_name)).getText().toString().startsWith(title)) at[0] = i;
            }
            return at[0] >= 0;
        });
        // setSelection scrolls the row into view and the idle lets layout run, so the returned
        // child is the real on-screen row whose clicks reach the app's listeners; found at 12 with
        // first visible 10, child 2 is returned.
        list.setSelection(at[0]);
        Host.idle(100);
        return list.getChildAt(at[0] - list.getFirstVisiblePosition());
    }

    /** Clicks a view of the row and returns the activity the click started. */
    static Activity open(Activity host, View row, int id) throws Exception {
        row.findViewById(id).performClick();
        return AppRun.next(host);
    }

    static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        return ((TextView) view).getText().toString();
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so a second call gives the following
     * started intent or null.
     */
    static Intent started(Activity activity) {
        Host.idle(100);
        return shadowOf(activity).getNextStartedActivity();
    }
}
