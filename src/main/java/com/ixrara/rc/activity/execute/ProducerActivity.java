/*
 * Loads one project's list for editing and draws it. onCreate reads a project id from the intent
 * and fetches that project's ProjectAgent from the execute service. The agent is stored in
 * ProjectAgentCache and then drawn: header fields, money totals, and three sections built in code
 * for jobs with their users, devices with fees and a supplier contact, and venues with their
 * managers. Header fields open pickers or a popup, and these write only to their TextViews. Rows
 * added through PostActivity, DeviceAddActivity, UserReplaceActivity or the venue dialog are first
 * written into the cached agent and then inserted at the top of their section. The view fields,
 * the date-text fields and userLayout are state shared between these callbacks, and the cache is
 * the model that the top bar's confirm button reads back.
 */
package com.ixrara.rc.activity.execute;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.activity.mine.PostActivity;
import com.ixrara.rc.common.listener.DeviceRemoveListener;
import com.ixrara.rc.common.listener.FeatureSelectListener;
import com.ixrara.rc.common.listener.GradeSelectListener;
import com.ixrara.rc.common.listener.JobRemoveListener;
import com.ixrara.rc.common.listener.NumberMenuListener;
import com.ixrara.rc.common.listener.VenueRemoveListener;
import com.ixrara.rc.common.util.DateUtils;
import com.ixrara.rc.common.util.ImageLoader;
import com.ixrara.rc.common.util.MessageUtils;
import com.ixrara.rc.common.util.MoneyFormatter;
import com.ixrara.rc.common.util.ProjectAgentCache;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.execute.Device;
import com.ixrara.rc.model.execute.ExecuteService;
import com.ixrara.rc.model.execute.Job;
import com.ixrara.rc.model.execute.ProjectAgent;
import com.ixrara.rc.model.home.HomeService;
import com.ixrara.rc.model.home.PersonInfo;
import com.ixrara.rc.model.home.ProjectType;
import com.ixrara.rc.model.mine.Venue;
import com.ixrara.rc.model.user.UserType;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The activity is its own click listener, so every header view bound in initViews is handled by
 * the id switch in onClick rather than by separate listener objects.
 */
