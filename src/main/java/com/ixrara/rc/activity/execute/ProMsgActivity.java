/*
 * Shows in a ListView the notices returned for App.token. onCreate creates the loading dialog,
 * binds the list and top bar, then calls loadNotices, which shows the dialog and sends the
 * request. On success the data is cast to a Notice list and handed to PromptMsgAdapter. On failure
 * or an empty list the dialog is dismissed and a toast is shown. onDestroy also dismisses the
 * dialog.
 */
package com.ixrara.rc.activity.execute;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.adapter.PromptMsgAdapter;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.execute.ExecuteService;
import com.ixrara.rc.model.msg.Notice;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

public class ProMsgActivity extends AppCompatActivity implements View.OnClickListener{

    QMUITopBarLayout topBar;
    ListView listView;
    public LoadingDailog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promsg);
        loadingDialog = new LoadingDailog.Builder(this).setMessage("正在生成任务...").setCancelable(true).setCancelOutside(true).create();

        bindViews();
        setupTopBar();

        loadNotices();

    }

    private void bindViews(){
        topBar = findViewById(R.id.project_topbar);
        listView = findViewById(R.id.profile_lv);
    }

    private void setupTopBar() {
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        topBar.setTitle("全部通知");
    }

    private void loadNotices(){
        loadingDialog.show();
        ExecuteService.getInstance().executeRequest(this).lookAllNotice(App.token).enqueue(new BaseBack() {
            @Override
            protected void onSuccess(Object data) {
                // Unchecked cast: a payload that is not a list of Notice would throw
                // ClassCastException.
                showNotices((List<Notice>) data);
            }

            @Override
            protected void onFailed(Object code, String failedMsg) {
                loadingDialog.dismiss();
                Log.i("ProMsgActivity", "获取数据失败");
                // The null guard keeps Log.i from receiving a null message.
                Log.i("ProMsgActivity", failedMsg == null?"":failedMsg);
                Toast.makeText(ProMsgActivity.this, failedMsg, Toast.LENGTH_LONG).show();
            }

            protected void showNotices(List<Notice> notices){
                loadingDialog.dismiss();
                // On an empty result no adapter is ever set, so the list stays blank behind the
                // toast.
                if(notices == null || notices.size() <=0){
                    Toast.makeText(ProMsgActivity.this, "该项目无通知数据", Toast.LENGTH_LONG).show();
                    return;
                }

                // 显示通知列表
                listView.setAdapter(new PromptMsgAdapter(ProMsgActivity.this, notices));

            }

        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        // A failure to dismiss during teardown is logged and swallowed, so super.onDestroy always
        // runs.
        try {
            loadingDialog.dismiss();
        } catch (Exception err) {
            Log.e("ProMsgActivity", err.getMessage());
        }
        super.onDestroy();
    }
}
