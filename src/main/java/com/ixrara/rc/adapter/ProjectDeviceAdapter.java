/*
 * Feeds a ListView with one row per ProjectSub from the list passed in at construction, and
 * recycles rows the list hands back. The adapter keeps the caller's list itself, not a copy.
 * Changes the caller makes to that list show once the list view is told to refresh.
 */
package com.ixrara.rc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrara.rc.R;
import com.ixrara.rc.model.home.ProjectSub;

import java.util.List;

/**
 * Binds the name, number and days of each ProjectSub into a layout_sb_listview row.
 */
public class ProjectDeviceAdapter extends BaseAdapter {
    private Activity activity;
    private List<ProjectSub> subs;

    /**
     * activity supplies the layout inflater for new rows. subs must not be null, because getCount
     * reads its size directly.
     */
    public ProjectDeviceAdapter(Activity activity,List<ProjectSub> subs){
        this.activity = activity;
        this.subs = subs;
    }
    @Override
    public int getCount() {
        return subs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A row handed back by the list is reused, and a new row is inflated without a parent only
        // when none is offered.
        if(convertView == null){
            view = activity.getLayoutInflater().inflate(R.layout.layout_sb_listview,null);
        }else{
            view = convertView;
        }
        // position stays below getCount(), which is subs.size().
        ProjectSub subSb = subs.get(position);
        System.out.println(subSb);
        // The three views are looked up on every bind, since no holder is cached on the row. Each
        // id must exist in layout_sb_listview, or setText is called on a null view.
        TextView type = view.findViewById(R.id.cd_lv_lx);
        type.setText(subSb.getName());
        TextView subSl=view.findViewById(R.id.cd_lv_sl);
        subSl.setText(subSb.getNumber());
        TextView subDays=view.findViewById(R.id.cd_lv_ts);
        subDays.setText(subSb.getDays());
        return view;
    }
}
