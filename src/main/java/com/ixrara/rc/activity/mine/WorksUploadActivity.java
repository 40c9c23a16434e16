/*
 * Shows a screen with a top bar and a commit button; the commit button and the back arrow both
 * just close the activity, and the title is set empty.
 */
package com.ixrara.rc.activity.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.ixrara.rc.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class WorksUploadActivity extends AppCompatActivity {
    QMUITopBarLayout topBar;
    Button commitButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worksupload);
        initViews();
        initTopBar();
    }

    /**
     * This must run before initTopBar, which uses the topBar found here.
     */
    private void initViews() {
        topBar = findViewById(R.id.project_topbar);
        commitButton = findViewById(R.id.commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initTopBar() {
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // An empty string leaves the bar without visible title text.
        topBar.setTitle("");
    }
}
