/*
 * Shows a paged list of video items with pull-to-refresh and load-more, the same way the first
 * order tab does but with its own layout and list. A refresh requests page 1 and replaces the
 * rows; a load-more requests the page after lastPage and appends. lastPage advances only when a
 * page arrives. The automatic refresh at the end of setup makes the first request, and each reply
 * ends the matching animation or shows a toast.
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

public class OrderSecondFragment extends Fragment implements View.OnClickListener
{
    /**
     * adapter is assigned during setup, before the first refresh can run, and every reply writes
     * into it.
     */
    ListView listView; private BaseRecyclerAdapter<Video> adapter; RefreshLayout refreshLayout;
    /**
     * The last page of the catalogue shown; load-more asks for the page after it.
     */
    private int lastPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.budget_fragment_second, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Setup has to wait for this callback, because the lookups need the layout returned by
        // onCreateView.
        initViews(view);
    }

    private void initViews(View view)
    {
        listView = view.findViewById(R.id.budget_second_lv);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        initAdapterAndRefresh();
    }


    @Override
    public void onClick(View v)
    {
        new Intent();
    }

    private void initAdapterAndRefresh() {
        // Assigning the adapter inside the call both installs it on the list and keeps it for the
        // callbacks.
        listView.setAdapter(adapter = new BaseRecyclerAdapter<Video>(R.layout.layout_order_list_lv)
        {
            //绑定数据
            @Override
            protected void bindItem(SmartViewHolder holder, Video model, int position)
            {
                holder.setText(R.id.project_name, model.getProject_name());
                // The literal " |222 " sits between the industry and the time. For example, A, B
                // and T give "A | B |222 T".
                holder.setText(R.id.bud_lv_lx, model.getLeixing() + " | " + model.getHangye() + " |222 " + model.getC_time());
            }
        });
        // The header and footer get a height of 40 and a 20 ms rebound. Auto load-more starts
        // loading as the end of the list comes into view.
        refreshLayout.setHeaderHeight(40.0F);
        refreshLayout.setFooterHeight(40.0F);
        refreshLayout.setReboundDuration(20);
        refreshLayout.setEnableAutoLoadMore(true);
        /*下拉刷新*/
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout)
            {
                // Posting with no delay defers the request to the layout's queue instead of
                // starting it inside the refresh callback. The parameter hides the field of the
                // same name.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 刷新调用后台接口
                        loadVideos(1);
                    }
                }, 0);
            }
        });
        /*加载更多*/
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page after the last one shown is appended, where the refresh listener's
                // page 1 replaces the rows.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 加载调用后台接口
                        loadVideos(lastPage + 1);
                    }
                }, 0);
            }
        });
        // Starts the first refresh immediately; the refresh listener then loads page 1.
        refreshLayout.autoRefresh(0);

    }


    /**
     * page is the catalogue page to fetch: 1 replaces the rows, any later page appends them. The
     * callback captures page, so it must stay effectively final.
     */
    private void loadVideos(int page) {
        HomeService.getInstance()
                .videoRequest(getActivity())
                .video(page)
                .enqueue(new BaseBack() {
                    @Override
                    protected void onSuccess(Object response) {
                        showVideos((List<Video>)response);
                    }

                    protected void showVideos(List<Video> videos) {
                        Log.i("BudgetSecondFragment", "加载数据");
                        if (videos != null) {
                            // Because only a non-null reply updates lastPage, a failed load-more
                            // asks for the same page again. For example, after pages 1 and 2 a
                            // failure on 3 leaves lastPage at 2, and the next load-more again
                            // requests 3.
                            lastPage = page;
                            Log.i("BudgetSecondFragment", "加载数据成功");
                            Log.i("BudgetSecondFragment", videos.toString());
                            if (1 == page) {
                                adapter.replaceAll(videos);
                                refreshLayout.finishRefresh();
                                // A refresh clears any no-more-data state, so load-more is
                                // possible again on the new rows.
                                refreshLayout.setNoMoreData(false);
                            } else {
                                adapter.addAll(videos);
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // Either gesture may have led here, so both the refresh and the
                            // load-more animations are ended.
                            refreshLayout.finishLoadMore();
                            refreshLayout.finishRefresh();
                            if (getActivity() != null) Toast.makeText(getActivity(), "没有相关数据", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    protected void onFailed(Object code, String msg) {
                        // As with the null reply, both animations are ended, because the request
                        // may have come from either gesture.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        Log.i("BudgetSecondFragment", "加载数据失败" + msg);
                        if (getActivity() != null) Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                    }
                });
    }
}
