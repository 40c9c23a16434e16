/*
 * Robolectric test of MainActivity's news and more tabs, which it hosts as fragments in its
 * support fragment manager. shows searches a view tree depth-first for a TextView with exactly the
 * given text, so top bar titles can be checked without knowing the ids inside the bar. tab returns
 * the root view of the first fragment of a given class. The test opens a news item, checks its
 * title and web address, then checks the web address of the more tab, both built from the stub
 * server's base URL.
 */
package com.ixrara.rc.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrara.rc.AppRun;
import com.ixrara.rc.R;
import com.ixrara.rc.stub.Host;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @After
    public void settle() throws Exception {
        AppRun.settle();
    }


    /** Whether some text view under root shows the text. */
    static boolean shows(View root, String text) {
        // The whole text is compared, not a substring. A null root matches neither instanceof
        // check and yields false.
        if (root instanceof TextView) return text.equals(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static View tab(MainActivity main, Class<? extends Fragment> type) {
        // This returns the first fragment of that class. If none exists, the AssertionError fails
        // the test instead of handing back null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void newsOpensAnItemAndMoreShowsItsPage() throws Exception {
        MainActivity main = AppRun.start();
        main.findViewById(R.id.ll_four).performClick();
        // The idle gives the tab switch time to create and lay out the fragment before it is
        // looked up.
        Host.idle(100);
        View news = tab(main, FourFragment.class);
        assertTrue(shows(news.findViewById(R.id.project_topbar), "圈儿"));
        ListView list = news.findViewById(R.id.demo_lv);
        Host.await("news", () -> list.getAdapter().getCount() == 3);
        Host.idle(100);
        // getChildAt reads a row the list has actually laid out, so the idle before it is needed
        // even after the adapter count is right.
        View first = list.getChildAt(0);
        assertEquals("某汽车品牌新车发布会拍摄案例", ((TextView) first.findViewById(R.id.news_title)).getText().toString());
        first.findViewById(R.id.ll_root).performClick();
        Activity item = AppRun.next(main);
        assertTrue(item instanceof NewsDetailActivity);
        assertTrue(shows(item.findViewById(R.id.project_topbar), "某汽车品牌新车发布会拍摄案例"));
        // The detail address is the stub server's base URL plus the item's id, here 1.
        assertEquals(AppRun.server().baseUrl() + "h5/detail_app?id=1", ((WebView) item.findViewById(R.id.pro_wv)).getUrl());

        main.findViewById(R.id.ll_five).performClick();
        Host.idle(100);
        View more = tab(main, FiveFragment.class);
        assertTrue(shows(more.findViewById(R.id.project_topbar), "更多"));
        // The more tab loads a fixed page under the same base URL.
        assertEquals(AppRun.server().baseUrl() + "views/app/gengduo.html", ((WebView) more.findViewById(R.id.faq_detail)).getUrl());
    }
}
