/*
 * Password settings menu with two rows, each opening a password screen through the shared onClick.
 * The loading dialog built in onCreate is dismissed in onDestroy inside a try, so a failed
 * dismissal is only logged.
 */
package com.ixrara.rc.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.tu.loadingdialog.LoadingDailog;
import com.ixrara.rc.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class UpdatePwdActivity extends AppCompatActivity implements View.OnClickListener{

    QMUITopBarLayout topBar;

    TextView loginPwdButton;
    TextView payPwdButton;

    LoadingDailog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepwd);

        // The dialog can be cancelled both by the back key and by a touch outside it.
        loadingDialog = new LoadingDailog.Builder(this).setMessage("请稍等...")
                .setCancelable(true).setCancelOutside(true).create();

        initViews();
        initTopBar();
    }

    
    private void initViews(){
    	topBar = findViewById(R.id.project_topbar);
    	loginPwdButton = findViewById(R.id.update_login_pwd);
    	payPwdButton = findViewById(R.id.update_pay_pwd);

    	loginPwdButton.setOnClickListener(this);
    	payPwdButton.setOnClickListener(this);
    }

    private void initTopBar(){
    	topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button)
	        .setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	UpdatePwdActivity.this.finish();
	            }
	        });
    	topBar.setTitle("密码设置");
    }


    @Override
    public void onClick(View view) {
        // A fresh intent is built per click; ids other than the two rows start nothing.
        Intent intent = new Intent();
    	switch(view.getId()){
    		case R.id.update_login_pwd:
    			intent.setClass(UpdatePwdActivity.this, LoginPwdActivity.class);
    			startActivity(intent);
    			break;
    		case R.id.update_pay_pwd:
    			intent.setClass(UpdatePwdActivity.this, LoginPwdActivity.class);
    			startActivity(intent);
    			break;
    	}
    }

    @Override
    public void onDestroy(){
        try{
        	// Wrapped so that teardown still reaches super.onDestroy even if dismiss throws.
        	loadingDialog.dismiss();
        }catch (Exception e){
            Log.e("UpdatePwdActivity", e.getMessage());
        }
        super.onDestroy();
    }

}
