/*
 * Shows the crew members of the project whose id arrives in the "projectId" intent extra. onCreate
 * creates the loading dialog, binds views and sets up the top bar before calling loadCastMembers,
 * because the request callback uses both the dialog and contentLayout. The request sends App.token
 * and the project id. On success the data is cast to a list of lists of PersonInfo, and each
 * person becomes one row in contentLayout. On failure or empty data the dialog is dismissed and a
 * toast explains why.
 */
package com.ixrara.rc.activity.execute;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.blankj.utilcode.util.SizeUtils;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.execute.ExecuteService;
import com.ixrara.rc.model.home.PersonInfo;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

public class CastMemberActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Stores this in activity so the anonymous callback below can create views with it.
     */
    public CastMemberActivity(){
        activity = this;
    }
    Activity activity;
    QMUITopBarLayout topBar;
    LinearLayout contentLayout;
    public LoadingDailog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_castmember);
        loadingDialog = new LoadingDailog.Builder(this).setMessage("正在生成任务...").setCancelable(true).setCancelOutside(true).create();

        Intent intent = getIntent();
        // Null when the extra is absent; it is passed to the request unchecked.
        String projectId = intent.getStringExtra("projectId");

        bindViews();
        setupTopBar();

        loadCastMembers(projectId);

    }

    private void bindViews(){
        topBar = findViewById(R.id.project_topbar);
        contentLayout = findViewById(R.id.content_ll);
    }

    private void setupTopBar() {
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        topBar.setTitle("剧组成员");
    }

    private void loadCastMembers(String projectId){
        loadingDialog.show();
        ExecuteService.getInstance().executeRequest(this).lookCastMember(App.token,projectId).enqueue(new BaseBack() {
            @Override
            protected void onSuccess(Object data) {
                // Unchecked cast: the payload is assumed to be nested lists of PersonInfo, and any
                // other type throws ClassCastException here.
                showCastMembers((List<List<PersonInfo>>) data);
            }

            @Override
            protected void onFailed(Object code, String failedMsg) {
                // The dialog is dismissed before reporting, so the spinner does not stay up after
                // a failed request.
                loadingDialog.dismiss();
                Log.i("CastMemberActivity", "获取数据失败");
                // The null guard keeps Log.i from receiving a null message.
                Log.i("CastMemberActivity", failedMsg == null?"":failedMsg);
                Toast.makeText(CastMemberActivity.this, failedMsg, Toast.LENGTH_LONG).show();
            }

            protected void showCastMembers(List<List<PersonInfo>> castList){
                loadingDialog.dismiss();

                // Only the outer list is checked: inner lists that are empty simply add no rows
                // and show no toast.
                if(castList == null || castList.size() <=0){
                    Toast.makeText(CastMemberActivity.this, "该项目无剧组成员数据", Toast.LENGTH_LONG).show();
                    return;
                }

                // One params object is shared by every row: full width, with 10dp top and bottom
                // margins converted to pixels.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, SizeUtils.dp2px(10),0,SizeUtils.dp2px(10));

                // Zero width plus weights 8 and 2 splits each row between the name and the remark
                // label; for example, 8/(8+2) gives the name 80% of the width and the label 20%.
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                textParams.weight = 8;

                LinearLayout.LayoutParams textParams1 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                textParams1.weight = 2;

                // 显示剧组成员
                for(List<PersonInfo> childInfo : castList){
                    for(PersonInfo info : childInfo) {
                        LinearLayout childLv = new LinearLayout(activity);
                        childLv.setOrientation(LinearLayout.HORIZONTAL);
                        childLv.setLayoutParams(lp);

                        TextView leftNameTv = new TextView(activity);
                        leftNameTv.setTextColor(getResources().getColor(R.color.colorSelect));
                        // The text joins the two names with " | ", so name "A" and user name "b"
                        // show as "A | b".
                        leftNameTv.setText(info.getName() + " | " + info.getUser_name());
                        leftNameTv.setLayoutParams(textParams);
                        childLv.addView(leftNameTv);


                        TextView remarkTv = new TextView(activity);
                        remarkTv.setBackgroundResource(R.drawable.shape_button4);
                        remarkTv.setGravity(Gravity.CENTER);
                        remarkTv.setTextColor(getResources().getColor(R.color.colorBg));
                        remarkTv.setText("修改意见");
                        remarkTv.setLayoutParams(textParams1);
                        childLv.addView(remarkTv);


                        contentLayout.addView(childLv);

                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        // Any exception from dismissing the dialog during teardown is caught and logged, so
        // super.onDestroy still runs.
        try {
            loadingDialog.dismiss();
        } catch (Exception err) {
            Log.e("CastMemberActivity", err.getMessage());
        }
        super.onDestroy();
    }
}
