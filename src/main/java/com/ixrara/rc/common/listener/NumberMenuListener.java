/*
 * Opens a menu of the numbers 1 to 10, each followed by a suffix, and writes the chosen entry into
 * the given text view.
 */
package com.ixrara.rc.common.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ixrara.rc.R;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * 对从1～10序号的菜单项选择
 */
public class NumberMenuListener implements View.OnClickListener{
    private String tag = NumberMenuListener.class.getSimpleName();
    private int dialogStyle = R.style.QMUI_Dialog;//style
    private Activity activity;
    private TextView valueView;//菜单项选择后的值的控件
    private String suffix;//后缀

    /**
     * 设置当前上下文、菜单项选择后的值的控件和每项中的后缀
     * @param activity 当前上下文
     * @param valueView 菜单项选择后的值的控件
     * @param suffix 每项中的后缀
     */
    public NumberMenuListener(Activity activity, TextView valueView, String suffix) {
        this.activity = activity;
        this.valueView = valueView;
        this.suffix = suffix;
    }

    @Override
    public void onClick(View view) {

        // Rebuilt on every click. With suffix "个", for example, the entries run from "1个" to
        // "10个".
        final String[] items = new String[10];
        for(int i=0;i<10;i++){
            items[i] = (1+i) + suffix;
        }
        new QMUIDialog.MenuDialogBuilder(this.activity)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which runs 0 to 9, so picking index 2 sets the text to "3" plus the
                        // suffix: the whole label, not just the number.
                        dialog.dismiss();
                        valueView.setText(items[which]);
                    }
                })
                .create(dialogStyle)
                .show();
    }
}
