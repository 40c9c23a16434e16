/*
 * Feeds a list view one row per ProjectSub: getCount reports the list size, and getView reuses or
 * inflates a row layout and writes four fields of the item at that position into its text views.
 * The adapter keeps the caller's list itself rather than a copy.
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

public class ProjectMemberAdapter extends BaseAdapter {
    private Activity activity;
    private List<ProjectSub> subs;

    public ProjectMemberAdapter(Activity activity, List<ProjectSub> subs){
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
        // A non-null convertView is a row scrolled out of sight; reusing it skips inflating, and
        // the four setText calls below overwrite everything it showed.
        if(convertView == null){
            view = activity.getLayoutInflater().inflate(R.layout.layout_cy_listview,null);
        }else{
            view = convertView;
        }
        ProjectSub subZw = subs.get(position);
        System.out.println(subZw);
        TextView zw = view.findViewById(R.id.cy_lv_zw);
        zw.setText(subZw.getName());
        TextView dj=view.findViewById(R.id.cy_lv_dj);
        dj.setText(subZw.getGrade()+"级");
        TextView rs=view.findViewById(R.id.cy_lv_rs);
        rs.setText(subZw.getNumber());
        TextView ts=view.findViewById(R.id.cy_lv_ts);
        ts.setText(subZw.getDays());
        return view;
    }
}
