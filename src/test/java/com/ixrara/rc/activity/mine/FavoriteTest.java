/*
 * Robolectric test of a favourite's full round trip for one user. It collects the first video of
 * the home feed and finds it as the only row of FavoriteActivity, opened from the drawer. From
 * that row it opens the video and its author, then removes the favourite and reopens the list.
 * Each server step is awaited through its toast text, because the answers arrive after the click
 * returns.
 */
package com.ixrara.rc.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.home.DemoDetailsActivity;
import com.ixrara.rc.activity.home.MainActivity;
import com.ixrara.rc.stub.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    @Test
    public void aCollectedVideoIsListedInFavouritesUntilRemoved() throws Exception {
        MainActivity main = AppRun.login("13800000007", AppRun.PASSWORD);
        ListView feed = main.findViewById(R.id.first_list_view);
        // The wait is for a non-empty feed, not just an adapter, because row 0 is read next.
        Host.await("recommended videos", () -> feed.getAdapter() != null && feed.getAdapter().getCount() > 0);
        feed.getAdapter().getView(0, null, feed).findViewById(R.id.first_list_view_sc).performClick();
        Host.await("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        Activity favourites = AppRun.drawer(main, R.id.i_sc);
        assertTrue(favourites instanceof FavoriteActivity);
        ListView rows = favourites.findViewById(R.id.favorite_lv);
        // The list must hold exactly the one video collected above, so this user must start with
        // no favourites.
        Host.await("favourites", () -> rows.getAdapter().getCount() == 1);
        // The row comes from getView without being attached to the list, yet its clicks must still
        // start activities.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("城市之光", ((TextView) row.findViewById(R.id.project_name)).getText().toString());
        row.findViewById(R.id.video_id).performClick();
        assertTrue(AppRun.next(favourites) instanceof DemoDetailsActivity);
        row.findViewById(R.id.user_video_logo).performClick();
        Activity author = AppRun.next(favourites);
        Host.await("the author", () -> "阿杰".equals(((TextView) author.findViewById(R.id.user_name)).getText().toString()));

        // The same icon on the favourites row removes the favourite.
        row.findViewById(R.id.first_list_view_sc).performClick();
        Host.await("removed", () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        ListView again = AppRun.drawer(main, R.id.i_sc).findViewById(R.id.favorite_lv);
        // An empty favourites list comes back as the failure toast, and the adapter must have no
        // rows.
        Host.await("favourites again", () -> "获取我的收藏数据失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, again.getAdapter().getCount());
    }
}
