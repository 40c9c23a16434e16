/*
 * Shows the list of common questions fetched from the user service. onCreate inflates the layout,
 * then initViews binds the views and starts an asynchronous request. The success callback adds one
 * centred, tappable TextView per returned Problem to the ll_faq container. Tapping a row starts
 * FaqInfoActivity with that problem's URL in the "url" extra. initViews must run before
 * initTopBar, because the top bar field is assigned there.
 */
package com.ixrara.rc.activity.mine;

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
import com.ixrara.rc.model.user.Problem;
import com.ixrara.rc.model.user.UserService;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

public class FaqActivity extends AppCompatActivity  {
    LoadingDailog loadingDialog;

    LinearLayout problemContainer;
    QMUITopBarLayout topBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        loadingDialog = new LoadingDailog.Builder(this)
                .setMessage("请稍等...")
                .setCancelable(true).setCancelOutside(true).create();

        initViews();
        initTopBar();
    }

    /**
     * The request is sent with App.token, and its callbacks run later, after onCreate has
     * returned. Rows are added to problemContainer only when the response arrives, so the
     * container stays empty until then.
     */
    private void initViews() {
        topBar = findViewById(R.id.project_topbar);
        problemContainer = findViewById(R.id.ll_faq);

        UserService.getInstance().userRequest(this)
                .getCommonProblem(App.token)
                .enqueue(new BaseBack<List<Problem>>(){
                    @Override
                    protected void onSuccess(List<Problem> data) {
                        showProblems(data);
                    }


                    // A null or empty list is treated as a failure and only shows a toast.
                    // Otherwise every row is 40dp high, with margins of 30dp left and right and
                    // 20dp on top, converted to pixels through SizeUtils. One params object is
                    // built before the loop and given to every row.
                    protected void showProblems(List<Problem> data) {
                        if (data != null && data.size() > 0) {
                            LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    SizeUtils.dp2px(40.0F));
                            llParam.setMargins(SizeUtils.dp2px(30.0F), SizeUtils.dp2px(20.0F), SizeUtils.dp2px(30.0F),0);
                            for (Problem problem : data) {
                                TextView view = new TextView(FaqActivity.this);
                                view.setGravity(Gravity.CENTER);
                                view.setTextColor(FaqActivity.this.getResources().getColor(R.color.colorSelect));
                                view.setLayoutParams(llParam);
                                view.setText(problem.getTitle());
                                view.setBackgroundResource(R.drawable.shape_linearlayout3);
                                // Copied into a final local so that this row's click listener
                                // keeps this problem's URL rather than one from a later pass of
                                // the loop.
                                final String url = problem.getUrl();
                                view.setOnClickListener(
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent i = new Intent();
                                                i.setClass(FaqActivity.this, FaqInfoActivity.class);
                                                // The key "url" is what FaqInfoActivity reads back
                                                // with getStringExtra.
                                                i.putExtra("url", url);
                                                FaqActivity.this.startActivity(i);
                                            }
                                        }
                                );
                                problemContainer.addView(view);
                            }
                        } else {
                            Toast.makeText(FaqActivity.this,
                                    "获取常见问题失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    protected void onFailed(Object code, String msg) {
                        Log.i("SetupActivity", "获取常见问题失败");
                        Log.i("SetupActivity", msg == null ? "" : msg);

                        Toast.makeText(FaqActivity.this, msg, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void initTopBar() {
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }
                );
        topBar.setTitle("常见问题");
    }

    @Override
    public void onDestroy() {
        // The dismissal is wrapped so that an exception from the dialog is only logged and
        // super.onDestroy still runs.
        try {
            loadingDialog.dismiss();
        } catch(Exception e) {
            Log.e("SetupActivity", e.getMessage());
        }
        super.onDestroy();
    }
}
