/*
 * Drives the registration form. Clicks on inputs, buttons and the agreement controls all go to one
 * onClick switch keyed by view id. The fragment is registered with ContextBinder once its view
 * exists, and unregistered when the view is destroyed. On submit, ContextBinder.validate checks
 * the annotated EditText fields. For each failing field it calls showMessage with that field's
 * view, which marks the field with the error background and colour. Only when every field passes
 * does it call hide, which checks the agreement box and then hands a User built from the four
 * inputs to UserService.register. Tapping a field puts back its normal style.
 */
package com.ixrara.rc.activity.login;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixrara.rc.R;
import com.ixrara.rc.activity.mine.AgreementActivity;
import com.ixrara.rc.common.annotation.LabelAnnotation;
import com.ixrara.rc.common.annotation.MarkerAnnotation;
import com.ixrara.rc.common.annotation.NamedSizeTag;
import com.ixrara.rc.common.annotation.SizeAnnotation;
import com.ixrara.rc.common.annotation.TitleAnnotation;
import com.ixrara.rc.common.feedback.ContextBinder;
import com.ixrara.rc.common.feedback.ToastNotifier;
import com.ixrara.rc.common.ui.CTimerButton;
import com.ixrara.rc.model.user.User;
import com.ixrara.rc.model.user.UserService;
import com.ixrara.rc.watcher.TextLengthWatcher;

public class RegisterFragment extends Fragment implements View.OnClickListener{

    private ViewPager viewPager;

    // 注册按钮
    private ImageView backButton;
    private ImageView regButton;
    // 获取验证码
    private CTimerButton codeButton;

    // 输入框描述文字
    private TextView usernameDesc;          // 用户名输入框右上角描述
    private TextView codeDesc;              // 验证码输入框右上角描述
    private TextView pwdDesc;               // 密码输入框右上角描述
    private TextView pwd2Desc;              // 密码确认输入框文字
    private TextView openAgreementView;     // 注册协议描述

    // 输入框
    @SizeAnnotation(size = 1)
    @NamedSizeTag(size = 11, name = "请输入正确的手机号")
    @TitleAnnotation(title = "1")
    private EditText usernameEdit;
    /**
     * Each of the four inputs has a distinct SizeAnnotation value and the same TitleAnnotation.
     * Extra tags are only on the username (NamedSizeTag with a length and a message), the password
     * (MarkerAnnotation) and the confirmation (LabelAnnotation).
     */
    @SizeAnnotation(size = 2)
    @TitleAnnotation(title = "1")
    private EditText codeEdit;
    @SizeAnnotation(size = 3)
    @TitleAnnotation(title = "1")
    @MarkerAnnotation
    private EditText pwdEdit;
    @SizeAnnotation(size = 4)
    @TitleAnnotation(title = "1")
    @LabelAnnotation(label = "两次密码验证")
    private EditText pwd2Edit;

