/*
 * Hosts three order list fragments in a ViewPager, with three tab labels above it. A tab click
 * moves the pager to its page, and onPageSelected repaints the tabs: resetButtonColor returns all
 * three to their plain look, and the selected one gets its text and background colours swapped.
 * The first tab is highlighted by hand at startup, since no page-selected event fires for the
 * initial page. The activity also owns a loading dialog, created after the views and dismissed on
 * destroy.
 */
package com.ixrara.rc.activity.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.ixrara.rc.R;
import com.ixrara.rc.adapter.HomeFragmentPagerAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;

public class OrderListActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener
{
    TextView firstTab, secondTab, thirdTab; QMUITopBarLayout topBar;
    /**
     * fragments is filled once, in tab order, so list index, pager position and the cases 0, 1 and
     * 2 in onClick and onPageSelected all refer to the same tab.
     */
    private ViewPager viewPager; private ArrayList<Fragment> fragments;
    private int[] tabWidths;
    public LoadingDailog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initViews();
        loadingDialog = new LoadingDailog.Builder(this)
                .setMessage("请稍等...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }

    private void initViews() {
        topBar = findViewById(R.id.gudget_topbar);
        viewPager = findViewById(R.id.myviewpager);
        firstTab = findViewById(R.id.tv_first);
        secondTab = findViewById(R.id.tv_second);
        thirdTab = findViewById(R.id.tv_third);
        // The activity listens to its own pager and tabs; these registrations need the views found
        // just above.
        viewPager.setOnPageChangeListener(this);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        fragments = new ArrayList<>();
        fragments.add(new OrderFirstFragment());
        fragments.add(new OrderSecondFragment());
        fragments.add(new OrderThirdFragment());
        // The support fragment manager is available because this is a FragmentActivity.
        viewPager.setAdapter(new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        resetButtonColor();
        // The pager opens on page 0 without calling onPageSelected, so the first tab's highlight
        // is set here, after the reset.
        firstTab.setTextColor(getResources().getColor(R.color.colorBg));
        firstTab.setBackgroundColor(getResources().getColor(R.color.colorSelect));
        initTopBar();
    }

    /**
     * On each tab, setBackground replaces the colour set just before it, so the plain look ends up
     * as the shape drawable. The third tab uses a different shape from the first two.
     */
    public void resetButtonColor() {
        firstTab.setTextColor(getResources().getColor(R.color.colorSelect));
        firstTab.setBackgroundColor(getResources().getColor(R.color.colorBg));
        firstTab.setBackground(getResources().getDrawable(R.drawable.shape_edittext3));
        secondTab.setTextColor(getResources().getColor(R.color.colorSelect));
        secondTab.setBackgroundColor(getResources().getColor(R.color.colorBg));
        secondTab.setBackground(getResources().getDrawable(R.drawable.shape_edittext3));
        thirdTab.setTextColor(getResources().getColor(R.color.colorSelect));
        thirdTab.setBackgroundColor(getResources().getColor(R.color.colorBg));
        thirdTab.setBackground(getResources().getDrawable(R.drawable.shape_edittext4));
    }

    private void initTopBar() {
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setTitle("我的订单");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_first:
                viewPager.setCurrentItem(0);
                // When the page changes, setCurrentItem has already run onPageSelected, which
                // reset the tabs and applied this highlight. These lines repeat it, and they are
                // the only change when the tapped tab is already current.
                firstTab.setTextColor(getResources().getColor(R.color.colorBg));
                firstTab.setBackgroundColor(getResources().getColor(R.color.colorSelect));
                break;
            case R.id.tv_second:
                viewPager.setCurrentItem(1);
                secondTab.setTextColor(getResources().getColor(R.color.colorBg));
                secondTab.setBackgroundColor(getResources().getColor(R.color.colorSelect));
                break;
            case R.id.tv_third:
                viewPager.setCurrentItem(2);
                thirdTab.setTextColor(getResources().getColor(R.color.colorBg));
                thirdTab.setBackgroundColor(getResources().getColor(R.color.colorSelect));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // The dismiss is wrapped so that an exception from it is logged and super.onDestroy
            // still runs.
            loadingDialog.dismiss();
        } catch (Exception e) {
            Log.e("OrderListActivity", e.getMessage());
        }
        super.onDestroy();
    }

    /**
     * This callback and onPageScrollStateChanged are left empty; the interface requires them.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The widths are read on the first page selection, after layout, so getWidth returns
        // measured sizes rather than 0; only the first two tabs are stored.
        if (tabWidths == null) {
            tabWidths = new int[]{firstTab.getWidth(), secondTab.getWidth()};
        }
        resetButtonColor(); //頁面改變的時候要刷新button的顏色
        // position equals the fragment index, so cases 0 to 2 cover every page of this pager.
        switch (position) {
            case 0:
                firstTab.setTextColor(getResources().getColor(R.color.colorBg));
                firstTab.setBackgroundColor(getResources().getColor(R.color.colorSelect));
                break;
            case 1:
                secondTab.setTextColor(getResources().getColor(R.color.colorBg));
                secondTab.setBackgroundColor(getResources().getColor(R.color.colorSelect));
                break;
            case 2:
                thirdTab.setTextColor(getResources().getColor(R.color.colorBg));
                thirdTab.setBackgroundColor(getResources().getColor(R.color.colorSelect));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
