/*
 * Shows one news item as a web page in the X5 WebView, using the id and title passed in the
 * "news_id" and "news_title" intent extras; the top bar's back button finishes the activity.
 */
package com.ixrara.rc.activity.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixrara.rc.R;
import com.ixrara.rc.model.Rest;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.smtt.sdk.WebView;

import org.apache.commons.lang.StringUtils;

public class NewsDetailActivity extends AppCompatActivity {
    private String TAG = NewsDetailActivity.class.getSimpleName();
    private NewsDetailActivity activity = this;

    QMUITopBarLayout topBar;
    String newsId, newsTitle;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetail);

        // Both extras are read before initViews, which needs newsId to build the URL.
        newsId = getIntent().getStringExtra("news_id");
        newsTitle = getIntent().getStringExtra("news_title");

        initViews();

        setupTopBar();

    }

    private void initViews() {
        topBar = findViewById(R.id.project_topbar);

        webView = findViewById(R.id.pro_wv);
        // The id is appended unchanged; a missing extra makes Java string concatenation insert the
        // text "null", giving "...?id=null".
        webView.loadUrl(Rest.BASE_URL + "h5/detail_app?id=" + newsId);

    }


    private void setupTopBar() {
        topBar.addLeftImageButton(R.mipmap.reg_back,
                R.id.topbar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A null or empty title falls back to the fixed title text.
        if (StringUtils.isNotEmpty(newsTitle)) {
            topBar.setTitle(newsTitle);
        } else {
            topBar.setTitle("圈儿");
        }
    }


}
