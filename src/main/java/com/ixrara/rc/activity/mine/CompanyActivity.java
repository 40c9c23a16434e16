/*
 * Shows the company details screen under a top bar with a back button on the left and a text
 * button on the right. As in the other screens, initViews has to set topBar before initTopBar adds
 * the buttons and the title.
 */
package com.ixrara.rc.activity.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixrara.rc.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class CompanyActivity extends AppCompatActivity implements View.OnClickListener{
    QMUITopBarLayout topBar;                               // 顶部栏

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_company);

        initViews();
        initTopBar();
    }

    private void initViews() {
        topBar = findViewById(R.id.project_topbar);

    }

    private void initTopBar() {

        // The left button only finishes this activity, with no result set.
        topBar.addLeftImageButton(R.mipmap.reg_back,R.id.topbar_left_button)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setTitle("企业资料");
        // The right text button is given the fixed id topbar_right_change_button. Its click
        // handler has an empty body, so pressing it changes nothing.
        topBar.addRightTextButton("完成",R.id.topbar_right_change_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The id is read but its value is not used, so a click routed here has no effect.
        v.getId();
    }
}
