/*
 * Settings screen that routes to the change-phone, password, suggestion and FAQ screens and
 * performs logout. Each row is wired to the shared onClick, which switches on the view id. Logout
 * calls the server with App.token, and only a body with errno "0" counts as success. On success
 * the app returns to MainActivity and the stored loginTime in the cmr_rc preferences is reset to
 * 0.
 */
package com.ixrara.rc.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.activity.home.MainActivity;
import com.ixrara.rc.model.ResEntity;
import com.ixrara.rc.model.user.UserService;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetupActivity extends AppCompatActivity implements View.OnClickListener{

    QMUITopBarLayout topBar;
    /**
     * Built in onCreate before initViews; dismissed when the logout call returns and again in
     * onDestroy.
     */
    LoadingDailog loadingDialog; 

    TextView updatePhone;
    TextView updatePwd;
    TextView suggest;
    TextView faq;
    TextView logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup);

        // The dialog can be cancelled both by the back key and by a touch outside it.
        loadingDialog = new LoadingDailog.Builder(this).setMessage("请稍等...")
                .setCancelable(true).setCancelOutside(true).create();

        initViews();
        initTopBar();
    }

    
    private void initViews(){
    	topBar = findViewById(R.id.project_topbar);

        updatePhone = findViewById(R.id.update_phone);
        updatePwd = findViewById(R.id.update_pwd);
        suggest = findViewById(R.id.update_suggest);
        faq = findViewById(R.id.faq);
        logout = findViewById(R.id.logout);
        
        updatePhone.setOnClickListener(this);
        updatePwd.setOnClickListener(this);
        suggest.setOnClickListener(this);
        faq.setOnClickListener(this);
        logout.setOnClickListener(this);
    }

    private void initTopBar(){
    	topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button)
	        .setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	SetupActivity.this.finish();
	            }
	        });
    	topBar.setTitle("设置");
    }


    @Override
    public void onClick(View view) {
    	// Each navigation case sets its own target class on this intent before starting it.
    	Intent intent = new Intent();
    	switch(view.getId()){
	    	case R.id.update_phone:
	    		intent.setClass(SetupActivity.this, UpdatePhoneActivity.class);
	    		startActivity(intent);
	    		break;
	    	case R.id.update_pwd:
	    		intent.setClass(SetupActivity.this, UpdatePwdActivity.class);
	    		startActivity(intent);
	    		break;
	    	case R.id.update_suggest:
	    		intent.setClass(SetupActivity.this, UserSuggestActivity.class);
	    		startActivity(intent);
	    		break;
	    	case R.id.faq:
	    		intent.setClass(SetupActivity.this, FaqActivity.class);
	    		startActivity(intent);
	    		break;
	    	case R.id.logout:
	    		// enqueue returns at once, so the break below runs first and the outcome is
	    		// handled later in onResponse or onFailure.
	    		UserService.getInstance().userRequest(this).logout(App.token).enqueue(new Callback<ResEntity>(){
					@Override
					public void onResponse(Call<ResEntity> call,
							Response<ResEntity> res) {
						loadingDialog.dismiss();
						// All three checks must pass before the body is read: a 2xx response,
						// exactly HTTP 200 and a non-null body; for example, a 204 with no body
						// goes to the generic failure toast.
						if(res.isSuccessful() && res.code()==200 && res.body()!=null){
							ResEntity entity = res.body();
							// Success is decided by the errno string alone; any other value, or a
							// missing errno, shows the server's errmsg instead.
							if("0".equals(entity.errno)){
			                    Log.i("SetupActivity", "退出成功");
			                    Log.i("SetupActivity", entity.toString());
			                    Toast.makeText(SetupActivity.this, "退出成功", Toast.LENGTH_LONG).show();
			                    //返回主页面
			                    Intent intenter = new Intent();
						    	intenter.setClass(SetupActivity.this, MainActivity.class);
						    	SetupActivity.this.startActivity(intenter);
						    	SetupActivity.this.finish();
						    	
						    	//清空缓存
						    	SharedPreferences localMap = getSharedPreferences("cmr_rc", Context.MODE_PRIVATE);
		                        SharedPreferences.Editor editor = localMap.edit();
		                        // Setting loginTime to 0 is the only change made to cmr_rc here;
		                        // commit writes it synchronously before the callback returns.
		                        editor.putLong("loginTime", 0);
		                        editor.commit();
		                        
			                }else{
			                	Log.i("SetupActivity", "退出失败");
			                	Log.i("SetupActivity", entity.toString());
			                	Toast.makeText(SetupActivity.this, entity.errmsg, Toast.LENGTH_LONG).show();
			                }
						}else{
							Log.i("SetupActivity", "退出失败");
		                	Toast.makeText(SetupActivity.this, "退出失败", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onFailure(Call<ResEntity> call, Throwable t) {
						loadingDialog.dismiss();
						Log.i("SetupActivity", "更改绑定手机号失败");
	                	Toast.makeText(SetupActivity.this, "退出失败", Toast.LENGTH_LONG).show();
					}
					
	    		});
	    		break;
    	}
    }

    @Override
    public void onDestroy(){
        // dismiss is wrapped so that an exception while tearing down the dialog is logged and
        // super.onDestroy still runs.
        try{
        	loadingDialog.dismiss();
        }catch (Exception e){
            Log.e("SetupActivity", e.getMessage());
        }
        super.onDestroy();
    }


}
