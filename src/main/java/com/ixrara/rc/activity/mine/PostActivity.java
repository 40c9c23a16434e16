/*
 * Shows three tabs, each loading a list of work types from the server by its own query code ("1",
 * "99", "101"), and displays the result as tags. Tapping a tag passes the chosen UserType on. When
 * the intent's type extra is "agent", the type is returned to the caller as result 1002; otherwise
 * PostInfoActivity opens with it. Both paths finish this screen. The first tab is selected and
 * loaded on creation, and tabCode makes sure only the latest tab's answer replaces the tags.
 */
package com.ixrara.rc.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.activity.execute.ProducerActivity;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.user.UserService;
import com.ixrara.rc.model.user.UserType;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 发项目 || 注册代理商 时  选择的类别
 */

public class PostActivity extends AppCompatActivity implements View.OnClickListener {

    QMUITopBarLayout topBar;
    TagFlowLayout tagLayout;
    TextView firstTab, secondTab, thirdTab;
    LayoutInflater inflater;
    /**
     * Intent extra that decides what a tag tap does. Only "agent" returns a result; any other
     * value, or null, opens PostInfoActivity.
     */
    String type;
    /**
     * Holds the items of the last accepted answer. Tag positions index into it, since the adapter
     * is built from the same items.
     */
    List<UserType> userTypes = new ArrayList<>();
    TagAdapter adapter;
    /**
     * The code of the tab picked last; a late answer for an earlier tab is dropped.
     */
    String tabCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        inflater = LayoutInflater.from(this);
        type = getIntent().getStringExtra("type");
        initViews();
        initTopBar();
    }

    private void initViews() {
        topBar = findViewById(R.id.project_topbar);
        tagLayout = findViewById(R.id.flowlayout);
        firstTab = findViewById(R.id.tv_first);
        secondTab = findViewById(R.id.tv_second);
        thirdTab = findViewById(R.id.tv_third);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        thirdTab.setOnClickListener(this);
        // Initial styling follows the same reset-then-highlight steps as a tap on the first tab in
        // onClick.
        resetButtonColor();
        firstTab.setTextColor(getResources().getColor(R.color.colorBg));
        firstTab.setBackgroundColor(getResources().getColor(R.color.colorSelect));
        // 默认加载 1 数据
        loadUserTypes("1");
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // 代表用户的选择
                if(userTypes.size() > 0) {
                    if("agent".equals(type)) { // 是注册代理商
                        Intent data = new Intent(PostActivity.this, ProducerActivity.class);
                        data.putExtra("userType", userTypes.get(position));
                        // Result code 1002, with the chosen type, goes back to the activity that
                        // started this one.
                        setResult(1002, data);
                        finish();
                    } else { // 是发项目
                        Intent data = new Intent();
                        data.setClass(PostActivity.this, PostInfoActivity.class);
                        data.putExtra("userType", userTypes.get(position));
                        startActivity(data);
                        finish();
                    }
                }
                return true;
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
        topBar.setTitle("选择工作类型");
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.tv_first:
                // Each tab first restores all three tabs to the unselected look, then paints
                // itself selected and loads its own query code.
                resetButtonColor();
                firstTab.setTextColor(getResources().getColor(R.color.colorBg));
                firstTab.setBackgroundColor(getResources().getColor(R.color.colorSelect));
                loadUserTypes("1");
                break;
            case R.id.tv_second:
                resetButtonColor();
                secondTab.setTextColor(getResources().getColor(R.color.colorBg));
                secondTab.setBackgroundColor(getResources().getColor(R.color.colorSelect));
                loadUserTypes("99");
                break;
            case R.id.tv_third:
                resetButtonColor();
                thirdTab.setTextColor(getResources().getColor(R.color.colorBg));
                thirdTab.setBackgroundColor(getResources().getColor(R.color.colorSelect));
                loadUserTypes("101");
                break;
        }
    }

    private void loadUserTypes(final String queryCode) {
        // Set before the request is sent, so it always names the most recent request.
        tabCode = queryCode;
        UserService.getInstance().userRequest(this).getUserType(App.token, queryCode).enqueue(new BaseBack() {
            @Override
            protected void onSuccess(Object successData) {
                showUserTypes((List) successData);
            }

            protected void showUserTypes(final List<UserType> userTypes) {
                // Example: tapping the first tab and then the second tab quickly leaves tabCode at
                // "99". A late "1" answer then returns here without touching the list or tags.
                if (!queryCode.equals(tabCode)) return;
                if(userTypes != null && userTypes.size() > 0) {
                    // Cleared and refilled in place, so the tag listener reads the same items the
                    // new adapter shows.
                    PostActivity.this.userTypes.clear();
                    PostActivity.this.userTypes.addAll(userTypes);
                    tagLayout.setAdapter(adapter = new TagAdapter<UserType>(userTypes) {
                        @Override
                        public View getView(FlowLayout parent, int position, UserType o) {
                            TextView tv = (TextView) inflater.inflate(R.layout.tv,
                                    tagLayout, false);
                            tv.setText(o.getName());
                            return tv;
                        }
                    });
                } else {
                    // A null or empty answer keeps the previous tags and list.
                    Toast.makeText(PostActivity.this, "获取工作类型数据失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected void onFailed(Object code, String msg) {
                Log.i(TAG, "获取数据失败");
                Log.i(TAG, msg == null ? "" : msg);
                Toast.makeText(PostActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * setBackground after setBackgroundColor replaces the color with the shape drawable; the third
     * tab uses a different shape. Highlighting later calls setBackgroundColor, which swaps the
     * shape for a plain color until the next reset.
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
    }

    private static final String TAG = "PostActivity";
}
