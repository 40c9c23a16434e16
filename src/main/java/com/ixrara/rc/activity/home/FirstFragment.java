/*
 * Home tab that shows the user's counters and profile, wires the two navigation drawers of its
 * host activity, and routes taps to other screens. onViewCreated asks HomeService for home data,
 * binds views through initViews, then fills them from the cached session in refreshUserInfo, which
 * onResume repeats. Taps on the counters, drawer buttons and links pass through onClick, which
 * sends the user to LoginActivity when the session is expired and otherwise switches on the view
 * id. The right drawer header holds a month calendar whose two arrow buttons share the monthOffset
 * field to step back and forward from the current month.
 */
package com.ixrara.rc.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.activity.execute.ProducerActivity;
import com.ixrara.rc.activity.login.LoginActivity;
import com.ixrara.rc.activity.mine.CustomerActivity;
import com.ixrara.rc.activity.mine.FavoriteActivity;
import com.ixrara.rc.activity.mine.PersonActivity;
import com.ixrara.rc.activity.mine.PersonalAuthActivity;
import com.ixrara.rc.activity.mine.PostActivity;
import com.ixrara.rc.activity.mine.PostInfoActivity;
import com.ixrara.rc.activity.mine.SetupActivity;
import com.ixrara.rc.activity.order.OrderListActivity;
import com.ixrara.rc.common.util.ImageLoader;
import com.ixrara.rc.common.util.UserSession;
import com.ixrara.rc.common.ui.calendar.CalendarView;
import com.ixrara.rc.common.ui.calendar.CalendarHelper;
import com.ixrara.rc.model.home.HomeService;
import com.ixrara.rc.model.home.PersonInfo;
import com.ixrara.rc.model.user.User;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.Arrays;
import java.util.Calendar;

import org.apache.commons.lang.StringUtils;

public class FirstFragment extends Fragment implements View.OnClickListener {

    // 页面控件
    ScrollView scrollView;
    LinearLayout orderLayout;
    LinearLayout coinLayout;
    LinearLayout activeLayout;
    LinearLayout favoriteLayout;
    LinearLayout creditLayout;
    // 基础控件
    ImageView leftButton;
    ImageView rightButton;
    ImageView demoMoreButton;
    /**
     * Belongs to the host activity's layout, not this fragment's; it is looked up in initViews
     * together with both navigation views.
     */
    private DrawerLayout drawerLayout;
    private NavigationView leftNav;
    private NavigationView rightNav;

    ListView firstListView;
    // 订单信息
    TextView orderNumText;
    TextView coinNumText;
    TextView activeNumText;
    TextView favoriteNumText;
    TextView creditNumText;
    // 左侧菜单用户信息
    TextView personAuthText;
    TextView nickNameText;
    TextView cmrDayText;
    TextView cmrPostText;
    TextView cmrAddrText;
    TextView goldCoinText;
    TextView silverCoinText;
    QMUIRadiusImageView personAvatar;
    // 用户功能区
    LinearLayout customerLayout;
    LinearLayout postLayout;
    LinearLayout worksLayout;
    LinearLayout shopLayout;
    View leftNavHeader;
    // 跳转控件
    TextView producerText;

    // 用户相关
    private User user;
    /**
     * Cached profile for the logged-in session; when it is null, refreshUserInfo leaves the
     * profile texts, counters and avatars as they were.
     */
    private PersonInfo personInfo;

    // 日历相关
    int monthOffset = 0;
    // 其他数据
    String reviewStatus = "";

    //初始化基础组件
    @Override
    public View onCreateView
    (LayoutInflater inflater, ViewGroup container,
     Bundle savedInstanceState) {
        // The view is returned unattached because the fragment manager adds it to the container
        // itself.
        return inflater.inflate(R.layout.fragment_first, container, false);
    }

