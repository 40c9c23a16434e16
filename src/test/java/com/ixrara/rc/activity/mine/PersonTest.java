/*
 * Checks the person page (PersonActivity) from four entry points: a home-feed avatar, the drawer
 * for a venue owner, another user's works list, and the drawer before any login. The works,
 * pictures and labels load asynchronously, so their counts are awaited before any assertion. find
 * searches a view tree depth-first for a TextView with a given text or, when passed null, for a
 * MaterialRatingBar. HelpTest also uses find.
 */
package com.ixrara.rc.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.activity.home.DemoDetailsActivity;
import com.ixrara.rc.activity.home.MainActivity;
import com.ixrara.rc.stub.Host;

import java.io.File;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonTest {
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    @Test
    public void aPersonsPageShowsWorksPicturesRatingAndSharesASnapshot() throws Exception {
        // Permissions are granted before anything else because the share step below must write an
        // image file to external storage.
        AppRun.grantPermissions();
        MainActivity main = AppRun.login("13800000004", AppRun.PASSWORD);
        ListView feed = main.findViewById(R.id.first_list_view);
        Host.await("recommended videos", () -> feed.getAdapter() != null && feed.getAdapter().getCount() > 0);
        // A row built by getView with no convertView still carries the adapter's click handling,
        // so tapping its avatar opens the author's page without laying out the list.
        feed.getAdapter().getView(0, null, feed).findViewById(R.id.user_video_logo).performClick();
        Activity person = AppRun.next(main);
        assertTrue(person instanceof PersonActivity);
        ViewGroup works = person.findViewById(R.id.ll_works);
        ViewGroup pictures = person.findViewById(R.id.glInfo), labels = person.findViewById(R.id.glLabel);
        // Both groups fill from the same load, so waiting on both keeps the name and label checks
        // below from racing it.
        Host.await("works and pictures", () -> works.getChildCount() == 2 && pictures.getChildCount() == 2);
        assertEquals("阿杰", ((TextView) person.findViewById(R.id.user_name)).getText().toString());
        assertEquals(2, labels.getChildCount());
        assertNotNull(find(works.getChildAt(0), "城市之光"));
        // With null, find returns the first rating bar in the row; isIndicator means the rating is
        // shown read-only.
        assertTrue(((MaterialRatingBar) find(works.getChildAt(0), null)).isIndicator());
        works.getChildAt(0).performClick();
        assertTrue(AppRun.next(person) instanceof DemoDetailsActivity);

        // The person page showed two works, while the full list below is expected to hold three.
        Activity more = AppRun.click(person, R.id.works_more);
        assertTrue(more instanceof MyVideoActivity);
        ListView rows = more.findViewById(R.id.lv_video);
        Host.await("all the works", () -> rows.getAdapter().getCount() == 3);
        // Another user's works list shows no upload button; the user's own list in
        // myWorksListsOwnWorksOffersUploadAndOpensTheAuthor does.
        assertNull(more.findViewById(R.id.topbar_right_change_button));

        person.findViewById(R.id.share).performClick();
        // The share tap must have written a non-empty image file before the dialog showing that
        // snapshot is checked.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "share_2.png").length() > 0);
        ImageView snapshot = ShadowDialog.getLatestDialog().findViewById(R.id.createFromViewDisplay);
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && snapshot.getDrawable() != null);
        // Tapping share_img inserts the file into MediaStore by its _data path, as a pre-Q app may;
        // Robolectric's MediaStore refuses that, so the chooser that follows is not reached here.
    }

    @Test
    public void aVenueOwnersPageListsVenues() throws Exception {
        // AppRun.drawer opens the drawer entry with this id from the home screen and returns the
        // screen it started, here the account's own page.
        Activity person = AppRun.drawer(AppRun.login("13800000006", AppRun.PASSWORD), R.id.ll_works);
        ViewGroup works = person.findViewById(R.id.ll_works);
        Host.await("venues", () -> works.getChildCount() == 2);
        // For this account the heading and rows show venues instead of works, with the venue names
        // as row text.
        assertEquals("场地展示", ((TextView) person.findViewById(R.id.tv_works)).getText().toString());
        assertNotNull(find(works.getChildAt(0), "一号棚"));
        assertNotNull(find(works.getChildAt(1), "多功能厅"));
    }

    @Test
    public void myWorksListsOwnWorksOffersUploadAndOpensTheAuthor() throws Exception {
        AppRun.login("13800000007", AppRun.PASSWORD);
        // Started with no user_id extra, the screen lists the logged-in user's own works (four
        // here) and offers the upload button.
        Activity mine = Host.launch(MyAssetsActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyAssetsActivity.class));
        ListView rows = mine.findViewById(R.id.lv_video);
        Host.await("my works", () -> rows.getAdapter().getCount() == 4);
        Activity upload = AppRun.click(mine, R.id.topbar_right_change_button);
        assertTrue(upload instanceof WorksUploadActivity);
        upload.findViewById(R.id.commit).performClick();
        // Committing the upload form with nothing filled closes it at once.
        assertTrue(upload.isFinishing());

        // Someone else's works, as MyVideoActivity shows them: the author's avatar opens that author's page
        Activity theirs = Host.launch(MyAssetsActivity.class, new Intent(mine, MyAssetsActivity.class).putExtra("user_id", "2"));
        ListView their = theirs.findViewById(R.id.lv_video);
        Host.await("their works", () -> their.getAdapter().getCount() == 3);
        assertNull(theirs.findViewById(R.id.topbar_right_change_button));
        their.getAdapter().getView(0, null, their).findViewById(R.id.user_video_logo).performClick();
        Activity author = AppRun.next(theirs);
        assertTrue(author instanceof PersonActivity);
        // The author's name arrives from a later load, so it is awaited rather than read at once.
        Host.await("the author", () -> "阿杰".equals(((TextView) author.findViewById(R.id.user_name)).getText().toString()));
    }

    @Test
    public void myPageOpensBeforeAnyLogin() throws Exception {
        // App.positionId is static and outlives earlier tests in the same process, so it is
        // cleared to match a fresh start.
        App.positionId = ""; // as in a fresh process: no position is known before a login
        Activity mine = AppRun.drawer(AppRun.start(), R.id.person);
        assertTrue(mine instanceof PersonActivity);
        // With no login, no labels are shown and the heading keeps its default text.
        assertEquals(0, ((ViewGroup) mine.findViewById(R.id.glLabel)).getChildCount());
        assertEquals("作品展示", ((TextView) mine.findViewById(R.id.tv_works)).getText().toString());
    }

    /** The view under root showing this text, or with null the rating bar. */
    static View find(View root, String text) {
        if (text == null ? root instanceof MaterialRatingBar
                : root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
