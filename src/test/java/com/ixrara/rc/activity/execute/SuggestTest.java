/*
 * Checks SuggestActivity's two forms chosen by the type extra: with producer the tab bar and
 * commit button show and only the tapped tab takes the selected colour, while with team both are
 * hidden.
 */
package com.ixrara.rc.activity.execute;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.stub.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuggestTest {
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    @Test
    public void theProducersFormPicksOneTabAndTheTeamsHasNoCommit() {
        Activity producer = Host.launch(SuggestActivity.class, new Intent().putExtra("type", "producer"));
        assertEquals(View.VISIBLE, producer.findViewById(R.id.toplinear).getVisibility());
        assertEquals(View.VISIBLE, producer.findViewById(R.id.commit).getVisibility());
        producer.findViewById(R.id.tv_third).performClick();
        // The selected colour is read from resources; each tab's text colour must equal it exactly
        // when the tab is the third, so one tab and only one is selected.
        int selected = producer.getResources().getColor(R.color.colorBg);
        for (int tab : new int[]{R.id.tv_first, R.id.tv_second, R.id.tv_third, R.id.tv_four}) {
            assertEquals(tab == R.id.tv_third, ((TextView) producer.findViewById(tab)).getCurrentTextColor() == selected);
        }

        Activity team = Host.launch(SuggestActivity.class, new Intent().putExtra("type", "team"));
        assertEquals(View.GONE, team.findViewById(R.id.commit).getVisibility());
        assertEquals(View.GONE, team.findViewById(R.id.toplinear).getVisibility());
    }
}
