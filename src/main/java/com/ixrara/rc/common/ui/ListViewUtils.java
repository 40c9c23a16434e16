/*
 * Sets a ListView's height to the measured total of all its rows plus the dividers between them.
 * It returns without change when no adapter is set.
 */
package com.ixrara.rc.common.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils
{
    public static void setListViewHeightBasedOnChildren(ListView listView)
    {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
        {
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++)// listAdapter.getCount()返回数据项的数目
        {
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);

            //同时在此处累加item的高度
            totalHeight += listItem.getMeasuredHeight();
        }

        //添加Dividers占用的高度
        totalHeight += listView.getDividerHeight() * (listAdapter.getCount() - 1);

        // With 3 rows of 100 px and a 2 px divider, the height is 300 + 2 × 2 = 304.
        listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, totalHeight));
    }
}
