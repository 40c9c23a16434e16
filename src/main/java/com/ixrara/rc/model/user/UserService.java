/*
 * Runs the account flows behind the login screens: login, sending a verification code and
 * registration. Each flow builds its own Retrofit instance, enqueues one request and reports back
 * by dismissing a dialog, showing a Toast, switching a ViewPager or starting MainActivity. A
 * successful login stores the token and login time in the cmr_rc preferences and in App.token. A
 * background thread then fetches the profile through userRequest, saves it as JSON and only
 * afterwards switches to MainActivity. userRequest is the factory for cached, intercepted clients,
 * while login itself and the other two flows use clients without the cache or interceptors.
 */
package com.ixrara.rc.model.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.Toast;

import com.android.tu.loadingdialog.LoadingDailog;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.activity.home.MainActivity;
import com.ixrara.rc.common.interceptor.AppInterceptor;
import com.ixrara.rc.common.interceptor.CacheInterceptor;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.BaseEntity;
import com.ixrara.rc.model.Rest;
import com.ixrara.rc.model.ResEntity;
import com.ixrara.rc.model.home.PersonInfo;
import com.ixrara.rc.model.mine.CustomerData;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UserService {

    private static final String TAG = "UserService";
    /**
     * Set on the first getInstance call and never cleared; the class has no other instance fields.
     */
    private static UserService single = null;

    public static UserService getInstance() {
        synchronized (UserService.class) {
            if (single == null) {
                single = new UserService();
            }
        }
        return single;
    }


    /**
     * Logs in with the account type fixed to "1". loadingDialog must be non-null, because both
     * callbacks dismiss it. With a non-null payload the screen is replaced by MainActivity after
     * the profile fetch; with a null payload only the dialog closes and the user stays on this
     * screen.
     */
    public void login(final Activity activity, String username, String password, final LoadingDailog loadingDialog) {
        try{
            // This client has no disk cache and neither interceptor, so the login reply is never
            // stored and AppInterceptor never sees it. Only the retry flag and the timeouts match
            // userRequest.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .connectTimeout(45, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Rest.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build();
            // enqueue returns at once, so the outer try/catch covers only building and enqueueing.
            // Exceptions thrown later inside the callbacks are not caught there.
            retrofit.create(UserReqApi.class).login(username, password, "1")
                    .enqueue(new BaseBack<User>() {
                        @Override
                        protected void onSuccess(User data) {
                            // Dismissed before the null check, so the dialog closes even when data
                            // is null.
                            loadingDialog.dismiss();
                            Log.i(TAG, "登录成功");
                            if(data != null){
                                Log.i(TAG, "登录成功");
                                Log.i(TAG, data.toString());
                                // 登陆成功保存登陆信息
                                final SharedPreferences.Editor editor = activity.getSharedPreferences("cmr_rc", Context.MODE_PRIVATE).edit();
                                // The token and the current time in epoch milliseconds go to the
                                // private cmr_rc preferences. commit writes them synchronously
                                // before this callback goes on.
                                editor.putString("token", data.getToken());
                                editor.putLong("loginTime", new Date().getTime());
                                editor.commit();
                                // App.token must be set before the thread starts, because the
                                // profile request builds its parameters from it.
                                App.token = data.getToken();

                                // The profile call uses the blocking execute, so it runs on its
                                // own thread; Android forbids network access on the main thread.
                                Thread thread=new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Map<String, String> paramsMap = new HashMap<String, String>();
                                            paramsMap.put("token", App.token);
                                            // Goes through userRequest, so unlike the login call
                                            // above this request has the disk cache and both
                                            // interceptors.
                                            Response<BaseEntity<CustomerData>> response = UserService.getInstance().userRequest(activity).getUser(paramsMap).execute();
                                            // A non-2xx status or an empty body only logs. In
                                            // either case the code after the try/catch still opens
                                            // MainActivity, so a failed profile fetch does not
                                            // stop the login.
                                            if (response.isSuccessful() && response.body() != null) {
                                                CustomerData customerData = response.body().data;
                                                if (customerData != null) {
                                                    // Reuses the editor captured in the login callback,
                                                    // here on the worker thread. Gson writes a null
                                                    // baseUser or personInfo as the text "null", so
                                                    // readers of these keys may get that value instead
                                                    // of an object.
                                                    Gson gson = new Gson();
                                                    User baseUser = customerData.getHome_info();
                                                    PersonInfo personInfo = customerData.getPersonInfo();
                                                    Log.d(TAG, "---------------baseUser=" + baseUser);
                                                    Log.d(TAG, "---------------personInfo=" + personInfo);
                                                    // 保存个人基本信息
                                                    editor.putString("baseUser", gson.toJson(baseUser));
                                                    editor.putString("personInfo", gson.toJson(personInfo));
                                                    editor.commit();
                                                    // Without a personInfo, App.positionId keeps
                                                    // whatever value it held before this login.
                                                    if (personInfo != null) {
                                                        App.positionId = personInfo.getCid();
                                                    }
                                                }
                                            } else {
                                                Log.d(TAG, "------------登录时获取用户基本信息失败----------");
                                            }
                                        }catch (Exception e){
                                            // Any exception, including a network error from
                                            // execute, is only printed, and control continues to
                                            // the navigation below.
                                            e.printStackTrace();
                                        }
                                        // MainActivity starts once the profile is saved, so baseUser,
                                        // personInfo and App.positionId are set before it reads
                                        // them; the main thread is not held while the request runs.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Intent mainIntent = new Intent(activity, MainActivity.class);
                                                activity.startActivity(mainIntent);
                                                activity.finish();
                                            }
                                        });
                                    }
                                });
                                thread.start();
                            }

                        }

                        @Override
                        protected void onFailed(Object code, String errorMsg) {
                            // The dialog closes and the errorMsg from BaseBack is shown as a long
                            // Toast; nothing is saved and no screen change happens.
                            loadingDialog.dismiss();
                            Log.i(TAG, "登录失败");
                            Log.i(TAG, errorMsg);
                            Toast.makeText(activity, errorMsg, Toast.LENGTH_LONG).show();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 发送验证码
    public void sendVerifyCode(final Activity activity, String scene, String mobile) {
        // Requests a code with type "1" and returns nothing to the caller. Success is only logged,
        // and only failures reach the user, as a Toast.
        try{
            // No client is set, so Retrofit creates its own default OkHttpClient. That client has
            // no cache, no interceptors and OkHttp's default 10-second timeouts instead of the
            // 45/30 seconds used elsewhere.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Rest.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofit.create(UserReqApi.class)
                    .sendVerifyCode(scene, mobile, "1")
                    .enqueue(new Callback<ResEntity>() {
                        @Override
                        public void onResponse(Call<ResEntity> call, Response<ResEntity> response) {
                            System.out.println("response.body()====" + response.body());
                            // Success needs exactly status 200 plus a body, not just any 2xx. A
                            // 204, for example, takes the generic failure branch.
                            if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
                                final ResEntity data = response.body();
                                // errno is compared as the string "0". A missing errno makes
                                // equals return false without throwing, so that reply is treated
                                // as a failure.
                                if ("0".equals(data.errno)) {
                                    Log.i(TAG, "获取验证码成功");
                                    Log.i(TAG, data.toString());
                                } else {
                                    Log.i(TAG, "获取验证码失败");
                                    Log.i(TAG, data.toString());
                                    Toast.makeText(activity, data.errmsg, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Log.i(TAG, "获取验证码失败");
                                Toast.makeText(activity, "获取验证码失败", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResEntity> call, Throwable t) {
                            // Retrofit sends transport errors and body-conversion errors here. The
                            // user sees the same fixed message as for a bad status.
                            Log.i(TAG, "获取验证码失败");
                            Toast.makeText(activity, "获取验证码失败", Toast.LENGTH_LONG).show();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 注册
    public void register(final Activity activity, final User user, final ViewPager loginViewpager) {
        // Sends the user's username, password, confirmation password and verification code with
        // type "1". The getters run inside this try, so a null user gives a NullPointerException
        // that is only printed.
        try{
            // Same default Retrofit client as for the verification code: no cache, no
            // interceptors, default timeouts.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Rest.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            retrofit.create(UserReqApi.class).register(user.getUsername(), user.getPassword(), user.getPassword1(),
                    user.getVerifyCode(), "1")
                    .enqueue(new Callback<ResEntity>() {
                        @Override
                        public void onResponse(Call<ResEntity> call, Response<ResEntity> response) {
                            // Same acceptance rule as for the verification code: status exactly
                            // 200, a body, and errno equal to "0".
                            if (response.isSuccessful() && response.code() == 200 && response.body() != null) {
                                final ResEntity data = response.body();
                                if ("0".equals(data.errno)) {
                                    Log.i(TAG, "注册成功");
                                    Log.i(TAG, data.toString());
                                    Toast.makeText(activity, "注册成功", Toast.LENGTH_LONG).show();
                                    // On success the pager moves to its first page. No login is
                                    // started automatically; the user must log in from there.
                                    loginViewpager.setCurrentItem(0);
                                } else {
                                    Log.i(TAG, "注册失败");
                                    Log.i(TAG, data.toString());
                                    Toast.makeText(activity, data.errmsg, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Log.i(TAG, "注册失败");
                                Toast.makeText(activity, "注册失败", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResEntity> call, Throwable t) {
                            Log.i(TAG, "注册失败");
                            Toast.makeText(activity, "注册失败", Toast.LENGTH_LONG).show();
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each call builds a new client over the app's one 10 MB disk cache (Rest.cache). The context
     * is used only to find its directory.
     */
    public UserReqApi userRequest(Context context) {
        // 设置缓存，缓存文件到 /data/data/包名/cache 下
        Cache cache = Rest.cache(context, 1024 * 1024 * 10); //设置缓存文件大小为10m
        // The size above is 1024 * 1024 * 10 = 10,485,760 bytes. AppInterceptor runs once per call
        // and also sees responses answered from the cache. CacheInterceptor sees only responses
        // that came from the network, before they are written to the cache.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .cache(cache)
                .addInterceptor(new AppInterceptor())
                .addNetworkInterceptor(new CacheInterceptor())
                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        // Returns a new proxy on each call. The login profile fetch, for example, uses one for a
        // single request and then discards it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Rest.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        return retrofit.create(UserReqApi.class);
    }

    /**
     * Private so that getInstance is the only source of an instance.
     */
    private UserService() {

    }
}
