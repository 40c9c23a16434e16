// Stand-in for QMUI 1.x QMUIPopup: a PopupWindow shown above or below its anchor.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Draws no arrow pointing at the anchor, unlike QMUIPopup, whose background carries one.
 */
public class QMUIPopup {

    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_BOTTOM = 1;
    public static final int DIRECTION_NONE = 2;

    public static final int ANIM_GROW_FROM_CENTER = 3;

    protected final Context mContext;
    protected final PopupWindow mWindow;
    private final FrameLayout mRoot;
    private int mDirection;
    private int mAnimStyle;
    protected int mMaxHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    public QMUIPopup(Context context, int preferredDirection) {
        mContext = context;
        mDirection = preferredDirection;
        mRoot = new FrameLayout(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setStroke(1, Color.LTGRAY);
        background.setCornerRadius(QMUIDisplayHelper.dp2px(context, 6));
        mRoot.setBackground(background);
        mWindow = new PopupWindow(context);
        mWindow.setContentView(mRoot);
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setFocusable(true);
        mWindow.setOutsideTouchable(true);
    }

    public ViewGroup.LayoutParams generateLayoutParam(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    public void setContentView(View view) {
        mRoot.removeAllViews();
        mRoot.addView(view);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mWindow.setOnDismissListener(listener);
    }

    public void setAnimStyle(int animStyle) {
        mAnimStyle = animStyle;
    }

    public void setPreferredDirection(int direction) {
        mDirection = direction;
    }

    public void show(View anchor) {
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        ViewGroup.LayoutParams lp = mRoot.getChildCount() > 0 ? mRoot.getChildAt(0).getLayoutParams() : null;
        int widthSpec = lp != null && lp.width > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST);
        int maxHeight = mMaxHeight > 0 ? mMaxHeight : screenHeight;
        mRoot.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        int width = mRoot.getMeasuredWidth();
        int height = mRoot.getMeasuredHeight();
        mWindow.setWidth(width);
        mWindow.setHeight(height);
        // Grow-from-center maps to the platform dialog animation instead of QMUI's own popup
        // animation; every other value passes -1, the platform default.
        mWindow.setAnimationStyle(mAnimStyle == ANIM_GROW_FROM_CENTER ? android.R.style.Animation_Dialog : -1);

        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        boolean roomAbove = location[1] >= height;
        boolean roomBelow = location[1] + anchor.getHeight() + height <= screenHeight;
        boolean above = mDirection == DIRECTION_TOP ? roomAbove || !roomBelow : roomAbove && !roomBelow;
        int x = (anchor.getWidth() - width) / 2;
        int y = above ? -(anchor.getHeight() + height) : 0;
        mWindow.showAsDropDown(anchor, x, y);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
