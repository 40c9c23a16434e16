/*
 * Shows a paged, pull-to-refresh list of projects with three filter tabs, and draws each row
 * according to the project's state code and the value of App.positionId. A tab tap goes through
 * loadByPosition, which maps the role and tab to a list type. initList then installs a fresh
 * adapter and fresh pull listeners. requestList fetches one page, and its callback fills that
 * adapter and ends the pull animation. While binding, each row picks one of three state renderers
 * from App.positionId ("2", "3" or "7"), and these attach click handlers that open detail, budget,
 * file, player, attachment and cast-member screens. The fields adapter and lastPage are shared
 * between these steps, and a late answer is recognised by comparing adapter identity.
 */
package com.ixrara.rc.activity.execute;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.activity.home.ProDetailsActivity;
import com.ixrara.rc.activity.home.ProYsActivity;
import com.ixrara.rc.activity.mine.ProFileActivity;
import com.ixrara.rc.adapter.BaseRecyclerAdapter;
import com.ixrara.rc.adapter.SmartViewHolder;
import com.ixrara.rc.common.util.ImageLoader;
import com.ixrara.rc.common.ui.PopupDialogHelper;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.Rest;
import com.ixrara.rc.model.execute.ExecuteListInfo;
import com.ixrara.rc.model.execute.ExecuteService;
import com.ixrara.rc.model.home.Budget;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 执行页面
 */

public class ThirdFragment extends Fragment implements View.OnClickListener{

	private static final String TAG = "ThirdFragment";

	/**
	 * View fields are looked up once in initViews and reused by every later call, so nothing here
	 * may run before onViewCreated.
	 */
	QMUITopBarLayout topBar;
	ListView listView;
	RefreshLayout refreshLayout;
	TextView condition1Text;
	TextView condition2Text;
	TextView condition3Text;
	TextView executeDesc;

	/**
	 * Built once in initViews and shared by every budget click. It is shown before the budget
	 * request and dismissed in both the success path and the failure path.
	 */
	public LoadingDailog loadingDialog;

	/**
	 * Two status icons shared by every row. bindClientState uses proIngDrawable for states 5, 10,
	 * 12, 16 and 17 and proIng1Drawable for the others, and both other renderers use
	 * proIngDrawable only for state 17.
	 */
	Drawable proIngDrawable;
	Drawable proIng1Drawable;
	
	/**
	 * The adapter installed by the latest initList call. requestList captures it, and onListLoaded
	 * drops any answer whose captured adapter is no longer this one.
	 */
	private BaseRecyclerAdapter<ExecuteListInfo> adapter;
	/**
	 * The last page of the current tab shown; load-more asks for the page after it.
	 */
	private int lastPage = 1;

	/**
	 * attachToRoot is false because the fragment manager attaches the returned view to the
	 * container itself.
	 */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		return inflater.inflate(R.layout.fragment_third, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState){

		// Runs after onCreateView, so every findViewById in initViews searches the inflated
		// fragment_third layout.
		initViews(view);

	}

	private void initViews(View view){
		// The dialog can be cancelled by the back key or by an outside touch, which only hides it.
		// A budget request already started still completes and opens its screen.
		loadingDialog = new LoadingDailog.Builder(getActivity())
				.setMessage("请稍等...")
				.setCancelable(true)
				.setCancelOutside(true)
				.create();
		topBar = view.findViewById(R.id.project_topbar);
		listView = view.findViewById(R.id.project_lv);
		refreshLayout = view.findViewById(R.id.refreshLayout);
		condition1Text = view.findViewById(R.id.condition_1);
		condition2Text = view.findViewById(R.id.condition_2);
		condition3Text = view.findViewById(R.id.condition_3);
		executeDesc = view.findViewById(R.id.execute_desc);

		proIngDrawable = getResources().getDrawable(R.mipmap.pro_ing);
		proIng1Drawable = getResources().getDrawable(R.mipmap.pro_ing1);

		// setCompoundDrawables draws a drawable within its own bounds, so these 33×33 bounds are
		// required. A drawable without bounds would have empty bounds and would not show next to
		// the state text.
		proIngDrawable.setBounds(0, 0, 33, 33);
		proIng1Drawable.setBounds(0, 0, 33, 33);

		condition1Text.setOnClickListener(this);
		condition2Text.setOnClickListener(this);
		condition3Text.setOnClickListener(this);

		setTopBarTitle();

		// Loads the first tab for the current role as soon as the views exist; this is the same
		// path a tap on condition_1 takes.
		loadByPosition(1);
	}

	/**
	 * The tap reloads the list first and then moves the highlight background to the tapped tab,
	 * clearing the other two. Tapping the tab that is already selected reloads it too, because
	 * loadByPosition always calls initList again.
	 */
	@Override
	public void onClick(View v){
		switch (v.getId()){
			case R.id.condition_1:

				loadByPosition(1);

				condition1Text.setBackgroundResource(R.drawable.shape_linearlayout6);
				condition2Text.setBackground(null);
				condition3Text.setBackground(null);

				break;
			case R.id.condition_2:

				loadByPosition(2);

				condition2Text.setBackgroundResource(R.drawable.shape_linearlayout6);
				condition1Text.setBackground(null);
				condition3Text.setBackground(null);

				break;
			case R.id.condition_3:

				loadByPosition(3);

				condition3Text.setBackgroundResource(R.drawable.shape_linearlayout6);
				condition1Text.setBackground(null);
				condition2Text.setBackground(null);

				break;
		}
	}
	
