/*
 * Shows the login form and sends each button press to one of three actions: opening the
 * forgotten-password screen, paging to registration, or starting a login through UserService. The
 * loading dialog is built once per view, shown before the login call and passed into it, and
 * dismissed when the fragment is destroyed.
 */
package com.ixrara.rc.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.mine.ForgetLoginPwdActivity;
import com.ixrara.rc.model.user.UserService;

public class LoginFragment extends Fragment implements View.OnClickListener {

    // 登陆组件
    private ViewPager viewPager;
    private ImageView loginButton;
    private TextView registerLink;
    private TextView findPwdLink;
    private TextView usernameView;
    private TextView passwordView;

    // 加载框
    LoadingDailog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_login, container, false);
        return v;
    }

    @Override
    public void onViewCreated(View view , @Nullable Bundle savedInstanceState) {
        // The pager belongs to the host activity's layout, not this fragment's view, so it is
        // looked up through getActivity().
        viewPager = getActivity().findViewById(R.id.login_viewpager);
        loginButton = view.findViewById(R.id.btn_login);
        registerLink = view.findViewById(R.id.u_register);
        findPwdLink = view.findViewById(R.id.u_find_pwd);
        usernameView = view.findViewById(R.id.username);
        passwordView = view.findViewById(R.id.password);
        loginButton.setOnClickListener(this);
        registerLink.setOnClickListener(this);
        findPwdLink.setOnClickListener(this);
        // The dialog can be cancelled by the back key or by a tap outside it. This lets the user
        // leave the "logging in" state even if the login call never closes it.
        loadingDialog = new LoadingDailog.Builder(getActivity())
                .setMessage("正在登录...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.u_find_pwd: {
                Intent intent = new Intent();
                intent.setClass(getActivity(), ForgetLoginPwdActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.u_register: {
                // Index 1 is RegisterFragment, because of the order in which LoginActivity fills
                // its fragment list.
                viewPager.setCurrentItem(1);
                break;
            }
            case R.id.btn_login: {

                // The texts are sent as typed, with no trimming or empty check here. An empty
                // username or password still goes to UserService.login.
                String u = usernameView.getText().toString();
                String p = passwordView.getText().toString();
                // The dialog is shown before the call and handed to it, so closing it after a
                // normal login is left to UserService.
                loadingDialog.show();

                UserService.getInstance().login(getActivity(), u, p, loadingDialog);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // The dismiss is wrapped so that an exception it throws is only logged and cannot stop
        // super.onDestroy() from running.
        try {
            loadingDialog.dismiss();
        } catch (Exception ex) {
            Log.e("LoginActivity", ex.getMessage());
        }
        super.onDestroy();
    }
}
