/*
 * Lets a user reset the login password with a phone number, a verification code and a new password
 * typed twice. onCreate builds the loading dialog, binds the views, sets up the top bar and then
 * passes the activity to ContextBinder.bind. The EditText fields carry size, title, label and
 * marker annotations. The code button asks UserService to send a FORGET_PASSWORD code to the
 * entered number. The commit button runs submitNewPassword, which checks the new password against
 * pwdPattern, posts the reset request and finishes the activity on success.
 */
package com.ixrara.rc.activity.mine;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.ixrara.rc.R;
import com.ixrara.rc.common.annotation.LabelAnnotation;
import com.ixrara.rc.common.annotation.MarkerAnnotation;
import com.ixrara.rc.common.annotation.NamedSizeTag;
import com.ixrara.rc.common.annotation.SizeAnnotation;
import com.ixrara.rc.common.annotation.TitleAnnotation;
import com.ixrara.rc.common.feedback.ContextBinder;
import com.ixrara.rc.common.feedback.ToastNotifier;
import com.ixrara.rc.common.ui.CTimerButton;
import com.ixrara.rc.common.ui.PopupDialogHelper;
import com.ixrara.rc.model.ResEntity;
import com.ixrara.rc.model.user.UserService;
import com.ixrara.rc.watcher.TextLengthWatcher;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetLoginPwdActivity extends AppCompatActivity implements View.OnClickListener {
    QMUITopBarLayout topBar;

    @SizeAnnotation(size = 3)
    @TitleAnnotation(title = "请填写手机号码")
    EditText phoneEdit;

    @SizeAnnotation(size = 4)
    @TitleAnnotation(title = "请填写验证码")
    EditText codeEdit;

    @SizeAnnotation(size = 1)
    @NamedSizeTag(size = 8, name="请输入8-16个字符的新密码")
    @TitleAnnotation(title = "请填写新密码")
    @MarkerAnnotation
    EditText newPwdEdit;

    // 正则表达式由字母数字2-3种混合，且至少8位
    String pwdPattern="^(?![A-Za-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{8,16}$";

    @SizeAnnotation(size = 2)
    @LabelAnnotation(label = "两次输入的密码不一致")
    @TitleAnnotation(title = "请填写确认新密码")
    EditText confirmPwdEdit;

    LoadingDailog loadingDialog;

    CTimerButton codeButton;
    Button commitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgetloginpwd);

        // Created before bind and before any click can occur, since submitNewPassword and
        // onDestroy both use it.
        loadingDialog = new LoadingDailog.Builder(this)
                .setMessage("请稍等...")
                .setCancelable(true).setCancelOutside(true).create();

        initViews();
        initTopBar();

        // Called after initViews, so the annotated EditText fields already hold their views when
        // the activity is handed over.
        ContextBinder.bind(this);
    }

    private void initViews() {
        topBar = findViewById(R.id.project_topbar);

        phoneEdit = findViewById(R.id.user_phone);
        codeEdit = findViewById(R.id.validate_code);
        newPwdEdit = findViewById(R.id.user_pwd_new1);
        confirmPwdEdit = findViewById(R.id.user_pwd_new2);

        codeButton = findViewById(R.id.btnGetCode);
        commitButton = findViewById(R.id.commit);

        // The code button starts disabled; the TextLengthWatcher on the phone field receives both
        // that field and the button.
        codeButton.setEnabled(false);
        codeButton.setOnClickListener(this);
        phoneEdit.addTextChangedListener(new TextLengthWatcher(phoneEdit, codeButton));

        // Both buttons use this activity as their listener, and onClick tells them apart by view
        // id.
        commitButton.setOnClickListener(this);
    }

    private void initTopBar() {
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }
                );
        topBar.setTitle("忘记密码");
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.btnGetCode:
                // The phone text is sent exactly as typed; no check of it happens here.
                UserService.getInstance().sendVerifyCode(
                        ForgetLoginPwdActivity.this, "FORGET_PASSWORD",
                        phoneEdit.getText().toString());
                break;
            case R.id.commit:
                submitNewPassword();
                break;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Any exception from these calls is logged, and super.onDestroy still runs.
            loadingDialog.dismiss();
            ContextBinder.unbind(this);
        } catch(Exception e) {
            Log.e("ForgetLoginPwdActivity", e.getMessage());
        }
        super.onDestroy();
    }

    private void submitNewPassword() {
        // The submission itself lives in the notifier's hide callback. showMessage displays any
        // message it is given as a popup anchored on the passed view.
        ContextBinder.validate(this, new ToastNotifier() {
            @Override
            public void hide() {
                // pwdPattern accepts 8 to 16 non-space characters and rejects text made only of
                // letters, only of digits, or only of symbols and underscores. For example,
                // "abcd1234" passes, while "abcdefgh", "12345678", a 7-character entry or one
                // containing a space fail. A failure shows a popup on the new-password field and
                // returns before the loading dialog opens.
                if (!newPwdEdit.getText().toString().matches(pwdPattern)) {
                    PopupDialogHelper.getInstance(ForgetLoginPwdActivity.this)
                            .showPopup(newPwdEdit, "密码至少包括字母和数字");
                    return;
                }

                // The dialog opens only after the pattern check, and both callbacks dismiss it
                // first, whatever the outcome.
                loadingDialog.show();
                String pass = newPwdEdit.getText().toString();
                String confirmPass = confirmPwdEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                String code = codeEdit.getText().toString();


                // Arguments go in the order phone, the fixed "1", new password, confirmation,
                // code, so the server also receives the confirmation.
                UserService.getInstance().userRequest(ForgetLoginPwdActivity.this)
                        .forgetPassword(phone, "1", pass, confirmPass, code)
                        .enqueue(new Callback<ResEntity>() {
                            @Override
                            public void onResponse(Call<ResEntity> call, Response<ResEntity> response) {
                                loadingDialog.dismiss();

                                // A non-2xx status, a code other than 200 or a missing body shows
                                // a fixed failure toast. A body whose errno is not "0" shows the
                                // server's errmsg instead.
                                if (!response.isSuccessful() || response.code() != 200 || response.body() == null) {
                                    Log.i("ForgetLoginPwdActivity", "更新密码失败");
                                    Toast.makeText(ForgetLoginPwdActivity.this, "更新密码失败", Toast.LENGTH_LONG).show();
                                } else {
                                    ResEntity res = response.body();
                                    if (!"0".equals(res.errno)) {
                                        Log.i("ForgetLoginPwdActivity", "更新密码失败");
                                        Log.i("ForgetLoginPwdActivity", res.toString());
                                        Toast.makeText(ForgetLoginPwdActivity.this, res.errmsg, Toast.LENGTH_LONG).show();
                                    } else {
                                        Log.i("ForgetLoginPwdActivity", "更新密码成功");
                                        Log.i("ForgetLoginPwdActivity", res.toString());
                                        Toast.makeText(ForgetLoginPwdActivity.this, "更新密码成功", Toast.LENGTH_LONG).show();
                                        // On success the screen closes after the toast, returning
                                        // to whichever activity launched it.
                                        finish();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<ResEntity> call, Throwable t) {
                                loadingDialog.dismiss();
                                Log.i("ForgetLoginPwdActivity", "更新密码失败");
                                Toast.makeText(ForgetLoginPwdActivity.this, "更新密码失败", Toast.LENGTH_LONG).show();
                            }
                        });
            }

            @Override
            public void showMessage(String msg, View view) {
                PopupDialogHelper.getInstance(ForgetLoginPwdActivity.this)
                        .showPopup(view, msg);
            }
        });
    }
}
