/*
 * Hosts the five main tabs as pages of a ViewPager with a custom bottom bar of icon-and-label
 * buttons. Paging and tapping both end in the same highlighting: every tab is reset to its
 * unselected look, then the current one gets its selected icon and colour. Tabs 1 and 2 require a
 * live login; when UserSession reports it expired, LoginActivity is opened and this activity
 * finishes instead of showing the page.
 */
package com.ixrara.rc.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrara.rc.R;
import com.ixrara.rc.activity.execute.ThirdFragment;
import com.ixrara.rc.activity.login.LoginActivity;
import com.ixrara.rc.activity.msg.SecondFragment;
import com.ixrara.rc.adapter.HomeFragmentPagerAdapter;
import com.ixrara.rc.common.util.UserSession;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;
    /**
     * Page order matters: the index in this list is the page index used by the switch statements
     * in onPageSelected and onClick.
     */
    private ArrayList<Fragment> fragments;
    private ImageView imgHome, imgMsg, imgKai, imgCircle, imgMore;
    private TextView textHome, textMsg, textKai, textCircle, textMore;
    LinearLayout lyHome, lyMore, lyMsg, lyCircle;
    RelativeLayout lyKai;
    private int[] tabWidths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initView();

    }

    /**
     * Called once from onCreate after setContentView, since every lookup needs the inflated
     * layout; all views must be bound before resetButtonColor runs at the end, because it touches
     * each of them.
     */
    public void initView() {
        viewPager = findViewById(R.id.myviewpager);

        imgHome = findViewById(R.id.btn_first);
        imgMsg = findViewById(R.id.btn_second);
        imgKai = findViewById(R.id.btn_third);
        imgCircle = findViewById(R.id.btn_four);
        imgMore = findViewById(R.id.btn_five);

        textHome = findViewById(R.id.tv_first);
        textMsg = findViewById(R.id.tv_second);
        textCircle = findViewById(R.id.tv_four);
        textMore = findViewById(R.id.tv_five);

        lyHome = findViewById(R.id.ll_first);
        lyMsg = findViewById(R.id.ll_second);
        lyKai = findViewById(R.id.rl_third);
        lyCircle = findViewById(R.id.ll_four);
        lyMore = findViewById(R.id.ll_five);

        //设置监听
        viewPager.setOnPageChangeListener(this);

        // The bottom-bar containers, not the icons, receive the taps; onClick tells them apart by
        // view id.
        lyHome.setOnClickListener(this);
        lyMsg.setOnClickListener(this);
        lyKai.setOnClickListener(this);
        lyCircle.setOnClickListener(this);
        lyMore.setOnClickListener(this);

        fragments = new ArrayList<>();

        FirstFragment homeFragment = new FirstFragment();
        SecondFragment msgFragment = new SecondFragment();
        ThirdFragment kaiFragment = new ThirdFragment();
        FourFragment circleFragment = new FourFragment();
        FiveFragment moreFragment = new FiveFragment();

        // Added in page order 0 to 4, matching the left-to-right order of the bottom-bar
        // containers handled in onClick.
        fragments.add(homeFragment);
        fragments.add(msgFragment);
        fragments.add(kaiFragment);
        fragments.add(circleFragment);
        fragments.add(moreFragment);

        HomeFragmentPagerAdapter pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        //默认加载的颜色设置，第一项设置高亮
        resetButtonColor();
        // The first page is what the pager shows at start, so its tab is highlighted to match.
        imgHome.setImageResource(R.mipmap.home_yes);
        textHome.setTextColor(this.getResources().getColor(R.color.colorSelect));
    }

    //设置成默认状态的颜色，点击和滑动的时候使用
    public void resetButtonColor() {
        // Four labels are reset; the third tab is switched by its icon only, here and in both
        // selection methods.
        textHome.setTextColor(this.getResources().getColor(R.color.colorNoSelect));
        textMsg.setTextColor(this.getResources().getColor(R.color.colorNoSelect));
        textCircle.setTextColor(this.getResources().getColor(R.color.colorNoSelect));
        textMore.setTextColor(this.getResources().getColor(R.color.colorNoSelect));

        imgHome.setImageResource(R.mipmap.home_no);
        imgMsg.setImageResource(R.mipmap.msg_no);
        imgKai.setImageResource(R.mipmap.kai_no);
        imgCircle.setImageResource(R.mipmap.quang_no);
        imgMore.setImageResource(R.mipmap.more_no);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Runs for swipes and for the setCurrentItem calls in onClick that change the page, so all
     * highlighting for a newly selected page happens here after a full reset.
     */
    @Override
    public void onPageSelected(int i) {
        // Icon widths are captured on the first page change, when layout has already run and
        // getWidth no longer returns 0.
        if (tabWidths == null) {
            tabWidths = new int[]{imgHome.getWidth(), imgMsg.getWidth(), imgKai.getWidth(), imgCircle.getWidth(), imgMore.getWidth()};
        }
        resetButtonColor();
        // Built up front but only started by the login-required cases 1 and 2.
        Intent intent = new Intent(this, LoginActivity.class);

        switch (i) {
            case 0:
                imgHome.setImageResource(R.mipmap.home_yes);
                textHome.setTextColor(this.getResources().getColor(R.color.colorSelect));
                break;
            case 1:
                //需要判断是否有登录
                if (UserSession.getInstance().isLoginExpired()) {
                    // Finishing sends the user to login rather than back to this pager; after the
                    // reset above no tab is left highlighted.
                    startActivity(intent);
                    this.finish();
                } else {
                    imgMsg.setImageResource(R.mipmap.msg_yes);
                    textMsg.setTextColor(this.getResources().getColor(R.color.colorSelect));
                }
                break;
            case 2:
                //需要判断是否有登录
                if (UserSession.getInstance().isLoginExpired()) {
                    startActivity(intent);
                    this.finish();
                } else {
                    imgKai.setImageResource(R.mipmap.kai_yes);
                }
                break;
            case 3:
                imgCircle.setImageResource(R.mipmap.quang_yes);
                textCircle.setTextColor(this.getResources().getColor(R.color.colorSelect));
                break;
            case 4:
                imgMore.setImageResource(R.mipmap.more_yes);
                textMore.setTextColor(this.getResources().getColor(R.color.colorSelect));
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Tabs 0, 3 and 4 switch the page directly; tabs 1 and 2 check the login first and, when it
     * has expired, leave the pager where it is and open LoginActivity instead.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this, LoginActivity.class);
        switch (view.getId()) {
            case R.id.ll_first:
                viewPager.setCurrentItem(0);
                imgHome.setImageResource(R.mipmap.home_yes);
                textHome.setTextColor(this.getResources().getColor(R.color.colorSelect));
                break;
            case R.id.ll_second:
                //需要判断是否有登录
                if (UserSession.getInstance().isLoginExpired()) {
                    startActivity(intent);
                    this.finish();
                } else {
                    // When this changes the page, onPageSelected fires, resets every tab, then
                    // highlights this one as well.
                    viewPager.setCurrentItem(1);
                    imgMsg.setImageResource(R.mipmap.msg_yes);
                    textMsg.setTextColor(this.getResources().getColor(R.color.colorSelect));
                }
                break;
            case R.id.rl_third:
                //需要判断是否有登录
                if (UserSession.getInstance().isLoginExpired()) {
                    startActivity(intent);
                    this.finish();
                } else {
                    viewPager.setCurrentItem(2);
                    imgKai.setImageResource(R.mipmap.kai_yes);
                }

                break;
            case R.id.ll_four:
                viewPager.setCurrentItem(3);
                imgCircle.setImageResource(R.mipmap.quang_yes);
                textCircle.setTextColor(this.getResources().getColor(R.color.colorSelect));

                break;
            case R.id.ll_five:
                viewPager.setCurrentItem(4);
                imgMore.setImageResource(R.mipmap.more_yes);
                textMore.setTextColor(this.getResources().getColor(R.color.colorSelect));
                break;

        }

    }
}
