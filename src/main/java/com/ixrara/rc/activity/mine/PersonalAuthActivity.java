/*
 * Lets the user fill in and submit personal identity verification: real name, sex, ID number and
 * two ID photos. On creation it fetches the stored profile and prefills the form, keeping any
 * photo URLs in the pictures map. Tapping a photo opens an image picker; the picked path comes
 * back in onActivityResult, is uploaded, and the upload result reaches handler, which displays the
 * image and records its URL under img1 or img2. Long-pressing a photo clears its entry. The top
 * bar's right button runs submit, which validates the fields, requires both photo URLs and posts
 * everything to the user-edit endpoint.
 */
package com.ixrara.rc.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bumptech.glide.Glide;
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
import com.ixrara.rc.model.ResEntity;
import com.ixrara.rc.model.home.PersonInfo;
import com.ixrara.rc.model.mine.CustomerData;
import com.ixrara.rc.model.user.UserService;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.zhihu.matisse.Matisse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @describe 个人实名认证
 */

public class PersonalAuthActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Reference to this activity for use inside anonymous callbacks, where this would mean the
     * callback object.
     */
    private PersonalAuthActivity activity = this;
    /**
     * The two annotated edit texts are the fields whose view ids showMessage in submit turns into
     * popups when validation reports them.
     */
    @TitleAnnotation(title = "真实姓名")
    @SizeAnnotation(size = 1)
    EditText realNameEdit;
    @TitleAnnotation(title = "身份证号")
    @SizeAnnotation(size = 2)
    EditText cardNoEdit;

    QMUITopBarLayout topBar;
    Drawable agreeDrawable;
    Drawable disagreeDrawable;
    com.android.tu.loadingdialog.LoadingDailog loadingDialog;
    ProgressDialog progressDialog;
    ImageView photo1View, photo2View;
    RadioButton menRadio, womanRadio;
    /**
     * Server image URLs of the ID photos, keyed img1 (shown in photo1View) and img2 (shown in
     * photo2View). They are filled from the fetched profile or from an upload result, and removed
     * by a confirmed long-press delete. Submit sends nothing unless both are non-empty.
     */
    Map<String, String> pictures = new HashMap<>();
    /**
     * Receives upload results. The value of what is the code passed as the last argument of
     * uploadImage in onActivityResult: 1 for the first photo, 2 for the second. The data Bundle
     * goes to showPhoto with the matching view and key.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                showPhoto(photo1View, msg.getData(), "img1");
            }
            if (msg.what == 2) {
                showPhoto(photo2View, msg.getData(), "img2");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalauth);
        // Shown while submit's request is in flight and dismissed in both of its callbacks; back
        // or an outside touch can also cancel it.
        loadingDialog = new com.android.tu.loadingdialog.LoadingDailog.Builder(activity)
                .setMessage("正在提交...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        // Horizontal progress dialog with a range of 0 to 100, handed to ImageUploader.uploadImage
        // for each photo upload.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgress(0);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        initViews();
        initTopBar();
        // Bound once the view fields are assigned; onDestroy releases it with
        // ContextBinder.unbind.
        ContextBinder.bind(this);
    }

    private void initViews() {
        agreeDrawable = getResources().getDrawable(R.mipmap.agree);
        disagreeDrawable = getResources().getDrawable(R.mipmap.disagree);
        topBar = findViewById(R.id.project_topbar);
        realNameEdit = findViewById(R.id.customer_real_name);
        menRadio = findViewById(R.id.customer_men);
        womanRadio = findViewById(R.id.customer_woman);
        cardNoEdit = findViewById(R.id.customer_cardno);
        photo1View = findViewById(R.id.iv_photo1);
        photo2View = findViewById(R.id.iv_photo2);
        // Men stays the default until the profile answer arrives. The agree/disagree icons are set
        // only by that answer or by a tap handled in onClick.
        menRadio.setChecked(true);
        photo1View.setOnClickListener(this);
        photo2View.setOnClickListener(this);
        menRadio.setOnClickListener(this);
        womanRadio.setOnClickListener(this);
        // 获取档案信息
        Map<String, String> map = new HashMap<>();
        // The profile request is asynchronous, so the form shows its defaults until
        // showCustomerData runs. A null profile or missing person info shows an error toast
        // instead.
        map.put("token", App.token);
        UserService.getInstance().userRequest(activity).getUser(map).enqueue(new BaseBack() {
            @Override
            protected void onSuccess(Object successData) {
                showCustomerData((CustomerData) successData);
            }

            protected void showCustomerData(CustomerData customerData) {
                if (customerData != null && customerData.getPersonInfo() != null) {
                    PersonInfo person = customerData.getPersonInfo();
                    realNameEdit.setText(person.getReal_name());
                    // Sex "0" selects woman; any other value, null included, selects men. This
                    // matches the "1"/"0" that submit sends.
                    if ("0".equals(person.getSex())) {
                        womanRadio.setChecked(true);
                        menRadio.setChecked(false);
                        womanRadio.setCompoundDrawablesWithIntrinsicBounds(agreeDrawable, null, null, null);
                        menRadio.setCompoundDrawablesWithIntrinsicBounds(disagreeDrawable, null, null, null);
                    } else {
                        menRadio.setChecked(true);
                        womanRadio.setChecked(false);
                        menRadio.setCompoundDrawablesWithIntrinsicBounds(agreeDrawable, null, null, null);
                        womanRadio.setCompoundDrawablesWithIntrinsicBounds(disagreeDrawable, null, null, null);
                    }
                    cardNoEdit.setText(person.getId_card());
                    // A photo URL is stored only when present. A profile without one therefore
                    // leaves submit blocked until that photo is uploaded.
                    if (person.getSfz_pic1() != null) {
                        pictures.put("img1", person.getSfz_pic1());
                        ImageLoader.loadImage(activity, photo1View, person.getSfz_pic1());
                    }
                    if (person.getSfz_pic2() != null) {
                        pictures.put("img2", person.getSfz_pic2());
                        ImageLoader.loadImage(activity, photo2View, person.getSfz_pic2());
                    }
                } else {
                    Toast.makeText(activity, "获取档案信息失败", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            protected void onFailed(Object code, String msg) {
                Log.i("PersonalAuthActivity", "获取数据失败");
                Log.i("PersonalAuthActivity", msg == null ? "" : msg);
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        });
        // Long-press asks for confirmation. Confirming drops img1 from pictures and restores the
        // placeholder, so submit will demand a new upload. Returning true consumes the gesture, so
        // the tap handler that opens the picker does not also fire.
        photo1View.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity)
                        .setMessage("确定要删除吗？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {

                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        }).addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                if (pictures.containsKey("img1")) {
                                    pictures.remove("img1");
                                }
                                Glide.with(activity)
                                        .load(R.mipmap.photo_selection_box)
                                        .into(photo1View);
                            }
                        });
                builder.create(com.qmuiteam.qmui.R.style.QMUI_Dialog).show();
                return true;
            }
        });
        // Same as photo1View's handler, applied to img2 and photo2View.
        photo2View.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity)
                        .setMessage("确定要删除吗？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {

                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        }).addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                if (pictures.containsKey("img2")) {
                                    pictures.remove("img2");
                                }
                                Glide.with(activity)
                                        .load(R.mipmap.photo_selection_box)
                                        .into(photo2View);
                            }
                        });
                builder.create(com.qmuiteam.qmui.R.style.QMUI_Dialog).show();
                return true;
            }
        });
    }

    private void initTopBar() {
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBar.setTitle("个人认证");
        // This button is the only way submit is triggered.
        topBar.addRightTextButton("完成", R.id.topbar_right_change_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Dismissing, cancelling and unbinding share one try block, so a failure in any of them is
        // only logged and super.onDestroy still runs.
        try {
            loadingDialog.dismiss();
            progressDialog.cancel();
            ContextBinder.unbind(this);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        super.onDestroy();
    }

    private static final String TAG = "PersonalAuthActivity";

    @Override
    public void onClick(View v) {
        // Radio taps only swap the agree/disagree icons. The checked state is left to the buttons
        // themselves, and that state is what submit reads.
        switch (v.getId()) {
            case R.id.customer_men:
                menRadio.setCompoundDrawablesWithIntrinsicBounds(agreeDrawable, null, null, null);
                womanRadio.setCompoundDrawablesWithIntrinsicBounds(disagreeDrawable, null, null, null);
                break;
            case R.id.customer_woman:
                womanRadio.setCompoundDrawablesWithIntrinsicBounds(agreeDrawable, null, null, null);
                menRadio.setCompoundDrawablesWithIntrinsicBounds(disagreeDrawable, null, null, null);
                break;
            case R.id.iv_photo1:
                // Request code 10086 or 10087 tells onActivityResult which photo the picked image
                // belongs to.
                ImageUploader.getInstance().pickImage(activity, 10086, 1);
                break;
            case R.id.iv_photo2:
                ImageUploader.getInstance().pickImage(activity, 10087, 1);
                break;
            default:
                break;
        }
    }

    private void submit() {
        // showMessage receives the view of a field reported by validation and shows a popup for
        // the name or ID-number field. The hide callback performs the photo checks and sends the
        // request.
        ContextBinder.validate(this, new ToastNotifier() {
            @Override
            public void hide() {
                // Photos are checked in order, so only the first missing one is reported and
                // nothing is sent.
                if(StringUtils.isEmpty(pictures.get("img1"))) {
                    PopupDialogHelper.getInstance(activity).showPopup(photo1View, "请上传身份证正面照片");
                } else if(StringUtils.isEmpty(pictures.get("img2"))) {
                    PopupDialogHelper.getInstance(activity).showPopup(photo2View, "请上传身份证反面照片");
                } else {
                    loadingDialog.show();
                    Map map = new HashMap<>();
                    map.put("token", App.token);
                    map.put("real_name", realNameEdit.getText().toString());
                    // Sex is sent as "1" when men is checked and "0" otherwise.
                    if(menRadio.isChecked()) {
                        map.put("sex", "1");
                    } else {
                        map.put("sex", "0");
                    }
                    map.put("id_card", cardNoEdit.getText().toString());
                    map.put("sfz_pic1", pictures.get("img1"));
                    map.put("sfz_pic2", pictures.get("img2"));
                    UserService.getInstance().userRequest(activity).userEdit(map).enqueue(new Callback<ResEntity>() {
                        @Override
                        public void onResponse(Call<ResEntity> call, Response<ResEntity> response) {
                            loadingDialog.dismiss();
                            // Success requires HTTP 200, a body, and errno "0"; the customer
                            // screen then opens and this one finishes. A non-zero errno shows the
                            // server's errmsg. Any other response, or a transport failure, shows a
                            // generic toast.
                            if(response.isSuccessful() && response.code() == 200 && response.body() != null) {
                                ResEntity entity = response.body();
                                if("0".equals(entity.errno)) {
                                    Log.i("PersonalAuthActivity", "提交成功");
                                    Log.i("PersonalAuthActivity", entity.toString());
                                    Toast.makeText(activity, "已提交，系统会在24小时内完成审核", Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(activity, CustomerActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    Log.i("PersonalAuthActivity", "提交失败");
                                    Log.i("PersonalAuthActivity", entity.toString());
                                    Toast.makeText(activity, entity.errmsg, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Log.i("PersonalAuthActivity", "提交失败");
                                Toast.makeText(activity, "提交失败", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResEntity> call, Throwable t) {
                            loadingDialog.dismiss();
                            Log.i("PersonalAuthActivity", "提交失败");
                            Toast.makeText(activity, "注册失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }

            @Override
            public void showMessage(String err, View view) {
                PopupDialogHelper helper = PopupDialogHelper.getInstance(activity);
                int id = view.getId();
                switch (id) {
                    case R.id.customer_real_name:
                        helper.showPopup(view, "请填写真实姓名");
                        break;
                    case R.id.customer_cardno:
                        helper.showPopup(view, "请填写身份证号");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 将上传结果中的图片显示在view中，并记录图片路径
     */
    private void showPhoto(ImageView photoView, Bundle bundleData, String key) {
        String localPath, url;
        // "data" holds [local path, url]. The local path is only displayed; the url is what gets
        // submitted. Missing entries become "", which submit() then rejects. A null array leaves
        // both the view and the map unchanged.
        String[] array = bundleData.getStringArray("data");
        if(array != null) {
            if(array.length >= 1) {
                localPath = array[0];
            } else {
                localPath = "";
            }
            if(array.length >= 2) {
                url = array[1];
            } else {
                url = "";
            }
            ImageLoader.loadAvatar(activity, photoView, localPath);
            // Overwrites any URL taken from the profile, so the latest upload is what submit
            // sends.
            pictures.put(key, url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with the matching code is handled, so a cancelled pick changes
        // nothing. The first picked path is uploaded, and the what code 1 routes the result back
        // through handler to photo1View and img1.
        if(requestCode == 10086 && resultCode == RESULT_OK) {
            List<String> picList = Matisse.obtainPathResult(data);
            if(picList == null) return;
            String pic = picList.get(0);
            Log.d("uploadUtil", "图片路径：" + pic);
            ImageUploader.getInstance().uploadImage(activity, pic, progressDialog, handler, 1);
        }
        // Same as above for the second photo, using what code 2, which handler routes to
        // photo2View and img2.
        if(requestCode == 10087 && resultCode == RESULT_OK) {
            List<String> picList = Matisse.obtainPathResult(data);
            if(picList == null) return;
            String pic = picList.get(0);
            Log.d("uploadUtil", "图片路径：" + pic);
            ImageUploader.getInstance().uploadImage(activity, pic, progressDialog, handler, 2);
        }
    }
}
