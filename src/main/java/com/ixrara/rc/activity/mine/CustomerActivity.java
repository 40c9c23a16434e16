/*
 * Screen for viewing and editing the user's profile. On create it fetches the profile and fills
 * the form: avatar, names, gender radios, a "province-city-area" string, ID number, description
 * and a grid of award-certificate images. Picked images go to ImageUploader, and the results come
 * back through the handler, which updates the shared certificates map and the grid. On submit, the
 * fields pass ContextBinder.validate, and then the form and map are posted to the server. On
 * success, a worker thread fetches the profile again and caches it in shared preferences, then the
 * activity shows a toast and finishes.
 */
package com.ixrara.rc.activity.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.SizeUtils;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.common.annotation.SizeAnnotation;
import com.ixrara.rc.common.annotation.TitleAnnotation;
import com.ixrara.rc.common.feedback.ContextBinder;
import com.ixrara.rc.common.feedback.ToastNotifier;
import com.ixrara.rc.common.ui.PopupDialogHelper;
import com.ixrara.rc.common.util.ImageLoader;
import com.ixrara.rc.common.util.ImageUploader;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.BaseEntity;
import com.ixrara.rc.model.ResEntity;
import com.ixrara.rc.model.home.PersonInfo;
import com.ixrara.rc.model.mine.CustomerData;
import com.ixrara.rc.model.user.User;
import com.ixrara.rc.model.user.UserService;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.zhihu.matisse.Matisse;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick switch on view ids serves the avatar image, the certificate add-button, the area
 * text and both gender radios; initViews registers this activity as their listener.
 */
