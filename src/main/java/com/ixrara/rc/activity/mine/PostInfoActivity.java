/*
 * Lets a user edit their work profile through one of four forms, chosen by a type id taken from
 * the launching intent: "37", "2", "47", or any other value. onCreate reads that id and the cached
 * profile, shows the matching grid and wires its fields to pickers or to a feature screen, whose
 * result comes back through onActivityResult. The fields userTypeId, featureIds, workYear and
 * supplierType carry picked values from the pickers to onClick. onClick validates the visible
 * form, builds a parameter map for that type and posts it to the user edit service. On success it
 * reloads the user record on a worker thread, stores it in SharedPreferences, then shows a toast
 * and finishes.
 */
package com.ixrara.rc.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.common.glide.SelectionData;
import com.ixrara.rc.common.ui.PopupDialogHelper;
import com.ixrara.rc.common.util.UserSession;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.BaseEntity;
import com.ixrara.rc.model.ResEntity;
import com.ixrara.rc.model.home.PersonInfo;
import com.ixrara.rc.model.mine.CustomerData;
import com.ixrara.rc.model.user.User;
import com.ixrara.rc.model.user.UserFeature;
import com.ixrara.rc.model.user.UserSalary;
import com.ixrara.rc.model.user.UserService;
import com.ixrara.rc.model.user.UserType;
import com.ixrara.rc.model.user.UserWorkYear;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener only for the commit button; every other field gets its own
 * anonymous listener in the form methods.
 */
