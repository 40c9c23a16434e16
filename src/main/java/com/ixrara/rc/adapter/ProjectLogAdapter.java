/*
 * Fills ListView rows with one ProjectLog each: an avatar, the name and occupation, the content,
 * the time and a row of thumbnail images. The thumbnail row is rebuilt from the log's small-image
 * list on each bind. The new image views share two layout-parameter objects.
 */
package com.ixrara.rc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.ixrara.rc.R;
import com.ixrara.rc.common.util.ImageLoader;
import com.ixrara.rc.model.home.ProjectLog;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class ProjectLogAdapter extends BaseAdapter {
	private Activity activity;
	private List<ProjectLog> logs;

	public ProjectLogAdapter(Activity activity, List<ProjectLog> logs) {
		this.activity = activity;
		this.logs = logs;
	}

	@Override
	public int getCount() {
		return logs.size();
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
		View itemView;
		if (convertView == null) {
			itemView = activity.getLayoutInflater().inflate(R.layout.layout_log_listview, null);
		} else {
			itemView = convertView;
		}

		ProjectLog log = logs.get(position);

		QMUIRadiusImageView userLogo = itemView.findViewById(R.id.d_rz_userlogo);
		ImageLoader.loadAvatar(activity, userLogo, "");

		TextView userName = itemView.findViewById(R.id.d_rz_username);
		userName.setText(log.getName() + " | " + log.getOccupation());

		TextView logContent = itemView.findViewById(R.id.d_rz_context);
		logContent.setText(log.getContent());

		TextView logCTime = itemView.findViewById(R.id.d_rz_ctime);
		logCTime.setText(log.getDate_time());


		// 每次都重建缩略图：回收的条目视图先清掉上一条的图片
		LinearLayout imgLayout = itemView.findViewById(R.id.ll_log_img);
		imgLayout.removeAllViews();
		// getLog_img() must return an object for every log; an empty small-image list leaves the
		// thumbnail row empty.
		List<String> xiaoImg = log.getLog_img().getXiao_img();

		// Width 0 with weight 1 makes the thumbnails split the row width equally; each is 55dp
		// high with a 10dp gap to its right. Example: with three images, the width minus two 10dp
		// gaps is shared in three equal parts.
		LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(55f));
		thumbParams.weight = 1;
		thumbParams.setMargins(0, 0, SizeUtils.dp2px(10f), 0);
		LinearLayout.LayoutParams lastThumbParams = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(55f));
		lastThumbParams.weight = 1;

		for (int i = 0; i < xiaoImg.size(); i++) {
			String s = xiaoImg.get(i);

			// Each thumbnail is a new rounded image view with 5dp corners, loaded through the same
			// avatar loader as the user photo.
			QMUIRadiusImageView imgView = new QMUIRadiusImageView(activity);
			ImageLoader.loadAvatar(activity, imgView, s);
			imgView.setCornerRadius(SizeUtils.dp2px(5f));

			// The last thumbnail takes lastThumbParams, which has the same size but no margin.
			if ((i + 1) == xiaoImg.size()) {
				imgView.setLayoutParams(lastThumbParams);
			} else {
				imgView.setLayoutParams(thumbParams);
			}
			imgLayout.addView(imgView);
		}

		return itemView;
	}
}
