/*
 * Asks the user to confirm removing one job from the project being published. On confirmation the
 * job's container is emptied and hidden, and the job is deleted from the cached project, which is
 * then saved. The first action only closes the dialog.
 */
package com.ixrara.rc.common.listener;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrara.rc.R;
import com.ixrara.rc.common.util.ProjectAgentCache;
import com.ixrara.rc.model.execute.Job;
import com.ixrara.rc.model.execute.ProjectAgent;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * 移除已添加的职位的事件监听器
 */
public class JobRemoveListener implements View.OnClickListener{
    private String tag = JobRemoveListener.class.getSimpleName();
    private int dialogStyle = R.style.QMUI_Dialog;//style
    private Activity activity;
    private LinearLayout container;//父层
    private Job job;//职位

    /**
     * 设置当前上下文和容器对象
     * @param activity 当前上下文
     * @param container 容器
     * @param job 职位
     */
    public JobRemoveListener(Activity activity, LinearLayout container, Job job) {
        this.activity = activity;
        this.container = container;
        this.job = job;
    }

    @Override
    public void onClick(View view) {

        new QMUIDialog.MessageDialogBuilder(this.activity)
                .setMessage("您正在移除「" + this.job.getTitle() + "」，确定要移除吗？")
                .addAction("考虑一下", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {

                        dialog.dismiss();
                    }
                })
                .addAction("立即移除", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        //清空父容器
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                        //从缓存中删除已发布项目对象中相应的岗位
                        ProjectAgent projectAgent = ProjectAgentCache.getInstance().getProjectAgent();//获取已发布的项目
                        // Removal happens on the project just read from the cache. Only the
                        // following save passes the change back.
                        ProjectAgentCache.getInstance().removeJob(projectAgent, job);//删除该岗位
                        ProjectAgentCache.getInstance().saveProjectAgent(projectAgent);//保存
                    }
                })
                .create(dialogStyle)
                .show();
    }

}
