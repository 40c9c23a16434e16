/*
 * A ListView that measures its height with an AT_MOST spec of very large size, so it takes the
 * full height of all its rows instead of scrolling.
 */
package com.ixrara.rc.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MlistView extends ListView
{

    public MlistView(Context context) {
        super(context);
    }

    public MlistView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MlistView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The shift by 2 keeps the size within the bits MeasureSpec allows, since its top two bits
        // hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