public class PostInfoActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "PostInfoActivity";
    QMUITopBarLayout topBar;
    Drawable arrowDrawable, agreeIcon, disagreeIcon;
    Button commitButton;
    PersonInfo personInfo;
    /**
     * Every branch in onCreate, onActivityResult, onClick and validateForm switches on this value.
     * A switch on a null String throws NullPointerException, so it must never be null.
     */
    String userTypeId;
    /**
     * Sent to the server only in the "47" branch of onClick. The two radio listeners and the
     * cached profile are what change it from the default.
     */
    String supplierType = "1"; //[1=设备，2=场地]
    /**
     * Comma-joined feature ids, seeded from the cached profile or rebuilt in onActivityResult.
     * They are sent as feature_id and passed back to the feature screen when non-empty.
     */
    String featureIds = "";
    /**
     * Comma-joined feature tags built in onActivityResult alongside featureIds. When non-empty,
     * they take the place of the cached feature name in the feature label.
     */
    String featureTags = "";
    /**
     * Holds the server value for the work-year option, not the title the user sees. It is set from
     * the cached profile or by showWorkYearPicker, and sent as work_year.
     */
    String workYear;
    LoadingDailog loadingDialog;
    /**
     * Kept in a field so the confirm and cancel handlers inside the picker's own custom layout can
     * reach the picker instance.
     */
    OptionsPickerView cityPicker;

    GridLayout staffLayout, supplierLayout, creatorLayout, mediaLayout;

    // 演员相关控件
    TextView staffPost, staffFeature, staffWorkYear, staffPrice, staffCountry;
    TextView staffAge, staffHeight, staffWeight;

    // 供应商相关控件
    TextView supplierPost, supplierArea, supplierWorkYear;
    RadioButton supplierDeviceRadio, supplierFieldRadio;

    // 制作人
    TextView creatorPost, creatorArea;

    // 传媒人
    TextView mediaPost, mediaFeature, mediaWorkYear, mediaPrice;

    /**
     * Read from the intent and possibly null; when present, onResume re-applies its name to the
     * post labels.
     */
    UserType userType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postinfo);

        // Created once and reused: onClick shows it before the edit request, and both request
        // callbacks dismiss it.
        loadingDialog = new LoadingDailog.Builder(this)
                .setMessage("正在提交...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();

        // Must run before setupTopBar and the form methods, since they use the views and drawables
        // these calls assign.
        bindViews();
        setupTopBar();

        Intent intent = this.getIntent();
        String cid = intent.getStringExtra("cid");
        // May be null. The form methods then skip prefilling and leave workYear and featureIds at
        // their defaults.
        personInfo = UserSession.getInstance().getCachedPersonInfo();
        userType = (UserType) intent.getSerializableExtra("userType");
        // A missing userType falls back to the "cid" extra (the user's position), or an empty id.
        userTypeId = (userType != null) ? userType.getId() : (cid != null ? cid : "");
        // 37演员，2制作人，47供应商（设备/场地），其余为传媒人
        switch (userTypeId) {
            case "37":
                showStaffForm(userTypeId);
                break;
            case "2":
                showCreatorForm();
                break;
            case "47":
                showSupplierForm();
                break;
            default:
                // Any other id lands here, including the empty fallback when neither userType nor
                // "cid" is supplied.
                showMediaForm(userTypeId);
        }
    }

    /**
     * Runs after onCreate. When userType is set, its name replaces the category name that the form
     * methods copied from the cached profile. All four post labels are written even though only
     * one layout is visible, which is harmless because bindViews binds every view.
     */
    @Override
    public void onResume() {
        personInfo = UserSession.getInstance().getCachedPersonInfo();
        if (userType != null) {
            userTypeId = userType.getId();
            mediaPost.setText(userType.getName());
            staffPost.setText(userType.getName());
            supplierPost.setText(userType.getName());
            creatorPost.setText(userType.getName());
        }
        super.onResume();
    }


    /**
     * 绑定相应视图
     */
    private void bindViews() {
        // Binds the views of all four forms whatever the type, so later code can touch any of them
        // without null checks.
        topBar = findViewById(R.id.project_topbar);

        staffLayout = findViewById(R.id.yanyuan);
        supplierLayout = findViewById(R.id.gongyingshang);
        creatorLayout = findViewById(R.id.zhizuoren);
        mediaLayout = findViewById(R.id.chuanmeiren);

        commitButton = findViewById(R.id.commit);
        staffPost = findViewById(R.id.yy_post);
        staffFeature = findViewById(R.id.yy_feature);
        staffWorkYear = findViewById(R.id.yy_emptime);
        staffPrice = findViewById(R.id.yy_pay);
        staffAge = findViewById(R.id.yy_age);
        staffCountry = findViewById(R.id.yy_nationality);
        staffHeight = findViewById(R.id.yy_height);
        staffWeight = findViewById(R.id.yy_weight);

        supplierPost = findViewById(R.id.gs_post);
        supplierArea = findViewById(R.id.gs_area);
        supplierDeviceRadio = findViewById(R.id.gs_device);
        supplierFieldRadio = findViewById(R.id.gs_field);
        supplierWorkYear = findViewById(R.id.gs_emptime);

        creatorPost = findViewById(R.id.zzr_post);
        creatorArea = findViewById(R.id.zzr_area);

        mediaPost = findViewById(R.id.cmr_post);
        mediaFeature = findViewById(R.id.cmr_feature);
        mediaWorkYear = findViewById(R.id.cmr_emptime);
        mediaPrice = findViewById(R.id.cmr_pay);

        // Only the commit button routes to this activity's onClick, which tests for the commit id.
        commitButton.setOnClickListener(this);

        // These two icons are applied with setCompoundDrawablesWithIntrinsicBounds, so unlike the
        // arrow they need no explicit bounds.
        agreeIcon = getResources().getDrawable(R.mipmap.agree);
        disagreeIcon = getResources().getDrawable(R.mipmap.disagree);
        arrowDrawable = getResources().getDrawable(R.mipmap.fb_xl);
        // setCompoundDrawables draws a drawable at the bounds it already has, so without this call
        // the arrow icons would have zero size.
        arrowDrawable.setBounds(0, 0, 22, 22);
    }

    /**
     * 演员信息表单
     */
    private void showStaffForm(final String cid) {
        staffFeature.setCompoundDrawables(null, null, arrowDrawable, null);
        staffCountry.setCompoundDrawables(null, null, arrowDrawable, null);
        staffPrice.setCompoundDrawables(null, null, arrowDrawable, null);
        staffWorkYear.setCompoundDrawables(null, null, arrowDrawable, null);
        staffLayout.setVisibility(View.VISIBLE);

        // Seeding workYear and featureIds lets a commit that re-picks nothing still send the
        // cached values instead of null or empty ones.
        if (personInfo != null) {
            staffPost.setText(personInfo.getPerson_category_name());
            if (!StringUtils.isEmpty(featureTags)) {
                staffFeature.setText(featureTags);
            }else {
                staffFeature.setText(personInfo.getFeature_name());
            }
            staffCountry.setText(personInfo.getCountry());
            staffPrice.setText(personInfo.getPrice());
            staffWorkYear.setText(personInfo.getWork_year_title());
            staffAge.setText(personInfo.getAge());
            staffHeight.setText(personInfo.getHeight());
            staffWeight.setText(personInfo.getWeight());
            workYear = personInfo.getWork_year();
            featureIds = personInfo.getFeature_id();
        }

        // Changing the position means leaving this screen: it opens PostActivity and finishes
        // itself, dropping any unsaved edits.
        staffPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PostInfoActivity.this, PostActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // Request code 1001 must match the check in onActivityResult, which also requires result
        // code 1002.
        staffFeature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PostInfoActivity.this, SelectFeatureActivity.class);
                intent.putExtra("cid", cid);
                if (!StringUtils.isEmpty(featureIds)){
                    intent.putExtra("featureIds", featureIds);
                }
                PostInfoActivity.this.startActivityForResult(intent, 1001);
            }
        });

        staffCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickNationality();
            }
        });

        // Salary grades are fetched from the server on every click, and the picker opens only once
        // the response arrives.
        staffPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchSalary(cid, staffPrice);
            }
        });

        staffWorkYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchWorkYear(staffWorkYear);
            }
        });

    }

    /**
     * 供应商（设备、场地）信息表单
     */
    private void showSupplierForm() {
        supplierLayout.setVisibility(View.VISIBLE);
        supplierPost.setText(userType != null ? userType.getName() : "");
        supplierArea.setCompoundDrawables(null, null, arrowDrawable, null);
        supplierWorkYear.setCompoundDrawables(null, null, arrowDrawable, null);

        if (personInfo != null) {
            supplierPost.setText(personInfo.getPerson_category_name());
            supplierWorkYear.setText(personInfo.getWork_year_title());
            // Produces the "province-city-area" text that onClick later splits on "-". A null part
            // concatenates as the text "null".
            supplierArea.setText(personInfo.getProvince() + "-"
                    + personInfo.getCity() + "-" + personInfo.getArea());

            // Any value other than "1", null included, selects the second option, so supplierType
            // is always "1" or "2" after prefill.
            if ("1".equals(personInfo.getSupplier_type())) {
                supplierType = "1";
                supplierDeviceRadio.setCompoundDrawablesWithIntrinsicBounds(agreeIcon, null, null, null);
                supplierFieldRadio.setCompoundDrawablesWithIntrinsicBounds(disagreeIcon, null, null, null);
            } else {
                supplierType = "2";
                supplierFieldRadio.setCompoundDrawablesWithIntrinsicBounds(agreeIcon, null, null, null);
                supplierDeviceRadio.setCompoundDrawablesWithIntrinsicBounds(disagreeIcon, null, null, null);
            }
            workYear = personInfo.getWork_year();
            featureIds = personInfo.getFeature_id();
        }

        supplierPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PostInfoActivity.this, PostActivity.class);
                startActivity(intent);
                finish();
            }
        });

        supplierArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAreaPicker(supplierArea);
            }
        });

        // The radios are toggled by hand. Each click sets supplierType and swaps the agree and
        // disagree icons, and only supplierType reaches the request.
        supplierDeviceRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supplierType = "1";
                supplierDeviceRadio.
                        setCompoundDrawablesWithIntrinsicBounds(agreeIcon, null, null, null);
                supplierFieldRadio.
                        setCompoundDrawablesWithIntrinsicBounds(disagreeIcon, null, null, null);
            }
        });

        supplierFieldRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supplierType = "2";
                supplierFieldRadio.
                        setCompoundDrawablesWithIntrinsicBounds(agreeIcon, null, null, null);
                supplierDeviceRadio.
                        setCompoundDrawablesWithIntrinsicBounds(disagreeIcon, null, null, null);
            }
        });

        supplierWorkYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchWorkYear(supplierWorkYear);
            }
        });
    }

    /**
     * 制作人信息表单
     */
    private void showCreatorForm() {
        creatorLayout.setVisibility(View.VISIBLE);
        creatorPost.setText(userType != null ? userType.getName() : "");
        creatorArea.setCompoundDrawables(null, null, arrowDrawable, null);

        if (personInfo != null) {
            creatorPost.setText(personInfo.getPerson_category_name());
            creatorArea.setText(personInfo.getProvince() + "-"
                    + personInfo.getCity() + "-" + personInfo.getArea());
        }
        creatorPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PostInfoActivity.this, PostActivity.class);
                startActivity(intent);
                finish();
            }
        });

        creatorArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAreaPicker(creatorArea);
            }
        });
    }

    /**
     * 传媒人信息表单
     */
    private void showMediaForm(final String cid) {
        mediaFeature.setCompoundDrawables(null, null, arrowDrawable, null);
        mediaWorkYear.setCompoundDrawables(null, null, arrowDrawable, null);
        mediaPrice.setCompoundDrawables(null, null, arrowDrawable, null);
        mediaLayout.setVisibility(View.VISIBLE);

        if (personInfo != null) {
            mediaPost.setText(personInfo.getPerson_category_name());
            if (!StringUtils.isEmpty(featureTags)) {
                mediaFeature.setText(featureTags);
            }else {
                mediaFeature.setText(personInfo.getFeature_name());
            }
            mediaWorkYear.setText(personInfo.getWork_year_title());
            mediaPrice.setText(personInfo.getPrice());
            workYear = personInfo.getWork_year();
            featureIds = personInfo.getFeature_id();
        }

        mediaPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PostInfoActivity.this, PostActivity.class);
                startActivity(intent);
                finish();
            }
        });

        mediaFeature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses this activity's launch intent instead of a new one, so its existing
                // extras travel to the feature screen along with cid and featureIds.
                Intent intent = getIntent();
                intent.setClass(PostInfoActivity.this, SelectFeatureActivity.class);
                intent.putExtra("cid", cid);
                if (!StringUtils.isEmpty(featureIds)){
                    intent.putExtra("featureIds", featureIds);
                }
                PostInfoActivity.this.startActivityForResult(intent, 1001);
            }
        });

        mediaWorkYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchWorkYear(mediaWorkYear);
            }
        });

        mediaPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchSalary(cid, mediaPrice);
            }
        });

    }

    /**
     * 特征选择的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001 && resultCode == 1002) {
            Bundle bundle = data.getExtras();
            ArrayList<UserFeature> features = (ArrayList) bundle.getSerializable("featureList"); // 输入特征
            if (features != null) {
                // Both strings are reset so the new selection replaces the old one. An empty list
                // leaves featureIds empty while the label keeps its old text.
                featureTags = "";
                featureIds = "";
                for (UserFeature feature : features) {
                    if (StringUtils.isEmpty(featureTags)) {
                        featureIds = feature.getId();
                        featureTags = feature.getTag();
                    } else {
                        featureIds += ("," + feature.getId());
                        featureTags += ("," + feature.getTag());
                    }
                }
                if (!"".equals(featureTags)) {
                    // The "2" and "47" forms have no feature field, so nothing is displayed for
                    // them.
                    switch (userTypeId) {
                        case "37":
                            staffFeature.setText(featureTags);
                            break;
                        case "2":
                        case "47":
                            break;
                        default:
                            mediaFeature.setText(featureTags);
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 顶部栏
     */
    private void setupTopBar() {
        // The back button finishes the screen without submitting.
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setTitle("工作类型");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commit) {
            // Nothing is sent unless every required field of the visible form has text.
            // validateForm has already shown a popup on the first empty one.
            if (validateForm()) {
                loadingDialog.show();
                Map<String, String> map = new HashMap<>();
                map.put("token", App.token);
                // The server receives the type id as cid; the remaining keys depend on the type.
                map.put("cid", userTypeId);

                switch (userTypeId) {
                    case "37": {
                        map.put("feature_id", featureIds);
                        map.put("country", staffCountry.getText().toString());
                        // Removes every run of non-digits from the picker label. For example, a
                        // grade "3000" with unit "元" shows "3000元" and is sent as "3000".
                        map.put("price", staffPrice.getText().toString().replaceAll("[^\\d]+", ""));
                        map.put("work_year", workYear);
                        map.put("age", staffAge.getText().toString());
                        map.put("height", staffHeight.getText().toString());
                        map.put("weight", staffWeight.getText().toString());
                    }
                    break;
                    case "2": {
                        // Relies on the "province-city-area" text built by showAreaPicker or from
                        // the cached profile. The three parts go out as province, city and area in
                        // that order; the limit -1 keeps empty parts, so "P-C-" still gives three.
                        String[] area = creatorArea.getText().toString().split("-", -1);
                        map.put("province", area[0]);
                        map.put("city", area[1]);
                        map.put("area", area[2]);
                    }
                    break;
                    case "47": {
                        // Same three-part area split as the "2" branch, plus the supplier type and
                        // work-year value.
                        String[] area = supplierArea.getText().toString().split("-", -1);
                        map.put("province", area[0]);
                        map.put("city", area[1]);
                        map.put("area", area[2]);
                        map.put("supplier_type", supplierType); //[设备/场地]
                        map.put("work_year", workYear);
                    }
                    break;
                    default: {
                        // The price is reduced to digits the same way as in the "37" branch.
                        map.put("feature_id", featureIds);
                        map.put("work_year", workYear);
                        map.put("price", mediaPrice.getText().toString().replaceAll("[^\\d]+", ""));
                    }
                }
                // 日志中不输出 token
                Map<String, String> logMap = new HashMap<>(map);
                logMap.remove("token");
                Log.i(TAG, "mapData = " + logMap.toString());
                // The request runs asynchronously; Retrofit on Android delivers its callbacks on
                // the main thread, so they can touch views and show toasts directly.
                UserService.getInstance().userRequest(this).userEdit(map).enqueue(new Callback<ResEntity>() {
                    @Override
                    public void onResponse(Call<ResEntity> call, Response<ResEntity> response) {
                        loadingDialog.dismiss();
                        // Success needs both a 2xx response with status 200 and a body. The
                        // business result is then decided by errno, where "0" means success.
                        if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
                            ResEntity resEntity = response.body();

                            if ("0".equals(resEntity.errno)) {
                                Log.d(TAG, "提交成功");
                                Log.d(TAG, resEntity.toString());
                                try {
                                    // Refreshes the cached profile with a blocking execute() on a
                                    // worker thread, so this callback returns at once. The worker
                                    // writes the preferences, then posts the toast and finish() to
                                    // the UI thread.
                                    Thread thread = new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                Map<String, String> map = new HashMap<>();
                                                map.put("token", App.token);

                                                // execute() blocks, which is why this runs off the
                                                // UI thread.
                                                Response<BaseEntity<CustomerData>> response = UserService.getInstance().userRequest(App.getContext()).getUser(map).execute();
                                                if (response.isSuccessful() && response.body() != null) {
                                                    CustomerData data = response.body().data;
                                                    if (data != null) {
                                                        // Stores the refreshed user and profile as JSON
                                                        // together with the current time in milliseconds.
                                                        SharedPreferences.Editor shredPreferencesEditor = App.getContext().getSharedPreferences("cmr_rc", Context.MODE_PRIVATE).edit();
                                                        Gson gson = new Gson();
                                                        User baseUser = data.getHome_info();
                                                        PersonInfo personInfo = data.getPersonInfo();

                                                        Log.d("app", "---------------baseUser=" + baseUser);
                                                        Log.d("app", "---------------personInfo=" + personInfo);
                                                        shredPreferencesEditor.putString("baseUser", gson.toJson(baseUser));
                                                        shredPreferencesEditor.putString("personInfo", gson.toJson(personInfo));
                                                        shredPreferencesEditor.putLong("loginTime", new Date().getTime());
                                                        // commit() writes synchronously, so the preferences
                                                        // are saved before the toast and finish are posted.
                                                        shredPreferencesEditor.commit();
                                                        // Keeps App.positionId in step with the category id
                                                        // returned for the profile.
                                                        if (personInfo != null) {
                                                            App.positionId = personInfo.getCid();
                                                        }
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Runs whether the refresh succeeded, returned no data
                                            // or threw, because the catch above swallows the
                                            // exception. The screen closes in every case.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(PostInfoActivity.this, "提交成功", Toast.LENGTH_LONG).show();
                                                    PostInfoActivity.this.finish();
                                                }
                                            });
                                        }
                                    });
                                    thread.start();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Log.i(TAG, "提交失败");
                                Log.i(TAG, resEntity.toString());
                                // Shows the server's own message for a non-zero errno; the screen
                                // stays open so the user can retry.
                                Toast.makeText(PostInfoActivity.this, resEntity.errmsg, Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Log.i(TAG, "提交失败");
                            Toast.makeText(PostInfoActivity.this, "提交失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResEntity> call, Throwable t) {
                        loadingDialog.dismiss();
                        Log.i(TAG, "提交失败");
                        Toast.makeText(PostInfoActivity.this, "注册失败", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }
    /**
     * 国籍选择
     */
    private void pickNationality() {
        OptionsPickerView pick = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String country = SelectionData.countries.get(options1);
                staffCountry.setText(country);
            }
        }).setTitleText("国籍选择")
                .setLineSpacingMultiplier(2.0f)
                .setSelectOptions(2)
                .build();
        pick.setPicker(SelectionData.countries);
        pick.show();
    }

    /**
     * 身价选择
     */
    private void fetchSalary(String cid, final TextView textView) {
        UserService.getInstance().userRequest(this).getUserSalary(App.token, cid).enqueue(new BaseBack<UserSalary>() {
            @Override
            protected void onSuccess(UserSalary data) {
                handleSalary(data);
            }

            @Override
            protected void onFailed(Object code, String errmsg) {
                Log.i(TAG, "获取数据失败");
                Log.i(TAG, errmsg == null ? "" : errmsg);
                Toast.makeText(PostInfoActivity.this, errmsg, Toast.LENGTH_LONG).show();
            }

            protected void handleSalary(final UserSalary salary) {
                if (salary != null && salary.getGrade() != null) {
                    showSalaryPicker(salary, textView);
                } else {
                    Toast.makeText(PostInfoActivity.this, "获取身价数据失败", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The label joins the chosen grade with the unit, and only the label is kept. onClick later
     * recovers the number by stripping non-digits from it.
     */
    private void showSalaryPicker(final UserSalary salary, final TextView textView) {
        OptionsPickerView pick = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String label = salary.getGrade().get(options1) + salary.getUnit();
                textView.setText(label);
            }
        }).setTitleText("身价选择")
                .setLineSpacingMultiplier(2.0f)
                .setSelectOptions(2)
                .build();
        pick.setPicker(salary.getGrade());
        pick.show();
    }

    /**
     * 从业时间选择
     */
    private void fetchWorkYear(final TextView textView) {
        UserService.getInstance().userRequest(this).getUserWorkYear(App.token).enqueue(new BaseBack<List<UserWorkYear>>() {
            @Override
            protected void onSuccess(List<UserWorkYear> data) {
                handleWorkYears(data);
            }

            @Override
            protected void onFailed(Object code, String errmsg) {
                Log.i(TAG, "获取数据失败");
                Log.i(TAG, errmsg == null ? "" : errmsg);
                Toast.makeText(PostInfoActivity.this, errmsg, Toast.LENGTH_LONG).show();
            }

            protected void handleWorkYears(List<UserWorkYear> data) {
                if (data != null && data.size() > 0) {
                    final List<String> options = new ArrayList<>();
                    final Map<String, String> map = new HashMap<>();
                    for (UserWorkYear year : data) {
                        options.add(year.getTitle());
                        map.put(year.getTitle(), year.getValue());
                    }
                    showWorkYearPicker(options, map, textView);
                } else {
                    Toast.makeText(PostInfoActivity.this, "获取从业时间数据失败", Toast.LENGTH_LONG).show();
                }
            }

        });
    }

    /**
     * Shows titles but stores the matching value in workYear. That field is shared, so whichever
     * form opened the picker sets what gets submitted.
     */
    private void showWorkYearPicker(final List<String> options, final Map<String, String> valueMap, final TextView textView) {
        OptionsPickerView pick = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String label = options.get(options1);
                textView.setText(label);
                workYear = valueMap.get(label);
            }
        }).setTitleText("从业时间选择")
                .setLineSpacingMultiplier(2.0f)
                .setSelectOptions(2)
                .build();
        pick.setPicker(options);
        pick.show();
    }

    /**
     * 地区选择
     */
    private void showAreaPicker(final TextView textView) {
        cityPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // option2 indexes the city list of province options1, and options3 indexes that
                // city's area list, so the three lists must stay aligned.
                String tx = App.getProvinceItems().get(options1).getPickerViewText()
                        + "-" + App.getCityItems().get(options1).get(option2)
                        + "-" + App.getAreaItems().get(options1).get(option2).get(options3);
                textView.setText(tx);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView confirm = v.findViewById(R.id.tv_finish);
                TextView cancel = v.findViewById(R.id.tv_cancel);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData fires onOptionsSelect with the current indexes; dismiss
                        // alone, as in cancel, leaves the text unchanged.
                        cityPicker.returnData();
                        cityPicker.dismiss();
                    }
                }); // confirm
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cityPicker.dismiss();
                    }
                }); // cancel
            }
        }).setSelectOptions(8, 0, 0).setLineSpacingMultiplier(2.5f).build();
        cityPicker.setPicker(App.getProvinceItems(), App.getCityItems(), App.getAreaItems());
        cityPicker.show();
    }

    /**
     * Checks the visible form's fields top to bottom and stops at the first empty one. It anchors
     * a popup there and returns false. Only label text is checked, not the values in workYear or
     * featureIds.
     */
    private boolean validateForm() {
        PopupDialogHelper popupDialogHelper = PopupDialogHelper.getInstance(this);
        switch (userTypeId) {
            case "37":
                if (StringUtils.isEmpty(staffPost.getText().toString())) {
                    popupDialogHelper.showPopup(staffPost, "请选择职位");
                    return false;
                } else if (StringUtils.isEmpty(staffFeature.getText().toString())) {
                    popupDialogHelper.showPopup(staffFeature, "请选择特征");
                    return false;
                } else if (StringUtils.isEmpty(staffCountry.getText().toString())) {
                    popupDialogHelper.showPopup(staffCountry, "请选择国籍");
                    return false;
                } else if (StringUtils.isEmpty(staffPrice.getText().toString())) {
                    popupDialogHelper.showPopup(staffPrice, "请选择身价");
                    return false;
                } else if (StringUtils.isEmpty(staffWorkYear.getText().toString())) {
                    popupDialogHelper.showPopup(staffWorkYear, "请选择从业时间");
                    return false;
                } else if (StringUtils.isEmpty(staffAge.getText().toString())) {
                    popupDialogHelper.showPopup(staffAge, "请填写年龄");
                    return false;
                } else if (StringUtils.isEmpty(staffHeight.getText().toString())) {
                    popupDialogHelper.showPopup(staffHeight, "请填写身高");
                    return false;
                } else if (StringUtils.isEmpty(staffWeight.getText().toString())) {
                    popupDialogHelper.showPopup(staffWeight, "请填写体重");
                    return false;
                }
                break;
            case "2":
                if (StringUtils.isEmpty(creatorPost.getText().toString())) {
                    popupDialogHelper.showPopup(creatorPost, "请选择职位");
                    return false;
                } else if (StringUtils.isEmpty(creatorArea.getText().toString())) {
                    popupDialogHelper.showPopup(creatorArea, "请选择地区");
                    return false;
                }
                break;
            case "47":
                // The supplier type needs no check, because supplierType always holds "1" or "2".
                if (StringUtils.isEmpty(supplierPost.getText().toString())) {
                    popupDialogHelper.showPopup(supplierPost, "请选择职位");
                    return false;
                } else if (StringUtils.isEmpty(supplierArea.getText().toString())) {
                    popupDialogHelper.showPopup(supplierArea, "请选择地区");
                    return false;
                } else if (StringUtils.isEmpty(supplierWorkYear.getText().toString())) {
                    popupDialogHelper.showPopup(supplierWorkYear, "请选择从业时间");
                    return false;
                }
                break;
            default:
                // Checks price before work year, the reverse of the staff form.
                if (StringUtils.isEmpty(mediaPost.getText().toString())) {
                    popupDialogHelper.showPopup(mediaPost, "请选择职位");
                    return false;
                } else if (StringUtils.isEmpty(mediaFeature.getText().toString())) {
                    popupDialogHelper.showPopup(mediaFeature, "请选择特征");
                    return false;
                } else if (StringUtils.isEmpty(mediaPrice.getText().toString())) {
                    popupDialogHelper.showPopup(mediaPrice, "请选择薪酬");
                    return false;
                } else if (StringUtils.isEmpty(mediaWorkYear.getText().toString())) {
                    popupDialogHelper.showPopup(mediaWorkYear, "请选择从业时间");
                    return false;
                }
        }
        return true;
    }

}
