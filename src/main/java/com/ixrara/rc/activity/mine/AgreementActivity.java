/*
 * Shows the registration agreement as a web page, loaded into a WebView from the com.tencent.smtt
 * SDK, under a top bar whose back button closes this activity. initViews must run before
 * initTopBar, because initTopBar uses the topBar field that initViews sets.
 */
package com.ixrara.rc.activity.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixrara.rc.R;
import com.ixrara.rc.model.Rest;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.smtt.sdk.WebView;

public class AgreementActivity extends AppCompatActivity {
    QMUITopBarLayout topBar;                               // 顶部栏
    WebView webView;                                    // web可视化组件

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_agreement);

        initViews();
        initTopBar();
    }

    private void initViews() {
        topBar = findViewById(R.id.project_topbar);
        webView = findViewById(R.id.wv_agreement);
        // The page address is Rest.BASE_URL followed by "views/register.html", so BASE_URL must
        // end with a path separator.
        webView.loadUrl(Rest.BASE_URL + "views/register.html");
    }

    private void initTopBar() {

        // The button is given the fixed id topbar_left_button. Its click only finishes this
        // activity and goes back to the screen that opened it.
        topBar.addLeftImageButton(R.mipmap.reg_back,R.id.topbar_left_button)
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setTitle("《注册协议》");
    }
}