    // 同意协议选框
    private RadioButton agreementRadio;

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void onViewCreated(View view , @Nullable Bundle savedInstanceState) {
        viewPager = getActivity().findViewById(R.id.login_viewpager);

        // The binding is made before the fields below are looked up. Validation reads them later,
        // at submit time, when they are already set.
        ContextBinder.bind(this);

        // 获取元素
        codeButton = view.findViewById(R.id.r_get_code);
        regButton = view.findViewById(R.id.r_btn_reg);
        backButton = view.findViewById(R.id.r_reg_back);
        usernameEdit = view.findViewById(R.id.r_userName);
        usernameDesc = view.findViewById(R.id.r_userName_desc);
        codeEdit = view.findViewById(R.id.v_code);
        codeDesc = view.findViewById(R.id.v_code_desc);
        pwdEdit = view.findViewById(R.id.r_userPwd);
        pwd2Edit = view.findViewById(R.id.r_userPwd2);
        pwdDesc = view.findViewById(R.id.r_userPwd_desc);
        pwd2Desc = view.findViewById(R.id.r_userPwd2_desc);
        agreementRadio = view.findViewById(R.id.r_agreement);
        openAgreementView = view.findViewById(R.id.open_agreement);

        // 设置获取验证码按钮
        codeButton.setEnabled(false);
        codeButton.setOnClickListener(this);

        // 设置用户名监听器
        usernameEdit.addTextChangedListener(new TextLengthWatcher(usernameEdit, codeButton));
        // These click handlers on the inputs exist so that a tap removes the error marking that
        // showMessage applied.
        usernameEdit.setOnClickListener(this);
        codeEdit.setOnClickListener(this);
        pwdEdit.setOnClickListener(this);
        pwd2Edit.setOnClickListener(this);
        agreementRadio.setOnClickListener(this);
        regButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // 条款浏览设置监听器
        openAgreementView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.open_agreement: {
                Intent intent = new Intent();
                intent.setClass(getActivity(),AgreementActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.r_agreement: {
                // The checked icon and highlight colour are applied on every click. Nothing in
                // this class swaps them back.
                Drawable chooseDraw = getResources().getDrawable(R.mipmap.agree);
                agreementRadio.setCompoundDrawablesWithIntrinsicBounds(chooseDraw, null, null, null);
                openAgreementView.setTextColor(getResources().getColor(R.color.colorSelect));
                break;
            }
            // 提交注册信息
            case R.id.r_btn_reg: {
                submitRegistration();
                break;
            }
            case R.id.r_get_code: {
                // The verification code is requested for the "REGISTER" purpose using the username
                // text as it is now. This text can change before submit, and it is read again
                // then.
                UserService.getInstance().sendVerifyCode(getActivity(), "REGISTER", usernameEdit.getText().toString());
                break;
            }
            case R.id.r_reg_back: {
                // Page 0 is LoginFragment, following LoginActivity's list order.
                viewPager.setCurrentItem(0);
                break;
            }
            // 恢复输入框样式 输入框聚焦监听器
            case R.id.r_userName: {
                // shape_button1 and colorU1 are the normal styles that replace showMessage's
                // shape_button3 and colorTs for the same field.
                usernameEdit.setBackgroundResource(R.drawable.shape_button1);
                usernameDesc.setTextColor(getResources().getColor(R.color.colorU1));
                break;
            }
            case R.id.r_userPwd: {
                pwdEdit.setBackgroundResource(R.drawable.shape_button1);
                pwdDesc.setTextColor(getResources().getColor(R.color.colorU1));
                break;
            }
            case R.id.r_userPwd2: {
                pwd2Edit.setBackgroundResource(R.drawable.shape_button1);
                pwd2Desc.setTextColor(getResources().getColor(R.color.colorU1));
                break;
            }
            case R.id.v_code: {
                codeEdit.setBackgroundResource(R.drawable.shape_button1);
                codeDesc.setTextColor(getResources().getColor(R.color.colorU1));
                break;
            }
        }
    }

    // 提交注册表单
    private void submitRegistration() {

        // The agreement box is only consulted inside hide, which ContextBinder calls once every
        // field passes.
        ContextBinder.validate(this, new ToastNotifier() {
            @Override
            public void hide() {
                // The box is only read here, after field validation. An unchecked box therefore
                // shows no agreement warning until every field is valid.
                if (agreementRadio.isChecked()) {
                    System.out.println("提交注册信息");
                    User user = new User();
                    user.setUsername(usernameEdit.getText().toString());
                    user.setPassword(pwdEdit.getText().toString());
                    // Both password entries are sent, so whether they match is not decided in this
                    // method.
                    user.setPassword1(pwd2Edit.getText().toString());
                    user.setVerifyCode(codeEdit.getText().toString());
                    UserService.getInstance().register(
                            getActivity(), user, viewPager);
                } else {
                    // colorTs is the same colour showMessage uses for a failing field, so a
                    // missing agreement looks like a field error on the agreement text.
                    openAgreementView.setTextColor(getResources().getColor(R.color.colorTs));
                }
            }

            @Override
            public void showMessage(String msg, View view) {

                // The view passed in selects which field to mark. An id outside these four cases
                // leaves the form unchanged, even though the msg argument arrives.
                switch (view.getId()) {
                    case R.id.r_userName: {
                        // The field is made focusable in touch mode first, so that requestFocus
                        // can move the cursor to it.
                        usernameEdit.setFocusable(true);
                        usernameEdit.setFocusableInTouchMode(true);
                        usernameEdit.requestFocus();
                        usernameEdit.setBackgroundResource(R.drawable.shape_button3);
                        usernameDesc.setTextColor(getResources().getColor(R.color.colorTs));
                        break;
                    }
                    case R.id.r_userPwd: {
                        pwdEdit.setFocusable(true);
                        pwdEdit.setFocusableInTouchMode(true);
                        pwdEdit.requestFocus();
                        pwdEdit.setBackgroundResource(R.drawable.shape_button3);
                        pwdDesc.setTextColor(getResources().getColor(R.color.colorTs));
                        break;
                    }
                    case R.id.r_userPwd2: {
                        pwd2Edit.setFocusable(true);
                        pwd2Edit.setFocusableInTouchMode(true);
                        pwd2Edit.requestFocus();
                        pwd2Edit.setBackgroundResource(R.drawable.shape_button3);
                        pwd2Desc.setTextColor(getResources().getColor(R.color.colorTs));
                        break;
                    }
                    case R.id.v_code: {
                        codeEdit.setFocusable(true);
                        codeEdit.setFocusableInTouchMode(true);
                        codeEdit.requestFocus();
                        codeEdit.setBackgroundResource(R.drawable.shape_button3);
                        codeDesc.setTextColor(getResources().getColor(R.color.colorTs));
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onViewCreated, so each creation of the view has one bind and one
        // unbind.
        ContextBinder.unbind(this);
    }
}
