/*
 * Fetches the grade list for one parent id from the user service, lets the user pick a grade from
 * a menu, and writes the pick into a text view. The loading dialog is shown before the request and
 * closed on every outcome. A failed request, or a null or empty list, ends in a message dialog
 * instead of the menu.
 */
package com.ixrara.rc.common.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.common.util.MessageUtils;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.user.UserService;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.util.List;

/**
 * 选择资质和证书等级的事件监听器
 */
public class GradeSelectListener implements View.OnClickListener{
    private String tag = GradeSelectListener.class.getSimpleName();
    private int dialogStyle = R.style.QMUI_Dialog;//style
    private Activity activity;
    private TextView gradeView;//资质和证书控件
    /**
     * Appended to each menu label, as in "2" followed by this unit.
     */
    private String unit;//单位
    private String gradeId;//资质id
    private com.android.tu.loadingdialog.LoadingDailog loadingDialog;//加载

    /**
     * 设置当前上下、资质和证书控件、资质和证书等级单位、资质和证书等级要求的父级id以及加载弹出框对象
     * @param activity 当前上下文
     * @param gradeView 资质和证书控件
     * @param unit 资质和证书等级单位
     * @param gradeId 资质和证书等级要求的父级id
     * @param loadingDialog 加载弹出框对象
     */
    public GradeSelectListener(Activity activity, TextView gradeView, String unit, String gradeId, com.android.tu.loadingdialog.LoadingDailog loadingDialog) {
        this.activity = activity;
        this.gradeView = gradeView;
        this.unit = unit;
        this.gradeId = gradeId;
        this.loadingDialog = loadingDialog;
    }

    /**
     * 单击事件触发后更新职位等级列表
     */
    @Override
    public void onClick(View view) {

        // Shown here and dismissed in onFailed or at the start of handleGrades, so the request's
        // callback is what closes it.
        loadingDialog.show();
        UserService.getInstance().userRequest(this.activity).getUserGrade(App.token, this.gradeId).enqueue(new BaseBack<List<String>>() {
            @Override
            protected void onSuccess(List<String> grades) {
                handleGrades(grades);
            }

            @Override
            protected void onFailed(Object code, String msg) {
                loadingDialog.dismiss();
                // The dialog text comes from MessageUtils.chooseMessage, which is given a fixed
                // fallback and the server's message.
                new QMUIDialog.MessageDialogBuilder(activity)
                        .setMessage(MessageUtils.chooseMessage("没有获取到职位等级", msg))
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .create(dialogStyle)
                        .show();
            }

            // Called only from onSuccess. It closes the loading dialog first, so that dialog never
            // stays over the menu or the message.
            protected void handleGrades(List<String> grades) {
                loadingDialog.dismiss();
                if(null != grades && grades.size() > 0){
                    // Only the number of grades is used, not their text. Three grades with unit
                    // "级" give the labels "1级", "2级" and "3级".
                    int length = grades.size();
                    final String[] items = new String[length];
                    for(int i=0;i<length;i++){
                        items[i] = (i + 1) + unit;
                    }
                    new QMUIDialog.MenuDialogBuilder(activity)
                            .addItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // which is the zero-based index into items, so the text view
                                    // receives the full label, number and unit together.
                                    dialog.dismiss();
                                    gradeView.setText(items[which]);
                                }
                            })
                            .create(dialogStyle)
                            .show();
                }else{
                    // A null or empty list is treated like a failure and shows the same fallback
                    // text, with no menu.
                    new QMUIDialog.MessageDialogBuilder(activity)
                            .setMessage("没有获取到职位等级")
                            .addAction("确定", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .create(dialogStyle)
                            .show();
                }
            }

        });

    }
}
