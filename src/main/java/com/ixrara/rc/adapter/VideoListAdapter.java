/*
 * Fills ListView rows with one Video each: id, cover image, uploader avatar, project name, a type,
 * industry and time line, and a collect icon. Tapping the cover opens DemoDetailsActivity with the
 * video id, and tapping the avatar opens PersonActivity with the uploader id. When the video is
 * not yet collected, the collect icon sends a collect request through HomeService. On success it
 * marks the Video as collected, so later binds show the filled icon. Listeners are set again on
 * each bind, because the row view may be recycled.
 */
package com.ixrara.rc.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.activity.home.DemoDetailsActivity;
import com.ixrara.rc.activity.mine.PersonActivity;
import com.ixrara.rc.common.glide.GlideApp;
import com.ixrara.rc.model.ResEntity;
import com.ixrara.rc.model.home.HomeService;
import com.ixrara.rc.model.home.Video;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListAdapter extends BaseAdapter {
	private Activity activity;
	private List<Video> videos;

	public VideoListAdapter(Activity activity, List<Video> videos) {
		this.activity = activity;
		this.videos = videos;
	}

	@Override
	public int getCount() {
		return videos.size();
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
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.layout_first_listview, null);
		}

		// video is final so that the click listeners created below keep the item of this bind.
		final Video video = videos.get(position);
		TextView myid = convertView.findViewById(R.id.myid);
		myid.setText(video.getId());

		final QMUIRadiusImageView coverView = convertView.findViewById(R.id.video_id);
		Glide.with(activity).load(video.getPic()).into(coverView);
		coverView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(activity, DemoDetailsActivity.class);
				intent.putExtra("id",video.getId());
				activity.startActivity(intent);
			}
		});



		final QMUIRadiusImageView userLogo = convertView.findViewById(R.id.user_video_logo);


		// The avatar shows the tx image while loading and on error, centre-cropped with no fade.
		GlideApp.with(activity).load(video.getUser_video_logo()).centerCrop().dontAnimate()
				.error(R.mipmap.tx)
				.placeholder(R.mipmap.tx)
				.into(userLogo);

		userLogo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(activity, PersonActivity.class);
				intent.putExtra("user_id", video.getUser_id());
				activity.startActivity(intent);
			}
		});

		//项目名称
		TextView project_name = convertView.findViewById(R.id.project_name);
		project_name.setText(video.getProject_name());
		//类型 行业   创建时间
		TextView leixing_hangye = convertView.findViewById(R.id.leixing_hangye);
		leixing_hangye.setText(video.getLeixing() + "|" + video.getHangye() + "|" + video.getC_time());
		//收藏
		final ImageView collectIcon = convertView.findViewById(R.id.first_list_view_sc);

		// The icon is clickable only when is_collect is "0". Any other value, including null,
		// shows sc_yes. A recycled row gets both its icon and its listener set again.
		if ("0".equals(video.getIs_collect())) {
			collectIcon.setImageResource(R.mipmap.sc);
			collectIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					HomeService projectService = HomeService.getInstance();
					// The request carries the token held in App.token and the video id.
					Call<ResEntity> collect = projectService.projectRequest(activity).collect(App.token, video.getId());
					collect.enqueue(new Callback<ResEntity>() {
						@Override
						public void onResponse(Call<ResEntity> call, Response<ResEntity> response) {

							// Success needs a 2xx response whose code is exactly 200 and whose
							// body is non-null; the server's errno must then be "0".
							if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
								final ResEntity entity = response.body();
								if("0".equals(entity.errno)){
									collectIcon.setImageResource(R.mipmap.sc_yes);
									// Updating the model makes later binds of this row show
									// sc_yes, and clearing the listener stops this icon from
									// sending a second collect request.
									video.setIs_collect("1");
									Log.i("FirstListViewAdapter", "收藏成功");
									Log.i("FirstListViewAdapter", entity.toString());
									Toast.makeText(activity, "收藏成功", Toast.LENGTH_LONG).show();
									collectIcon.setOnClickListener(null);
								}else{
									Log.i("FirstListViewAdapter", "收藏失败");
									Log.i("FirstListViewAdapter", entity.toString());
									// A server-side refusal shows the server's errmsg; transport
									// failures and non-200 replies show a fixed text.
									Toast.makeText(activity,entity.errmsg, Toast.LENGTH_LONG).show();
								}
							} else {
								Log.i("FirstListViewAdapter", "收藏失败");
								Toast.makeText(activity, "收藏失败", Toast.LENGTH_LONG).show();
							}
						}

						@Override
						public void onFailure(Call<ResEntity> call, Throwable t) {
							Log.i("FirstListViewAdapter", "收藏失败");
							Toast.makeText(activity, "收藏失败", Toast.LENGTH_LONG).show();
						}
					});


				}
			});

		} else {
			collectIcon.setImageResource(R.mipmap.sc_yes);
			collectIcon.setOnClickListener(null);
		}


		return convertView;
	}
}
