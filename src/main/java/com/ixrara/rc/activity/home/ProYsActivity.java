/*
 * Shows a project budget passed in through the "budget" intent extra and lets the user release it.
 * initViews fills in the project fields, three sized lists (members, devices, venues), the total,
 * and a row of video thumbnails that open DemoDetailsActivity. The release button shows the
 * loading dialog and passes it, with the budget id, to HomeService.budgetRelease. Leaving by the
 * back arrow or the system back key returns result code 1002 with "projectId" when a budget
 * exists. The dialog is built in onCreate after initViews and dismissed in onDestroy.
 */
package com.ixrara.rc.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.blankj.utilcode.util.SizeUtils;
import com.ixrara.rc.R;
import com.ixrara.rc.adapter.ProjectSubAdapter;
import com.ixrara.rc.adapter.ProjectDeviceAdapter;
import com.ixrara.rc.adapter.ProjectMemberAdapter;
import com.ixrara.rc.common.util.ImageLoader;
import com.ixrara.rc.common.util.MoneyFormatter;
import com.ixrara.rc.common.ui.ListViewUtils;
import com.ixrara.rc.model.home.Budget;
import com.ixrara.rc.model.home.BudgetVideo;
import com.ixrara.rc.model.home.HomeService;
import com.ixrara.rc.model.home.Video;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class ProYsActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView backButton;

    private TextView area;
    private EditText projectName;
    private TextView budgetMoney;
    private TextView projectType;
    private TextView feature;
    private TextView industry;
    private TextView dateBegin;
    private TextView dateEnd;
    private TextView total;
    private LinearLayout demoLayout;

    private Button releaseButton;

    /**
     * Read once in initViews from the intent extra and null when the extra is absent, so every
     * later use checks it first.
     */
    Budget budget;

    /**
     * Cancelable by the back key or a touch outside. It is shown only on release and dismissed
     * when the activity is destroyed.
     */
    public LoadingDailog loadingDialog;

    ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proys);
        initViews();

        // Built after initViews, but click listeners can only fire after onCreate returns, so the
        // dialog already exists when the release case runs.
        loadingDialog = new LoadingDailog.Builder(this).setMessage("正在生成任务...").setCancelable(true).setCancelOutside(true).create();
    }

    private void initViews() {
        scrollView = findViewById(R.id.ys_scroll_view);
        // Starts the content at the top. Tall embedded lists would otherwise pull the scroll
        // position down.
        scrollView.smoothScrollTo(0, 0);
        backButton = findViewById(R.id.rk_back);
        area = findViewById(R.id.fb_area);
        budgetMoney = findViewById(R.id.fb_ys);
        projectName = findViewById(R.id.fb_pro_name);
        projectType = findViewById(R.id.fb_pro_type);
        feature = findViewById(R.id.fb_pro_feature);
        industry = findViewById(R.id.fb_pro_industry);
        dateBegin = findViewById(R.id.fb_date_begin);
        dateEnd = findViewById(R.id.fb_date_end);
        total = findViewById(R.id.ys_lv_total);
        releaseButton = findViewById(R.id.btn_fb);
        demoLayout = findViewById(R.id.ll_ys_demo);

        // The cast means the extra must hold a Budget, and a missing extra leaves the field null.
        budget = (Budget) getIntent().getSerializableExtra("budget");

        ListView lvCy = findViewById(R.id.ys_lv_cy);
        ListView lvSb = findViewById(R.id.ys_lv_sb);
        ListView lvCd = findViewById(R.id.ys_lv_cd);

        if (budget != null) {
            BudgetVideo projectFrom = budget.getBudget_list();
            if (projectFrom != null) {
                projectName.setText(projectFrom.getObj_name());
                // The three location parts are joined with dashes; for example, province A, city B
                // and area C show as "A-B-C".
                area.setText(projectFrom.getProvince() + "-" + projectFrom.getCity() + "-" + projectFrom.getArea());
                budgetMoney.setText(MoneyFormatter.formatTotal(projectFrom.getBudget_money()));
                projectType.setText(projectFrom.getObj_type());
                feature.setText(projectFrom.getFeature());
                industry.setText(projectFrom.getIndustry());
                dateBegin.setText(projectFrom.getStart_time());
                dateEnd.setText(projectFrom.getEnd_time());
            }

            lvCy.setAdapter(new ProjectMemberAdapter(this, budget.getProphase()));
            // Each list is resized right after its adapter is set, so the resize works on the rows
            // just supplied.
            ListViewUtils.setListViewHeightBasedOnChildren(lvCy);

            lvSb.setAdapter(new ProjectDeviceAdapter(this, budget.getDevice()));
            ListViewUtils.setListViewHeightBasedOnChildren(lvSb);

            lvCd.setAdapter(new ProjectSubAdapter(this, budget.getVenue()));
            ListViewUtils.setListViewHeightBasedOnChildren(lvCd);

            total.setText(MoneyFormatter.formatTotal(budget.getTotal()));

            List<Video> videoList = budget.getRelated_videos();
            if (videoList != null) {
                // Width 0 with weight 1 splits the row width evenly among the thumbnails, each
                // 60dp high with an 8dp gap on its right.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(60.0F));
                params.weight = 1;
                params.setMargins(0, 0, SizeUtils.dp2px(8.0F), 0);
                // the last item gets no right margin
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(60.0F));
                params2.weight = 1;
                // The two LayoutParams objects are shared by all thumbnails; for three videos the
                // first two get params and the third gets params2.
                for (int i = 0; i < videoList.size(); i++) {
                    // Final so the click listener below can capture this item's id.
                    final Video video = videoList.get(i);
                    QMUIRadiusImageView videoView = new QMUIRadiusImageView(this);
                    ImageLoader.loadAvatar(this, videoView, video.getPic());
                    videoView.setCornerRadius(SizeUtils.dp2px(10.0F));
                    // True only for the last index, i = size - 1.
                    if (i + 1 == videoList.size()) {
                        videoView.setLayoutParams(params2);
                    } else {
                        videoView.setLayoutParams(params);
                    }
                    demoLayout.addView(videoView);

                    videoView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(ProYsActivity.this, DemoDetailsActivity.class);
                            intent.putExtra("id", video.getId());
                            startActivity(intent);
                        }
                    });
                }

            }
        }

        // Both views route to this activity's onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        releaseButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rk_back:
                Intent intent = new Intent();
                // Without a budget, finish runs with no result set, so the caller gets no
                // projectId.
                if (budget != null) {
                    intent.putExtra("projectId", budget.getId());
                    setResult(1002, intent);
                }
                finish();
                break;
            case R.id.btn_fb:
                // Without a budget there is nothing to release. Otherwise the dialog is shown
                // first and then handed to budgetRelease with the budget id.
                if (budget == null) break;
                loadingDialog.show();
                HomeService.getInstance().budgetRelease(this, budget.getId(), loadingDialog);
                break;
        }
    }

    /**
     * Mirrors the back arrow. The result must be set before super.onBackPressed, which finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent();
        if (budget != null) {
            intent.putExtra("projectId", budget.getId());
            setResult(1002, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // The dismiss call is wrapped in a try so that a failure while closing the dialog is only
        // logged and super.onDestroy still runs.
        try {
            loadingDialog.dismiss();
        }catch (Exception ex) {
            Log.e("ProYsActivity", ex.getMessage());
        }
        super.onDestroy();
    }
}
