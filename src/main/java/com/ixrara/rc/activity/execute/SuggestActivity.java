/*
 * Shows a feedback screen with a text input, a commit button and four tab labels that act as a
 * single-choice selector. A tap resets all four tabs to the unselected look and then paints the
 * tapped one, and the first tab starts out selected. The "type" intent extra adjusts the layout,
 * hiding the commit button for "team" and revealing the top row for "producer". A loading dialog
 * is built in onCreate and dismissed in onDestroy.
 */
package com.ixrara.rc.activity.execute;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.ixrara.rc.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SuggestActivity extends AppCompatActivity implements View.OnClickListener {

    QMUITopBarLayout topBar;
    EditText suggestInput;
    Button commitButton;
    TextView firstTab, secondTab, thirdTab, fourthTab;
    LinearLayout topLinear;
    /**
     * Built once in onCreate and dismissed in onDestroy; it is public, so code outside this class
     * can reach it.
     */
    public LoadingDailog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggest);
        // Cancelable and cancel-outside let the user close the dialog with the back key or by
        // touching outside it.
        this.loadingDialog = new LoadingDailog.Builder(this)
                .setMessage("请稍等...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();

        // Must run after setContentView, because every findViewById in initViews looks up views in
        // the inflated activity_suggest layout.
        initViews();
    }

    private void initViews() {
        topBar = findViewById(R.id.project_topbar);
        suggestInput = findViewById(R.id.suggest);
        commitButton = findViewById(R.id.commit);
        firstTab = findViewById(R.id.tv_first);
        secondTab = findViewById(R.id.tv_second);
        thirdTab = findViewById(R.id.tv_third);
        fourthTab = findViewById(R.id.tv_four);
        topLinear = findViewById(R.id.toplinear);


        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        fourthTab.setOnClickListener(this);
        // The first tab starts selected, with the same text and background colors that onClick
        // gives a tapped tab.
        firstTab.setTextColor(getResources().getColor(R.color.colorBg));
        firstTab.setBackgroundColor(getResources().getColor(R.color.colorSelect));


        initTopBar();


        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // A missing extra or any other value matches neither branch, so both views keep their
        // layout defaults.
        String type = getIntent().getStringExtra("type");
        if ("team".equals(type)) {
            commitButton.setVisibility(View.GONE);
        } else if ("producer".equals(type)) {
            topLinear.setVisibility(View.VISIBLE);
        }
    }

    private void initTopBar() {
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topBar.setTitle("修改意见");
    }

    @Override
    public void onClick(View v) {
        // Every case calls resetButtonColor first and then paints the tapped tab, so exactly one
        // of the four looks selected; clicks from views with other ids change nothing.
        switch (v.getId()) {
            case R.id.tv_first:
                resetButtonColor();
                firstTab.setTextColor(getResources().getColor(R.color.colorBg));
                firstTab.setBackgroundColor(getResources().getColor(R.color.colorSelect));
                break;
            case R.id.tv_second:
                resetButtonColor();
                secondTab.setTextColor(getResources().getColor(R.color.colorBg));
                secondTab.setBackgroundColor(getResources().getColor(R.color.colorSelect));
                break;
            case R.id.tv_third:
                resetButtonColor();
                thirdTab.setTextColor(getResources().getColor(R.color.colorBg));
                thirdTab.setBackgroundColor(getResources().getColor(R.color.colorSelect));
                break;
            case R.id.tv_four:
                resetButtonColor();
                fourthTab.setTextColor(getResources().getColor(R.color.colorBg));
                fourthTab.setBackgroundColor(getResources().getColor(R.color.colorSelect));
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Any exception from dismiss is logged so that super.onDestroy still runs.
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
            Log.e("SuggestActivity", e.getMessage());
        }
        super.onDestroy();
    }

    /**
     * Puts all four tabs in the unselected look. setBackground replaces the background color set
     * just before it, so each tab ends with its drawable: shape_edittext3 for the first two and
     * shape_edittext4 for the last two. Selecting a tab later swaps that drawable for a plain
     * color.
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
        fourthTab.setTextColor(getResources().getColor(R.color.colorSelect));
        fourthTab.setBackgroundColor(getResources().getColor(R.color.colorBg));
        fourthTab.setBackground(getResources().getDrawable(R.drawable.shape_edittext4));
    }
}