public class CustomerActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = CustomerActivity.class.getSimpleName();

    /**
     * These four annotated fields are the only views that showMessage in submit has a prompt for.
     */
    @TitleAnnotation(title = "昵称")
    @SizeAnnotation(size = 1)
    EditText nickNameEdit;
    @TitleAnnotation(title = "真实姓名")
    @SizeAnnotation(size = 2)
    EditText realNameEdit;
    @TitleAnnotation(title = "地区")
    @SizeAnnotation(size = 3)
    TextView areaText;
    @TitleAnnotation(title = "身份证号")
    @SizeAnnotation(size = 4)
    EditText cardNoEdit;

    /**
     * The radios' checked state and their agree/disagree drawables are set as a pair, both here in
     * onClick and in the profile loader, so the icons follow the selection.
     */
    RadioButton menRadio;
    RadioButton womanRadio;
    TextView telText;
    TextView certificateText;
    EditText infoEdit;
    QMUIRadiusImageView avatarImage;
    QMUITopBarLayout topBar;
    Drawable agreeDrawable;
    Drawable disagreeDrawable;
    GridLayout certificateGrid;
    /**
     * Shown in hide() when a submit starts and dismissed in both network callbacks and in
     * onDestroy.
     */
    LoadingDailog loadingDialog;
    /**
     * Held so the anonymous listeners and callbacks below can pass the activity as a Context
     * without qualifying this.
     */
    private CustomerActivity activity = this;
    /**
     * Key "person_img" holds the avatar URL; every other key is a certificate image view's id as a
     * decimal string, mapped to that image's URL. The delete handlers remove entries by view id,
     * and submit joins the non-avatar values.
     */
    Map<String, String> certificates = new HashMap<>();
    /**
     * Horizontal bar with range 0..100, handed to every ImageUploader upload call.
     */
    ProgressDialog progressDialog;
    /**
     * Stored in a field so the custom layout's buttons can call returnData() and dismiss() on the
     * picker after build() has returned.
     */
    OptionsPickerView areaPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);

        // Built once in onCreate and reused for every submit.
        loadingDialog = new LoadingDailog.Builder(activity).setMessage("正在提交...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgress(0);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);

        initViews();
        initTopBar();
        // Paired with ContextBinder.unbind in onDestroy and ContextBinder.validate in submit.
        ContextBinder.bind(this);
    }

    private void initViews() {
        agreeDrawable = getResources().getDrawable(R.mipmap.agree);
        disagreeDrawable = getResources().getDrawable(R.mipmap.disagree);
        topBar = findViewById(R.id.project_topbar);
        avatarImage = findViewById(R.id.customer_img);
        nickNameEdit = findViewById(R.id.customer_name);
        realNameEdit = findViewById(R.id.customer_real_name);
        menRadio = findViewById(R.id.customer_men);
        womanRadio = findViewById(R.id.customer_woman);
        telText = findViewById(R.id.customer_tel);
        areaText = findViewById(R.id.customer_area);
        cardNoEdit = findViewById(R.id.customer_cardno);
        infoEdit = findViewById(R.id.customer_info);
        certificateText = findViewById(R.id.customer_certificate);
        certificateGrid = findViewById(R.id.glCertificate);

        // Default selection until the profile arrives; showCustomerData overrides it from the
        // server's sex value.
        womanRadio.setChecked(false);
        menRadio.setChecked(true);

        avatarImage.setOnClickListener(this);
        certificateText.setOnClickListener(this);
        areaText.setOnClickListener(this);
        menRadio.setOnClickListener(this);
        womanRadio.setOnClickListener(this);

        // Asynchronous fetch. The form stays editable with its defaults until onSuccess fills it.
        Map<String, String> params = new HashMap<>();
        params.put("token", App.token);
        UserService.getInstance().userRequest(activity).getUser(params)
                .enqueue(new BaseBack() {
                    @Override
                    protected void onSuccess(Object o) {
                        // The payload is cast straight to CustomerData, so this callback expects
                        // getUser to deliver that type.
                        showCustomerData((CustomerData) o);
                    }

                    protected void showCustomerData(CustomerData data) {
                        // If either data or its person info is null, the form keeps its defaults
                        // and only a toast is shown.
                        if (data != null && data.getPersonInfo() != null) {
                            PersonInfo info = data.getPersonInfo();

                            // Storing the current avatar URL means submit resends it unchanged
                            // unless a new avatar upload replaces the entry in handler.
                            certificates.put("person_img", info.getPic());

                            ImageLoader.loadAvatar(activity, avatarImage, info.getPic());

                            nickNameEdit.setText(info.getNick_name());

                            realNameEdit.setText(info.getReal_name());

                            // Only the string "0" selects the woman radio. Any other value,
                            // including null, selects men, which matches submit's mapping of men
                            // to "1" and otherwise "0".
                            if ("0".equals(info.getSex())) {
                                womanRadio.setChecked(true);
                                menRadio.setChecked(false);
                                womanRadio.setCompoundDrawablesWithIntrinsicBounds(agreeDrawable, null, null, null);
                                menRadio.setCompoundDrawablesWithIntrinsicBounds(disagreeDrawable, null, null, null);
                            } else {
                                womanRadio.setChecked(false);
                                menRadio.setChecked(true);
                                menRadio.setCompoundDrawablesWithIntrinsicBounds(agreeDrawable, null, null, null);
                                womanRadio.setCompoundDrawablesWithIntrinsicBounds(disagreeDrawable, null, null, null);
                            }

                            telText.setText(data.getHome_info().getUsername());

                            // The area is written only when a province is present, in the same
                            // dash-joined form that submit splits and the area picker produces.
                            if (StringUtils.isNotEmpty(info.getProvince())) {
                                areaText.setText(info.getProvince() + "-" + info.getCity() + "-" + info.getArea());
                            }

                            cardNoEdit.setText(info.getId_card());

                            infoEdit.setText(info.getStar_desc());

                            String award_certificate = info.getAward_certificate();
                            if (!StringUtils.isEmpty(award_certificate)) {
                                // Certificates arrive as one comma-separated string of URLs; each
                                // URL becomes one image view and one map entry.
                                String[] pics = award_certificate.split(",");

                                // The add-button is taken out first so that it can be appended
                                // again after the images and stay last in the grid.
                                certificateGrid.removeView(certificateText);
                                for (String item : pics) {
                                    // Math.random() lies in [0,1), so the value is in [1,10) ×
                                    // 100000, giving a six-digit id from 100000 to 999999. For
                                    // example, 0.5 gives 5.5 × 100000 = 550000.
                                    int id = (int) ((Math.random() * 9 + 1) * 100000);
                                    // The key is the same int as the view id set below, so the
                                    // long-press delete can find this entry through view.getId().
                                    certificates.put("" + id, item);

                                    final ImageView imgView = new ImageView(activity);
                                    imgView.setId(id);
                                    imgView.setScaleType(ImageView.ScaleType.CENTER);
                                    // Each cell fills one column and one row with weight 1; the
                                    // fixed 160×90 dp size and the 10 dp bottom margin below
                                    // override the fill.
                                    GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                                            GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f),
                                            GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f));
                                    imgView.setLayoutParams(params);
                                    params.setGravity(Gravity.CENTER);
                                    params.bottomMargin = SizeUtils.dp2px(10);
                                    params.height = SizeUtils.dp2px(90);
                                    params.width = SizeUtils.dp2px(160);

                                    ImageLoader.loadAvatar(activity, imgView, item);

                                    // A long press opens a confirm dialog; returning true consumes
                                    // the press so no click fires afterwards.
                                    imgView.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(final View view) {
                                            new QMUIDialog.MessageDialogBuilder(activity)
                                                    .setMessage("确定要删除吗？")
                                                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                                                        @Override
                                                        public void onClick(QMUIDialog dialog, int index) {
                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                                                        @Override
                                                        public void onClick(QMUIDialog dialog, int index) {
                                                            dialog.dismiss();
                                                            // Removes the image from the grid and its URL from
                                                            // the map, so a later submit no longer sends it. The
                                                            // add-button is not re-added here.
                                                            certificateGrid.removeView(view);
                                                            if (certificates.containsKey("" + view.getId())) {
                                                                certificates.remove("" + view.getId());
                                                            }
                                                        }
                                                    })
                                                    .create(R.style.QMUI_Dialog).show();
                                            return true;
                                        }
                                    });
                                    certificateGrid.addView(imgView);
                                }
                                // The add-button comes back only while the grid holds fewer than
                                // six children: with 5 images it becomes the 6th child, and with 6
                                // it stays hidden.
                                if(certificateGrid.getChildCount() < 6) {
                                    certificateGrid.addView(certificateText);
                                }
                            }
                        } else {
                            Toast.makeText(activity, "获取档案信息失败", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    protected void onFailed(Object code, String message) {
                        // The message may be null, so the log writes "" in its place; the toast
                        // shows the raw message.
                        Log.d(TAG, "获取数据失败");
                        Log.d(TAG, message == null ? "" : message);
                        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void initTopBar() {
        // The left button just finishes the activity, so unsaved edits are discarded.
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CustomerActivity.this.finish();
                    }
                });
        topBar.setTitle("我的档案");
        // The right button starts submit(), which does nothing further unless validation calls
        // hide().
        topBar.addRightTextButton("提交", R.id.topbar_right_change_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The teardown calls are wrapped so that one failure is logged and super.onDestroy() still
        // runs.
        try {
            loadingDialog.dismiss();
            progressDialog.cancel();
            ContextBinder.unbind(this);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_img:
                // Request code 23 pairs with the avatar branch of onActivityResult, and 24 below
                // with the certificate branch.
                ImageUploader.getInstance().pickImage(activity, 23, 1);
                break;
            case R.id.customer_certificate:
                ImageUploader.getInstance().pickImage(activity, 24, 6);
                break;
            case R.id.customer_area:
                showAreaPicker();
                break;
            case R.id.customer_men:
                // Only the drawables change here; the RadioButton's own click updates its checked
                // state, which submit reads.
                menRadio.setCompoundDrawablesWithIntrinsicBounds(agreeDrawable, null, null, null);
                womanRadio.setCompoundDrawablesWithIntrinsicBounds(disagreeDrawable, null, null, null);
                break;
            case R.id.customer_woman:
                womanRadio.setCompoundDrawablesWithIntrinsicBounds(agreeDrawable, null, null, null);
                menRadio.setCompoundDrawablesWithIntrinsicBounds(disagreeDrawable, null, null, null);
                break;
            default:
                break;
        }
    }

    /**
     * Validates the annotated fields first. Only then does hide() build the request from the
     * form and the certificate map.
     */
    private void submit() {
        // hide() carries the whole submit flow, and showMessage maps each rejected field to a
        // popup prompt.
        ContextBinder.validate(this, new ToastNotifier() {
            @Override
            public void hide() {
                // The dialog is shown before the request is built and is dismissed in both
                // onResponse and onFailure.
                loadingDialog.show();
                Map<String, String> params = new HashMap<>();
                params.put("token", App.token);
                // Holds null if neither the profile load nor an avatar upload ever stored a URL.
                params.put("pic", certificates.get("person_img"));
                params.put("nick_name", nickNameEdit.getText().toString());
                params.put("real_name", realNameEdit.getText().toString());
                if (menRadio.isChecked()) {
                    params.put("sex", "1");
                } else {
                    params.put("sex", "0");
                }

                // Splits the area text. "A-B-C" gives province A, city B and area C. An empty text
                // splits to [""], so province is "" and city and area fall back to "".
                String[] values = areaText.getText().toString().split("-");

                params.put("province", values.length >= 1 ? values[0] : "");
                params.put("city", values.length >= 2 ? values[1] : "");
                params.put("area", values.length >= 3 ? values[2] : "");

                params.put("id_card", cardNoEdit.getText().toString());

                params.put("star_desc", infoEdit.getText().toString());

                String award_certificates = "";
                // Joins every certificate URL except the avatar, separated by commas, e.g.
                // {person_img, 550000→u1, 123456→u2} gives "u1,u2" or "u2,u1". HashMap iteration
                // order is unspecified, so the order may differ from the grid.
                for (String key : certificates.keySet()) {
                    if ("person_img".equals(key)) {
                        continue;
                    }
                    if ("".equals(award_certificates)) {
                        award_certificates = certificates.get(key);
                    } else {
                        award_certificates += "," + certificates.get(key);
                    }
                }
                params.put("award_certificate", award_certificates);

                Log.d(TAG, "我的档案提交:" + params.toString());
                UserService.getInstance().userRequest(activity).userEdit(params)
                        .enqueue(new Callback<ResEntity>() {
                            @Override
                            public void onResponse(Call<ResEntity> call, Response<ResEntity> response) {
                                loadingDialog.dismiss();
                                // Requires a 2xx response that is exactly 200 with a body;
                                // anything else gets the generic failure toast.
                                if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
                                    ResEntity res = response.body();

                                    // The server signals success with errno "0"; any other value
                                    // shows its errmsg in a toast and keeps the screen open.
                                    if ("0".equals(res.errno)) {
                                        Log.i(TAG, "提交成功");
                                        Log.i(TAG, res.toString());

                                        // The synchronous execute() runs on a worker thread, so
                                        // this callback returns at once. The profile is re-fetched
                                        // and stored there, and the toast and finish() follow on the
                                        // UI thread once that is done.
                                        try {
                                            Thread th = new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    try {
                                                        Map<String, String> params = new HashMap<>();
                                                        params.put("token", App.token);
                                                        Response<BaseEntity<CustomerData>> response = UserService.getInstance()
                                                                .userRequest(App.getContext())
                                                                .getUser(params).execute();
                                                        if (response.isSuccessful() && response.body() != null) {
                                                            CustomerData customer = response.body().data;
                                                            if (customer != null) {
                                                                // commit() writes
                                                                // synchronously, which is acceptable here because
                                                                // this runs on the worker thread.
                                                                SharedPreferences.Editor editor = App.getContext().getSharedPreferences("cmr_rc", Context.MODE_PRIVATE).edit();
                                                                Gson gson = new Gson();
                                                                User baseUser = customer.getHome_info();
                                                                PersonInfo pi = customer.getPersonInfo();
                                                                Log.d("app", "---------------baseUser=" + baseUser);
                                                                Log.d("app", "---------------personInfo=" + pi);
                                                                // Both objects are cached as JSON strings under
                                                                // fixed keys in the "cmr_rc" preferences file, next
                                                                // to a loginTime in epoch milliseconds.
                                                                editor.putString("baseUser", gson.toJson(baseUser));
                                                                editor.putString("personInfo", gson.toJson(pi));
                                                                editor.putLong("loginTime", new Date().getTime());
                                                                editor.commit();

                                                                if(pi != null) {
                                                                    // The position id is updated only when person info
                                                                    // came back; otherwise App.positionId keeps its
                                                                    // earlier value.
                                                                    App.positionId = pi.getCid();
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception ex) {
                                                        // A failed re-fetch is only printed; the code below
                                                        // still runs, so the user sees success and the
                                                        // screen closes with the cache left as it was.
                                                        ex.printStackTrace();
                                                    }
                                                    // This sits outside the inner try, so the toast and
                                                    // finish() happen after the re-fetch whether it
                                                    // succeeded or threw.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(activity, "提交成功", Toast.LENGTH_LONG).show();
                                                            finish();
                                                        }
                                                    });
                                                }
                                            });
                                            th.start();
                                        }catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } else {
                                        Log.i(TAG, "提交失败");
                                        Log.i(TAG, res.toString());
                                        Toast.makeText(activity, res.errmsg, Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Log.i(TAG, "提交失败");
                                    Toast.makeText(activity, "提交失败", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResEntity> call, Throwable t) {
                                // Both callbacks dismiss the dialog shown in hide(), so it
                                // never stays up after a reply or error.
                                loadingDialog.dismiss();
                                Log.i(TAG, "提交失败");
                                Toast.makeText(activity, "提交失败", Toast.LENGTH_LONG).show();
                            }
                        });
            }

            @Override
            public void showMessage(String message, View target) {
                PopupDialogHelper helper = PopupDialogHelper.getInstance(activity);
                // The popup is chosen by the rejected view's id; a view not listed here gets no
                // prompt.
                switch (target.getId()) {
                    case R.id.customer_name:
                        helper.showPopup(target, "请填写昵称");
                        break;
                    case R.id.customer_real_name:
                        helper.showPopup(target, "请填写真实姓名");
                        break;
                    case R.id.customer_area:
                        helper.showPopup(target, "请选择地区");
                        break;
                    case R.id.customer_cardno:
                        helper.showPopup(target, "请填写身份证号");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return a result other than RESULT_OK and are ignored.
        if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            if (mSelected == null) {
                return;
            }
            // Only the first selected path is uploaded as the avatar. The trailing 1 matches the
            // msg.what == 1 branch in handler.
            String path = mSelected.get(0);
            ImageUploader.getInstance().uploadImage(activity, path, progressDialog, handler, 1);
        } else if (requestCode == 24 && resultCode == Activity.RESULT_OK) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            if (mSelected == null) {
                return;
            }
            // Each selected certificate path gets its own upload call, tagged 2 to match the
            // msg.what == 2 branch in handler.
            for (String path : mSelected) {
                ImageUploader.getInstance().uploadImageWithPaths(activity, path, progressDialog, handler, 2);
            }
        }
    }

    /**
     * Created as a field during activity construction, so handleMessage runs on the main thread
     * and can touch the views directly.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String[] arr = msg.getData().getStringArray("data");
                Log.d(TAG, "上传头像返回:" + Arrays.toString(arr));
                if (arr != null) {
                    // arr[0] is only displayed, while arr[1] becomes the avatar URL that submit
                    // sends. A short array loads or stores "" instead.
                    ImageLoader.loadAvatar(activity, avatarImage, arr.length >= 1 ? arr[0] : "");
                    certificates.put("person_img", arr.length >= 2 ? arr[1] : "");
                }
            } else if (msg.what == 2) {
                String[] arr = msg.getData().getStringArray("data");
                // The array, null or not, is passed on unchanged; addCertificates handles missing
                // entries.
                addCertificates(arr);
            }
        }
    };

    private void addCertificates(String[] arr) {
        // Same six-digit range as in showCustomerData: 100000 to 999999. It is used as the code
        // only when arr is null or empty.
        int id = (int) ((Math.random() * 9 + 1) * 100000);
        String code = "" + id;
        String thumb = "";
        String url = "";
        // arr[0] becomes the view id and map key, arr[1] is the displayed thumbnail and arr[2] is
        // the URL sent on submit. Missing entries fall back to the drawn id or "".
        if (arr != null) {
            code = arr.length >= 1 ? arr[0] : ("" + id);
            thumb = arr.length >= 2 ? arr[1] : "";
            url = arr.length >= 3 ? arr[2] : "";
        }
        // As in the profile loader, the add-button is removed so it can be appended after the new
        // image.
        certificateGrid.removeView(certificateText);
        final ImageView imgView = new ImageView(activity);
        // code is arr[0], the six-digit code that uploadImageWithPaths sends first, or else the
        // drawn id, so it is a decimal integer string. It becomes the view id here and the map key
        // below, which the delete handler matches via view.getId().
        imgView.setId(Integer.parseInt(code));
        imgView.setScaleType(ImageView.ScaleType.CENTER);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f),
                GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f));
        imgView.setLayoutParams(params);
        params.setGravity(Gravity.CENTER);
        params.bottomMargin = SizeUtils.dp2px(10);
        params.height = SizeUtils.dp2px(90);
        params.width = SizeUtils.dp2px(160);

        // Only the thumbnail is displayed; the full URL stored below is what submit joins into
        // award_certificate.
        ImageLoader.loadAvatar(activity, imgView, thumb);

        // The key is the same string that setId parsed above, so the delete handler's "" +
        // view.getId() finds this entry.
        certificates.put(code, url);

        imgView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View view) {
                new QMUIDialog.MessageDialogBuilder(activity)
                        .setMessage("确定要删除吗？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                certificateGrid.removeView(view);
                                if (certificates.containsKey("" + view.getId())) {
                                    certificates.remove("" + view.getId());
                                }
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
                return true;
            }
        });

        certificateGrid.addView(imgView);

        // Same rule as in the loader: the add-button returns only while the grid has fewer than
        // six children.
        if(certificateGrid.getChildCount() < 6) {
            certificateGrid.addView(certificateText);
        }
    }

    /**
     * 地区查询
     */
    private void showAreaPicker() {

        //条件选择器
        areaPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = App.getProvinceItems().get(options1).getPickerViewText()
                        + "-" + App.getCityItems().get(options1).get(options2)
                        + "-" + App.getAreaItems().get(options1).get(options2).get(options3);
                // The text uses the "province-city-area" form that submit splits on "-", so the
                // three parts reach the request in order.
                areaText.setText(tx);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.tv_finish);
                        final TextView ivCancel = v.findViewById(R.id.tv_cancel);

                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData() hands the current wheel positions to the select
                                // listener above, which writes areaText; then the picker closes.
                                areaPicker.returnData();
                                areaPicker.dismiss();
                            }
                        });

                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                areaPicker.dismiss();
                            }
                        });

                    }
                })
                .setSelectOptions(9, 0, 0)
                .setLineSpacingMultiplier(2.5f)
                .build();

        // The three lists are nested by index: options1 selects a province, options2 a city within
        // it and options3 an area within that city, matching the lookups in onOptionsSelect.
        areaPicker.setPicker(App.getProvinceItems(), App.getCityItems(), App.getAreaItems());
        areaPicker.show();

    }
}
