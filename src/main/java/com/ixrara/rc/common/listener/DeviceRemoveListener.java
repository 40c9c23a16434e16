/*
 * Asks the user to confirm removing one device from the project being published. On confirmation
 * it clears the device's row from the screen and deletes the device from the cached project. The
 * other action only closes the dialog and changes nothing.
 */
package com.ixrara.rc.common.listener;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrara.rc.R;
import com.ixrara.rc.common.util.ProjectAgentCache;
import com.ixrara.rc.model.execute.Device;
import com.ixrara.rc.model.execute.ProjectAgent;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import org.apache.commons.lang.StringUtils;

/**
 * 移除已添加设备的事件监听器
 */
public class DeviceRemoveListener implements View.OnClickListener{
    private String tag = DeviceRemoveListener.class.getSimpleName();
    private int dialogStyle = R.style.QMUI_Dialog;//style
    private Activity activity;
    private LinearLayout container;//父层
    private Device device;//设备

    /**
     * 设置当前上下文和容器对象
     * @param activity 当前上下文
     * @param container 容器
     * @param device 设备
     */
    public DeviceRemoveListener(Activity activity, LinearLayout container, Device device) {
        this.activity = activity;
        this.container = container;
        this.device = device;
    }

    @Override
    public void onClick(View view) {

        String name = device.getTitle();
        // The model is appended only when it is not empty. A title "A" with model "X1" shows as
        // "A-X1", and a title with no model shows as "A" alone.
        if(StringUtils.isNotEmpty(device.getProduct_model())) name += "-" + device.getProduct_model();
        new QMUIDialog.MessageDialogBuilder(this.activity)
                .setMessage("您正在移除「" + name + "」，确定要移除吗？")
                .addAction("考虑一下", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {

                        dialog.dismiss();
                    }
                })
                .addAction("立即移除", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // Every view in the container is removed and the container is hidden, not
                        // just one row. So the container passed to the constructor should hold
                        // only this device's views.
                        dialog.dismiss();
                        //清空父容器
                        container.removeAllViews();
                        container.setVisibility(View.GONE);
                        //从缓存中删除已发布项目对象中相应的设备
                        ProjectAgent projectAgent = ProjectAgentCache.getInstance().getProjectAgent();//获取已发布的项目
                        // The device is removed from the project just read from the cache, and the
                        // result is then handed to saveProjectAgent. Clearing the row on screen
                        // does not by itself touch the cache.
                        ProjectAgentCache.getInstance().removeDevice(projectAgent, device);//删除该设备
                        ProjectAgentCache.getInstance().saveProjectAgent(projectAgent);//保存
                        Log.d(tag, "移除设备：" + projectAgent.toString());
                    }
                })
                .create(dialogStyle)
                .show();
    }

}
