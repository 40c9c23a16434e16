/*
 * Shows the "更多" tab: a top bar with that title and a WebView that loads the gengduo.html page
 * under Rest.BASE_URL once the view is created.
 */
package com.ixrara.rc.activity.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrara.rc.R;
import com.ixrara.rc.model.Rest;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.smtt.sdk.WebView;

public class FiveFragment extends Fragment{

    // 页面控件
    QMUITopBarLayout topBar;
    WebView webView;

    //初始化基础组件
    @Override
    public View onCreateView
    (LayoutInflater inflater, ViewGroup container,
     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_five, container, false);
    }
    @Override
    public void onViewCreated(View layoutView, @Nullable Bundle savedInstanceState) {
        // initViews must precede setPageTitle, which uses the topBar that initViews assigns.
        initViews(layoutView);
        setPageTitle();

    }

    private void initViews(View layoutView) {
        topBar = layoutView.findViewById(R.id.project_topbar);
        webView = layoutView.findViewById(R.id.faq_detail);
        // The page path is appended to BASE_URL as plain text, so BASE_URL has to end with a slash
        // for the address to resolve.
        webView.loadUrl(Rest.BASE_URL + "views/app/gengduo.html");
    }

    private void setPageTitle() {
        topBar.setTitle("更多");
    }

}
