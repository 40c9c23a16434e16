/*
 * Shows a text popup anchored to a view and a message dialog with a single cancel button, both
 * built with the QMUI library for the activity last passed to getInstance. The helper is a single
 * shared instance. The QMUIPopup is kept in a static field and reused across calls until a
 * different activity is passed in. getInstance must be called with the current activity before
 * either show method.
 */
package com.ixrara.rc.common.ui;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrara.rc.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;

//弹窗辅助类
public class PopupDialogHelper {

    private static PopupDialogHelper instance;
    Activity activity;

    private PopupDialogHelper(){}

    /**
     * The class lock makes creating the instance and swapping the activity one atomic step.
     */
    public static PopupDialogHelper getInstance(Activity activity){

        // One instance; each call hands it the current activity, and a popup built for another
        // activity is built again.
        synchronized (PopupDialogHelper.class){
            if(instance==null) {
                instance = new PopupDialogHelper();
            }
            if(instance.activity != activity) {
                instance.activity = activity;
                popup = null;
            }
        }

        return instance;
    }

    static QMUIPopup popup;
    public void showPopup(View targetView,String content){

        TextView textView = new TextView(activity);
        textView.setText(content);

        //通用设置
        if(popup==null) {
            // Width params of 250 dp are set only on the call that creates the popup; later calls
            // reuse the popup and their TextView gets no such params.
            popup = new QMUIPopup(activity, QMUIPopup.DIRECTION_NONE);
            //设置尺寸
            textView.setLayoutParams(popup.generateLayoutParam(QMUIDisplayHelper.dp2px(activity, 250), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        //设置UI
        textView.setLineSpacing(QMUIDisplayHelper.dp2px(activity, 2), 1f);
        int padding = QMUIDisplayHelper.dp2px(activity, 8);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(ContextCompat.getColor(activity,R.color.colorTs));
        // Each call swaps in a fresh TextView as the popup's content.
        popup.setContentView(textView);

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        popup.setAnimStyle(QMUIPopup.ANIM_GROW_FROM_CENTER);
        popup.setPreferredDirection(QMUIPopup.DIRECTION_TOP);
        popup.show(targetView);
    }

    /**
     * Builds and shows a titled message dialog whose only action dismisses it.
     */
    public void showDialog(String title,String content){

        QMUIDialog.MessageDialogBuilder dialogBuilder = new QMUIDialog.MessageDialogBuilder(activity);
        dialogBuilder.setTitle(title)
                .setMessage(content)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }
}
