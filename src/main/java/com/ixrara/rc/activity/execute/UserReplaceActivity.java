/*
 * Lets the user pick a person to take the old user's place on a job. It lists candidates from a
 * server query filtered by grade, area and phone, and returns the choice to the caller. onCreate
 * reads the old user from the intent and looks up its project and job in ProjectAgentCache, and
 * initViews prefills the filter labels from them. The filters are held only as the text of
 * gradeText, cityText and phoneEdit, and loadUsers reads them back into queryParams on each query.
 * The grade dialog, the city picker and an eleven-character phone entry each call initUserList,
 * which builds a new adapter and starts a refresh that ends in loadUsers(1); replies meant for an
 * older adapter are dropped. Tapping a row's replace button ends the activity with result code
 * 1004 and the chosen and old users as extras.
 */
package com.ixrara.rc.activity.execute;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.adapter.BaseRecyclerAdapter;
import com.ixrara.rc.adapter.SmartViewHolder;
import com.ixrara.rc.common.util.ImageLoader;
import com.ixrara.rc.common.util.ProjectAgentCache;
import com.ixrara.rc.common.util.MessageUtils;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.execute.Job;
import com.ixrara.rc.model.execute.ProjectAgent;
import com.ixrara.rc.model.home.PersonInfo;
import com.ixrara.rc.model.user.UserService;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 选择用户替换原用户的页面，可按等级、地区和电话筛选
 */
