/*
 * Fills ListView rows with one FileBean each: an icon chosen from the file's postfix, the owner
 * name, the file name and the upload time. getView reuses a recycled row view when it gets one,
 * and looks up its child views again on each call.
 */
package com.ixrara.rc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrara.rc.R;
import com.ixrara.rc.model.execute.FileBean;

import java.util.List;

public class FileListAdapter extends BaseAdapter {
	private Activity activity;
	private List<FileBean> files;

	public FileListAdapter(Activity activity, List<FileBean> files) {
		this.activity = activity;
		this.files = files;
	}

	@Override
	public int getCount() {
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return null and 0 for every row, so item lookups through the
		// ListView give no data.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.layout_profile_lv, null);
		}

		FileBean fileBean = files.get(position);
		ImageView fileImg = convertView.findViewById(R.id.file_img);
		TextView projectView = convertView.findViewById(R.id.project_name);
		TextView fileText = convertView.findViewById(R.id.file_name);
		TextView timeView = convertView.findViewById(R.id.upload_time);
		// getPostfix() must be non-null, since switching on a null String throws
		// NullPointerException. Any other value sets no icon, so the view keeps the image it
		// already had; pdf uses the word icon.
		switch (fileBean.getPostfix()) {
			case "word":
				fileImg.setImageResource(R.mipmap.word);
				break;
			case "ppt":
				fileImg.setImageResource(R.mipmap.powerpoint);
				break;
			case "excel":
				fileImg.setImageResource(R.mipmap.excel);
				break;
			case "pdf":
				fileImg.setImageResource(R.mipmap.word);
				break;
		}

		projectView.setText("所属姓名名称：" + fileBean.getObj_name());
		fileText.setText(fileBean.getName());
		timeView.setText("上传时间：" + fileBean.getDate_time());

		return convertView;
	}
}
