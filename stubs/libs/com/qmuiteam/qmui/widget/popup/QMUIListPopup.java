// Stand-in for QMUI 1.x QMUIListPopup: a QMUIPopup holding a list that reports item clicks.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class QMUIListPopup extends QMUIPopup {

    private final BaseAdapter mAdapter;

    public QMUIListPopup(Context context, int direction, BaseAdapter adapter) {
        super(context, direction);
        mAdapter = adapter;
    }

    public void create(int width, int maxHeight, AdapterView.OnItemClickListener listener) {
        ListView listView = new ListView(mContext);
        listView.setLayoutParams(generateLayoutParam(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setAdapter(mAdapter);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(listener);
        mMaxHeight = maxHeight;
        setContentView(listView);
    }
}
