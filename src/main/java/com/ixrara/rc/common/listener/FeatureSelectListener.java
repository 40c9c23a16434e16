/*
 * Lets the user pick features for a job in a multi-select tag dialog, then shows the choice on
 * screen and stores it in the cached project. A click shows the loading dialog, builds the custom
 * dialog and requests the job's features. The dialog appears only once a non-empty list arrives,
 * with tags whose ids are already in the shared selectedIds marked. Commit rewrites selectedIds as
 * a comma-separated id list, redraws the feature container and saves the list on the job. When
 * nothing is selected, it shows and saves an unrestricted choice instead.
 */
package com.ixrara.rc.common.listener;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.common.util.ProjectAgentCache;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.execute.Job;
import com.ixrara.rc.model.execute.ProjectAgent;
import com.ixrara.rc.model.user.UserFeature;
import com.ixrara.rc.model.user.UserService;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 任职岗位特征的选择事件监听器
 */
public class FeatureSelectListener implements View.OnClickListener{
    private String tag = FeatureSelectListener.class.getSimpleName();
    private Activity activity;
    private Job job;
    TagFlowLayout tagLayout; //自定义组件，实现标签多选或单选的标签栏
    LayoutInflater inflater; //布局加载器
    QMUITopBarLayout topBar; //标题栏
    TextView commitButton; //提交按钮
    LinearLayout featureContainer; //选择的特征显示容器
    /**
     * Passed in by the caller and edited in place, so the caller's builder holds each committed
     * list, such as "3,7".
     */
    StringBuilder selectedIds;//已选择的特征id
    private com.android.tu.loadingdialog.LoadingDailog loadingDialog;//加载

    public FeatureSelectListener(Activity activity, Job job, StringBuilder selectIds) {
        this.activity=activity;
        this.job = job;
        this.selectedIds = selectIds;
    }

    /**
     * Both setters must be called before the first click, because onClick and the commit handler
     * use these fields without null checks.
     */
    public void setLoadingDialog(com.android.tu.loadingdialog.LoadingDailog loadingDialog) {
        this.loadingDialog = loadingDialog;
    }
    public void setFeatureContainer(LinearLayout featureContainer) {
        this.featureContainer = featureContainer;
    }

