/*
 * Lists the files of one project. On creation it reads projectId from the intent, asks the execute
 * service for that project's files using the app token, and shows them through FileListAdapter, or
 * shows a toast when there are none. The project-name label gets a 22 by 22 icon on its right and
 * is hidden when the type extra is "director".
 */
package com.ixrara.rc.activity.mine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.adapter.FileListAdapter;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.execute.ExecuteService;
import com.ixrara.rc.model.execute.FileBean;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

public class ProFileActivity extends AppCompatActivity implements View.OnClickListener {

    ListView listView;
    QMUITopBarLayout topBar;
    TextView projectName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        initViews();
        initTopBar();
        loadFiles();
    }

    private void initViews() {
        topBar = findViewById(R.id.project_topbar);
        listView = findViewById(R.id.profile_lv);
        projectName = findViewById(R.id.project_name);
        // 设置右侧图标
        Drawable drawable = getResources().getDrawable(R.mipmap.fb_xl);
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set first.
        // Here they are 22 by 22 pixels instead of the image's intrinsic size.
        drawable.setBounds(0, 0, 22, 22);
        projectName.setCompoundDrawables(null, null, drawable, null);
        if("director".equals(getIntent().getStringExtra("type"))) {
            projectName.setVisibility(View.GONE);
        }
    }

    private void initTopBar() {
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setTitle("我的项目资料");
    }

    @Override
    public void onClick(View v) {
    }

    private void loadFiles() {
        // projectId is taken straight from the intent. The answer arrives asynchronously, after
        // the empty list is already on screen.
        ExecuteService.getInstance().executeRequest(this).lookFile(App.token, getIntent().getStringExtra("projectId")).enqueue(new BaseBack() {
            @Override
            protected void onSuccess(Object successData) {
                showFiles((List) successData);
            }

            protected void showFiles(List<FileBean> fileBeans) {
                // A null or empty list leaves the ListView without an adapter and only shows a
                // toast.
                if(fileBeans != null && fileBeans.size() > 0) {
                    final FileListAdapter adapter = new FileListAdapter(ProFileActivity.this, fileBeans);
                    listView.setAdapter(adapter);
                } else {
                    Toast.makeText(ProFileActivity.this, "该项目没有文件", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected void onFailed(Object code, String msg) {
                Log.i("ProFileActivity", "获取数据失败");
                Log.i("ProFileActivity", msg);
                Toast.makeText(ProFileActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
