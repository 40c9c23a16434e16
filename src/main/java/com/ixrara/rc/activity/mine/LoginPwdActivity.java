/*
 * Lets the user change the login password. The screen reads the old password, a new one and its
 * confirmation. On the commit button it hands checking to ContextBinder.validate with a
 * ToastNotifier; that notifier's hide callback runs the pattern test and, if it passes, sends
 * App.token with the three texts through UserService. onCreate builds the loading dialog and finds
 * the views before calling ContextBinder.bind, and onDestroy dismisses the dialog and calls
 * ContextBinder.unbind. A reply whose errno is "0" closes the screen, and the forget-password link
 * opens ForgetLoginPwdActivity.
 */
package com.ixrara.rc.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.common.annotation.LabelAnnotation;
import com.ixrara.rc.common.annotation.MarkerAnnotation;
import com.ixrara.rc.common.annotation.NamedSizeTag;
import com.ixrara.rc.common.annotation.SizeAnnotation;
import com.ixrara.rc.common.annotation.TitleAnnotation;
import com.ixrara.rc.common.feedback.ContextBinder;
import com.ixrara.rc.common.feedback.ToastNotifier;
import com.ixrara.rc.common.ui.PopupDialogHelper;
import com.ixrara.rc.model.ResEntity;
import com.ixrara.rc.model.user.UserService;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPwdActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 工具条
     */
    QMUITopBarLayout topBar;

    /**
     * loading组件
     */
    LoadingDailog loadingDialog;

    /**
     * 原密码编辑框
     */
    @SizeAnnotation(size = 1)
    @TitleAnnotation(title = "请填写原有密码")
    EditText oldPwdEdit;

    /*
     * 新密码编辑框
     */
    @MarkerAnnotation
    @NamedSizeTag(size = 8, name = "请输入8-16个字符的新密码")
    @SizeAnnotation(size = 2)
    @TitleAnnotation(title = "请填写新密码")
    EditText newPwdEdit;

    /*
     * 确认新密码
     */
    @SizeAnnotation(size = 3)
    @TitleAnnotation(title = "请填写确认新密码")
    @LabelAnnotation(label = "两次输入的密码不一致")
    EditText confirmPwdEdit;

    /**
     * 确定按钮
     */
    Button commitButton;

    /**
     * 忘记密码
     */
    TextView forgetPasswordView;

    /**
     * Accepts 8 to 16 non-blank characters that are not all letters, not all digits and not all
     * symbols or underscores, so any mix of two kinds passes: "abcd1234" and "abcd!@#$" match,
     * while "abcdefgh", "12345678", "abc123" (too short) and "abcd 1234" (has a space) do not.
     */
    String passwordRegex = "^(?![A-Za-z]+$)(?!\\d+$)(?![\\W_]+$)\\S{8,16}$";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginpwd);
        // The dialog is built before the click listeners are set, so it exists before any click
        // can reach submitNewPassword, which shows it.
        loadingDialog=new LoadingDailog.Builder(this)
                .setMessage("请稍等...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
        // initViews must run before initTopBar, which uses the topBar it finds; ContextBinder.bind
        // is called only after every view field has been assigned.
        initViews();
        initTopBar();
        // 注入
        ContextBinder.bind(this);
    }

    /**
     * Both the commit button and the forget-password link report to this activity's onClick, which
     * tells them apart by view id.
     */
    private void initViews(){
        topBar = findViewById(R.id.project_topbar);

        oldPwdEdit=findViewById(R.id.user_pwd_old);
        newPwdEdit=findViewById(R.id.user_pwd_new1);
        confirmPwdEdit=findViewById(R.id.user_pwd_new2);
        commitButton=findViewById(R.id.commit);
        forgetPasswordView=findViewById(R.id.forget_password);

        commitButton.setOnClickListener(this);
        forgetPasswordView.setOnClickListener(this);
    }

    private void initTopBar(){
        topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topBar.setTitle("更改登录密码");
    }

    @Override
    public void onClick(View v) {
        // Any id other than these two is ignored.
        switch (v.getId()) {
            case R.id.commit:
                submitNewPassword();
                break;
            case R.id.forget_password:
                Intent intent=new Intent();
                intent.setClass(this, ForgetLoginPwdActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy(){
        // Dismiss and unbind share one try, so if dismissing throws, unbind is skipped and only
        // the message is logged; super.onDestroy runs either way.
        try{
            loadingDialog.dismiss();
            // 逆注入
            ContextBinder.unbind(this);
        }catch (Exception ex){
            Log.e("LoginPwdActivity",ex.getMessage());
        }
        super.onDestroy();
    }

    /**
     * 提交新密码
     */
    private void submitNewPassword(){
        // The pattern check and the request both live in hide, so nothing is sent unless
        // ContextBinder.validate invokes that callback.
        ContextBinder.validate(this, new ToastNotifier() {
            @Override
            public void hide() {
                // Only the new password is tested against passwordRegex; the old password and the
                // confirmation are sent as typed, with no comparison made here.
                if(newPwdEdit.getText().toString().matches(passwordRegex)){
                    // The dialog is dismissed first thing in both onResponse and onFailure, so
                    // every outcome of the request closes it.
                    loadingDialog.show();
                    // 提交数据
                    String newpassword = newPwdEdit.getText().toString();
                    String checkPwd = confirmPwdEdit.getText().toString();
                    String oldPassword = oldPwdEdit.getText().toString();

                    // enqueue sends the request asynchronously; on Android, Retrofit delivers the
                    // callbacks on the main thread, which lets them show toasts and finish the
                    // activity.
                    UserService.getInstance()
                            .userRequest(LoginPwdActivity.this)
                            .updatePassword(App.token, newpassword, checkPwd, oldPassword)
                            .enqueue(new Callback<ResEntity>() {
                                @Override
                                public void onResponse(Call<ResEntity> call, Response<ResEntity> response) {
                                    loadingDialog.dismiss();
                                    // The body is read only when the response is successful, the
                                    // code is exactly 200 and the body is non-null; a 204 or a 500
                                    // both fall to the generic failure toast.
                                    if(response.isSuccessful() && response.code()==200 && response.body()!=null){
                                        ResEntity res = response.body();
                                        // A null errno also fails this test, so the server's
                                        // errmsg is shown and the form stays open.
                                        if("0".equals(res.errno)){
                                            Log.i("LoginPwdActivity", "更新密码成功");
                                            Log.i("LoginPwdActivity", res.toString());
                                            Toast.makeText(LoginPwdActivity.this, "更新密码成功", Toast.LENGTH_LONG).show();
                                            finish();
                                        }else{
                                            Log.i("LoginPwdActivity", "更新密码失败");
                                            Log.i("LoginPwdActivity", res.toString());
                                            Toast.makeText(LoginPwdActivity.this, res.errmsg, Toast.LENGTH_LONG).show();
                                        }
                                    }else{
                                        Log.i("LoginPwdActivity", "更新密码失败");
                                        Toast.makeText(LoginPwdActivity.this, "更新密码失败", Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResEntity> call, Throwable t) {
                                    loadingDialog.dismiss();
                                    Log.i("LoginPwdActivity", "更新密码失败");
                                    Toast.makeText(LoginPwdActivity.this, "更新密码失败", Toast.LENGTH_LONG).show();
                                }
                            });
                }else{
                    // A new password that fails the pattern gets a popup anchored to its own
                    // field, and no request is sent.
                    PopupDialogHelper
                            .getInstance(LoginPwdActivity.this)
                            .showPopup(newPwdEdit, "密码至少包括字母和数字");
                }
            }

            @Override
            public void showMessage(String message, View focusView){
                PopupDialogHelper
                        .getInstance(LoginPwdActivity.this)
                        .showPopup(focusView, message);
            }
        });
    }
}