    @Override
    public void onClick(View v) {
        // Stays up until the features request returns; handleFeatures or onFailed dismisses it.
        loadingDialog.show();
        final QMUIDialog.CustomDialogBuilder customDialogBuilder = new QMUIDialog.CustomDialogBuilder(this.activity);
        customDialogBuilder.setLayout(R.layout.activity_selectfeature);

        // The dialog is created now so its views can be found and wired. It is shown only in
        // handleFeatures, after the features arrive.
        final QMUIDialog dialog = customDialogBuilder.create();
        tagLayout = dialog.findViewById(R.id.flowlayout);
        inflater = LayoutInflater.from(dialog.getContext());
        //用于显示已选中的标签
        final Set<Integer> checkedPositions = new HashSet<>();
        // 用于显示已选中的标签对象
        final List<UserFeature> selectList = new ArrayList<>();

        //标题栏
        topBar = dialog.findViewById(R.id.project_topbar);
        commitButton = dialog.findViewById(R.id.commit);
        topBar.setTitle("选择职位特征");
        topBar.addRightTextButton("关闭", R.id.topbar_right_change_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        //提交事件监听器
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // selectList holds only tags reported through onSelected and not later unselected,
                // in the order they were picked. It starts empty each time the dialog is opened.
                if(!selectList.isEmpty()){
                    //清空原选择特征
                    selectedIds.delete(0, selectedIds.length());
                    //清空界面上的特征
                    featureContainer.removeAllViews();
                    // Ids are joined with commas in selection order, so picking ids 7 then 3
                    // yields "7,3".
                    for (UserFeature feature: selectList){
                        if(0==selectedIds.length()){
                            selectedIds.append(feature.getId());
                        }else{
                            selectedIds.append(",").append(feature.getId());
                        }
                        //将选择的特征显示到界面上
                        TextView textView = new TextView(activity);
                        textView.setTextColor(activity.getResources().getColor(R.color.colorSelect));
                        textView.setGravity(Gravity.CENTER);
                        textView.setBackgroundResource(R.drawable.shape_linearlayout3);
                        textView.setText(feature.getTag());
                        // Width 0 with weight 1 splits the container's width evenly among the
                        // selected tags. Each tag is 22dp tall with a 10dp right gap.
                        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, com.blankj.utilcode.util.SizeUtils.dp2px(22));
                        textParams.setMargins(0, 0, com.blankj.utilcode.util.SizeUtils.dp2px(10), 0);
                        textParams.weight = 1;
                        textView.setLayoutParams(textParams);
                        featureContainer.addView(textView);
                        //缓存
                        ProjectAgent projectAgent = ProjectAgentCache.getInstance().getProjectAgent();
                        // This runs inside the loop, so the cache is written once per selected
                        // feature with the ids gathered so far. After the last pass it holds the
                        // full list.
                        ProjectAgentCache.getInstance().setJobFeature(projectAgent, job, selectedIds.toString());
                        ProjectAgentCache.getInstance().saveProjectAgent(projectAgent);
                    }
                }else{
                    //清空原选择特征
                    featureContainer.removeAllViews();
                    //将选择的特征显示到界面上
                    TextView textView = new TextView(activity);
                    textView.setTextColor(activity.getResources().getColor(R.color.colorSelect));
                    textView.setGravity(Gravity.CENTER);
                    textView.setBackgroundResource(R.drawable.shape_linearlayout3);
                    textView.setText("不限");
                    // The unrestricted label stands alone with a fixed 50dp width rather than a
                    // weighted share.
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                            com.blankj.utilcode.util.SizeUtils.dp2px(50),
                            com.blankj.utilcode.util.SizeUtils.dp2px(22)
                    );
                    textParams.setMargins(0, 0,  com.blankj.utilcode.util.SizeUtils.dp2px(10), 0);
                    textView.setLayoutParams(textParams);
                    featureContainer.addView(textView);
                    //缓存
                    ProjectAgent projectAgent = ProjectAgentCache.getInstance().getProjectAgent();
                    // An empty string is stored as the job's feature value when nothing is
                    // selected. selectedIds itself keeps whatever it held before.
                    ProjectAgentCache.getInstance().setJobFeature(projectAgent, job, "");
                    ProjectAgentCache.getInstance().saveProjectAgent(projectAgent);
                }
            }
        });

        // 获取岗位对应的特征
        UserService.getInstance().userRequest(this.activity).getUserFeature(App.token, job.getCid()).enqueue(new BaseBack<List<UserFeature>>() {
            @Override
            protected void onSuccess(List<UserFeature> features) {
                handleFeatures(features);
            }

            @Override
            protected void onFailed(Object code, String msg) {
                // Only the loading dialog closes here, since the feature dialog was never shown.
                // The server message is toasted as given.
                loadingDialog.dismiss();
                Log.i(tag, "获取数据失败");
                Log.i(tag, null == msg ? "" : msg);
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }

            protected void handleFeatures(final List<UserFeature> features){

                // A null or empty list shows a toast and leaves the feature dialog unshown, the
                // same outcome as a failed request.
                if(null != features && features.size() > 0){
                    loadingDialog.dismiss();
                    dialog.show();

                    TagAdapter<UserFeature> adapter = new TagAdapter<UserFeature>(features) {
                        @Override
                        public View getView(FlowLayout parent, int position, UserFeature feature) {
                            // Each tag is inflated from R.layout.tv against tagLayout without
                            // being attached; the adapter places it.
                            TextView tv = (TextView) inflater.inflate(R.layout.tv, tagLayout, false);
                            tv.setText(feature.getTag());
                            // 初始化选中的标签栏
                            if(null != selectedIds){
                                // Splits the current ids, e.g. "3,7" into "3" and "7". This
                                // position is marked preselected when the feature's id matches one
                                // of them.
                                for (String id: selectedIds.toString().split(",")){
                                    if(feature.getId().equals(id)){
                                        checkedPositions.add(position);
                                    }
                                }
                            }
                            return tv;
                        }

                        @Override
                        public void onSelected(int position, View tagView) {
                            selectList.add(features.get(position));
                            System.out.println("---------selectList=" + selectList.toString());
                        }

                        @Override
                        public void unSelected(int position, View tagView) {
                            // Removes the first entry equal to this feature, undoing the add made
                            // in onSelected.
                            selectList.remove(features.get(position));
                            System.out.println("---------selectList=" + selectList.toString());
                        }
                    };
                    // The default selection comes from checkedPositions, which getView fills as
                    // tags are built for this adapter.
                    tagLayout.setAdapter(adapter);
                    //设置默认选中项
                    adapter.setSelectedList(checkedPositions);
                }else{
                    loadingDialog.dismiss();
                    Toast.makeText(activity, "获取特征数据失败", Toast.LENGTH_LONG).show();
                }
            }

        });

    }
}