    @Override
    public void onViewCreated(View layoutView, @Nullable Bundle savedInstanceState) {
        // 加载页面内容
        HomeService.getInstance().homeIndex(getActivity());
        // initViews must run before refreshUserInfo and before the drawer listeners below, since
        // both read the fields it assigns.
        initViews(layoutView);
        refreshUserInfo();

        // Header 0 of the right drawer holds the calendar together with its year text, month text
        // and arrow controls.
        final View coverView = rightNav.getHeaderView(0);
        // 加载左侧菜单
        leftNav.setItemIconTintList(null);
        // Each listed item opens its screen and the left drawer is closed afterward; any other id
        // only closes it. The i_order, i_qr, dress and i_bzj items all open OrderListActivity.
        leftNav.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                Intent intent = new Intent();
                switch (item.getItemId()) {
                    case R.id.i_order:
                        intent.setClass(getActivity(), OrderListActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.i_qr:
                        intent.setClass(getActivity(), OrderListActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.dress:
                        intent.setClass(getActivity(), OrderListActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.i_bzj:
                        intent.setClass(getActivity(), OrderListActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.i_sc:
                        intent.setClass(getActivity(), FavoriteActivity.class);
                        startActivity(intent);
                        break;

                    case R.id.i_setup:
                        intent.setClass(getActivity(), SetupActivity.class);
                        startActivity(intent);
                        break;
                }
                drawerLayout.closeDrawer(leftNav);
                // Returning true lets the NavigationView show the tapped item as selected.
                return true;
            }
        });
        // Right drawer items do nothing except close that drawer.
        rightNav.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                drawerLayout.closeDrawer(rightNav);
                return true;
            }
        });

        // 加载右侧侧边栏
        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12 for the header text.
        final int month = calendar.get(Calendar.MONTH) + 1;
        final ImageView rightLeft = coverView.findViewById(R.id.calendar_left);
        final ImageView rightRight = coverView.findViewById(R.id.calendar_right);
        TextView rightYearText = coverView.findViewById(R.id.calendar_year);
        rightYearText.setText(year + "");
        TextView rightMonthText = coverView.findViewById(R.id.calendar_month);
        rightMonthText.setText(CalendarHelper.formatMonth(month) + "月");
        // Steps the calendar one month back. The offset is applied to a fresh Calendar for today
        // rather than to the month on screen, so with March current and monthOffset 0 the first
        // click gives -1, February, and a second gives -2, January.
        rightLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final View coverView = rightNav.getHeaderView(0);
                final CalendarView mCalendarView = coverView.findViewById(R.id.dq_calendar);
                Calendar calendar = Calendar.getInstance();
                int rows = 5;
                int firstDayWeekday;
                monthOffset--;
                calendar.add(Calendar.MONTH, monthOffset);
                // Moving to day 1 is what makes the DAY_OF_WEEK read below describe the month's
                // first day.
                calendar.set(Calendar.DAY_OF_MONTH, 1);

                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday): the weekday of the first of
                // the shifted month.
                firstDayWeekday = calendar.get(Calendar.DAY_OF_WEEK);
                mCalendarView.setFirstDayWeekday(firstDayWeekday);

                int nian = calendar.get(Calendar.YEAR);
                mCalendarView.setYear(nian);
                int yue = calendar.get(Calendar.MONTH) + 1;
                mCalendarView.setMonth(yue);
                int ri = calendar.get(Calendar.DAY_OF_MONTH);
                // After the set to day 1 above, ri is always 1.
                mCalendarView.setDay(ri);
                mCalendarView.setMonthDayTotal(CalendarHelper.getMonthDayCount(nian, yue));
                // Six rows are used only when the first of the month is Friday (6) or Saturday
                // (7); every other month gets five rows.
                if (firstDayWeekday > 5) {
                    rows = 6;
                }
                float columnWidth = mCalendarView.getWidth() / mCalendarView.getColumn();
                // Both operands are int, so the height is divided as integers before widening,
                // e.g. 500 / 6 gives 83.0.
                float rowHeight = mCalendarView.getHeight() / rows;
                mCalendarView.setItemWidth(columnWidth);
                mCalendarView.setItemHeight(rowHeight);
                mCalendarView.setRow(rows);
                // Redraws the calendar with the year, month, day count and cell sizes just set.
                mCalendarView.invalidate();
                ((TextView) coverView.findViewById(R.id.calendar_year)).setText(nian + "");
                ((TextView) coverView.findViewById(R.id.calendar_month)).setText(CalendarHelper.formatMonth(yue) + "月");
            }
        });
        // Mirrors the left arrow with monthOffset incremented: from March with offset 0 it shows
        // April, and Calendar.add rolls the year, so one step past December shows January of the
        // next year.
        rightRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final View coverView = rightNav.getHeaderView(0);
                final CalendarView mCalendarView = coverView.findViewById(R.id.dq_calendar);
                final TextView rightYearText = coverView.findViewById(R.id.calendar_year);
                Calendar calendar = Calendar.getInstance();
                int rows = 5;
                int firstDayWeekday;
                monthOffset++;
                calendar.add(Calendar.MONTH, monthOffset);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                firstDayWeekday = calendar.get(Calendar.DAY_OF_WEEK);
                mCalendarView.setFirstDayWeekday(firstDayWeekday);
                int nian = calendar.get(Calendar.YEAR);
                mCalendarView.setYear(nian);
                int yue = calendar.get(Calendar.MONTH) + 1;
                mCalendarView.setMonth(yue);
                int ri = calendar.get(Calendar.DAY_OF_MONTH);
                mCalendarView.setDay(ri);
                mCalendarView.setMonthDayTotal(CalendarHelper.getMonthDayCount(nian, yue));
                if (firstDayWeekday > 5) {
                    rows = 6;
                }
                float columnWidth = mCalendarView.getWidth() / mCalendarView.getColumn();
                float rowHeight = mCalendarView.getHeight() / rows;
                mCalendarView.setItemWidth(columnWidth);
                mCalendarView.setItemHeight(rowHeight);
                mCalendarView.setRow(rows);
                mCalendarView.invalidate();
                rightYearText.setText(nian + "");
                ((TextView) coverView.findViewById(R.id.calendar_month)).setText(CalendarHelper.formatMonth(yue) + "月");
            }
        });
    }

    // 用户按钮事件
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        // The session check comes first for every view, including the drawer toggle buttons, so
        // with an expired session any tap handled here only opens LoginActivity.
        if (UserSession.getInstance().isLoginExpired()) {
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        }else {
            switch (view.getId()) {
                case R.id.btn_right:
                    // Toggles the right drawer: closes it if open, opens it otherwise.
                    if (drawerLayout.isDrawerOpen(rightNav)) {
                        drawerLayout.closeDrawer(rightNav);
                    } else {
                        drawerLayout.openDrawer(rightNav);
                    }
                    break;
                case R.id.btn_left:
                    if (drawerLayout.isDrawerOpen(leftNav)) {
                        drawerLayout.closeDrawer(leftNav);
                    } else {
                        drawerLayout.openDrawer(leftNav);
                    }
                    break;
                case R.id.fist_ll_order:
                case R.id.fist_ll_bi:
                case R.id.fist_ll_hy:
                case R.id.fist_ll_sc:
                case R.id.fist_ll_xy:
                    intent.setClass(getActivity(), RankingsActivity.class);
                    // The type extra is the 1-based position of the tapped id in this list, as a
                    // string: fist_ll_hy sits at index 2, so type is "3".
                    intent.putExtra("type", String.valueOf(Arrays.asList(R.id.fist_ll_order, R.id.fist_ll_bi,
                            R.id.fist_ll_hy, R.id.fist_ll_sc, R.id.fist_ll_xy).indexOf(view.getId()) + 1));
                    startActivity(intent);
                    break;
                case R.id.ttt:
                    intent.setClass(getActivity(), ProducerActivity.class);
                    startActivity(intent);
                    break;
                case R.id.demo_more:
                    intent.setClass(getActivity(), DemoActivity.class);
                    startActivity(intent);
                    break;
            }
         }
    }

    private void initViews(View layoutView) {
        // 切换布局初始化
        scrollView = layoutView.findViewById(R.id.first_scroll_view);
        // Scrolls the content 20 pixels down from the top.
        scrollView.smoothScrollTo(0,20);
        orderLayout = layoutView.findViewById(R.id.fist_ll_order);
        coinLayout = layoutView.findViewById(R.id.fist_ll_bi);
        activeLayout = layoutView.findViewById(R.id.fist_ll_hy);
        favoriteLayout = layoutView.findViewById(R.id.fist_ll_sc);
        creditLayout = layoutView.findViewById(R.id.fist_ll_xy);
        // 基础组件初始化
        leftButton = layoutView.findViewById(R.id.btn_left);
        rightButton = layoutView.findViewById(R.id.btn_right);
        demoMoreButton = layoutView.findViewById(R.id.demo_more);
        // These three views come from the host activity, so this fragment needs an activity whose
        // layout contains activity_na, nav and nav_right.
        drawerLayout = getActivity().findViewById(R.id.activity_na);
        leftNav = getActivity().findViewById(R.id.nav);
        rightNav = getActivity().findViewById(R.id.nav_right);
        firstListView = layoutView.findViewById(R.id.first_list_view);
        // 订单部分初始化
        orderNumText = layoutView.findViewById(R.id.order_num);
        coinNumText = layoutView.findViewById(R.id.coin_num);
        activeNumText = layoutView.findViewById(R.id.active_num);
        favoriteNumText = layoutView.findViewById(R.id.favorite_num);
        creditNumText = layoutView.findViewById(R.id.credit_num);

        // Header 0 of the left drawer carries the profile block and the customer, post, works and
        // shop entries.
        leftNavHeader = leftNav.getHeaderView(0);
        // 初始化左侧菜单用户部分
        customerLayout = leftNavHeader.findViewById(R.id.ll_customer);
        postLayout = leftNavHeader.findViewById(R.id.ll_post);
        worksLayout = leftNavHeader.findViewById(R.id.ll_works);
        shopLayout = leftNavHeader.findViewById(R.id.ll_shop);
        personAvatar = leftNavHeader.findViewById(R.id.person);
        personAuthText = leftNavHeader.findViewById(R.id.person_auth);
        nickNameText = leftNavHeader.findViewById(R.id.nick_name);
        cmrDayText = leftNavHeader.findViewById(R.id.cmr_day);
        cmrPostText = leftNavHeader.findViewById(R.id.cmr_post);
        cmrAddrText = leftNavHeader.findViewById(R.id.cmr_addr);
        goldCoinText = leftNavHeader.findViewById(R.id.gold_coin);
        silverCoinText = leftNavHeader.findViewById(R.id.silver_coin);

        // 切换布局事件绑定
        orderLayout.setOnClickListener(this);
        coinLayout.setOnClickListener(this);
        activeLayout.setOnClickListener(this);
        favoriteLayout.setOnClickListener(this);
        creditLayout.setOnClickListener(this);

        // 基础组件绑定
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        demoMoreButton.setOnClickListener(this);
        // 个人信息
        personAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("mine", "mine");
                intent.setClass(getActivity(), PersonActivity.class);
                startActivity(intent);
            }
        });
        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the id shown in the tapped row's myid TextView, so every row layout must
                // contain that view.
                TextView index = view.findViewById(R.id.myid);
                Intent intent = new Intent();
                intent.setClass(getActivity(),DemoDetailsActivity.class);
                intent.putExtra("id",index.getText().toString());
                startActivity(intent);
            }
        });
        // 跳转控件初始化
        producerText = layoutView.findViewById(R.id.ttt);
        producerText.setOnClickListener(this);
    }
    @Override
    public void onResume() {
        // 刷新用户信息
        refreshUserInfo();
        // Refreshing on every resume shows profile changes made in screens opened from here; on
        // first display it runs again right after the call in onViewCreated.
        super.onResume();
    }
    // 刷新用户信息
    private void refreshUserInfo() {
        // With an expired session nothing is touched, so views keep whatever they last showed.
        if (UserSession.getInstance().isLoginExpired()) {
            //未登录时候的状态
        } else {
            user = UserSession.getInstance().getCachedUser();
            personInfo = UserSession.getInstance().getCachedPersonInfo();
            // reviewStatus is only updated here, so with a null personInfo it keeps its previous
            // value ("" at first), which takes the not-verified branch below.
            if (personInfo != null) {
                reviewStatus = personInfo.getIs_review(); //用于判断是否认证
                // 加载个人信息
                // 加载头像信息
                ImageLoader.loadAvatar(getActivity(), personAvatar, personInfo.getPic());
                nickNameText.setText(personInfo.getNick_name());
                cmrPostText.setText(personInfo.getPerson_category_name());
                cmrAddrText.setText(personInfo.getCity());
                goldCoinText.setText(personInfo.getGold_coin());
                silverCoinText.setText(personInfo.getSilver_coin());
                // 加载主页面信息
                orderNumText.setText(personInfo.getOrder());
                coinNumText.setText(personInfo.getGold_coin());
                activeNumText.setText(personInfo.getGold_coin());
                favoriteNumText.setText(personInfo.getGold_coin());
                creditNumText.setText(personInfo.getCredit_score());
                // 加载按钮信息
                ImageLoader.loadAvatar(getActivity(),leftButton,personInfo.getPic());
            }
            if (user != null) {
                // 加载用户在线天数
                String on_line_days = user.getOn_line_days();
                // isEmpty is true for both null and "", so either case shows 0 days.
                if (StringUtils.isEmpty(on_line_days)) {
                    on_line_days = "0";
                }
                this.cmrDayText.setText("我已经成为传媒达人" + on_line_days + "天");
            }
            // Only the exact string "1" counts as verified: the badge and customerLayout then both
            // open CustomerActivity, otherwise both open PersonalAuthActivity. Each refresh
            // replaces the earlier listeners, so the choice follows the latest status.
            if ("1".equals(reviewStatus)) {
                personAuthText.setText("已认证");
                personAuthText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), CustomerActivity.class);
                        startActivity(intent);
                    }
                });
                customerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), CustomerActivity.class);
                        startActivity(intent);
                    }
                });
            } else {
                personAuthText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PersonalAuthActivity.class);
                        startActivity(intent);
                    }
                });
                customerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PersonalAuthActivity.class);
                        startActivity(intent);
                    }
                });
            }
            // With App.positionId null or empty the post entry opens PostActivity; otherwise it
            // opens PostInfoActivity with that id passed as "cid".
            postLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (StringUtils.isEmpty(App.positionId)) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PostActivity.class);
                        startActivity(intent);
                    }else{
                        Intent intent=new Intent();
                        intent.setClass(getActivity(), PostInfoActivity.class);
                        intent.putExtra("cid",App.positionId);
                        startActivity(intent);
                    }
                }
            });
            // Opens the user's own PersonActivity page, like tapping the avatar.
            worksLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("mine", "mine");
                    intent.setClass(getActivity(), PersonActivity.class);
                    startActivity(intent);
                }
            });
            shopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }





}
