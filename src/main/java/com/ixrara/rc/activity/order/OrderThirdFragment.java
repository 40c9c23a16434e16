/*
 * Shows a paged list of Video entries in a ListView inside a pull-to-refresh layout. onViewCreated
 * finds the views. setupRefreshLayout then attaches a BaseRecyclerAdapter and the refresh and
 * load-more listeners, and starts a refresh at once. Both listeners end in loadVideos, which
 * requests one page through HomeService. Its callback replaces the rows for page 1 or appends
 * later pages, updates lastPage and closes the running animation. The listeners and the callback
 * share the adapter and lastPage, so the views must be set up before any load runs.
 */
package com.ixrara.rc.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.ixrara.rc.R;
import com.ixrara.rc.adapter.BaseRecyclerAdapter;
import com.ixrara.rc.adapter.SmartViewHolder;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.home.HomeService;
import com.ixrara.rc.model.home.Video;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class OrderThirdFragment extends Fragment implements View.OnClickListener {
	ListView listView;
	RefreshLayout refreshLayout;

	private BaseRecyclerAdapter<Video> adapter;
	// The last page of the catalogue shown; load-more asks for the page after it.
	private int lastPage = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.budget_fragment_second, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		initViews(view);
	}

	/**
	 * 初始化控件
	 */
	private void initViews(View view) {
		listView = view.findViewById(R.id.budget_second_lv);
		refreshLayout = view.findViewById(R.id.refreshLayout);
		setupRefreshLayout();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

	}

	/**
	 * 设置刷新控件
	 */
	private void setupRefreshLayout() {
		// BaseRecyclerAdapter also implements ListAdapter, so it can back a plain ListView; each
		// row shows the project name and a line with type, industry and creation time.
		listView.setAdapter(adapter = new BaseRecyclerAdapter<Video>(R.layout.layout_order_list_lv) {
			@Override
			protected void bindItem(SmartViewHolder holder, Video item, int position) {
				holder.setText(R.id.project_name, item.getProject_name());
				holder.setText(R.id.bud_lv_lx, item.getLeixing() + " | " + item.getHangye() + " |333 " + item.getC_time());
			}
		});

		refreshLayout.setHeaderHeight(40f);
		refreshLayout.setFooterHeight(40f);

		refreshLayout.setReboundDuration(20);
		refreshLayout.setEnableAutoLoadMore(true);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull final RefreshLayout refreshlayout) {
				// Posting with zero delay runs the load from the layout's message queue after the
				// listener has returned, not inside it.
				refreshlayout.getLayout().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadVideos(1);
					}
				}, 0);
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull final RefreshLayout refreshlayout) {
				refreshlayout.getLayout().postDelayed(new Runnable() {
					@Override
					public void run() {
						loadVideos(lastPage + 1);
					}
				}, 0);
			}
		});
		// Starts a refresh as soon as the list is set up, so page 1 loads without a user pull.
		refreshLayout.autoRefresh(0);

	}

	/**
	 * 加载数据
	 *
	 * @param page 1 刷新，其他值为加载更多
	 */
	private void loadVideos(final int page) {
		HomeService.getInstance().videoRequest(getActivity()).video(page).enqueue(new BaseBack() {

			@Override
			protected void onSuccess(Object body) {
				Log.i("BudgetSecondFragment", "加载数据");
				handleVideos((List<Video>) body);
			}


			protected void handleVideos(List<Video> videos) {
				if (videos != null) {
					// lastPage moves only on a non-null result, so a failed or empty load-more is
					// asked for again. Example: with lastPage 2, a failed request for page 3
					// leaves 2, and the next load-more asks for page 3 again.
					lastPage = page;
					Log.i("BudgetSecondFragment", "加载数据成功");
					Log.i("BudgetSecondFragment", videos.toString());


					if (1 == page) {
						adapter.replaceAll(videos);
						refreshLayout.finishRefresh();
						// A fresh first page clears any no-more-data state, so load-more works
						// again.
						refreshLayout.setNoMoreData(false);
					} else {
						adapter.addAll(videos);
						refreshLayout.finishLoadMore();
					}

				} else {
					// A null list can answer either a refresh or a load-more, so both animations
					// are closed.
					refreshLayout.finishLoadMore();
					refreshLayout.finishRefresh();
					if (getActivity() != null) Toast.makeText(getActivity(), "没有相关数据", Toast.LENGTH_LONG).show();
				}
			}


			@Override
			protected void onFailed(Object code, String errMsg) {
				refreshLayout.finishLoadMore();
				refreshLayout.finishRefresh();
				Log.i("BudgetSecondFragment", "加载数据失败" + errMsg);
				if (getActivity() != null) Toast.makeText(getActivity(), errMsg, Toast.LENGTH_LONG).show();
			}
		});


	}
}
