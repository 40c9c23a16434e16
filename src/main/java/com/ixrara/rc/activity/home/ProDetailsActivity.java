/*
 * Shows the details of one project chosen by the "projectId" intent extra: basic data, up to four
 * notices, a four-stage schedule, the team and a log list. onCreate binds the views, then
 * loadProjectInfo sends one asynchronous projectInfo request. On success bindInfo fills every
 * section from the returned ExecuteInfo; on failure the call only logs. Taps open ProFileActivity
 * with the same projectId, open ProMsgActivity, or close the screen.
 */
package com.ixrara.rc.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.activity.execute.ProMsgActivity;
import com.ixrara.rc.activity.mine.ProFileActivity;
import com.ixrara.rc.adapter.ProjectLogAdapter;
import com.ixrara.rc.common.ui.ListViewUtils;
import com.ixrara.rc.common.util.ImageLoader;
import com.ixrara.rc.common.util.MoneyFormatter;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.execute.ExecuteInfo;
import com.ixrara.rc.model.execute.ExecuteService;
import com.ixrara.rc.model.home.BudgetVideo;
import com.ixrara.rc.model.home.PersonInfo;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.text.SimpleDateFormat;
import java.util.List;

public class ProDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton, planImg, shotImg, makeImg, submitImg;
    private TextView planTime, shotTime, makeTime, submitTime;
    private TextView projectName, projectType, projectBudget, projectCycle, projectFile;
    private TextView noticeMore, noticeType1, noticeType2, noticeType3, noticeType4;
    private ListView logListView;
    private LinearLayout memberLogoLayout, memberNameLayout, memberPositionLayout;
    ScrollView scrollView;

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Overwritten in initViews by the intent extra, which is null when the caller passed none.
     */
    String projectId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        // initViews must run first: it reads projectId, which the request sends, and binds every
        // view that bindInfo later writes to.
        initViews();
        loadProjectInfo();

    }

    private void initViews() {
        scrollView = findViewById(R.id.ys_scroll_view);
        // Called right after lookup, before any content is loaded, so the screen starts at the top
        // of the scroll view.
        scrollView.smoothScrollTo(0, 0);
        backButton = findViewById(R.id.rk_back);
        projectName = findViewById(R.id.project_name);
        projectType = findViewById(R.id.project_type);
        projectBudget = findViewById(R.id.project_budget);
        projectCycle = findViewById(R.id.project_cycle);
        projectFile = findViewById(R.id.project_file);

        noticeMore = findViewById(R.id.notice_more);
        noticeType1 = findViewById(R.id.notice_type1);
        noticeType2 = findViewById(R.id.notice_type2);
        noticeType3 = findViewById(R.id.notice_type3);
        noticeType4 = findViewById(R.id.notice_type4);

        memberLogoLayout = findViewById(R.id.ll_member_logo);
        memberNameLayout = findViewById(R.id.ll_member_name);
        memberPositionLayout = findViewById(R.id.ll_member_position);

        planImg = findViewById(R.id.plan_img);
        shotImg = findViewById(R.id.shot_img);
        makeImg = findViewById(R.id.make_img);
        submitImg = findViewById(R.id.submit_img);

        planTime = findViewById(R.id.plan_time);
        shotTime = findViewById(R.id.shot_time);
        makeTime = findViewById(R.id.make_time);
        submitTime = findViewById(R.id.submit_time);

        logListView = findViewById(R.id.d_rz_lv);

        backButton.setOnClickListener(this);
        projectFile.setOnClickListener(this);
        noticeMore.setOnClickListener(this);


        // The same value is passed on unchanged to both the projectInfo request and
        // ProFileActivity.
        projectId = getIntent().getStringExtra("projectId");
        Log.i("ProDetailsActivity", "-------------projectId=" + projectId);


    }

    @Override
    public void onClick(View view) {
        // Back finishes this screen; the notice link opens ProMsgActivity without extras, while
        // the file link passes projectId along.
        switch (view.getId()) {
            case R.id.rk_back:
                finish();
                break;
            case R.id.notice_more:
                Intent intent2 = new Intent();
                intent2.setClass(this, ProMsgActivity.class);
                startActivity(intent2);
                break;
            case R.id.project_file:
                Intent intent = new Intent();
                intent.setClass(this, ProFileActivity.class);
                intent.putExtra("projectId", projectId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs once from onCreate. The response arrives later through the BaseBack callbacks, so the
     * views stay at their layout contents until then, and after a failure they stay that way with
     * only a log entry.
     */
    private void loadProjectInfo() {

        // The token stored in the "cmr_kh" preferences is read only for the log line, which prints
        // *** when one is stored and an empty string otherwise; the request itself sends
        // App.token.
        SharedPreferences sharedPreferences = getSharedPreferences("cmr_kh", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("token", "");
        token = token == null ? "" : token;
        Log.i("ProDetailsActivity", "-------------获取登录时的token=" + (token.isEmpty() ? "" : "***"));
        ExecuteService.getInstance()
                .executeRequest(this)
                .projectInfo(App.token, projectId)
                .enqueue(new BaseBack() {
                    @Override
                    protected void onSuccess(Object obj) {
                        // The cast assumes this request's success payload is an ExecuteInfo; any
                        // other type would throw ClassCastException here.
                        bindInfo((ExecuteInfo) obj);
                    }

                    @Override
                    protected void onFailed(Object code, String msg) {
                        Log.i("ProDetailsActivity", "获取项目详情数据失败");
                        Log.i("ProDetailsActivity", msg);
                    }

                    // Fills each section in screen order; a null result leaves the screen
                    // untouched. The sub-objects and lists are used without null checks, and a
                    // null notice type or schedule id would throw in its string switch, so a
                    // non-null ExecuteInfo must carry all of them.
                    protected void bindInfo(ExecuteInfo executeInfo) {
                        if (executeInfo != null) {

                            BudgetVideo video = executeInfo.getBasics();
                            projectName.setText(video.getObj_name());
                            // For example, type name "TypeA" and city "CityB" give "TypeA |
                            // CityB".
                            projectType.setText(video.getObj_type_name() + " | " + video.getCity());
                            projectBudget.setText(MoneyFormatter.formatTotal(video.getBudget_money()));
                            // Start and end times are shown exactly as the server sends them.
                            projectCycle.setText("项目周期：" + video.getStart_time() + " -- " + video.getEnd_time());

                            List<ExecuteInfo.NoticeContent> notices = executeInfo.getNotice().getList();
                            //设置通知信息
                            for (ExecuteInfo.NoticeContent notice : notices) {
                                switch (notice.getType()) {
                                    case "1":
                                        noticeType1.setText("【通知】" + notice.getContent());
                                        break;
                                    case "2":
                                        noticeType2.setText("【项目详情】" + notice.getContent());
                                        break;
                                    case "3":
                                        noticeType3.setText("【注意事项】" + notice.getContent());
                                        break;
                                    case "4":
                                        noticeType4.setText("【修改意见】" + notice.getContent());
                                        break;
                                }
                            }

                            List<ExecuteInfo.Schedule> schedules = executeInfo.getProject_schedule();
                            // Schedule ids 1 to 4 map to the plan, shot, make and submit stages.
                            // Type "2" shows the in-progress icon and "3" the done icon, each with
                            // that stage's date; any other type or id leaves the stage's icon and
                            // time as laid out.
                            for (ExecuteInfo.Schedule info : schedules) {

                                switch (info.getId()) {
                                    case "1":
                                        if ("2".equals(info.getType())) {
                                            planImg.setImageResource(R.mipmap.d_ing);
                                            planTime.setText(info.getDate_time());
                                        } else if ("3".equals(info.getType())) {
                                            planImg.setImageResource(R.mipmap.d_done);
                                            planTime.setText(info.getDate_time());
                                        }
                                        break;
                                    case "2":
                                        if ("2".equals(info.getType())) {
                                            shotImg.setImageResource(R.mipmap.d_ing);
                                            shotTime.setText(info.getDate_time());
                                        } else if ("3".equals(info.getType())) {
                                            shotImg.setImageResource(R.mipmap.d_done);
                                            shotTime.setText(info.getDate_time());
                                        }
                                        break;
                                    case "3":
                                        if ("2".equals(info.getType())) {
                                            makeImg.setImageResource(R.mipmap.d_ing);
                                            makeTime.setText(info.getDate_time());
                                        } else if ("3".equals(info.getType())) {
                                            makeImg.setImageResource(R.mipmap.d_done);
                                            makeTime.setText(info.getDate_time());
                                        }
                                        break;
                                    case "4":
                                        if ("2".equals(info.getType())) {
                                            submitImg.setImageResource(R.mipmap.d_ing);
                                            submitTime.setText(info.getDate_time());
                                        } else if ("3".equals(info.getType())) {
                                            submitImg.setImageResource(R.mipmap.d_done);
                                            submitTime.setText(info.getDate_time());
                                        }
                                        break;
                                }

                            }

                            //设置项目团队
                            List<PersonInfo> list = executeInfo.getCast_member();
                            // Width 0 with weight 1 gives each member's column an equal share of
                            // the row's width; this pair also carries the 10dp right gap between
                            // columns.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(55f));
                            params.weight = 1.0f;
                            params.setMargins(0, 0, SizeUtils.dp2px(10f), 0);

                            // Name and position labels share this wrap-content variant, so both
                            // text rows keep the same column widths as the avatar row.
                            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params2.weight = 1.0f;
                            params2.setMargins(0, 0, SizeUtils.dp2px(10f), 0);

                            // One view per member is added at the same index in each of the three
                            // layouts, so avatar, name and position line up in columns. For
                            // example, with 3 members, members 0 and 1 get the SizeUtils.dp2px(10f) right
                            // margin and member 2 gets none.
                            for (int i = 0; i < list.size(); i++) {
                                PersonInfo info = list.get(i);
                                QMUIRadiusImageView imageView = new QMUIRadiusImageView(ProDetailsActivity.this);
                                // Each avatar gets 5dp rounded corners and is loaded from the
                                // member's logo through ImageLoader.
                                imageView.setCornerRadius(SizeUtils.dp2px(5f));
                                ImageLoader.loadAvatar(ProDetailsActivity.this, imageView, info.getLogo());

                                TextView name = new TextView(ProDetailsActivity.this);
                                name.setGravity(Gravity.CENTER);
                                name.setTextColor(getResources().getColor(R.color.colorSelect));
                                name.setTextSize(SizeUtils.sp2px(6f));
                                name.setText(info.getName());

                                TextView position = new TextView(ProDetailsActivity.this);
                                position.setGravity(Gravity.CENTER);
                                position.setTextColor(getResources().getColor(R.color.colorNoSelect));
                                position.setTextSize(SizeUtils.sp2px(5f));
                                position.setText(info.getOccupation());

                                // the last member gets no right margin
                                if (i + 1 == list.size()) {
                                    // Fresh parameters without margins, so the last column ends
                                    // flush with the row.
                                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(55f));
                                    params3.weight = 1.0f;

                                    LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params4.weight = 1.0f;

                                    imageView.setLayoutParams(params3);
                                    name.setLayoutParams(params4);
                                    // One LayoutParams object serves both labels, as params2 does
                                    // for the other members.
                                    position.setLayoutParams(params4);
                                } else {
                                    imageView.setLayoutParams(params);
                                    name.setLayoutParams(params2);
                                    position.setLayoutParams(params2);
                                }

                                // The rows only grow here; they are filled just once because
                                // loadProjectInfo runs only from onCreate.
                                memberLogoLayout.addView(imageView);
                                memberNameLayout.addView(name);
                                memberPositionLayout.addView(position);

                            }

                            ProjectLogAdapter adapter = new ProjectLogAdapter(ProDetailsActivity.this, executeInfo.getDrama_group_log());
                            logListView.setAdapter(adapter);
                            // Called after setAdapter so the helper runs with the log rows already
                            // in place.
                            ListViewUtils.setListViewHeightBasedOnChildren(logListView);


                        }


                    }

                });


    }

}
