/*
 * Screen for rebinding the account to a new phone number with a verification code. initViews shows
 * the current number from the stored baseUser JSON and passes the code button to a
 * TextLengthWatcher on the new-number field. Commit goes through ContextBinder.validate, where
 * showMessage pops a hint on the offending field and hide() submits the new number and code with
 * App.token. The screen finishes when the server answers errno "0". ContextBinder.bind in onCreate
 * is paired with unbind in onDestroy.
 */
package com.ixrara.rc.activity.mine;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.ixrara.rc.common.annotation.SizeAnnotation;
import com.ixrara.rc.common.annotation.TitleAnnotation;
import com.ixrara.rc.common.feedback.ContextBinder;
import com.ixrara.rc.common.feedback.ToastNotifier;
import com.ixrara.rc.common.ui.CTimerButton;
import com.ixrara.rc.common.ui.PopupDialogHelper;
import com.ixrara.rc.model.ResEntity;
import com.ixrara.rc.model.user.User;
import com.ixrara.rc.model.user.UserService;
import com.ixrara.rc.watcher.TextLengthWatcher;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePhoneActivity extends AppCompatActivity implements View.OnClickListener{

    QMUITopBarLayout topBar;
    /**
     * Only the three fields carrying SizeAnnotation and TitleAnnotation, numbered 1 to 3, have
     * matching hint cases in showMessage.
     */
    @SizeAnnotation(size=1)
    @TitleAnnotation(title="1")
    TextView currentPhone;
    CTimerButton getCodeButton;
    @SizeAnnotation(size=2)
    @TitleAnnotation(title="2")
    EditText newPhone;
    @SizeAnnotation(size=3)
    @TitleAnnotation(title="3")
    EditText validateCode;
    Button commitButton;

    LoadingDailog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatephone);

        loadingDialog = new LoadingDailog.Builder(this).setMessage("正在提交...")
                .setCancelable(true).setCancelOutside(true).create();

        initViews();
        initTopBar();
        // Called after initViews, so the annotated fields already hold their views when bind runs.
        ContextBinder.bind(this);
    }
    
    private void initViews(){
    	topBar = findViewById(R.id.project_topbar);
    	currentPhone = findViewById(R.id.user_phone);
    	newPhone = findViewById(R.id.user_phone_new);
    	validateCode = findViewById(R.id.validate_code);
    	getCodeButton = findViewById(R.id.get_validate_code);
    	commitButton = findViewById(R.id.commit);

    	// The code button starts disabled; the TextLengthWatcher attached next receives both
    	// newPhone and this button.
    	getCodeButton.setEnabled(false);
        getCodeButton.setOnClickListener(this);
        newPhone.addTextChangedListener(new TextLengthWatcher(newPhone, getCodeButton));
        commitButton.setOnClickListener(this);
        
        //显示现有手机号信息
        SharedPreferences localMap = getSharedPreferences("cmr_rc", Context.MODE_PRIVATE);
        String baseUserString = localMap.getString("baseUser", "");
        if(baseUserString!=null){
        	// The stored string is parsed as a User, and its username is what is shown as the
        	// current phone number.
        	User baseUser = new Gson().fromJson(baseUserString, User.class);
        	if(baseUser!=null){
        		currentPhone.setText(baseUser.getUsername());
        	}
        }
    }
    
    private void initTopBar(){
    	topBar.addLeftImageButton(R.mipmap.reg_back, R.id.topbar_left_button)
	        .setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	UpdatePhoneActivity.this.finish();
	            }
	        });
        topBar.setTitle("更改绑定手机号");
    }

    @Override
    public void onClick(View view) {
    	switch(view.getId()){
    		case R.id.get_validate_code:
    			UserService.getInstance().sendVerifyCode(this, "MODIFY_PHONE_NEW", newPhone.getText().toString());
    			break;
    		case R.id.commit:
    			//先检查表单, 正确后提交保存数据
            	submitPhoneChange();
    			break;
    	}
    }

    @Override
    public void onDestroy(){
        // Both teardown calls share one try, so if dismiss throws, unbind is skipped and only a
        // log line remains.
        try{
        	loadingDialog.dismiss();
        	ContextBinder.unbind(this);
        }catch (Exception e){
            Log.e("SetupActivity", e.getMessage());
        }
        super.onDestroy();
    }

    //提交手机号更改
    private void submitPhoneChange(){
    	// showMessage receives a field view and picks a hint by its id, while hide is where the
    	// request is actually sent.
    	ContextBinder.validate(this, new ToastNotifier() {
			@Override
			public void showMessage(final String status, View view) {
				PopupDialogHelper pd = PopupDialogHelper.getInstance(UpdatePhoneActivity.this);
				// Ids outside these three cases show nothing, so a newly checked field needs its
				// own case here.
				switch(view.getId()){
					case R.id.user_phone:
						pd.showPopup(view, "原手机号不能为空");
						break;
					case R.id.user_phone_new:
						pd.showPopup(view, "请输入新绑定的手机号码");
						break;
					case R.id.validate_code:
						pd.showPopup(view, "请输入验证码");
						break;
				}
			}
			
			@Override
			public void hide() {
				// The dialog is shown before enqueue and dismissed in both callbacks, so every
				// finished request closes it.
				loadingDialog.show();
            	String phone = newPhone.getText().toString();
            	// trim strips surrounding spaces, so " 123 " is sent as "123"; the verification
            	// code is sent untrimmed.
            	String p = phone==null?"":phone.trim();
            	
            	//提交信息
	            UserService.getInstance().userRequest(UpdatePhoneActivity.this).editPhone(App.token, p, validateCode.getText().toString()).enqueue(new Callback<ResEntity>(){
					@Override
					public void onResponse(Call<ResEntity> call,
							Response<ResEntity> res) {
						loadingDialog.dismiss();
						// Needs a 2xx status, exactly 200 and a body; then errno "0" finishes the
						// screen, and any other errno shows the server's errmsg.
						if(res.isSuccessful() && res.code()==200 && res.body()!=null){
							ResEntity entity = res.body();
							if("0".equals(entity.errno)){
			                    Log.i("SetupActivity", "更改绑定手机号");
			                    Log.i("SetupActivity", entity.toString());
			                    Toast.makeText(UpdatePhoneActivity.this, "更改绑定手机号成功", Toast.LENGTH_LONG).show();
			                    // Finishing returns to the previous screen, and the stored
			                    // baseUser is left as it was.
			                    UpdatePhoneActivity.this.finish();
			                }else{
			                	Log.i("SetupActivity", "更改绑定手机号失败");
			                	Log.i("SetupActivity", entity.toString());
			                	Toast.makeText(UpdatePhoneActivity.this, entity.errmsg, Toast.LENGTH_LONG).show();
			                }
						}else{
							Log.i("SetupActivity", "更改绑定手机号失败");
		                	Toast.makeText(UpdatePhoneActivity.this, "更改绑定手机号失败", Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onFailure(Call<ResEntity> call, Throwable t) {
						loadingDialog.dismiss();
						Log.i("SetupActivity", "更改绑定手机号失败");
	                	Toast.makeText(UpdatePhoneActivity.this, "更改绑定手机号失败", Toast.LENGTH_LONG).show();
					}
	            	
	            });
			}
			
		});
    }

}
