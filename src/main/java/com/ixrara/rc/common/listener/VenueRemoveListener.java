/*
 * Asks the user to confirm removing one venue from the project being published. On confirmation
 * the venue's container is emptied and hidden, the venue is deleted from the cached project, and
 * the project is saved. The first action only closes the dialog and leaves the cache and views
 * alone.
 */
package com.ixrara.rc.common.listener;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrara.rc.R;
import com.ixrara.rc.common.util.ProjectAgentCache;
import com.ixrara.rc.model.execute.ProjectAgent;
import com.ixrara.rc.model.mine.Venue;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * 移除已添加的场所的事件监听器
 */
public class VenueRemoveListener implements View.OnClickListener{
    private String tag = VenueRemoveListener.class.getSimpleName();
    private int dialogStyle = R.style.QMUI_Dialog;//style
    private Activity activity;
    private LinearLayout container;//父层
    private Venue venue;//场所

    /**
     * 设置当前上下文和容器对象
     * @param activity 当前上下文
     * @param container 容器
     * @param venue 场所
     */
    public VenueRemoveListener(Activity activity, LinearLayout container, Venue venue) {
        this.activity = activity;
        this.container = container;
        this.venue = venue;
    }

    @Override
    public void onClick(View view) {

        new QMUIDialog.MessageDialogBuilder(this.activity)
                .setMessage("您正在移除「" + this.venue.getTitle() + "」，确定要移除吗？")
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
                        //从缓存中删除已发布项目对象中相应的场所
                        ProjectAgent projectAgent = ProjectAgentCache.getInstance().getProjectAgent();//获取已发布的项目
                        // The venue is removed from the project just read and the result is passed
                        // to saveProjectAgent. The row disappearing on screen does not by itself
                        // touch the cache.
                        ProjectAgentCache.getInstance().removeVenue(projectAgent, venue);//删除该场所
                        ProjectAgentCache.getInstance().saveProjectAgent(projectAgent);//保存
                    }
                })
                .create(dialogStyle)
                .show();
    }

}
