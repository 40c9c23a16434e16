// Stand-in for QMUI 1.x QMUIDialog and its builders (message, menu, custom layout).
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @SuppressWarnings("unchecked")
    public static abstract class QMUIDialogBuilder<T extends QMUIDialogBuilder> {
        protected final Context mContext;
        protected QMUIDialog mDialog;
        private String mTitle;
        private final List<QMUIDialogAction> mActions = new ArrayList<>();

        public QMUIDialogBuilder(Context context) {
            mContext = context;
        }

        public T setTitle(String title) {
            mTitle = title;
            return (T) this;
        }

        public T addAction(String text, QMUIDialogAction.ActionListener listener) {
            mActions.add(new QMUIDialogAction(text, listener));
            return (T) this;
        }

        public QMUIDialog create() {
            return create(R.style.QMUI_Dialog);
        }

        public QMUIDialog create(int style) {
            mDialog = new QMUIDialog(mContext, style);
            Context context = mDialog.getContext();
            int padding = QMUIDisplayHelper.dp2px(context, 20);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            if (mTitle != null && mTitle.length() > 0) {
                TextView title = new TextView(context);
                title.setText(mTitle);
                title.setTextColor(Color.BLACK);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setPadding(padding, padding, padding, 0);
                root.addView(title);
            }
            root.addView(onCreateContent(context));
            if (!mActions.isEmpty()) {
                LinearLayout actions = new LinearLayout(context);
                actions.setGravity(Gravity.END);
                actions.setPadding(padding / 2, 0, padding / 2, padding / 4);
                for (int i = 0; i < mActions.size(); i++) {
                    final int index = i;
                    final QMUIDialogAction action = mActions.get(i);
                    TextView button = new TextView(context);
                    button.setText(action.mText);
                    button.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
                    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    button.setPadding(padding, padding / 2, padding, padding / 2);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (action.mListener != null) {
                                action.mListener.onClick(mDialog, index);
                            }
                        }
                    });
                    actions.addView(button);
                }
                root.addView(actions);
            }
            mDialog.setContentView(root, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return mDialog;
        }

        protected abstract View onCreateContent(Context context);
    }

    public static class MessageDialogBuilder extends QMUIDialogBuilder<MessageDialogBuilder> {
        private CharSequence mMessage;

        public MessageDialogBuilder(Context context) {
            super(context);
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        @Override
        protected View onCreateContent(Context context) {
            int padding = QMUIDisplayHelper.dp2px(context, 20);
            TextView message = new TextView(context);
            message.setText(mMessage);
            message.setTextColor(Color.DKGRAY);
            message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            message.setPadding(padding, padding, padding, padding);
            return message;
        }
    }

    public static class MenuDialogBuilder extends QMUIDialogBuilder<MenuDialogBuilder> {
        private final List<CharSequence> mItems = new ArrayList<>();
        private DialogInterface.OnClickListener mListener;

        public MenuDialogBuilder(Context context) {
            super(context);
        }

        /**
         * A later addItems call replaces the listener for every item added so far, unlike QMUI,
         * where each item keeps the listener it was added with.
         */
        public MenuDialogBuilder addItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            for (CharSequence item : items) {
                mItems.add(item);
            }
            mListener = listener;
            return this;
        }

        @Override
        protected View onCreateContent(Context context) {
            int padding = QMUIDisplayHelper.dp2px(context, 16);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            for (int i = 0; i < mItems.size(); i++) {
                final int which = i;
                TextView item = new TextView(context);
                item.setText(mItems.get(i));
                item.setTextColor(Color.BLACK);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                item.setPadding(padding, padding, padding, padding);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onClick(mDialog, which);
                        }
                    }
                });
                list.addView(item);
            }
            ScrollView scroll = new ScrollView(context);
            scroll.addView(list);
            return scroll;
        }
    }

    public static class CustomDialogBuilder extends QMUIDialogBuilder<CustomDialogBuilder> {
        private int mLayoutId;

        public CustomDialogBuilder(Context context) {
            super(context);
        }

        public CustomDialogBuilder setLayout(int layoutResId) {
            mLayoutId = layoutResId;
            return this;
        }

        @Override
        protected View onCreateContent(Context context) {
            return LayoutInflater.from(context).inflate(mLayoutId, new LinearLayout(context), false);
        }
    }
}
