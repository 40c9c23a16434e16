/*
 * Fills ListView rows with one ProjectSub each, showing venue category, length, width, height and
 * days in five text views. A recycled row view is reused, and each call prints the item to
 * standard output before binding it.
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

public class ProjectSubAdapter extends BaseAdapter {
	private Activity activity;
	private List<ProjectSub> subs;

	public ProjectSubAdapter(Activity activity, List<ProjectSub> subs) {
		this.activity = activity;
		this.subs = subs;
	}

	@Override
	public int getCount() {
		return subs.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0, so the ListView exposes no item data for a
		// row.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.layout_cd_listview, null);
		}
		ProjectSub sub = subs.get(position);
		System.out.println(sub);
		// Every field is set on each call, so a recycled row keeps nothing from its previous item.
		TextView venueView = convertView.findViewById(R.id.cd_lv_lx);
		venueView.setText(sub.getVenue_category());
		TextView cdView = convertView.findViewById(R.id.cd_lv_c);
		cdView.setText(sub.getLength());

		TextView kdView = convertView.findViewById(R.id.cd_lv_k);
		kdView.setText(sub.getWidth());

		TextView ggView = convertView.findViewById(R.id.cd_lv_g);
		ggView.setText(sub.getHeight());

		TextView tsView = convertView.findViewById(R.id.cd_lv_ts);
		tsView.setText(sub.getDays());
		return convertView;
	}
}
