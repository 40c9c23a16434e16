/*
 * Fills ListView rows with one NoticeSystem each, showing an icon and a label for the notice type,
 * a formatted time and the content. A recycled row view is reused, and its children are looked up
 * again on each call.
 */
package com.ixrara.rc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrara.rc.R;
import com.ixrara.rc.common.util.DateUtils;
import com.ixrara.rc.model.msg.NoticeSystem;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter {
	private Activity activity;
	private List<NoticeSystem> notices;

	public NoticeListAdapter(Activity activity, List<NoticeSystem> notices) {
		this.activity = activity;
		this.notices = notices;
	}

	@Override
	public int getCount() {
		return notices.size();
	}

	@Override
	public Object getItem(int position) {
		// Items have no object or id: getItem gives null and getItemId gives 0 for every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.layout_msg_lv, null);
		}

		NoticeSystem notice = notices.get(position);

		ImageView msgImg = convertView.findViewById(R.id.msg_img);
		TextView msgType = convertView.findViewById(R.id.msg_type);
		// Only types 5, 6 and 7 set an icon and a label. Any other type leaves what the row view
		// already showed, and a null type throws NullPointerException.
		switch (notice.getType()) {
			case "5":
				msgImg.setImageResource(R.mipmap.m_msg);
				msgType.setText("系统通知");
				break;
			case "7":
				msgImg.setImageResource(R.mipmap.m_invoice);
				msgType.setText("发单通知");
				break;
			case "6":
				msgImg.setImageResource(R.mipmap.m_receipt);
				msgType.setText("接单通知");
				break;
		}

		TextView msgTime = convertView.findViewById(R.id.msg_time);
		msgTime.setText(DateUtils.formatTimestamp(notice.getAddtime(), null));

		TextView msgContent = convertView.findViewById(R.id.msg_content);
		msgContent.setText(notice.getContent());

		return convertView;
	}
}
