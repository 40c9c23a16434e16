/*
 * Displays one FAQ answer: it reads the URL passed in the "url" extra, loads it into the
 * faq_detail WebView, and sets up a top bar whose back button finishes the activity.
 */
package com.ixrara.rc.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixrara.rc.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.smtt.sdk.WebView;

public class FaqInfoActivity extends AppCompatActivity  {
    WebView webView;
    QMUITopBarLayout topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqinfo);

        initViews();
        initTopBar();
    }

    private void initViews() {
        topBar = findViewById(R.id.project_topbar);
        webView = findViewById(R.id.faq_detail);

        // The URL comes straight from the launching intent; FaqActivity sets it from the tapped
        // problem.
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        webView.loadUrl(url);
    }

    /**
     * Runs after initViews, which assigns topBar.
     */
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

}