	private void setTopBarTitle() {
		topBar.setTitle("执行");
	}

	/**
	 * Maps the role and the tab (1 to 3) to the list type sent to the server. For example,
	 * positionId "3" with tab 2 requests "4", and positionId "7" with tab 1 requests "9". Tab 3
	 * requests "17" for all three roles. Any other positionId matches no case, so the current list
	 * and listeners stay as they are and nothing is requested.
	 */
	private void loadByPosition(int conditionPosition){
		switch (App.positionId){
			case "2":
				if (conditionPosition == 1){
					initList("0");
				} else if (conditionPosition == 2){
					initList("1");
				} else {
					initList("17");
				}
				break;

			case "3"://策划
				if (conditionPosition == 1){
					initList("3");
				} else if (conditionPosition == 2){
					initList("4");
				} else {
					initList("17");
				}
				break;

			case "7"://导演
				if (conditionPosition == 1){
					initList("9");
				} else if (conditionPosition == 2){
					initList("10");
				} else {
					initList("17");
				}
				break;
		}
	}
	
	/**
	 * Each call installs a new adapter and new pull listeners, so switching tabs drops the old
	 * rows, and an answer still on its way for the old tab is dropped too. The listeners capture
	 * this listType, which is why later pulls keep fetching the tab chosen last.
	 */
	private void initList(final String listType) {

		// bindItem runs for each row the list shows, and it reads App.positionId at bind time, so
		// rows are drawn for the role current at that moment rather than the role used when the
		// page was requested.
		listView.setAdapter(adapter = new BaseRecyclerAdapter<ExecuteListInfo>(R.layout.layout_third_listview) {
			@Override
			protected void bindItem(SmartViewHolder holder, final ExecuteListInfo info, int position) {

				QMUIRadiusImageView iconView = (QMUIRadiusImageView) holder.findView(R.id.video_id);
				ImageLoader.loadAvatar(getActivity(), iconView, info.getUser_logo());
				// The title joins id, name and raw state code with hyphens, e.g. id 42, name
				// "Promo", state "5" gives "42-Promo-5".
				holder.setText(R.id.project_name, info.getId() + "-" + info.getObj_name() + "-" + info.getState());
				holder.setText(R.id.order_no, "订单号：123456");
				holder.setText(R.id.leixing_hangye, info.getObj_type_name() + " | " + info.getCity());

				LinearLayout executeRootLayout = (LinearLayout) holder.findView(R.id.ll_root);
				// Every row root opens the project details screen for that row's id, whatever its
				// state.
				executeRootLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent();
						intent.setClass(getActivity(), ProDetailsActivity.class);//项目详情
						intent.putExtra("projectId", info.getId());
						startActivity(intent);
					}
				});

				// The renderers below set visibility, text and listeners only for the views their
				// branch names, so any view a branch does not touch keeps whatever it showed
				// before. A state value that matches no branch leaves the row's state area as it
				// was.
				switch (App.positionId){
					case "2":
						bindClientState(holder, info);
						break;

					case "3"://策划
						bindPlanState(holder, info);
						break;

					case "7"://导演
						bindDirectorState(holder, info);
						break;
				}

			}
		});
		

		// These layout settings are applied again on every tab switch with the same values. Auto
		// load-more makes the footer fire onLoadMore when the list reaches its end, without a
		// drag.
		refreshLayout.setHeaderHeight(40.0F);
		refreshLayout.setFooterHeight(40.0F);
		refreshLayout.setReboundDuration(20);
		refreshLayout.setEnableAutoLoadMore(true);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// Posting with zero delay runs the request on the UI thread after the refresh
				// callback has returned, instead of inside it.
				refreshLayout.getLayout().postDelayed(new Runnable() {
					@Override
					public void run() {
						requestList(1, listType);
					}
				}, 0);
				// The description text is hidden as soon as any pull starts; nothing in this class
				// shows it again.
				executeDesc.setVisibility(View.GONE);
			}
		});

		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				refreshLayout.getLayout().postDelayed(new Runnable() {
					@Override
					public void run() {
						// Uses lastPage at the moment the runnable runs, e.g. after pages 1 and 2
						// loaded lastPage is 2, so this asks for page 3.
						requestList(lastPage + 1, listType);
					}
				}, 0);
				executeDesc.setVisibility(View.GONE);
			}
		});
		// While the last tab's request is still on its way the layout does not start a new
		// refresh, so the new tab asks for its list at once.
		if (!refreshLayout.autoRefresh(0)){
			requestList(1, listType);
		}
	}

	//获取列表
	private void requestList(final int page, String listType) {

		// page 1 replaces the rows; any later page is appended after the current ones.
		final BaseRecyclerAdapter<ExecuteListInfo> listAdapter = adapter;
		// The call runs with the stored token, the list type captured by initList and the page
		// number as a string. The result arrives later through BaseBack, either in onSuccess or in
		// onFailed.
		ExecuteService.getInstance().executeRequest(getActivity())
				.executeList(App.token, listType, String.valueOf(page))
				.enqueue(new BaseBack(){

					@Override
					protected void onSuccess(Object response){
						// The response must be a list of ExecuteListInfo; this cast checks only
						// that it is a List, so a wrong element type would surface later when a
						// row is bound.
						onListLoaded((List<ExecuteListInfo>) response);
					}

					@Override
					protected void onFailed(Object code, String msg){
						// A failure ends whichever pull animation is running and leaves the rows
						// and lastPage as they were, so the next load-more asks for the same page
						// again.
						refreshLayout.finishLoadMore();
						refreshLayout.finishRefresh();
						Log.i(TAG, "加载数据失败" + msg);
						Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
					}

					// Called only from onSuccess. A non-null list, even an empty one, counts as a
					// loaded page and moves lastPage; null is treated as having no data.
					protected void onListLoaded(List<ExecuteListInfo> listInfo){
						Log.i(TAG, "加载数据");
						// The tab was switched since this request: its rows are not the new tab's,
						// which asked for its own list.
						if (listAdapter != adapter){
							// Both animations are ended here because the pull that started this
							// request may still be showing.
							refreshLayout.finishLoadMore();
							refreshLayout.finishRefresh();
							return;
						}

						if (listInfo != null){
							// lastPage moves only on a page that came back non-null; a refresh
							// sets it back to 1, so load-more after a refresh asks for page 2.
							lastPage = page;
							Log.i(TAG, "加载数据成功");
							Log.i(TAG, listInfo.toString());
							if (1 == page){
								adapter.replaceAll(listInfo);
								refreshLayout.finishRefresh();
								// Clearing the no-more-data flag after page 1 lets load-more fire
								// again for the freshly loaded list.
								refreshLayout.setNoMoreData(false);
							} else {
								adapter.addAll(listInfo);
								refreshLayout.finishLoadMore();
							}
						} else {
							// With a null answer the existing rows stay, including the previous
							// tab's rows when this was page 1 of a new tab.
							refreshLayout.finishLoadMore();
							refreshLayout.finishRefresh();
							Toast.makeText(getActivity(), "没有相关数据", Toast.LENGTH_LONG).show();
						}

					}
				});
	}

	//执行列表客户状态
	private void bindClientState(SmartViewHolder holder, final ExecuteListInfo info){
		// State codes "0" to "17" are compared with equals on the literal, so a null state matches
		// no branch and leaves the row unchanged.
		String strState = info.getState();

		TextView stateText = (TextView) holder.findView(R.id.project_state);
		LinearLayout stateTelLayout = (LinearLayout) holder.findView(R.id.ll_project_tel);
		ImageView callIv = (ImageView) holder.findView(R.id.project_tel_call);

		Button opButton1 = (Button) holder.findView(R.id.op_btn1);
		Button opButton2 = (Button) holder.findView(R.id.op_btn2);
		LinearLayout stateOperatingLayout = (LinearLayout) holder.findView(R.id.e_caozuo);
		LinearLayout statePingjiaLayout = (LinearLayout) holder.findView(R.id.e_pingjia);

		TextView opButtonInfoText = (TextView) holder.findView(R.id.op_btn2_desc);
		TextView moreStateText = (TextView) holder.findView(R.id.project_state_desc);
		TextView budgetText = (TextView) holder.findView(R.id.project_see);

		// State "0" offers reject and accept. The budget view opens the budget list, the accept
		// button gets a do-nothing listener, and the phone icon dials the customer.
		if ("0".equals(strState)){
			stateOperatingLayout.setVisibility(View.VISIBLE);
			stateTelLayout.setVisibility(View.VISIBLE);
			opButtonInfoText.setVisibility(View.GONE);

			budgetText.setVisibility(View.VISIBLE);
			stateText.setCompoundDrawables(proIng1Drawable, null, null, null);

			holder.setText(R.id.project_tel, "客户联系方式：" + info.getUser_phone());
			stateText.setText("等待接单");

			opButton1.setText("拒绝");
			opButton2.setText("接受");
			bindCallClick(callIv, info.getUser_phone());
			bindBudgetClick(budgetText, info);
			setNoOpViewClick(opButton2, info.getId());
		} else if ("1".equals(strState)){
			stateOperatingLayout.setVisibility(View.VISIBLE);
			stateTelLayout.setVisibility(View.VISIBLE);
			opButtonInfoText.setVisibility(View.VISIBLE);
			stateText.setCompoundDrawables(proIng1Drawable, null, null, null);

			holder.setText(R.id.project_tel, "客户联系方式：" + info.getUser_phone());
			stateText.setText("请核对预算清单");

			opButton1.setText("发布信息");
			opButton2.setText("查看预算清单");
			opButtonInfoText.setText("未发送");
			bindCallClick(callIv, info.getUser_phone());
			bindBudgetClick(opButton2, info);
		} else if ("2".equals(strState)){
			stateText.setText("等待客户确认及付款");
			opButtonInfoText.setText("已发送(上次发送：2018-12-28 19:20)");

			opButton1.setText("发布信息");
			opButton2.setText("查看预算清单");
			holder.setText(R.id.project_tel, "客户联系方式：" + info.getUser_phone());

			opButtonInfoText.setVisibility(View.VISIBLE);
			stateTelLayout.setVisibility(View.VISIBLE);

			stateText.setCompoundDrawables(proIng1Drawable, null, null, null);

			stateOperatingLayout.setVisibility(View.VISIBLE);
			budgetText.setVisibility(View.GONE);

			bindBudgetClick(opButton2, info);
			setNoOpButtonClick(opButton1);
		} else if ("3".equals(strState)){//客户付款，正在匹配策划
			holder.setText(R.id.project_user_desc, "策划中");
			stateText.setText("客户已付款，正在匹配策划");
			opButton1.setText("发布信息");
			opButton2.setText("查看预算清单");
			holder.setText(R.id.project_tel, "客户联系方式：" + info.getUser_phone());

			stateText.setCompoundDrawables(proIng1Drawable, null, null, null);

			stateOperatingLayout.setVisibility(View.VISIBLE);
			stateTelLayout.setVisibility(View.VISIBLE);

			budgetText.setVisibility(View.GONE);
			opButtonInfoText.setVisibility(View.GONE);

			bindBudgetClick(opButton2, info);
			setNoOpButtonClick(opButton1);



		} else if ("4".equals(strState)){//已指派策划，撰稿中
			holder.setText(R.id.project_user_desc, "策划中");
			stateText.setText("策划匹配成功，撰稿中");
			opButton1.setText("发布信息");
			opButton2.setText("查看预算清单");
			holder.setText(R.id.project_tel, "客户联系方式：" + info.getUser_phone());

			stateText.setCompoundDrawables(proIng1Drawable, null, null, null);

			stateOperatingLayout.setVisibility(View.VISIBLE);
			stateTelLayout.setVisibility(View.VISIBLE);

			budgetText.setVisibility(View.GONE);
			opButtonInfoText.setVisibility(View.GONE);

			bindBudgetClick(opButton2, info);
			setNoOpButtonClick(opButton1);
		} else if ("5".equals(strState)){//已提交策划
			holder.setText(R.id.project_user_desc, "策划中");
			stateText.setText("策划已提交，请查看");
			opButton1.setText("发布信息");
			opButton2.setText("查看预算清单");
			holder.setText(R.id.project_tel, "客户联系方式：" + info.getUser_phone());

			stateOperatingLayout.setVisibility(View.VISIBLE);
			stateTelLayout.setVisibility(View.VISIBLE);

			opButtonInfoText.setVisibility(View.GONE);
			stateText.setCompoundDrawables(proIngDrawable, null, null, null);

			bindBudgetClick(opButton2, info);
			setNoOpButtonClick(opButton1);
			bindFileViewer(budgetText, info.getFile());
		} else if ("6".equals(strState)){
			holder.setText(R.id.project_user_desc, "策划中");
			stateText.setText("等待客户确认策划");
			opButton1.setText("发布信息");
			opButton2.setText("查看预算清单");
			holder.setText(R.id.project_tel, "客户联系方式：" + info.getUser_phone());

			stateText.setCompoundDrawables(proIng1Drawable, null, null, null);

			stateOperatingLayout.setVisibility(View.VISIBLE);
			stateTelLayout.setVisibility(View.VISIBLE);

			opButtonInfoText.setVisibility(View.GONE);

			bindBudgetClick(opButton2, info);
			setNoOpButtonClick(opButton1);
			bindFileViewer(budgetText, info.getFile());
		} else if ("7".equals(strState)){
			holder.setText(R.id.project_user_desc, "策划中");
			stateText.setText("策划已通过，请核对预算清单");
			opButton1.setText("发布信息");
			opButton2.setText("查看预算清单");
			holder.setText(R.id.project_tel, "客户联系方式：" + info.getUser_phone());

			stateText.setCompoundDrawables(proIng1Drawable, null, null, null);

			stateOperatingLayout.setVisibility(View.VISIBLE);
			stateTelLayout.setVisibility(View.VISIBLE);

			opButtonInfoText.setVisibility(View.GONE);

			bindBudgetClick(opButton2, info);
			setNoOpButtonClick(opButton1);
			bindFileViewer(budgetText, info.getFile());
		} else if ("8".equals(strState)){//已发送预算清单
			holder.setText(R.id.project_user_desc, "策划中");
			stateText.setText("已发送预算清单，等待客户付款");
			opButton1.setText("发布信息");
			opButton2.setText("查看预算清单");
			holder.setText(R.id.project_tel, "客户联系方式：" + info.getUser_phone());

			stateText.setCompoundDrawables(proIng1Drawable, null, null, null);

			stateOperatingLayout.setVisibility(View.VISIBLE);
			stateTelLayout.setVisibility(View.VISIBLE);

			opButtonInfoText.setVisibility(View.GONE);

			bindBudgetClick(opButton2, info);
			setNoOpButtonClick(opButton1);
			bindFileViewer(budgetText, info.getFile());
		} else if ("9".equals(strState)){//客户付款
			holder.setText(R.id.project_user_desc, "制作中");
			stateText.setText("客户已付款，正在匹配剧组成员");
			opButton1.setText("发布信息");
			opButton2.setText("查看预算清单");
			holder.setText(R.id.project_tel, "客户联系方式：" + info.getUser_phone());

			stateText.setCompoundDrawables(proIng1Drawable, null, null, null);

			stateOperatingLayout.setVisibility(View.VISIBLE);
			stateTelLayout.setVisibility(View.VISIBLE);

			opButtonInfoText.setVisibility(View.GONE);

			bindBudgetClick(opButton2, info);
			setNoOpButtonClick(opButton1);
			bindFileViewer(budgetText, info.getFile());
		} else if ("10".equals(strState)){
			holder.setText(R.id.project_user_desc, "制作中");
			stateText.setText("剧组成员匹配完成，请查看");
			opButton1.setText("发布信息");
			opButton2.setText("查看预算清单");
			holder.setText(R.id.project_tel, "客户联系方式：" + info.getUser_phone());

			stateText.setCompoundDrawables(proIngDrawable, null, null, null);

			stateOperatingLayout.setVisibility(View.VISIBLE);
			stateTelLayout.setVisibility(View.VISIBLE);

			opButtonInfoText.setVisibility(View.GONE);

			bindBudgetClick(opButton2, info);
			setNoOpButtonClick(opButton1);
			bindFileViewer(budgetText, info.getFile());
		} else if ("11".equals(strState)){//拍摄中
			holder.setText(R.id.project_user_desc, "制作中");
			stateText.setText("拍摄进行中");
			opButton1.setText("发布信息");
			opButton2.setText("查看预算清单");
			holder.setText(R.id.project_tel, "客户联系方式：" + info.getUser_phone());

			stateText.setCompoundDrawables(proIng1Drawable, null, null, null);

			stateOperatingLayout.setVisibility(View.VISIBLE);
			stateTelLayout.setVisibility(View.VISIBLE);

			opButtonInfoText.setVisibility(View.GONE);

			bindBudgetClick(opButton2, info);
			setNoOpButtonClick(opButton1);
			bindFileViewer(budgetText, info.getFile());
		} else if ("12".equals(strState)){
			holder.setText(R.id.project_user_desc, "已完成");
			stateText.setText("成片已上传，等待导演审核");
			opButton1.setText("发布信息");
			opButton2.setText("查看预算清单");
			holder.setText(R.id.project_tel, "客户联系方式：" + info.getUser_phone());

			stateText.setCompoundDrawables(proIngDrawable, null, null, null);

			stateOperatingLayout.setVisibility(View.VISIBLE);
			stateTelLayout.setVisibility(View.VISIBLE);

			opButtonInfoText.setVisibility(View.GONE);

			bindBudgetClick(opButton2, info);
			setNoOpButtonClick(opButton1);

			bindAudioPlayer(budgetText, info.getFile());
		} else if ("13".equals(strState)){
			holder.setText(R.id.project_user_desc, "制作中");
			stateText.setText("导演提交了修改意见，请查看");
			stateText.setCompoundDrawables(proIng1Drawable, null, null, null);

			opButton1.setText("发布信息");
			opButton2.setText("查看预算清单");
			holder.setText(R.id.project_tel, "客户联系方式：" + info.getUser_phone());

			stateOperatingLayout.setVisibility(View.VISIBLE);
			stateTelLayout.setVisibility(View.VISIBLE);

			opButtonInfoText.setVisibility(View.GONE);

			bindBudgetClick(opButton2, info);
			setNoOpButtonClick(opButton1);
			bindAudioPlayer(budgetText, info.getFile());
		} else if ("14".equals(strState)){
			holder.setText(R.id.project_user_desc, "已完成");
			stateText.setText("导演已确认成片，等待客户查看");
			opButton1.setText("发布信息");
			opButton2.setText("查看预算清单");
			holder.setText(R.id.project_tel, "客户联系方式：" + info.getUser_phone());

			stateText.setCompoundDrawables(proIng1Drawable, null, null, null);

			stateOperatingLayout.setVisibility(View.VISIBLE);
			stateTelLayout.setVisibility(View.VISIBLE);

			opButtonInfoText.setVisibility(View.GONE);

			bindBudgetClick(opButton2, info);
			setNoOpButtonClick(opButton1);
			bindAudioPlayer(budgetText, info.getFile());
		} else if ("15".equals(strState)){
			holder.setText(R.id.project_user_desc, "制作中");
			stateText.setText("客户提交了修改意见，请查看");
			opButton1.setText("发布信息");
			opButton2.setText("查看预算清单");
			holder.setText(R.id.project_tel, "客户联系方式：" + info.getUser_phone());

			stateText.setCompoundDrawables(proIng1Drawable, null, null, null);

			stateOperatingLayout.setVisibility(View.VISIBLE);
			stateTelLayout.setVisibility(View.VISIBLE);

			opButtonInfoText.setVisibility(View.GONE);

			bindBudgetClick(opButton2, info);
			setNoOpButtonClick(opButton1);
			bindAudioPlayer(budgetText, info.getFile());
		} else if ("16".equals(strState)){
			holder.setText(R.id.project_user_desc, "已完成");
			stateText.setText("成片已通过，项目已完成");
			opButton1.setText("发布信息");
			opButton2.setText("查看预算清单");
			holder.setText(R.id.project_tel, "客户联系方式：" + info.getUser_phone());

			stateText.setCompoundDrawables(proIngDrawable, null, null, null);

			// State "16" hides the operating buttons but leaves the phone row with the visibility
			// it already had.
			stateOperatingLayout.setVisibility(View.GONE);

			opButtonInfoText.setVisibility(View.GONE);

			bindBudgetClick(opButton2, info);
			setNoOpButtonClick(opButton1);
			bindAudioPlayer(budgetText, info.getFile());
		} else if ("17".equals(strState)){
			holder.setText(R.id.project_user_desc, "已完成");
			stateText.setText("导演已评价");
			stateText.setCompoundDrawables(proIngDrawable, null, null, null);

			moreStateText.setVisibility(View.VISIBLE);

			opButtonInfoText.setVisibility(View.GONE);
			statePingjiaLayout.setVisibility(View.VISIBLE);
		}
	}

	//执行列表策划状态
	private void bindPlanState(SmartViewHolder holder, final ExecuteListInfo info){
		// Unlike bindClientState, this uses a switch on the String, which throws
		// NullPointerException when the state is null; codes below "3" match no case and change
		// only the role label.
		String strState = info.getState();

		TextView stateText = (TextView) holder.findView(R.id.project_state);

		Button opButton1 = (Button) holder.findView(R.id.op_btn1);
		Button opButton2 = (Button) holder.findView(R.id.op_btn2);
		LinearLayout stateOperatingLayout = (LinearLayout) holder.findView(R.id.e_caozuo);
		LinearLayout statePingjiaLayout = (LinearLayout) holder.findView(R.id.e_pingjia);

		TextView opButtonInfoText = (TextView) holder.findView(R.id.op_btn2_desc);
		TextView moreStateText = (TextView) holder.findView(R.id.project_state_desc);
		TextView budgetText = (TextView) holder.findView(R.id.project_see);

		// The role label is set before the switch so every state shows it; state "17" overwrites
		// it afterwards.
		holder.setText(R.id.project_user_desc, "策划");

		switch (strState){
			case "3"://等待接单
				stateOperatingLayout.setVisibility(View.VISIBLE);
				opButtonInfoText.setVisibility(View.GONE);
				stateText.setCompoundDrawables(proIng1Drawable, null, null, null);

				stateText.setText("等待接单");
				opButton1.setText("拒绝");
				opButton2.setText("接受");
				bindBudgetClick(budgetText, info);
				setNoOpViewClick(opButton2, info.getId());
				break;

			// State "4" binds the budget list to the second button but sets neither its text nor
			// its visibility, so the button shows whatever an earlier binding left.
			case "4":
				stateText.setText("项目进行中");
				moreStateText.setText("请登录www.production-portal.example上传所需文件");
				
				opButtonInfoText.setVisibility(View.VISIBLE);
				moreStateText.setVisibility(View.VISIBLE);
				stateText.setCompoundDrawables(proIng1Drawable, null, null, null);

				bindBudgetClick(opButton2, info);
				break;

			case "5"://策划已提交
				stateText.setText("策划已提交，等待确认");
				stateText.setCompoundDrawables(proIng1Drawable, null, null, null);

				opButtonInfoText.setVisibility(View.GONE);
				break;

			case "6"://策划稿，待修改
				stateText.setText("策划稿，待修改");
				budgetText.setText("查看修改意见");
				stateText.setCompoundDrawables(proIng1Drawable, null, null, null);

				// State "6" hides both buttons and relabels the budget text; its listener replaces
				// the earlier one with a handler that does nothing.
				stateOperatingLayout.setVisibility(View.VISIBLE);
				budgetText.setVisibility(View.VISIBLE);
				opButton1.setVisibility(View.GONE);
				opButton2.setVisibility(View.GONE);
				opButtonInfoText.setVisibility(View.GONE);
				budgetText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

					}
				});
				break;

			case "7":
			case "8":
			case "9":
			case "10":
			case "11":
			case "12":
			case "13":
			case "14":
			case "15":
			case "16":
				// States "7" to "16" all show the same waiting message and salary note, with both
				// buttons hidden.
				stateText.setText("策划已通过，等待项目结束");
				opButtonInfoText.setText("项目结束后，薪酬会自动发放到您的账户中");
				stateText.setCompoundDrawables(proIng1Drawable, null, null, null);

				stateOperatingLayout.setVisibility(View.VISIBLE);
				budgetText.setVisibility(View.VISIBLE);
				opButton1.setVisibility(View.GONE);
				opButton2.setVisibility(View.GONE);
				opButtonInfoText.setVisibility(View.VISIBLE);
				moreStateText.setVisibility(View.GONE);

				budgetText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

					}
				});
				break;

			case "17":
				holder.setText(R.id.project_user_desc, "已完成");
				stateText.setText("导演已评价");
				stateText.setCompoundDrawables(proIngDrawable, null, null, null);

				moreStateText.setVisibility(View.VISIBLE);
				opButtonInfoText.setVisibility(View.GONE);
				statePingjiaLayout.setVisibility(View.VISIBLE);
				break;
		}
	}

	//执行列表导演状态
	private void bindDirectorState(SmartViewHolder holder, final ExecuteListInfo info){
		// Codes "9" to "17" have cases; earlier codes, which the director list never requests,
		// change only the role label, and a null state throws in the switch.
		String strState = info.getState();

		TextView stateText = (TextView) holder.findView(R.id.project_state);

		Button opButton1 = (Button) holder.findView(R.id.op_btn1);
		Button opButton2 = (Button) holder.findView(R.id.op_btn2);
		Button directorFile = (Button) holder.findView(R.id.director_file);
		LinearLayout stateOperatingLayout = (LinearLayout) holder.findView(R.id.e_caozuo);
		LinearLayout statePingjiaLayout = (LinearLayout) holder.findView(R.id.e_pingjia);
		LinearLayout directorLayout = (LinearLayout) holder.findView(R.id.ll_director);

		TextView opButtonInfoText = (TextView) holder.findView(R.id.op_btn2_desc);
		View directorSeparate = holder.findView(R.id.director_separate);
		TextView moreStateText = (TextView) holder.findView(R.id.project_state_desc);
		TextView budgetText = (TextView) holder.findView(R.id.project_see);
		TextView directorMember = (TextView) holder.findView(R.id.director_member);

		holder.setText(R.id.project_user_desc, "导演");

		switch (strState){
			case "10"://正在匹配剧组成员
				stateText.setText("正在匹配剧组成员");
				stateText.setCompoundDrawables(proIng1Drawable, null, null, null);
				budgetText.setVisibility(View.GONE);
				opButtonInfoText.setVisibility(View.GONE);
				stateOperatingLayout.setVisibility(View.GONE);
				break;

			// Case order does not matter in a String switch; "9" (accept or reject) is handled the
			// same way wherever it appears.
			case "9"://等待接单
				stateOperatingLayout.setVisibility(View.VISIBLE);
				opButtonInfoText.setVisibility(View.GONE);
				directorSeparate.setVisibility(View.GONE);
				stateText.setCompoundDrawables(proIng1Drawable, null, null, null);

				budgetText.setVisibility(View.VISIBLE);
				stateText.setText("等待接单");
				opButton1.setText("拒绝");
				opButton2.setText("接受");
				bindBudgetClick(budgetText, info);
				setNoOpViewClick(opButton2, info.getId());
				break;

			case "11"://项目进行中
				stateText.setText("项目进行中");
				stateText.setCompoundDrawables(proIng1Drawable, null, null, null);
				directorSeparate.setVisibility(View.GONE);
				opButtonInfoText.setVisibility(View.GONE);
				// The director block holds the attachment button and the cast-member text, bound
				// below to the attachment screen and the cast-member screen for this project.
				directorLayout.setVisibility(View.VISIBLE);
				stateOperatingLayout.setVisibility(View.VISIBLE);
				opButton2.setVisibility(View.GONE);
				opButton1.setText("查看客户意见");
				// The first button's text color and background set in states "11" to "15" stay on
				// the view; other states do not set them back.
				opButton1.setTextColor(getResources().getColor(R.color.colorSelect));
				opButton1.setBackgroundResource(R.drawable.shape_linearlayout3);
				bindProFileClick(directorFile, info.getId());
				bindCastMemberClick(directorMember, info.getId());
				bindHelpDialog(opButton1, info.getId());
				break;

			case "12"://成片已上传，等待导演审核
				stateText.setText("成片已上传，请查看");
				stateText.setCompoundDrawables(proIng1Drawable, null, null, null);
				directorSeparate.setVisibility(View.VISIBLE);
				directorLayout.setVisibility(View.VISIBLE);
				stateOperatingLayout.setVisibility(View.VISIBLE);
				opButton1.setVisibility(View.VISIBLE);
				opButton2.setVisibility(View.VISIBLE);
				opButtonInfoText.setVisibility(View.GONE);
				opButton1.setText("查看客户意见");
				opButton2.setText("确认提交成片");
				budgetText.setText("查看成片");
				opButton1.setTextColor(getResources().getColor(R.color.colorSelect));
				opButton1.setBackgroundResource(R.drawable.shape_linearlayout3);
				bindProFileClick(directorFile, info.getId());
				// The player opens the row's file, or a fixed default path when the row has no
				// file.
				bindAudioPlayer(budgetText, info.getFile());
				bindCastMemberClick(directorMember, info.getId());
				bindHelpDialog(opButton1, info.getId());
				break;

			case "13"://项目进行中，导演已提交修改意见
				stateText.setText("项目进行中");
				budgetText.setText("查看成片");
				opButton1.setText("查看客户意见");
				stateText.setCompoundDrawables(proIng1Drawable, null, null, null);
				opButton1.setTextColor(getResources().getColor(R.color.colorSelect));
				opButton1.setBackgroundResource(R.drawable.shape_linearlayout3);
				directorSeparate.setVisibility(View.GONE);
				directorLayout.setVisibility(View.VISIBLE);
				stateOperatingLayout.setVisibility(View.VISIBLE);
				opButton2.setVisibility(View.GONE);
				opButtonInfoText.setVisibility(View.GONE);
				bindAudioPlayer(budgetText, info.getFile());
				bindProFileClick(directorFile, info.getId());
				bindCastMemberClick(directorMember, info.getId());
				bindHelpDialog(opButton1, info.getId());
				break;

			case "14"://成片已上传，等待客户确认
				stateText.setText("成片已上传，等待客户确认");
				budgetText.setText("查看成片");
				opButton1.setText("查看客户意见");
				stateText.setCompoundDrawables(proIng1Drawable, null, null, null);
				opButton1.setTextColor(getResources().getColor(R.color.colorSelect));
				opButton1.setBackgroundResource(R.drawable.shape_linearlayout3);
				directorSeparate.setVisibility(View.GONE);
				directorLayout.setVisibility(View.VISIBLE);
				stateOperatingLayout.setVisibility(View.VISIBLE);
				opButton2.setVisibility(View.GONE);
				opButtonInfoText.setVisibility(View.GONE);
				bindAudioPlayer(budgetText, info.getFile());
				bindProFileClick(directorFile, info.getId());
				bindCastMemberClick(directorMember, info.getId());
				bindHelpDialog(opButton1, info.getId());
				break;

			case "15"://项目进行中，客户提交了修改意见
				stateText.setText("项目进行中，客户提交了修改意见");
				budgetText.setText("查看成片");
				opButton1.setText("查看客户意见");
				opButton1.setTextColor(getResources().getColor(R.color.colorSelect));
				opButton1.setBackgroundResource(R.drawable.shape_linearlayout3);
				stateText.setCompoundDrawables(proIng1Drawable, null, null, null);
				directorSeparate.setVisibility(View.GONE);
				directorLayout.setVisibility(View.VISIBLE);
				stateOperatingLayout.setVisibility(View.VISIBLE);
				opButton2.setVisibility(View.GONE);
				opButtonInfoText.setVisibility(View.GONE);

				bindAudioPlayer(budgetText, info.getFile());
				bindProFileClick(directorFile, info.getId());
				bindCastMemberClick(directorMember, info.getId());
				bindHelpDialog(opButton1, info.getId());
				break;

			// State "16" binds the attachment and cast-member entries but does not set the
			// director block's visibility.
			case "16"://成片已通过
				stateText.setText("成片已通过，等待项目结束");
				opButtonInfoText.setText("项目结束后，薪酬会自动发放到您的账户中");
				budgetText.setText("查看成片");
				stateText.setCompoundDrawables(proIng1Drawable, null, null, null);

				stateOperatingLayout.setVisibility(View.VISIBLE);
				budgetText.setVisibility(View.VISIBLE);
				opButton1.setVisibility(View.GONE);
				opButton2.setVisibility(View.GONE);
				opButtonInfoText.setVisibility(View.VISIBLE);
				moreStateText.setVisibility(View.GONE);
				bindAudioPlayer(budgetText, info.getFile());
				bindProFileClick(directorFile, info.getId());
				bindCastMemberClick(directorMember, info.getId());
				break;

			case "17"://导演评价
				holder.setText(R.id.project_user_desc, "已完成");
				stateText.setText("导演已评价");
				stateText.setCompoundDrawables(proIngDrawable, null, null, null);

				moreStateText.setVisibility(View.VISIBLE);
				opButtonInfoText.setVisibility(View.GONE);
				statePingjiaLayout.setVisibility(View.VISIBLE);
				break;

		}
	}

	/**
	 * Replacing the listener with one that does nothing keeps a reused row from running an action
	 * bound earlier; projectId is passed but not read.
	 */
	private void setNoOpViewClick(View view, String projectId){
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
	}

	private void setNoOpButtonClick(Button button){
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
	}

	/**
	 * ACTION_CALL places the call at once instead of opening the dialer. It needs the CALL_PHONE
	 * permission, and startActivity throws SecurityException when that permission is not granted,
	 * so without it the dialer opens with the number instead.
	 */
	private void bindCallClick(ImageView callIv, final String phone){
		callIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent it = new Intent(ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
						== PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
				// The number is appended as is, so a null phone yields the text "tel:null" in the
				// URI.
				it.setData(Uri.parse("tel:" + phone));
				startActivity(it);
			}
		});
	}

	/**
	 * Makes the view visible and opens TbsFileActivity with the row's file URL; a null URL is
	 * passed as an empty string, so the extra is never null.
	 */
	private void bindFileViewer(TextView textView, final String fileUrl){
		textView.setVisibility(View.VISIBLE);

		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), TbsFileActivity.class);
				String url = "";
				if (fileUrl != null){
					url = fileUrl;
				}
				intent.putExtra("fileUrl", url);
				getActivity().startActivity(intent);
			}
		});
	}

	private void bindAudioPlayer(TextView textView, final String fileUrl){
		textView.setVisibility(View.VISIBLE);

		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), AudioActivity.class);

				// The default is a fixed path under Rest.BASE_URL, used only when the row carries
				// no file URL.
				String url = Rest.BASE_URL + "article/sample-video.mp4";
				if (fileUrl != null){
					url = fileUrl;
				}
				intent.putExtra("fileUrl", url);
				getActivity().startActivity(intent);
			}
		});
	}

	/**
	 * Each click fetches the budget again rather than caching it, and the loading dialog is shown
	 * until the answer or the failure arrives.
	 */
	private void bindBudgetClick(View view, final ExecuteListInfo info){
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadingDialog.show();
				ExecuteService.getInstance().executeRequest(getActivity())
						.viewBudgetList(App.token, info.getId())
						.enqueue(new BaseBack(){

							@Override
							protected void onSuccess(Object response){
								onBudgetLoaded((Budget) response);
							}

							@Override
							protected void onFailed(Object code, String msg){
								loadingDialog.dismiss();
								Log.i(TAG, "加载数据失败");
								Log.i(TAG, msg);
								Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
							}

							protected void onBudgetLoaded(Budget budget){
								loadingDialog.dismiss();
								if (budget != null){
									Log.i(TAG, "加载数据成功");
									Log.i(TAG, budget.toString());

									Intent intent = new Intent();
									intent.setClass(getContext(), ProYsActivity.class);//预算清单
									intent.putExtra("budget", budget);
									// The request goes through the activity, not the fragment, so
									// result code 1003 is delivered to the hosting activity's
									// onActivityResult, not to this fragment.
									getActivity().startActivityForResult(intent, 1003);
								} else {
									// A successful call that returns no budget shows a failure
									// toast instead of opening the screen.
									Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_LONG).show();
								}
							}
						});
			}
		});
	}

	/**
	 * Shows the same fixed title and text for every project; projectId is not read.
	 */
	private void bindHelpDialog(View view, String projectId){
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PopupDialogHelper
						.getInstance(getActivity())
						.showDialog("标题",//标题
								"很长很长的文字，很长很长的文字，很长很长的文字，很长很长的文字，"+
										"很长很长的文字，很长很长的文字，很长很长的文字，很长很长的文字，"+
										"很长很长的文字");//提示内容
			}
		});
	}

	private void bindProFileClick(View view, final String projectId){
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra("projectId", projectId);
				// The "director" type is sent with the project id so the attachment screen
				// receives which role opened it.
				intent.putExtra("type", "director");
				intent.setClass(getActivity(), ProFileActivity.class);//项目附件

				startActivity(intent);
			}
		});
	}

	/**
	 * Opens CastMemberActivity for the project id captured when the row was bound, not for
	 * whichever row is currently shown.
	 */
	private void bindCastMemberClick(View view, final String projectId){
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra("projectId", projectId);
				intent.setClass(getActivity(), CastMemberActivity.class);
				startActivity(intent);
			}
		});
	}

}
