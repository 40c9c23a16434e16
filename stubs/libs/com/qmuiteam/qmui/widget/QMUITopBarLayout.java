// Stand-in for QMUI 1.x QMUITopBarLayout: a bar with a centred title and left/right buttons.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUITopBarLayout extends RelativeLayout {

    private final TextView mTitleView;
    private final LinearLayout mLeftLayout;
    private final LinearLayout mRightLayout;

    public QMUITopBarLayout(Context context) {
        this(context, null);
    }

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Height, white background, 17sp bold black title and the blue text buttons are fixed
        // here. QMUI takes the bar's look from its theme and XML attributes.
        setMinimumHeight(QMUIDisplayHelper.dp2px(context, 56));
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        mLeftLayout = addSide(ALIGN_PARENT_LEFT);
        mRightLayout = addSide(ALIGN_PARENT_RIGHT);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setTextColor(Color.BLACK);
        mTitleView.setSingleLine(true);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mTitleView, lp);
    }

    private LinearLayout addSide(int rule) {
        LinearLayout side = new LinearLayout(getContext());
        side.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(rule);
        lp.addRule(CENTER_VERTICAL);
        addView(side, lp);
        return side;
    }

    public TextView setTitle(String title) {
        mTitleView.setText(title);
        return mTitleView;
    }

    public ImageButton addLeftImageButton(int drawableResId, int id) {
        return addImageButton(mLeftLayout, drawableResId, id);
    }

    public ImageButton addRightImageButton(int drawableResId, int id) {
        return addImageButton(mRightLayout, drawableResId, id);
    }

    public Button addRightTextButton(String text, int id) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setAllCaps(false);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setTextColor(Color.rgb(0x1E, 0x88, 0xE5));
        mRightLayout.addView(button);
        return button;
    }

    private ImageButton addImageButton(LinearLayout side, int drawableResId, int id) {
        ImageButton button = new ImageButton(getContext());
        button.setId(id);
        button.setImageResource(drawableResId);
        button.setScaleType(ImageButton.ScaleType.CENTER_INSIDE);
        button.setBackgroundColor(Color.TRANSPARENT);
        int size = QMUIDisplayHelper.dp2px(getContext(), 48);
        side.addView(button, new LinearLayout.LayoutParams(size, size));
        return button;
    }
}