public class ProducerActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ProducerActivity";


    /**
     * Anonymous listeners and network callbacks below need the activity as a Context, but inside
     * them this refers to the inner object, so they use this field instead.
     */
    private ProducerActivity activity = this;
    QMUITopBarLayout topBar;
    TextView projectName;
    TextView orderNo;
    TextView area;
    TextView industry;
    TextView projectType;
    TextView budget;
    TextView duration;
    TextView cycleBeginTime;
    TextView cycleEndTime;
    TextView feature;
    TextView shootStartTime;
    TextView shootEndTime;
    TextView pengpai;
    TextView positionAddButton;
    TextView supplierAddButton;
    TextView fieldAddButton;
    LinearLayout positionContext;
    LinearLayout supplierContext;
    LinearLayout fieldContext;
    TextView userTotal;
    TextView deviceTotal;
    TextView venueTotal;
    TextView countTotal;

    /**
     * These hold the server's cycle dates, set in loadAgent. They are used only as the default and
     * earliest day of the date picker; picking a date rewrites the TextView but leaves these
     * strings as loaded.
     */
    String startTimeText;
    String endTimeText;

    /**
     * These do the same job for the shooting dates: they are set from the server, passed to
     * showDatePicker and never updated by a pick.
     */
    String shootStartTimeText;
    String shootEndTimeText;

    /**
     * Holds the user row whose replace button was tapped last. onActivityResult clears and refills
     * exactly this row when request 1003 returns, so it must be set before that activity starts.
     */
    LinearLayout userLayout;
    private int dialogStyle = R.style.QMUI_Dialog;
    // 省市区选择
    OptionsPickerView pickerView;
    /**
     * Created once in onCreate and shared by every network call here and by the per-row grade and
     * feature listeners. onDestroy dismisses it.
     */
    LoadingDailog loadingDialog;
    // 是否棚拍选择
    QMUIListPopup listPopup;
    /**
     * Sets the text written into a date TextView after a pick, with zero-padded month and day, so
     * the fourth day of a month renders with day "04".
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Both drawables come from the same mipmap but get different bounds in initViews.
     * arrowDrawable marks the header fields and smallArrowDrawable marks the dropdown cells inside
     * rows.
     */
    android.graphics.drawable.Drawable arrowDrawable;
    android.graphics.drawable.Drawable smallArrowDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById only finds views after the
        // content is inflated.
        setContentView(R.layout.activity_producer);
        // 初始化加载框
        loadingDialog = new LoadingDailog.Builder(activity).setMessage("正在加载...")
                .setCancelable(true).setCancelOutside(true).create();
        // 接收显示参数
        Intent intent = getIntent();
        // This is null or empty when the screen is started without the extra, and the fallback in
        // the loadAgent call covers both cases.
        String projectId = intent.getStringExtra("projectId");
        // 初始化视图
        initViews();
        // 请求清单数据
        // The project passed in; the home page's entry passes none and opens project 38's list.
        loadAgent(StringUtils.isNotEmpty(projectId) ? projectId : "38");
    }

    /**
     * Binds every header view, gives the tappable ones the arrow and routes their clicks to
     * onClick. It must run before loadAgent, whose callback writes into these fields.
     */
    private void initViews() {
        topBar = findViewById(R.id.project_topbar);
        projectName = findViewById(R.id.project_name);
        orderNo = findViewById(R.id.order_no);
        industry = findViewById(R.id.industry);
        projectType = findViewById(R.id.projectType);
        area = findViewById(R.id.area);
        budget = findViewById(R.id.budget);
        duration = findViewById(R.id.duration);
        cycleBeginTime = findViewById(R.id.cycle_begin_time);
        cycleEndTime = findViewById(R.id.cycle_end_time);
        feature = findViewById(R.id.feature);
        pengpai = findViewById(R.id.pengpai);
        shootStartTime = findViewById(R.id.shoot_start_time);
        shootEndTime = findViewById(R.id.shoot_end_time);
        positionContext = findViewById(R.id.position_context);
        supplierContext = findViewById(R.id.supplier_context);
        fieldContext = findViewById(R.id.field_context);
        userTotal = findViewById(R.id.user_total);
        deviceTotal = findViewById(R.id.device_total);
        venueTotal = findViewById(R.id.venue_total);
        countTotal = findViewById(R.id.count_total);
        positionAddButton = findViewById(R.id.position_add);
        supplierAddButton = findViewById(R.id.supplier_add);
        fieldAddButton = findViewById(R.id.field_add);

        // The two getDrawable calls produce two Drawable objects, so each can carry its own bounds
        // without resizing the other.
        arrowDrawable = getResources().getDrawable(R.mipmap.fb_xl);
        smallArrowDrawable = getResources().getDrawable(R.mipmap.fb_xl);
        // setCompoundDrawables draws a drawable with its own bounds, so these values are raw
        // pixels, not dp: 22 by 22 for header fields and 15 by 15 for row cells. Without bounds
        // the arrows would not show.
        arrowDrawable.setBounds(0, 0, 22, 22);// 第四个参数表示大小
        smallArrowDrawable.setBounds(0, 0, 15, 15);// 第四个参数表示大小

        // The drawable goes in the right-hand slot of each field; the null arguments leave the
        // left, top and bottom slots empty.
        area.setCompoundDrawables(null, null, arrowDrawable, null);
        budget.setCompoundDrawables(null, null, arrowDrawable, null);
        industry.setCompoundDrawables(null, null, arrowDrawable, null);
        cycleBeginTime.setCompoundDrawables(null, null, arrowDrawable, null);
        cycleEndTime.setCompoundDrawables(null, null, arrowDrawable, null);
        feature.setCompoundDrawables(null, null, arrowDrawable, null);
        pengpai.setCompoundDrawables(null, null, arrowDrawable, null);
        shootStartTime.setCompoundDrawables(null, null, arrowDrawable, null);
        shootEndTime.setCompoundDrawables(null, null, arrowDrawable, null);
        // 绑定事件
        area.setOnClickListener(this);
        industry.setOnClickListener(this);
        feature.setOnClickListener(this);
        pengpai.setOnClickListener(this);
        cycleBeginTime.setOnClickListener(this);
        cycleEndTime.setOnClickListener(this);
        shootStartTime.setOnClickListener(this);
        shootEndTime.setOnClickListener(this);
        positionAddButton.setOnClickListener(this);
        supplierAddButton.setOnClickListener(this);
        fieldAddButton.setOnClickListener(this);

        // The top bar is set up after every field is bound.
        initTopBar();
    }

    /**
     * 初始化顶部栏
     */
    private void initTopBar() {
        //返回
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button).setOnClickListener(new View.OnClickListener() {
            // The back button finishes only this activity; nothing entered here is written
            // anywhere beyond the cache.
            @Override
            public void onClick(View v) {
                // 结束当前activity
                finish();
            }
        });
        // 标题
        topBar.setTitle("项目清单");
        // 右上角确定按钮
        topBar.addRightTextButton("确定", R.id.topbar_right_change_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a toast and logs the cached agent as it stands. The cache includes every
                // job, device, venue and user change made here, because each add and replace path
                // saves the agent back before drawing its row.
                Toast.makeText(activity, "保存信息", Toast.LENGTH_LONG).show();
                ProjectAgent agent = ProjectAgentCache.getInstance().getProjectAgent();
                Log.d(TAG, "提交清单信息：" + agent.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The four date cases share showDatePicker and differ only in the target view and its
        // default string. Request codes 1001 and 1005 here pair with result codes 1002 and 1006 in
        // onActivityResult.
        switch (v.getId()) {
            case R.id.area:
                showAreaPicker();
                break;
            case R.id.industry:
                showIndustryPicker();
                break;
            case R.id.feature: // 风格
                showFeaturePicker();
                break;
            case R.id.pengpai: // 是否需要棚拍
                showPengpaiPopup();
                break;
            case R.id.cycle_begin_time: // 拍摄周期
                showDatePicker(cycleBeginTime, startTimeText);
                break;
            case R.id.cycle_end_time:
                showDatePicker(cycleEndTime, endTimeText);
                break;
            case R.id.shoot_start_time: // 拍摄周期
                showDatePicker(shootStartTime, shootStartTimeText);
                break;
            case R.id.shoot_end_time:
                showDatePicker(shootEndTime, shootEndTimeText);
                break;
            case R.id.position_add:// 添加岗位
                // The result comes back through onActivityResult under request 1001 with result
                // 1002, carrying a UserType that becomes a new job block.
                Intent jobIntent = new Intent();
                jobIntent.setClass(activity, PostActivity.class);
                jobIntent.putExtra("type", "agent");
                startActivityForResult(jobIntent, 1001);
                break;
            case R.id.supplier_add:// 添加设备
                // DeviceAddActivity answers under request 1005 with result 1006, carrying only a
                // device title string.
                Intent deviceIntent = new Intent();
                deviceIntent.setClass(activity, DeviceAddActivity.class);
                startActivityForResult(deviceIntent, 1005);
                break;
            case R.id.field_add:// 添加场地
                // Venues are picked in a dialog inside this activity, so no result code is
                // involved.
                showFieldDialog();
                break;
        }
    }

    /**
     * 初始化清单数据
     *
     * @param agent
     */
    private void fillAgentDetails(ProjectAgent agent) {
        // 岗位信息
        List<Job> jobList = agent.getJob_list();
        // Draws the three sections from a freshly loaded agent, in server order. Every call from
        // here passes isAdd false, so rows are appended and the cache is not touched again. A null
        // or empty job list draws no job blocks.
        if (null != jobList && !jobList.isEmpty()) {
            for (Job job : jobList) {
                // Each job gets its own vertical container. addJobView attaches it to
                // positionContext before the users are appended, so user rows appear under the
                // job's two rows, and the job's remove listener receives this whole container.
                LinearLayout linearLayout = new LinearLayout(activity);
                LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutParams(linearParam);
                addJobView(job, linearLayout, false);
                List<PersonInfo> users = job.getUser_list();
                if (null != users) {
                    for (PersonInfo user : users) {
                        // Each user is stamped with its job id so that, after a replacement,
                        // onActivityResult can copy it onto the new user.
                        user.setJobId(job.getId());
                        // ll is passed as null because with isAdd false addUserView builds a fresh
                        // row and appends it to this job's container.
                        addUserView(user, linearLayout, null, false);
                    }
                }
            }
        }
        // 设备信息
        ProjectAgent.DeviceData deviceData = agent.getDevice_data();
        if (null != deviceData) {
            List<Device> deviceList = deviceData.getDevice_list();
            if (null != deviceList && !deviceList.isEmpty()) {
                // These start as blank placeholders for the two fee entries. If no list entry has
                // the matching key, that fee field is drawn empty with only its hint. With several
                // matching entries the last one wins, since each copy overwrites all seven fields.
                Device mealDevice = new Device();
                Device transDevice = new Device();
                for (Device device : deviceList) {
                    // For example, a list with keys "canfei", "jiaotongfei" and one other key
                    // draws one device row and one fee row. The fee row's right field takes the
                    // "canfei" price and its left field the "jiaotongfei" price.
                    if ("canfei".equals(device.getTitle_key())) {
                        mealDevice.setId(device.getId());
                        mealDevice.setTitle(device.getTitle());
                        mealDevice.setNumber(device.getNumber());
                        mealDevice.setDays(device.getDays());
                        mealDevice.setPrice(device.getPrice());
                        mealDevice.setProduct_model(device.getProduct_model());
                        mealDevice.setTitle_key(device.getTitle_key());
                    } else if ("jiaotongfei".equals(device.getTitle_key())) {
                        transDevice.setId(device.getId());
                        transDevice.setTitle(device.getTitle());
                        transDevice.setNumber(device.getNumber());
                        transDevice.setDays(device.getDays());
                        transDevice.setPrice(device.getPrice());
                        transDevice.setProduct_model(device.getProduct_model());
                        transDevice.setTitle_key(device.getTitle_key());
                    } else {
                        // Every other key gets its own device row, appended in list order, above
                        // the fee row.
                        addDeviceView(device, false);
                    }
                }
                // The fee row is drawn only when the device list is non-empty. The supplier
                // contact row below is drawn whenever device data exists at all, even with an
                // empty list.
                addFeeView(mealDevice, transDevice);
            }
            addDeviceDataView(deviceData);
        }
        // 场地
        List<ProjectAgent.VenueData> venueDataList = agent.getVenue_data();
        // Each venue data entry contributes its venue rows and then one manager row, so the venue
        // section alternates between groups of venues and manager rows.
        if (null != venueDataList) {
            Venue venue;
            for (ProjectAgent.VenueData venueData : venueDataList) {
                List<Venue> venueList = venueData.getVenue_list();
                if (null != venueList) {
                    // 场地信息
                    for (Venue item : venueList) {
                        // Rows are appended in list order with isAdd false, so no flag is set and
                        // the cache is left as loaded.
                        venue = item;
                        addVenueView(venue, false);
                    }
                }
                // 场地负责人
                PersonInfo info = venueData.getUser_info();
                // The manager row follows its own group's venues and is drawn even when that
                // group's venue list is null.
                addUserRowView(info);
            }
        }
    }

    /**
     * 省市区选择框
     */
    private void showAreaPicker() {
        // The picker is kept in a field because the Finish and Cancel buttons built in
        // customLayout refer to it when tapped, which is after build has returned and the field is
        // assigned. A new picker is built on every tap.
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = App.getProvinceItems().get(options1).getPickerViewText()
                        + "-" + App.getCityItems().get(options1).get(option2)
                        + "-" + App.getAreaItems().get(options1).get(option2).get(options3);
                area.setText(tx);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout replaces the library's own buttons, so closing and
                        // confirming depend entirely on these two listeners.
                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onOptionsSelect with the current wheel
                                // positions, so the area text is written before the picker closes.
                                // Cancel only dismisses and writes nothing.
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setSelectOptions(9, 0, 0)
                .setLineSpacingMultiplier(2.5f)
                .build();
        // The data is set after build, and the three lists passed here are the same ones the
        // selection listener indexes into.
        pickerView.setPicker(App.getProvinceItems(), App.getCityItems(), App.getAreaItems());
        //弹出选择器
        pickerView.show();
    }

    /**
     * 行业选择
     */
    private void showIndustryPicker() {
        // The loading dialog covers the request. The success handler and the failure callback each
        // dismiss it.
        loadingDialog.show();
        HomeService.getInstance().videoRequest(activity).industryType().enqueue(new BaseBack<List<ProjectType>>() {

            @Override
            protected void onSuccess(List<ProjectType> data) {
                handleIndustryTypes(data);
            }

            protected void handleIndustryTypes(List<ProjectType> types) {
                // A null or empty list only closes the loading dialog, and no picker appears.
                loadingDialog.dismiss();
                if (null != types && types.size() > 0) {
                    //条件选择器
                    OptionsPickerView industryPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int option1, int options2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            String tx = types.get(option1).getPickerViewText();
                            industry.setText(tx);
                        }
                    }).setTitleText("行业选择").setLineSpacingMultiplier(2.5F).setSelectOptions(2).build();
                    industryPicker.setPicker(types);
                    //弹出选择器
                    industryPicker.show();
                }
            }

            @Override
            protected void onFailed(Object code, String message) {
                loadingDialog.dismiss();
                Log.e(TAG, message);
            }
        });
    }

    /**
     * 风格选择
     */
    private void showFeaturePicker() {
        // This follows the same flow as the industry picker but asks featureType and writes into
        // the header feature field.
        loadingDialog.show();
        HomeService.getInstance().videoRequest(activity).featureType().enqueue(new BaseBack<List<ProjectType>>() {

            @Override
            protected void onSuccess(List<ProjectType> data) {
                handleFeatureTypes(data);
            }

            protected void handleFeatureTypes(List<ProjectType> types) {
                loadingDialog.dismiss();
                // A null or empty list only closes the loading dialog, and no picker appears.
                if (null != types && types.size() > 0) {
                    //条件选择器
                    OptionsPickerView featurePicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int option1, int options2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            String tx = types.get(option1).getPickerViewText();
                            feature.setText(tx);
                        }
                    }).setTitleText("风格选择").setLineSpacingMultiplier(2.5F).setSelectOptions(2).build();
                    featurePicker.setPicker(types);
                    //弹出选择器
                    featurePicker.show();
                }
            }

            @Override
            protected void onFailed(Object code, String message) {
                loadingDialog.dismiss();
                Log.e(TAG, message);
            }
        });
    }

    /**
     * 显示是否需要棚拍选择框
     */
    private void showPengpaiPopup() {
        // The popup and its two-item adapter are built on the first tap and reused. create is
        // still called every time, which attaches a fresh item listener.
        if (listPopup == null) {
            List<String> data = new ArrayList<>();
            data.add("是");
            data.add("否");

            ArrayAdapter adapter = new ArrayAdapter<>(activity,
                    R.layout.layout_demo_right_listview, data);
            listPopup = new QMUIListPopup(activity, 2, adapter);
        }
        listPopup.create(QMUIDisplayHelper.dp2px(activity, 250), QMUIDisplayHelper.dp2px(activity, 200), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped item's text is copied as-is, so pengpai shows whichever of the two
                // entries was chosen. An item that is not a TextView only closes the popup.
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    pengpai.setText(textView.getText());
                }
                listPopup.dismiss();
            }
        });
        listPopup.setAnimStyle(3);
        listPopup.setPreferredDirection(1);
        // The popup is anchored to the pengpai view itself, opening in preferred direction 1 with
        // animation style 3.
        listPopup.show(pengpai);
    }

    /**
     * 日期选择
     *
     * @param target
     * @param customDate
     */
    private void showDatePicker(final TextView target, String customDate) {
        // 设置默认值

        Calendar selectedDate = DateUtils.parseCalendar(customDate);

        // 起始时间
        Calendar startDate = Calendar.getInstance();
        // The default date is also the earliest selectable day, since startDate copies its year,
        // month and day. With a default on the 10th of a month, days 1 to 9 of that month cannot
        // be picked.
        startDate.set(
                selectedDate.get(Calendar.YEAR),
                selectedDate.get(Calendar.MONTH),
                selectedDate.get(Calendar.DAY_OF_MONTH)
        );
        // 结束时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 12, 31);

        // The builder receives this because the anonymous listener below only needs the captured
        // target TextView and the dateFormat field.
        TimePickerView timePickerView = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the target TextView is written. The default-string fields keep their loaded
                // values, so reopening the picker starts from the server's date again.
                target.setText(TimeUtils.date2String(date, dateFormat));
            }
        })
                .setDate(selectedDate).setRangDate(startDate, endDate).setTitleText("选择时间")
                .setLineSpacingMultiplier(2.0F)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .setType(new boolean[]{true, true, true, false, false, false}).isDialog(true).build();
        // getDialog returns a dialog here because isDialog(true) was set. The container is then
        // stretched to full width with no side margins and pinned to the bottom, and its window
        // slides in from the bottom.
        Dialog mDialog = timePickerView.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        timePickerView.show();
    }

    /**
     * 请求清单数据
     */
    private void loadAgent(String agentId) {
        // Loads the agent by id with the app token, caches it, fills the header and totals, then
        // builds the sections. Both callback paths close the loading dialog first.
        loadingDialog.show();
        ExecuteService.getInstance().executeRequest(activity)
                .agentEdit(App.token, agentId).enqueue(new BaseBack<ProjectAgent>() {

            @Override
            protected void onSuccess(ProjectAgent data) {
                handleAgent(data);
            }

            protected void handleAgent(ProjectAgent data) {
                loadingDialog.dismiss();
                // A null body on the success path still closes the loading dialog and ends in the
                // failure toast below.
                if (null != data) {
                    // 缓存信息
                    ProjectAgentCache.getInstance().saveProjectAgent(data);
                    // 项目信息
                    projectName.setText(data.getObj_name());
                    // 订单号
                    orderNo.setText("订单号:" + data.getOrder_number());
                    // 类型
                    projectType.setText("类型：" + data.getObj_type_name());
                    // 地区
                    if (StringUtils.isNotEmpty(data.getProvince())) {
                        // The area is written only when a province is present; otherwise the
                        // layout's own text stays. For example, province "P", city "C" and area
                        // "A" show as "P-C-A".
                        area.setText(data.getProvince() + "-" + data.getCity() + "-" + data.getArea());
                    }
                    // 预算
                    budget.setText(MoneyFormatter.formatMoney(data.getBudget_money()));
                    // 行业
                    industry.setText(data.getIndustry());
                    // 周期
                    duration.setText(data.getTimescale());
                    // 风格
                    feature.setText(data.getFeature());
                    // 周期开始时间
                    startTimeText = data.getStart_time();
                    // 周期结束时间
                    endTimeText = data.getEnd_time();
                    // 拍摄开始时间
                    shootStartTimeText = data.getShoot_start_time();
                    // 拍摄结束时间
                    shootEndTimeText = data.getShoot_end_time();
                    // 周期
                    cycleBeginTime.setText(startTimeText);
                    // The cycle and shooting views show the raw server strings; only a later pick
                    // rewrites them in yyyy-MM-dd.
                    cycleEndTime.setText(endTimeText);

                    shootStartTime.setText(shootStartTimeText);
                    shootEndTime.setText(shootEndTimeText);

                    // 总计
                    userTotal.setText(MoneyFormatter.formatSubtotal(data.getUser_total()));
                    // Each subtotal is formatted on its own from the server string, while the
                    // grand total on the next line is computed here.
                    deviceTotal.setText(MoneyFormatter.formatSubtotal(data.getDevice_total()));
                    venueTotal.setText(MoneyFormatter.formatSubtotal(data.getVenue_total()));
                    // The grand total is computed here, not read from the server. Subtotals that
                    // parse to 100, 50 and 0 add up to 150, which String.valueOf turns back into
                    // text and formatSubtotal formats like the three parts.
                    countTotal.setText(MoneyFormatter.formatSubtotal(String.valueOf(MoneyFormatter.parseAmount(data.getUser_total())
                            + MoneyFormatter.parseAmount(data.getDevice_total()) + MoneyFormatter.parseAmount(data.getVenue_total()))));
                    // 填充数据
                    fillAgentDetails(data);
                } else {
                    // Nothing below the header is drawn on this path, so the sections keep
                    // whatever the XML layout holds.
                    Log.e(TAG, "获取数据失败-");
                    Toast.makeText(activity, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected void onFailed(Object code, String message) {
                // A failed request leaves the header and sections as laid out in XML and shows a
                // toast.
                loadingDialog.dismiss();
                Log.e(TAG, "获取数据失败:" + message);
                Toast.makeText(activity, MessageUtils.chooseMessage("获取数据失败", message), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 添加岗位信息
     *
     * @param job
     * @param linearLayout
     * @param isAdd
     */
    private void addJobView(Job job, LinearLayout linearLayout, boolean isAdd) {

        // Builds a job's title row, with grade and count dropdowns and a delete icon, and a
        // feature row of tags with a +/- button. With isAdd true the container argument is ignored
        // (callers pass null), a new one is made, the job goes into the cached agent and the block
        // is placed on top; with false it is appended to the caller's container.
        if (isAdd) {
            linearLayout = new LinearLayout(activity);
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(parms);
        }

        LinearLayout position = new LinearLayout(activity);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        position.setOrientation(LinearLayout.HORIZONTAL);
        // Centered gravity puts each cell's content in the middle of its weighted slot.
        position.setGravity(Gravity.CENTER);
        param.setMargins(0, 0, 0, SizeUtils.dp2px(10.0F));// 上下边距
        position.setLayoutParams(param);
        //岗位名称
        TextView positionName = new TextView(activity);
        positionName.setTextColor(getResources().getColor(R.color.colorSelect));
        positionName.setGravity(Gravity.CENTER);
        positionName.getPaint().setFakeBoldText(true);// 加粗
        positionName.setText(job.getTitle());
        // This one LayoutParams object is shared by the name, grade and count cells. All three get
        // weight 1 and a 20dp right margin, and any change to it changes all three.
        LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(22.0F));
        nameParam.setMargins(0, 0, SizeUtils.dp2px(20.0F), 0);
        nameParam.weight = 1;
        positionName.setLayoutParams(nameParam);
        position.addView(positionName);
        // 级别
        TextView grade = new TextView(activity);
        grade.setTextColor(getResources().getColor(R.color.colorSelect));
        grade.setGravity(Gravity.CENTER);
        grade.setBackgroundResource(R.drawable.shape_linearlayout3); // 背景
        // The suffix is appended to the raw grade value, so grade "1" shows "1级". The listener
        // gets the same suffix along with this TextView.
        grade.setText(job.getGrade() + "级");
        grade.setCompoundDrawables(null, null, smallArrowDrawable, null);
        grade.setPadding(0, 0, SizeUtils.dp2px(5.0F), 0);
        grade.setLayoutParams(nameParam);
        position.addView(grade);

        // 添加监听函数
        grade.setOnClickListener(new GradeSelectListener(activity, grade, "级", job.getCid(), loadingDialog));
        //数量
        TextView positionNumber = new TextView(activity);
        positionNumber.setTextColor(getResources().getColor(R.color.colorSelect));
        positionNumber.setGravity(Gravity.CENTER);
        positionNumber.setBackgroundResource(R.drawable.shape_linearlayout3); // 背景
        // The count shows the raw value plus "位", so a new job from onActivityResult, whose number
        // is "1", shows "1位".
        positionNumber.setText(job.getNumber() + "位");
        positionNumber.setCompoundDrawables(null, null, smallArrowDrawable, null);// 小三角
        positionNumber.setPadding(0, 0, SizeUtils.dp2px(5.0F), 0);
        positionNumber.setLayoutParams(nameParam);
        // 添加下拉菜单监听器
        positionNumber.setOnClickListener(new NumberMenuListener(activity, positionNumber, "位"));
        position.addView(positionNumber);
        // 占位
        TextView empty = new TextView(activity);
        // The spacer is invisible but still takes its weight-1 slot, so the three cells keep their
        // widths and the delete icon sits at the right end.
        empty.setVisibility(View.INVISIBLE);
        LinearLayout.LayoutParams emptyParam = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(22.0F));
        emptyParam.weight = 1;
        empty.setLayoutParams(emptyParam);
        position.addView(empty);
        // 减号
        ImageView deleteButton = new ImageView(activity);
        deleteButton.setImageResource(R.mipmap.subtract);
        LinearLayout.LayoutParams deleteParm = new LinearLayout.LayoutParams(SizeUtils.dp2px(15.0F), SizeUtils.dp2px(15.0F));
        deleteParm.setMargins(SizeUtils.dp2px(5.0F), 0, 0, 0);
        deleteButton.setLayoutParams(deleteParm);
        position.addView(deleteButton);
        linearLayout.addView(position);
        //给删除按钮绑定事件
        deleteButton.setOnClickListener(new JobRemoveListener(activity, linearLayout, job));

        /**
         * 特征行
         */
        LinearLayout feature = new LinearLayout(activity);
        LinearLayout.LayoutParams featureParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        feature.setOrientation(LinearLayout.HORIZONTAL);
        feature.setGravity(Gravity.CENTER);
        featureParam.setMargins(0, 0, 0, SizeUtils.dp2px(10.0F));// 上下边距
        feature.setLayoutParams(featureParam);
        //风格
        TextView fs = new TextView(activity);
        fs.setTextColor(getResources().getColor(R.color.colorSelect));
        fs.setBackgroundResource(R.drawable.shape_edittext1);
        fs.setGravity(Gravity.CENTER);
        fs.setText("特征");
        // The label's weight of 1.2, against the tag block's 3 and the button's 1, gives it about
        // 23% of the row's free width; the tag block gets about 58% and the button about 19% (1.2,
        // 3 and 1 out of 5.2).
        LinearLayout.LayoutParams fsParam = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(30.0F));
        fsParam.setMargins(0, 0, SizeUtils.dp2px(20.0F), 0);
        fsParam.weight = 1.2f;
        fs.setLayoutParams(fsParam);
        feature.addView(fs);

        LinearLayout fsLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams fsLayoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        fsLayout.setOrientation(LinearLayout.HORIZONTAL);
        fsLayoutParam.weight = 3f;
        fsLayout.setLayoutParams(fsLayoutParam);

        //风格具体信息
        TextView fsType1 = new TextView(activity);
        fsType1.setTextColor(getResources().getColor(R.color.colorSelect));
        fsType1.setGravity(Gravity.CENTER);
        fsType1.setBackgroundResource(R.drawable.shape_linearlayout3);
        fsType1.setText("抽象型");
        // This LayoutParams object is shared by the three tags, giving each an equal third of the
        // tag block with a 10dp right gap.
        LinearLayout.LayoutParams fsType1Param = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(22.0F));
        fsType1Param.setMargins(0, 0, SizeUtils.dp2px(10.0F), 0);
        fsType1Param.weight = 1f;
        fsType1.setLayoutParams(fsType1Param);
        fsLayout.addView(fsType1);

        //风格具体信息
        TextView fsType2 = new TextView(activity);
        fsType2.setTextColor(getResources().getColor(R.color.colorSelect));
        fsType2.setGravity(Gravity.CENTER);
        fsType2.setBackgroundResource(R.drawable.shape_linearlayout3);
        fsType2.setText("撰稿型");
        fsType2.setLayoutParams(fsType1Param);
        fsLayout.addView(fsType2);

        //风格具体信息
        TextView fsType3 = new TextView(activity);
        fsType3.setTextColor(getResources().getColor(R.color.colorSelect));
        fsType3.setGravity(Gravity.CENTER);
        fsType3.setBackgroundResource(R.drawable.shape_linearlayout3);
        fsType3.setText("创意型");
        fsType3.setLayoutParams(fsType1Param);
        fsLayout.addView(fsType3);

        feature.addView(fsLayout);

        //加号
        TextView addFsButton = new TextView(activity);
        addFsButton.setTextColor(getResources().getColor(R.color.colorNoSelect));
        addFsButton.setGravity(Gravity.CENTER);
        addFsButton.setBackgroundResource(R.drawable.shape_linearlayout3);
        addFsButton.setText("+/‒");
        LinearLayout.LayoutParams addFsButtonParam = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(22.0F));
        addFsButtonParam.weight = 1f;
        addFsButton.setLayoutParams(addFsButtonParam);
        feature.addView(addFsButton);
        // 风格添加
        String featureText = job.getFeature();
        // The builder starts from the job's saved feature text, or from empty when there is none.
        // FeatureSelectListener gets it together with the job and fsLayout, the container it fills
        // with tags.
        StringBuilder featureTextBuilder = new StringBuilder();
        if (StringUtils.isNotEmpty(featureText)) {
            featureTextBuilder.append(featureText);
        }
        // 添加监听函数
        FeatureSelectListener fsListener = new FeatureSelectListener(activity, job, featureTextBuilder);
        fsListener.setLoadingDialog(loadingDialog);
        fsListener.setFeatureContainer(fsLayout);
        addFsButton.setOnClickListener(fsListener);
        /**
         * 岗位插入
         */
        linearLayout.addView(feature);
        // 新增岗位插入到最前
        if (isAdd) {
            // A new job is added to the cached agent and saved back before its block is shown. It
            // goes in at index 0, above loaded jobs.
            ProjectAgent agent = ProjectAgentCache.getInstance().getProjectAgent();
            ProjectAgentCache.getInstance().addJob(agent, job);
            ProjectAgentCache.getInstance().saveProjectAgent(agent);
            positionContext.addView(linearLayout, 0);
        } else
            positionContext.addView(linearLayout);
    }

    /**
     * 添加用户信息
     *
     * @param personInfo
     * @param linearLayout
     * @param ll
     * @param isAdd
     */
    private void addUserView(PersonInfo personInfo, LinearLayout linearLayout, LinearLayout ll, boolean isAdd) {
        // Has two modes. With isAdd false it builds a new tinted row and appends it to the given
        // job container, skipping the append when that container is null. With isAdd true it
        // refills the existing row ll, which onActivityResult has just cleared, so the row keeps
        // its place under its job.
        if (!isAdd) {
            ll = new LinearLayout(activity);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setGravity(Gravity.CENTER);
            ll.setBackgroundColor(getResources().getColor(R.color.colorUsers));
            ll.setPadding(SizeUtils.dp2px(15.0F), SizeUtils.dp2px(2.0F),
                    SizeUtils.dp2px(15.0F), SizeUtils.dp2px(2.0F));
            param.setMargins(0, 0, 0, SizeUtils.dp2px(10.0F));// 上下边距
            ll.setLayoutParams(param);
        }
        if (isAdd)
            linearLayout = (LinearLayout) ll.getParent();
        //头像
        QMUIRadiusImageView qmuiImageView = new QMUIRadiusImageView(activity);
        // The avatar is loaded from the person's picture value through ImageLoader and drawn as a
        // 33dp circle.
        ImageLoader.loadAvatar(activity, qmuiImageView, personInfo.getPic());
        qmuiImageView.setCircle(true);
        LinearLayout.LayoutParams qmuiParam = new LinearLayout.LayoutParams(SizeUtils.dp2px(33.0F), SizeUtils.dp2px(33.0F));
        qmuiParam.setMargins(0, 0, SizeUtils.dp2px(5.0F), 0);
        qmuiImageView.setLayoutParams(qmuiParam);
        ll.addView(qmuiImageView);
        // 姓名
        TextView userName = new TextView(activity);
        userName.setTextColor(getResources().getColor(R.color.colorSelect));
        // The text is shown as "name | phone", built from the two raw values.
        userName.setText(personInfo.getReal_name() + " | " + personInfo.getPhone());
        LinearLayout.LayoutParams userNameParam = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(22.0F));
        userNameParam.weight = 1;
        userName.setLayoutParams(userNameParam);
        ll.addView(userName);

        // 替换按钮
        TextView replaceButton = new TextView(activity);
        replaceButton.setTextColor(getResources().getColor(R.color.colorBg));
        replaceButton.setBackgroundResource(R.mipmap.demo_bg);
        replaceButton.setGravity(Gravity.CENTER);
        replaceButton.setText("替换");
        replaceButton.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(50.0F), SizeUtils.dp2px(22.0F)));
        ll.addView(replaceButton);
        replaceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped button's parent is this user's row. It is saved in the shared field
                // because the reply only comes later, through onActivityResult.
                userLayout = (LinearLayout) v.getParent();
                Intent intent = new Intent(activity, UserReplaceActivity.class);
                // The listener captures this row's personInfo, so after a replacement the rebuilt
                // row sends the new user as old_user next time.
                intent.putExtra("old_user", personInfo);
                startActivityForResult(intent, 1003);
            }
        });
        if (!isAdd && linearLayout != null) {
            linearLayout.addView(ll);
        }
    }

    /**
     * 添加设备行
     *
     * @param device
     * @param isAdd
     */
    private void addDeviceView(Device device, boolean isAdd) {
        // Builds one device row with a name cell, count and day dropdowns and a delete icon. With
        // isAdd true the device gets a flag, goes into the cached agent and is placed on top;
        // otherwise it is appended.
        LinearLayout deviceRow = new LinearLayout(activity);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        deviceRow.setOrientation(LinearLayout.HORIZONTAL);
        deviceRow.setGravity(Gravity.CENTER);
        param.setMargins(0, 0, 0, SizeUtils.dp2px(10.0F));// 上下边距
        deviceRow.setLayoutParams(param);

        //设备名称
        TextView deviceName = new TextView(activity);
        deviceName.setTextColor(getResources().getColor(R.color.colorSelect));
        deviceName.setBackgroundResource(R.drawable.shape_linearlayout3);
        deviceName.setGravity(Gravity.CENTER);
        // The model is added to the title when present, so title "Camera" with model "X1" shows
        // "Camera-X1". An empty model leaves the title alone.
        String title = device.getTitle();
        if (StringUtils.isNotEmpty(device.getProduct_model())) {
            title += "-" + device.getProduct_model();
        }
        deviceName.setText(title);

        LinearLayout.LayoutParams param1_1 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(24.0F));
        param1_1.setMargins(0, 0, SizeUtils.dp2px(20.0F), 0);
        // Weights of 6, 2 and 2 give the name 60% and each dropdown 20% of the width left after
        // the margins and the 15dp icon.
        param1_1.weight = 6f;
        deviceName.setLayoutParams(param1_1);
        deviceRow.addView(deviceName);
        //设备数量
        TextView deviceNumber = new TextView(activity);
        deviceNumber.setTextColor(getResources().getColor(R.color.colorSelect));
        deviceNumber.setGravity(Gravity.CENTER);
        deviceNumber.setBackgroundResource(R.drawable.shape_linearlayout3);
        String numberStr = device.getNumber();
        // An empty count shows "1台" and empty days show "1天". These defaults are only display text
        // and are not written into the device.
        if (StringUtils.isNotEmpty(numberStr)) {
            deviceNumber.setText(numberStr + "台");
        } else {
            deviceNumber.setText("1台");
        }
        deviceNumber.setCompoundDrawables(null, null, smallArrowDrawable, null);// 小三角
        deviceNumber.setPadding(0, 0, SizeUtils.dp2px(5.0F), 0);
        LinearLayout.LayoutParams param1_2 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(24.0F));
        param1_2.setMargins(0, 0, SizeUtils.dp2px(20.0F), 0);
        param1_2.weight = 2f;
        deviceNumber.setLayoutParams(param1_2);
        // NumberMenuListener gets the cell and its unit suffix, the same suffix the cell text
        // already carries.
        deviceNumber.setOnClickListener(new NumberMenuListener(activity, deviceNumber, "台"));
        deviceRow.addView(deviceNumber);
        //租赁天数
        TextView deviceDays = new TextView(activity);
        deviceDays.setTextColor(getResources().getColor(R.color.colorSelect));
        deviceDays.setGravity(Gravity.CENTER);
        deviceDays.setBackgroundResource(R.drawable.shape_linearlayout3);
        String days = device.getDays();
        if (StringUtils.isNotEmpty(days)) {
            deviceDays.setText(days + "天");
        } else {
            deviceDays.setText("1天");
        }
        deviceDays.setCompoundDrawables(null, null, smallArrowDrawable, null);// 小三角
        deviceDays.setPadding(0, 0, SizeUtils.dp2px(5.0F), 0);
        LinearLayout.LayoutParams param1_3 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(24.0F));
        param1_3.weight = 2f;
        deviceDays.setLayoutParams(param1_3);
        // 添加监听函数
        deviceDays.setOnClickListener(new NumberMenuListener(activity, deviceDays, "天"));
        deviceRow.addView(deviceDays);

        //减号图标
        ImageView deleteDevice = new ImageView(activity);
        deleteDevice.setImageResource(R.mipmap.subtract);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(SizeUtils.dp2px(15.0F), SizeUtils.dp2px(15.0F));
        param2.setMargins(SizeUtils.dp2px(5.0F), 0, 0, 0);
        deleteDevice.setLayoutParams(param2);
        deviceRow.addView(deleteDevice);
        // 添加监听函数
        deleteDevice.setOnClickListener(new DeviceRemoveListener(activity, deviceRow, device));
        if (isAdd) {
            // The flag is a six-digit number: Math.random() lies in [0,1), so times 9 plus 1 lies
            // in [1,10), and times 100000 truncated gives 100000 to 999999. For example, 0.5 gives
            // 550000. Loaded devices do not get a flag here.
            device.flag = "" + ((int) ((Math.random() * 9 + 1) * 100000));
            ProjectAgent agent = ProjectAgentCache.getInstance().getProjectAgent();
            ProjectAgentCache.getInstance().addDevice(agent, device);
            ProjectAgentCache.getInstance().saveProjectAgent(agent);
            Log.d(TAG, "添加设备：" + agent.toString());
            // A new row goes to index 0, above the loaded device rows, the fee row and the
            // supplier contact row.
            supplierContext.addView(deviceRow, 0);
        } else
            supplierContext.addView(deviceRow);
    }

    /**
     * 添加费用行
     *
     * @param mel
     * @param trans
     */
    private void addFeeView(Device mel, Device trans) {
        // Builds the fee row. The left field shows trans's price and the right field shows mel's
        // price; both are numeric EditTexts with a "元" hint.
        LinearLayout feeRow = new LinearLayout(activity);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        feeRow.setOrientation(LinearLayout.HORIZONTAL);
        feeRow.setGravity(Gravity.CENTER);
        // Unlike the other rows, this one also has an 18dp right margin next to the usual 10dp
        // bottom margin.
        param.setMargins(0, 0, SizeUtils.dp2px(18.0F), SizeUtils.dp2px(10.0F));// 上下边距
        feeRow.setLayoutParams(param);

        TextView feeName = new TextView(activity);
        feeName.setTextColor(getResources().getColor(R.color.colorSelect));
        feeName.setGravity(Gravity.CENTER);
        feeName.setText("交通费");
        LinearLayout.LayoutParams param1_1 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(22.0F));
        param1_1.setMargins(0, 0, SizeUtils.dp2px(20.0F), 0);
        param1_1.weight = 1f;
        feeName.setLayoutParams(param1_1);
        feeRow.addView(feeName);
        // 交通费
        EditText money1 = new EditText(activity);
        money1.setTextColor(getResources().getColor(R.color.colorSelect));
        money1.setInputType(InputType.TYPE_CLASS_NUMBER);
        money1.setBackgroundResource(R.drawable.shape_edittext1);
        String transPrice = trans.getPrice();
        if (StringUtils.isNotEmpty(transPrice)) {
            // A price is shown with "元" appended, so "200" becomes "200元". An empty price leaves
            // the field blank with just the hint.
            money1.setText(transPrice + "元");
        }
        money1.setTextSize(SizeUtils.sp2px(6.5F));
        money1.setPadding(3, 0, 0, 0);
        money1.setHint("元");
        LinearLayout.LayoutParams param1_2 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(22.0F));
        param1_2.setMargins(0, 0, SizeUtils.dp2px(20.0F), 0);
        param1_2.weight = 1.5f;
        money1.setLayoutParams(param1_2);
        feeRow.addView(money1);

        TextView canferName = new TextView(activity);
        canferName.setTextColor(getResources().getColor(R.color.colorSelect));
        canferName.setGravity(Gravity.CENTER);
        canferName.setText("餐费");
        // The label reuses the transport label's LayoutParams object, so both labels share weight
        // 1 and a 20dp right margin.
        canferName.setLayoutParams(param1_1);
        feeRow.addView(canferName);

        EditText money2 = new EditText(activity);
        money2.setTextColor(getResources().getColor(R.color.colorSelect));
        money2.setPadding(3, 0, 0, 0);
        money2.setInputType(InputType.TYPE_CLASS_NUMBER);
        money2.setBackgroundResource(R.drawable.shape_edittext1);
        String mealPrice = mel.getPrice();
        if (StringUtils.isNotEmpty(mealPrice)) {
            // This follows the same display rule as the transport field: the price plus "元" when
            // present, otherwise blank with the hint.
            money2.setText(mealPrice + "元");
        }
        money2.setTextSize(SizeUtils.sp2px(6.5F));
        money2.setHint("元");
        LinearLayout.LayoutParams param1_3 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(22.0F));
        param1_3.weight = 1.5f;
        money2.setLayoutParams(param1_3);
        feeRow.addView(money2);

        supplierContext.addView(feeRow);
    }

    /**
     * 添加设备数据
     *
     * @param deviceData
     */
    private void addDeviceDataView(ProjectAgent.DeviceData deviceData) {
        // Builds the supplier contact row from the device data, using a fixed avatar from
        // resources and "name | phone" text, and appends it after the fee row.
        LinearLayout linearLayout2 = new LinearLayout(activity);
        LinearLayout.LayoutParams linearParam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER);
        linearLayout2.setBackgroundColor(getResources().getColor(R.color.colorUsers));
        linearLayout2.setPadding(SizeUtils.dp2px(15.0F), SizeUtils.dp2px(2.0F),
                SizeUtils.dp2px(15.0F), SizeUtils.dp2px(2.0F));
        linearParam2.setMargins(0, 0, 0, SizeUtils.dp2px(10.0F));// 上下边距
        linearLayout2.setLayoutParams(linearParam2);

        QMUIRadiusImageView qmuiImageView2 = new QMUIRadiusImageView(activity);
        qmuiImageView2.setImageResource(R.mipmap.timg);
        qmuiImageView2.setCircle(true);
        LinearLayout.LayoutParams qmuiParam2 = new LinearLayout.LayoutParams(SizeUtils.dp2px(33.0F), SizeUtils.dp2px(33.0F));
        qmuiParam2.setMargins(0, 0, SizeUtils.dp2px(5.0F), 0);
        qmuiImageView2.setLayoutParams(qmuiParam2);
        linearLayout2.addView(qmuiImageView2);

        TextView supplierContact = new TextView(activity);
        supplierContact.setTextColor(getResources().getColor(R.color.colorSelect));
        // Both values are read straight from deviceData, and the text is joined with " | " just
        // like the user rows.
        supplierContact.setText(deviceData.getReal_name() + " | " + deviceData.getPhone());
        LinearLayout.LayoutParams supplierContactParam = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(22.0F));
        supplierContactParam.weight = 1;
        supplierContact.setLayoutParams(supplierContactParam);
        linearLayout2.addView(supplierContact);

        TextView supplierReplace = new TextView(activity);
        supplierReplace.setTextColor(getResources().getColor(R.color.colorBg));
        supplierReplace.setBackgroundResource(R.mipmap.demo_bg);
        supplierReplace.setGravity(Gravity.CENTER);
        supplierReplace.setText("替换");
        supplierReplace.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(50.0F), SizeUtils.dp2px(22.0F)));
        linearLayout2.addView(supplierReplace);

        supplierContext.addView(linearLayout2);
    }

    /**
     * 添加场地
     *
     * @param venue
     * @param isAdd
     */
    private void addVenueView(Venue venue, boolean isAdd) {
        	/*
        	 * 场地数据
        	 */
        LinearLayout venueRow = new LinearLayout(activity);
        // Builds one venue row with name, acreage, height and days cells and a delete icon. With
        // isAdd true the venue gets a flag, goes into the cached agent and is placed on top;
        // otherwise it is appended.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        venueRow.setOrientation(LinearLayout.HORIZONTAL);
        venueRow.setGravity(Gravity.CENTER);
        param.setMargins(0, 0, 0, SizeUtils.dp2px(10.0F));// 上下边距
        venueRow.setLayoutParams(param);
        //场地名称
        TextView venueName = new TextView(activity);
        venueName.setTextColor(getResources().getColor(R.color.colorSelect));
        venueName.setBackgroundResource(R.drawable.shape_linearlayout3);
        venueName.setGravity(Gravity.CENTER);
        venueName.setText(venue.getTitle());
        // This LayoutParams object is shared by the name, acreage and height cells, giving each
        // weight 1 and a 20dp right gap. The days cell has its own object with no gap.
        LinearLayout.LayoutParams param2_1 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(24.0F));
        param2_1.setMargins(0, 0, SizeUtils.dp2px(20.0F), 0);
        param2_1.weight = 1f;
        venueName.setLayoutParams(param2_1);
        venueRow.addView(venueName);
        //面积
        TextView venueAcreage = new TextView(activity);
        venueAcreage.setTextColor(getResources().getColor(R.color.colorSelect));
        venueAcreage.setGravity(Gravity.CENTER);
        venueAcreage.setBackgroundResource(R.drawable.shape_linearlayout3);
        String acreage = venue.getAcreage();
        // An empty acreage leaves its cell blank, an empty height shows "3" and empty days show
        // "1天". None of these defaults is written into the venue.
        if (StringUtils.isNotEmpty(acreage)) {
            venueAcreage.setText(acreage);
        }
        venueAcreage.setCompoundDrawables(null, null, smallArrowDrawable, null);// 小三角
        venueAcreage.setPadding(0, 0, SizeUtils.dp2px(5.0F), 0);
        venueAcreage.setLayoutParams(param2_1);
        venueRow.addView(venueAcreage);
        //高度
        TextView venueHeight = new TextView(activity);
        venueHeight.setTextColor(getResources().getColor(R.color.colorSelect));
        venueHeight.setGravity(Gravity.CENTER);
        venueHeight.setBackgroundResource(R.drawable.shape_linearlayout3);
        String height = venue.getHeight();
        if (StringUtils.isNotEmpty(height)) {
            venueHeight.setText(height);
        } else {
            venueHeight.setText("3");
        }
        venueHeight.setCompoundDrawables(null, null, smallArrowDrawable, null);// 小三角
        venueHeight.setPadding(0, 0, SizeUtils.dp2px(5.0F), 0);
        venueHeight.setLayoutParams(param2_1);
        venueRow.addView(venueHeight);
        //天数
        TextView venueDays = new TextView(activity);
        venueDays.setTextColor(getResources().getColor(R.color.colorSelect));
        venueDays.setGravity(Gravity.CENTER);
        venueDays.setBackgroundResource(R.drawable.shape_linearlayout3);
        String days = venue.getDays();
        if (StringUtils.isNotEmpty(days)) {
            venueDays.setText(days + "天");
        } else {
            venueDays.setText("1天");
        }
        venueDays.setCompoundDrawables(null, null, smallArrowDrawable, null);// 小三角
        venueDays.setPadding(0, 0, SizeUtils.dp2px(5.0F), 0);
        LinearLayout.LayoutParams param2_5 = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(24.0F));
        param2_5.weight = 1f;
        venueDays.setLayoutParams(param2_5);
        // 数量监听函数
        venueDays.setOnClickListener(new NumberMenuListener(activity, venueDays, "天"));
        venueRow.addView(venueDays);
        //减号图标
        ImageView deleteVenue = new ImageView(activity);
        deleteVenue.setImageResource(R.mipmap.subtract);
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(SizeUtils.dp2px(15.0F), SizeUtils.dp2px(15.0F));
        param2.setMargins(SizeUtils.dp2px(5.0F), 0, 0, 0);
        deleteVenue.setLayoutParams(param2);
        // 绑定事件
        deleteVenue.setOnClickListener(new VenueRemoveListener(activity, venueRow, venue));
        venueRow.addView(deleteVenue);
        if (isAdd) {
            // This uses the same six-digit flag rule as new devices and jobs, from 100000 up to
            // 999999.
            venue.flag = "" + ((int) ((Math.random() * 9 + 1) * 100000));
            ProjectAgent agent = ProjectAgentCache.getInstance().getProjectAgent();
            ProjectAgentCache.getInstance().addVenue(agent, venue);
            ProjectAgentCache.getInstance().saveProjectAgent(agent);
            // A new venue goes to index 0, above the loaded venue groups and their manager rows.
            fieldContext.addView(venueRow, 0);
        } else {
            fieldContext.addView(venueRow);
        }
    }

    /**
     * 添加用户行信息
     *
     * @param user
     */
    private void addUserRowView(PersonInfo user) {
        // Builds the manager row that follows each venue group, with a fixed avatar and "name |
        // phone" text, appended to the end of the venue section.
        LinearLayout linearLayout7 = new LinearLayout(activity);
        LinearLayout.LayoutParams linearParam7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout7.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout7.setGravity(Gravity.CENTER);
        linearLayout7.setBackgroundColor(getResources().getColor(R.color.colorUsers));
        linearLayout7.setPadding(SizeUtils.dp2px(15.0F), SizeUtils.dp2px(2.0F),
                SizeUtils.dp2px(15.0F), SizeUtils.dp2px(2.0F));
        linearParam7.setMargins(0, 0, 0, SizeUtils.dp2px(10.0F));// 上下边距
        linearLayout7.setLayoutParams(linearParam7);

        QMUIRadiusImageView qmuiImageView7 = new QMUIRadiusImageView(activity);
        qmuiImageView7.setImageResource(R.mipmap.timg);
        qmuiImageView7.setCircle(true);
        LinearLayout.LayoutParams qmuiParam7 = new LinearLayout.LayoutParams(SizeUtils.dp2px(33.0F), SizeUtils.dp2px(33.0F));
        qmuiParam7.setMargins(0, 0, SizeUtils.dp2px(5.0F), 0);
        qmuiImageView7.setLayoutParams(qmuiParam7);
        linearLayout7.addView(qmuiImageView7);

        TextView venueContact = new TextView(activity);
        venueContact.setTextColor(getResources().getColor(R.color.colorSelect));
        // Both values come from the PersonInfo held in that entry's user info.
        venueContact.setText(user.getReal_name() + " | " + user.getPhone());
        LinearLayout.LayoutParams venueContactParam = new LinearLayout.LayoutParams(0, SizeUtils.dp2px(22.0F));
        venueContactParam.weight = 1;
        venueContact.setLayoutParams(venueContactParam);
        linearLayout7.addView(venueContact);

        TextView venueReplace = new TextView(activity);
        venueReplace.setTextColor(getResources().getColor(R.color.colorBg));
        venueReplace.setBackgroundResource(R.mipmap.demo_bg);
        venueReplace.setGravity(Gravity.CENTER);
        venueReplace.setText("替换");
        venueReplace.setLayoutParams(new LinearLayout.LayoutParams(SizeUtils.dp2px(50.0F), SizeUtils.dp2px(22.0F)));
        linearLayout7.addView(venueReplace);

        fieldContext.addView(linearLayout7);
    }

    /**
     * 添加场地数据
     */
    private void showFieldDialog() {
        // The dialog is built here but shown only after the category request returns a non-empty
        // list, so the tag adapter is set just as it appears.
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(activity);
        builder.setLayout(R.layout.activity_selectfeature);
        QMUIDialog dialog = builder.create();
        // 容器
        final TagFlowLayout flowlayout = dialog.findViewById(R.id.flowlayout);
        final LayoutInflater mInflater = LayoutInflater.from(dialog.getContext());
        // 选择了的类型
        final List<ProjectType> selectTypes = new ArrayList<>();
        // 顶部栏
        topBar = dialog.findViewById(R.id.project_topbar);
        TextView commitText = dialog.findViewById(R.id.commit);
        topBar.setTitle("添加场地");
        // 右上角关闭按钮
        topBar.addRightTextButton("关闭", R.id.topbar_right_change_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 提交
        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes on commit even with nothing selected; an empty selection adds
                // nothing.
                dialog.dismiss();
                if (!selectTypes.isEmpty()) {
                    Venue venue = new Venue();
                    // Only the title is set, so the new row shows addVenueView's display defaults
                    // for acreage, height and days.
                    venue.setTitle(selectTypes.get(0).getName());
                    addVenueView(venue, true);
                }
            }
        });
        // 场地类型
        ExecuteService.getInstance().executeRequest(activity).placeCategoryList().enqueue(new BaseBack<List<ProjectType>>() {

            @Override
            protected void onSuccess(List<ProjectType> data) {
                handlePlaceCategories(data);
            }

            protected void handlePlaceCategories(List<ProjectType> list) {
                // With an empty or null list the dialog never opens and only a toast appears.
                if (null != list && list.size() > 0) {
                    loadingDialog.dismiss();
                    dialog.show();
                    flowlayout.setAdapter(new com.zhy.view.flowlayout.TagAdapter<ProjectType>(list) {
                        @Override
                        public View getView(FlowLayout parent, int position, ProjectType project) {
                            // Each tag is inflated without being attached, and TagFlowLayout adds
                            // the returned view itself.
                            TextView tv = (TextView) mInflater.inflate(R.layout.tv, flowlayout, false);
                            tv.setText(project.getName());
                            return tv;
                        }

                        @Override
                        public void onSelected(int position, View view) {
                            // Picks are stored as the list's own objects, so unSelected can find
                            // them again by equality.
                            selectTypes.add(list.get(position));
                        }

                        @Override
                        public void unSelected(int position, View view) {
                            // remove(Object) drops the first equal entry, so the remaining picks
                            // keep the order in which they were made.
                            selectTypes.remove(list.get(position));
                        }
                    });
                } else {
                    Toast.makeText(activity, "获取场地类型失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected void onFailed(Object code, String message) {
                loadingDialog.dismiss();
                Toast.makeText(activity, "获取场地类型失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch needs both its request code and its matching result code. Other results,
        // such as a cancel, fall through to super untouched.
        if (requestCode == 1001 && resultCode == 1002) {
            UserType type = (UserType) data.getSerializableExtra("userType");
            if (null != type) {
                Job job = new Job();
                // A job from PostActivity gets a six-digit flag, grade "1" and count "1", then is
                // added as a new block through isAdd true.
                job.flag = "" + ((int) ((Math.random() * 9 + 1) * 100000));
                job.setTitle(type.getName());
                job.setCid(type.getId());
                job.setGrade("1");
                job.setNumber("1");
                addJobView(job, null, true);
            }
        } else if (requestCode == 1003 && resultCode == 1004) {
            // 用户参数返回
            PersonInfo oldUser = (PersonInfo) data.getSerializableExtra("old_user");
            PersonInfo newUser = (PersonInfo) data.getSerializableExtra("user");
            // All three are needed: userLayout says which row to rebuild, and both users let the
            // cache swap one for the other.
            if (null != userLayout && null != newUser && null != oldUser) {
                // The new user takes the old one's job, so the row can be replaced again.
                newUser.setJobId(oldUser.getJobId());
                ProjectAgent agent = ProjectAgentCache.getInstance().getProjectAgent();
                // The cache is updated and saved back before the row is redrawn, so the confirm
                // button sees the new user.
                ProjectAgentCache.getInstance().replaceUser(agent, oldUser, newUser);
                // 回写
                ProjectAgentCache.getInstance().saveProjectAgent(agent);
                // 重置用户行
                userLayout.removeAllViews();
                // removeAllViews empties the row but leaves it attached, so addUserView refills it
                // in place under the same job.
                addUserView(newUser, null, userLayout, true);
            }
        } else if (requestCode == 1005 && resultCode == 1006) {
            String title = data.getStringExtra("device_info");
            if (StringUtils.isNotEmpty(title)) {
                Device device = new Device();
                device.setTitle(title);
                // DeviceAddActivity returns only a title, so the new row shows "1台" and "1天" and
                // has no model suffix.
                addDeviceView(device, true);
            }
        }
        // super runs for every result, including the three handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The dismiss is wrapped so that any exception is only logged and super.onDestroy still
        // runs.
        try {
            // 销毁加载弹框
            loadingDialog.dismiss();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        super.onDestroy();
    }
}