public class UserReplaceActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = UserReplaceActivity.class.getSimpleName();
    /**
     * Kept as a named Context so the anonymous callbacks below can pass the activity without
     * writing UserReplaceActivity.this.
     */
    private UserReplaceActivity activity = this;
    QMUITopBarLayout topBar;

    ListView userListView;
    RefreshLayout refreshLayout;

    TextView gradeText;
    TextView cityText;

    TextView nameText;

    EditText phoneEdit;

    /**
     * The user being replaced; its cid scopes every user query, serves as the fallback for the
     * grade lookup, and it is sent back with the result.
     */
    PersonInfo oldUser;

    ProjectAgent projectAgent;

    /**
     * May be null when the old user's job id is not found in the cached project; the labels then
     * keep their layout text and no feature_id filter is sent.
     */
    Job job;

    /**
     * Replaced by a new instance on each initUserList call, so loadUsers can compare against it to
     * tell whether a reply is still current.
     */
    private BaseRecyclerAdapter<PersonInfo> adapter;
    //加载框
    LoadingDailog loadingDialog;

    private int dialogStyle = R.style.QMUI_Dialog;
    Map<String,String> queryParams = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userreplace);
        //加载框
        loadingDialog = new LoadingDailog.Builder(activity)
                .setMessage("正在加载...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        // The old_user extra is required: oldUser is dereferenced without a null check on the next
        // lines and in loadUsers.
        oldUser = (PersonInfo)getIntent().getSerializableExtra("old_user");
        projectAgent = ProjectAgentCache.getInstance().getProjectAgent();
        Log.d(TAG,"项目清单:"+ projectAgent);
        job = ProjectAgentCache.getInstance().findJob(projectAgent,oldUser.getJobId());
        Log.d(TAG,"替换用户所在职位:"+ job);
        initViews();
    }

    private void initViews(){
        //绑定布局中的控件
        topBar = findViewById(R.id.demo_topbar);
        userListView = findViewById(R.id.user_lv);
        refreshLayout = findViewById(R.id.refreshLayout);
        gradeText = findViewById(R.id.user_grade);
        cityText = findViewById(R.id.city);
        phoneEdit = findViewById(R.id.phone);
        nameText = findViewById(R.id.user_name);
        Drawable drawable= getResources().getDrawable(R.mipmap.fb_xl);
        // setCompoundDrawables uses the drawable's own bounds, so without these bounds the arrow
        // would not be drawn; one drawable serves both labels.
        drawable.setBounds(0, 0, 18, 18);
        gradeText.setCompoundDrawables(null, null, drawable, null);
        cityText.setCompoundDrawables(null, null, drawable, null);
        gradeText.setOnClickListener(this);
        cityText.setOnClickListener(this);
        // The area label is prefilled only when a province is known, e.g. province A and city B
        // give "A-B", the form loadUsers later splits on "-".
        if(projectAgent != null && StringUtils.isNotEmpty(projectAgent.getProvince()))
        {
            String province = projectAgent.getProvince();
            String city = projectAgent.getCity();
            cityText.setText(province + "-" +city);
        }
        if(job != null)
        {
            nameText.setText(job.getTitle());
            // For grade 3 this shows "3级"; loadUsers strips the 级 again and sends "3".
            gradeText.setText(job.getGrade()+"级");
        }
        initTopBar();
        initUserList();
        initPhoneWatcher();
    }
    @Override
    public void onClick(View v) {
        // Only the grade and area labels are registered with this listener.
        switch (v.getId()) {
            case R.id.user_grade:
                showGradeDialog();
                break;
            case R.id.city:
                showCityPicker();
                break;
            default:
        }
    }

    private void initTopBar(){
        // Going back finishes without setResult, so the caller gets the default RESULT_CANCELED
        // and no user.
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topBar.setTitle("替换");
    }

    private void initUserList(){
        // A new adapter is built on each call, so the list starts over for the current filters
        // instead of mixing with rows from earlier ones.
        adapter = new BaseRecyclerAdapter<PersonInfo>(R.layout.layout_userreplace_lv) {
            @Override
            protected void bindItem(SmartViewHolder holder, PersonInfo item, int position) {
                //加载图片
                QMUIRadiusImageView iconImg = (QMUIRadiusImageView) holder.findView(R.id.person_img);
                ImageLoader.loadAvatar(UserReplaceActivity.this,iconImg,item.getPic());
                holder.setText(R.id.user_name,item.getReal_name());
                holder.setText(R.id.feature,item.getFeature_name());
                holder.setText(R.id.user_phone,"联系方式:"+item.getPhone());
                holder.findView(R.id.contact).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                //替换按钮的处理
               TextView replaceButton = (TextView) holder.findView(R.id.replace);
                replaceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = getIntent();
                        intent.putExtra("user",item);
                        intent.putExtra("old_user",oldUser);
                        // The caller must match result code 1004; the incoming intent is reused as
                        // the result, so its original extras travel back too, with old_user
                        // written again.
                        setResult(1004,intent);
                        finish();
                    }
                });
            }
        };
        userListView.setAdapter(adapter);
        //初始化刷新
        refreshLayout.setHeaderHeight(40.0F);
        refreshLayout.setFooterHeight(40.0F);
        refreshLayout.setReboundDuration(20);
        refreshLayout.setEnableAutoLoadMore(true);
        // Registered anew on each call; pulling down always reloads page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Posting with no delay runs loadUsers after this refresh callback returns, from
                // the layout's message queue.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadUsers(1);
                    }
                }, 0);
            }
        });
        // While the last list is still on its way the layout does not start a new refresh, so
        // the list for the new filters is asked for at once.
        if (!refreshLayout.autoRefresh(0)) {
            loadUsers(1);
        }
    }

    /**
     * 加载友机
     * @param page 页码，为1时替换列表数据
     */
    private void loadUsers(int page){
        // queryParams is a field that lives across calls, so it is emptied first: a filter that
        // was cleared since the last query must not stay in it.
        queryParams.clear();
        queryParams.put("token",App.token);
        queryParams.put("cid",oldUser.getCid());
        //岗位等级筛选
        String grade = gradeText.getText().toString();
        // "不限" means no grade filter; any other label such as "3级" is sent as "3".
        if(!"不限".equals(grade))
        {
            grade = grade.replace("级","");
            queryParams.put("grade",grade);
        }
        if(job != null && StringUtils.isNotEmpty(job.getFeature()))
            queryParams.put("feature_id",job.getFeature());
        // Any non-empty phone text is sent, even fewer than 11 characters, though only an
        // 11-character entry triggers a new query by itself.
        if(StringUtils.isNotEmpty(phoneEdit.getText().toString()))
            queryParams.put("phone",phoneEdit.getText().toString());
        //地区筛选
        String city = cityText.getText().toString();
        if(!"不限-不限".equals(city))
        {
            // "A-B" gives province A and city B; a label without "-" gives only a province, and an
            // empty label gives both as empty strings, since "".split("-") yields one empty
            // element.
            String[] areas = city.split("-");
            queryParams.put("province",areas.length >= 1 ? areas[0]:"");
            queryParams.put("city",areas.length >= 2 ? areas[1]:"");
        }
        Log.d(TAG,"替换用户查询列表:" + queryParams.toString());
        loadingDialog.show();
        // Captures the adapter in use when the request is made, so the reply can be checked
        // against whatever adapter is current when it arrives.
        final BaseRecyclerAdapter<PersonInfo> listAdapter = adapter;
        UserService.getInstance().userRequest(activity).getUserList(queryParams).enqueue(new BaseBack(){
            @Override
            protected void onSuccess(Object object) {
                onUsersLoaded((List<PersonInfo>)object);
            }

            protected void onUsersLoaded(List<PersonInfo> personInfos) {
                loadingDialog.dismiss();
                // The filters changed since this request: its people are not the new list's.
                if(listAdapter != adapter)
                {
                    // A stale reply still ends the refresh animation; the list itself is left to
                    // the newer request.
                    refreshLayout.finishRefresh();
                    return;
                }
                if(personInfos != null && personInfos.size() > 0)
                {
                    Log.i(TAG,"加载数据成功");
                    Log.i(TAG,personInfos.toString());
                    // Only page 1 is handled; it replaces the whole list rather than appending.
                    if(1 == page)
                    {
                        adapter.replaceAll(personInfos);
                        refreshLayout.finishRefresh();
                        // Clears any earlier no-more-data state so the footer can load again.
                        refreshLayout.setNoMoreData(false);
                    }
                }
                else{
                    // An empty or null list ends the refresh and only shows a toast.
                    refreshLayout.finishRefresh();
                    Toast.makeText(UserReplaceActivity.this,"没有相关数据",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onFailed(Object code, String message) {
                loadingDialog.dismiss();
                refreshLayout.finishRefresh();
                Log.i(TAG,"加载数据失败" + message);
                Toast.makeText(UserReplaceActivity.this,MessageUtils.chooseMessage("没有相关数据",message),Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 注册输入框监听事件
     */
    private void initPhoneWatcher(){
        //监听电话输入框
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入满11位时重新初始化列表并刷新
                if(s.length() == 11)
                {
                    // Only the exact length 11 reloads; deleting digits leaves the current list
                    // until another filter change, whose query then uses whatever phone text is
                    // present.
                    initUserList();
                }
            }
        });
    }

    //岗位等级
    private void showGradeDialog(){
        loadingDialog.show();
        // job is null when the old user's job is not in the cached list; the old user's own
        // category then names the grades.
        UserService.getInstance().userRequest(activity).getUserGrade(App.token,job != null ? job.getCid() : oldUser.getCid()).enqueue(new BaseBack() {
            @Override
            protected void onSuccess(Object object) {
                onGradesLoaded((List<String>)object);
            }

            protected void onGradesLoaded(List<String> grades) {
                loadingDialog.dismiss();
                if(grades != null && grades.size() > 0)
                {
                    // Labels are built from the count of grades, not their values: three grades
                    // give "1级", "2级" and "3级".
                    final String[] items = new String[grades.size()];
                    for (int i = 0; i < items.length; i++) {
                        items[i] = (i + 1) + "级";
                    }
                    new QMUIDialog.MenuDialogBuilder(activity)
                            .addItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The label is written before initUserList so the query it
                                    // starts reads the new grade.
                                    gradeText.setText(items[which]);
                                    initUserList();
                                }
                            })
                            .create(dialogStyle).show();
                }
                else{
                    new QMUIDialog.MessageDialogBuilder(activity)
                            .setMessage("没有获取到职位等级")
                            .addAction("确定", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .create(dialogStyle).show();
                }
            }

            @Override
            protected void onFailed(Object code, String message) {
                loadingDialog.dismiss();
                new QMUIDialog.MessageDialogBuilder(activity)
                        .setMessage(MessageUtils.chooseMessage("没有获取到职位等级",message))
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .create(dialogStyle).show();
            }
        });
    }

    OptionsPickerView pickerView;
    private void showCityPicker(){
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // options1 indexes the province list and options2 the city list of that province,
                // so both lists from App must stay aligned.
                String opt1tx = App.getProvinceItems().get(options1).getPickerViewText();
                String opt2tx = App.getCityItems().get(options1).get(options2);
                String tx = opt1tx + "-" + opt2tx;
                cityText.setText(tx);
                initUserList();
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView cancel = v.findViewById(R.id.tv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData fires onOptionsSelect above; pickerView is read from the
                        // field here, which build() has assigned by the time the button is tapped.
                        pickerView.returnData();
                        pickerView.dismiss();
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickerView.dismiss();
                    }
                });
            }
        }).setSelectOptions(9, 0 , 0)
                .setLineSpacingMultiplier(2.5f)
                .build();
        // Provinces and their city lists form a two-level picker; the third level is unused.
        pickerView.setPicker(App.getProvinceItems(),App.getCityItems());
        pickerView.show();
    }
    @Override
    public void onDestroy(){
        // Any exception from dismiss is logged so that super.onDestroy still runs.
        try {
            loadingDialog.dismiss();
        }catch (Exception e) {
            Log.e(TAG,e.getMessage());
        }
        super.onDestroy();
    }
}
