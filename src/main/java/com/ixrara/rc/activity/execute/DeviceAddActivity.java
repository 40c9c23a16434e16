/*
 * Lets the user pick a device through three cascading, server-backed pickers for type, brand and
 * model, then returns the choice to the caller. onCreate binds views and loads the types. Choosing
 * a type clears brand and model and loads that type's brands. Choosing a brand clears the model
 * and loads that brand's models. So each picker exists only after the level above it has been
 * chosen and its list has come back non-empty. The commit button checks that all three texts are
 * filled, joins them into the "device_info" extra and finishes with result code 1006.
 */
package com.ixrara.rc.activity.execute;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixrara.rc.R;
import com.ixrara.rc.common.ui.PopupDialogHelper;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.execute.ExecuteService;
import com.ixrara.rc.model.home.ProjectType;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DeviceAddActivity extends AppCompatActivity implements View.OnClickListener{

    private static final String TAG = "DeviceAddActivity";

    QMUITopBarLayout topBar;
    ListView userList;
    RefreshLayout refreshLayout;
    TextView typeText;
    TextView brandText;
    TextView modelText;
    TextView commitButton;
    private DeviceAddActivity activity = this;
    private int dialogTheme = R.style.QMUI_Dialog; // 默认dialog样式
    /**
     * Each picker is null until its list loads non-empty, and it is set back to null when a parent
     * choice changes. onClick checks for null, so tapping a field before its list is ready does
     * nothing.
     */
    OptionsPickerView typePicker;
    OptionsPickerView brandPicker;
    OptionsPickerView modelPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deviceadd);

        bindViews();
        loadDeviceTypes();
    }

    private void bindViews(){
        topBar = findViewById(R.id.demo_topbar);
        userList = findViewById(R.id.user_lv);
        refreshLayout = findViewById(R.id.refreshLayout);
        typeText = findViewById(R.id.device_type);
        brandText = findViewById(R.id.device_brand);
        modelText = findViewById(R.id.device_model);
        commitButton = findViewById(R.id.commit);

        // One drawable instance with 18×18 pixel bounds is shared by all three fields as a
        // right-side arrow. setCompoundDrawables draws nothing unless bounds have been set, which
        // is why setBounds comes first.
        Drawable arrow = getResources().getDrawable(R.mipmap.fb_xl);
        arrow.setBounds(0, 0, 18, 18);
        typeText.setCompoundDrawables(null, null, arrow, null);
        brandText.setCompoundDrawables(null, null, arrow, null);
        modelText.setCompoundDrawables(null, null, arrow, null);

        typeText.setOnClickListener(this);
        brandText.setOnClickListener(this);
        modelText.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        setupTopBar();
    }

    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()){
            case R.id.device_type:
                if (typePicker != null) {
                    typePicker.show();
                }
                break;
            case R.id.device_brand:
                if (brandPicker != null) {
                    brandPicker.show();
                }
                break;
            case R.id.device_model:
                if (modelPicker != null) {
                    modelPicker.show();
                }
                break;
            case R.id.commit:
                // Checks run in the order type, brand, model. The first empty field gets a popup
                // anchored to it and the method returns, so only one message shows at a time.
                PopupDialogHelper popupHelper = PopupDialogHelper.getInstance(activity);
                String deviceType = typeText.getText().toString();
                String deviceBrand = brandText.getText().toString();
                String deviceModel = modelText.getText().toString();
                if(StringUtils.isEmpty(deviceType)){
                    popupHelper.showPopup(typeText, "请选择设备类型");
                    return;
                }
                if(StringUtils.isEmpty(deviceBrand)){
                    popupHelper.showPopup(brandText, "请选择设备品牌");
                    return;
                }
                if(StringUtils.isEmpty(deviceModel)){
                    popupHelper.showPopup(modelText, "请选择设备型号");
                    return;
                }

                // For example, type "A", brand "B" and model "C" give "A-B-C".
                String deviceInfo = deviceType + "-" + deviceBrand + "-" + deviceModel;
                // The incoming intent is reused as the result, so the caller also gets back every
                // extra it started this activity with, plus "device_info".
                intent = getIntent();
                intent.putExtra("device_info", deviceInfo);
                // The caller must match this custom code 1006 in its result handling; it is not
                // RESULT_OK.
                setResult(1006, intent);
                finish();
                break;
            default:
                break;
        }
    }

    private void setupTopBar() {
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        topBar.setTitle("添加设备");
    }

    private void loadDeviceTypes(){

        // Categories are requested once, when the screen opens. On failure only a toast shows and
        // typePicker stays null, so tapping the type field does nothing.
        ExecuteService.getInstance().executeRequest(activity).deviceCategory().enqueue(new BaseBack() {
            @Override
            protected void onSuccess(Object data) {
                // Unchecked cast: a payload that is not a list of ProjectType would throw
                // ClassCastException when it is used.
                showDeviceTypes((List<ProjectType>) data);
            }

            @Override
            protected void onFailed(Object code, String failedMsg) {
                Toast.makeText(activity, "获取设备类型失败", Toast.LENGTH_SHORT).show();

            }

            protected void showDeviceTypes(final List<ProjectType> types){
                // A null or empty list leaves typePicker null, so the type field stays inert.
                if(types == null || types.size() <= 0){
                    return;
                }

                typePicker =
                        new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                //返回的分别是三个级别的选中位置

                                ProjectType unit = types.get(options1);
                                // options1 indexes the final types list captured by this closure;
                                // only the first level is used because the picker is single-level.
                                String tx = unit.getPickerViewText();
                                typeText.setText(tx);
                                // The brand and model of an earlier type do not belong to this one.
                                brandText.setText("");
                                modelText.setText("");
                                brandPicker = null;
                                modelPicker = null;

                                // A brand request is sent on every confirm, even when the same
                                // type is picked again, and brandPicker is rebuilt from its
                                // result.
                                loadDeviceBrands(unit.getId());

                            }
                        })
                        .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                            @Override
                            public void customLayout(View v) {

                                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                                final TextView tvCancel = v.findViewById(R.id.tv_cancel);

                                tvFinish.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // returnData delivers the current wheel position to
                                        // onOptionsSelect; it must come before dismiss so the
                                        // choice is applied.
                                        typePicker.returnData();
                                        typePicker.dismiss();
                                    }
                                });

                                tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        typePicker.dismiss();
                                    }
                                });
                            }
                        })
                        .setLineSpacingMultiplier(2.5f)
                        .build();

                // A single list is passed, so the picker shows one wheel and only options1 is
                // meaningful.
                typePicker.setPicker(types);

            }
        });

    }

    /**
     * Loads the brands for a category id. An empty or failed result leaves brandPicker null, as
     * choosing the type left it.
     */
    private void loadDeviceBrands(String categoryId){

        // categoryId is the id of the ProjectType just chosen in the type picker.
        ExecuteService.getInstance().executeRequest(activity).deviceBrands(categoryId).enqueue(new BaseBack() {
            @Override
            protected void onSuccess(Object data) {
                showDeviceBrands((List<ProjectType>) data);
            }

            @Override
            protected void onFailed(Object code, String failedMsg) {
                Toast.makeText(activity, "获取设备品牌失败", Toast.LENGTH_SHORT).show();

            }

            protected void showDeviceBrands(final List<ProjectType> brands){
                if(brands == null || brands.size() <= 0){
                    return;
                }

                brandPicker =
                        new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                //返回的分别是三个级别的选中位置

                                ProjectType unit = brands.get(options1);
                                String tx = unit.getPickerViewText();
                                // options1 indexes the brands list captured when this picker was
                                // built.
                                brandText.setText(tx);
                                // The model of an earlier brand does not belong to this one.
                                modelText.setText("");
                                modelPicker = null;

                                // Uses the chosen brand's id, so the model picker is built only
                                // for this brand.
                                loadDeviceModels(unit.getId());

                            }
                        })
                        .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                            @Override
                            public void customLayout(View v) {

                                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                                final TextView tvCancel = v.findViewById(R.id.tv_cancel);

                                tvFinish.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The click handlers read the brandPicker field at click
                                        // time; that field holds the picker built just below for
                                        // as long as the dialog is open.
                                        brandPicker.returnData();
                                        brandPicker.dismiss();
                                    }
                                });

                                tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        brandPicker.dismiss();
                                    }
                                });
                            }
                        })
                        .setLineSpacingMultiplier(2.5f)
                        .build();

                brandPicker.setPicker(brands);

            }
        });

    }

    /**
     * Loads the models for a brand id. On failure only a toast shows, and modelPicker stays null
     * as choosing the brand left it.
     */
    private void loadDeviceModels(String brandId){

        ExecuteService.getInstance().executeRequest(activity).deviceModel(brandId).enqueue(new BaseBack() {
            @Override
            protected void onSuccess(Object data) {
                showDeviceModels((List<ProjectType>) data);
            }

            @Override
            protected void onFailed(Object code, String failedMsg) {
                Toast.makeText(activity, "获取设备型号失败", Toast.LENGTH_SHORT).show();

            }

            // An empty or null list leaves modelPicker null, as choosing the brand left it.
            protected void showDeviceModels(final List<ProjectType> models){
                if(models == null || models.size() <= 0){
                    return;
                }

                modelPicker =
                        new OptionsPickerBuilder(activity, new OnOptionsSelectListener() {
                            @Override
                            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                                //返回的分别是三个级别的选中位置

                                ProjectType unit = models.get(options1);
                                String tx = unit.getPickerViewText();
                                // Model is the last level, so choosing it clears no field and
                                // starts no request.
                                modelText.setText(tx);

                            }
                        })
                        .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                            @Override
                            public void customLayout(View v) {

                                final TextView tvFinish = v.findViewById(R.id.tv_finish);
                                final TextView tvCancel = v.findViewById(R.id.tv_cancel);

                                tvFinish.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // As with the other pickers, returnData must run before
                                        // dismiss so that onOptionsSelect writes the chosen model
                                        // into modelText.
                                        modelPicker.returnData();
                                        modelPicker.dismiss();
                                    }
                                });

                                tvCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        modelPicker.dismiss();
                                    }
                                });
                            }
                        })
                        .setLineSpacingMultiplier(2.5f)
                        .build();

                modelPicker.setPicker(models);

            }
        });

    }

}
