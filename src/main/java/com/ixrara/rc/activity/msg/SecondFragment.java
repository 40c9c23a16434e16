/*
 * Once the view exists, fetches the system notices for App.token and shows them in a list through
 * NoticeListAdapter, under a titled top bar. An empty reply or a failure shows a toast instead of
 * rows.
 */
package com.ixrara.rc.activity.msg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.adapter.NoticeListAdapter;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.msg.MsgService;
import com.ixrara.rc.model.msg.NoticeSystem;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

public class SecondFragment extends Fragment
{
    QMUITopBarLayout topBar; ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
         // initViews comes first because the request callback writes into listView. The order of
         // loadNotices and initTopBar does not matter, since enqueue returns before the reply is
         // handled.
         initViews(view);
         loadNotices();
         initTopBar();
    }

    private void initViews(View view) {
        listView = view.findViewById(R.id.msg_lv);
        topBar = view.findViewById(R.id.project_topbar);
    }

    private void loadNotices() {
        MsgService.getInstance()
                .msgRequest(getActivity())
                .noticeSystem(App.token)
                .enqueue(new BaseBack() {
                    @Override
                    protected void onSuccess(Object response) {
                        showNotices((List<NoticeSystem>)response);
                    }

                    // A null or empty list is treated as a failure: no adapter is set, so the list
                    // stays blank.
                    protected void showNotices(List<NoticeSystem> notices) {
                        if (notices != null && notices.size() > 0) {
                            listView.setAdapter(new NoticeListAdapter(getActivity(), notices));
                        } else if (getActivity() != null)
                            Toast.makeText(getActivity(), "获取消息数据失败", Toast.LENGTH_LONG).show();
                    }

                    // Log.i needs a non-null message, so a null msg is logged as empty.
                    // getActivity is checked because the reply can arrive after the fragment has
                    // left its activity, when there is no context for a toast.
                    @Override
                    protected void onFailed(Object code, String msg) {
                        Log.i("SecondFragment", "获取消息数据失败");
                        Log.i("SecondFragment", msg == null ? "" : msg);
                        if (getActivity() != null) Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void initTopBar() {
        topBar.setTitle("消息");
    }

}
