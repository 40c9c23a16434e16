/*
 * Loads the home page, fetches or generates project budgets, releases a budget and hands out an
 * ExecuteReqApi proxy, all through Retrofit. Most methods first read the login token from the
 * "cmr_rc" shared preferences, then build a new OkHttp client and Retrofit instance for that one
 * call. The home, list and release calls are enqueued, and their callbacks update the Activity's
 * views or open ProFbDoneActivity; the budget detail call runs synchronously and returns its data.
 * The singleton keeps no request state, so the methods need no call order, and each swallows setup
 * exceptions after printing them.
 */
package com.ixrara.rc.model.execute;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.home.ProFbDoneActivity;
import com.ixrara.rc.adapter.VideoListAdapter;
import com.ixrara.rc.common.interceptor.AppInterceptor;
import com.ixrara.rc.common.interceptor.CacheInterceptor;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.BaseEntity;
import com.ixrara.rc.model.Rest;
import com.ixrara.rc.model.home.Budget;
import com.ixrara.rc.model.home.Home;
import com.ixrara.rc.model.home.HomeReqApi;
import com.ixrara.rc.model.home.ProjectParam;
import com.ixrara.rc.model.home.Rotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 执行服务实例。
 * 使用单例创建。
 */
public class ExecuteService {
    
    /**
     * Lazily created single instance; the class has no other instance fields, so sharing it
     * carries no state from one request to the next.
     */
    private static ExecuteService single;
    private static final String TAG = "ExecuteService";

    private ExecuteService(){
    }
    /**
     * The null check runs inside the class lock on every call, so two threads racing on first use
     * still receive the same instance.
     */
    public static ExecuteService getInstance(){
        synchronized (ExecuteService.class) {
            if (single == null) {
                single = new ExecuteService();
            }
        }
        return single;
    }

    /**
     * 主页加载执行方法
     */
    public void exeAgentCheck(final Activity activity, String userServiceCode) {
        try {
            String token = activity.getSharedPreferences(
                    "cmr_rc", Context.MODE_PRIVATE).getString("token", "");
            // getString can still return null if a null was stored under the key; mapping it to ""
            // keeps the isEmpty call in the log line from throwing.
            if(null == token){
                token = "";
            }
            Log.i(TAG, "-------------获取登录时的token=" + (token.isEmpty() ? "" : "***"));

            // The size passed to Rest.cache is 10 * 1024 * 1024 = 10,485,760 bytes.
            Cache cache = Rest.cache(activity,
                    10 * 1024 * 1024);//10M的缓存大小
            // OkHttp runs application interceptors such as AppInterceptor once per call, but
            // network interceptors such as CacheInterceptor only for requests that actually go to
            // the network.
            OkHttpClient client = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                    .cache(cache)
                    .addInterceptor(new AppInterceptor())
                    .addNetworkInterceptor(new CacheInterceptor())
                    .connectTimeout(45, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Rest.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            HomeReqApi homeReqApi = retrofit.create(HomeReqApi.class);
            // enqueue returns at once and the request runs on OkHttp's threads; Retrofit on
            // Android delivers the callback on the main thread, which is what lets onSuccess touch
            // views.
            homeReqApi.homeIndex(token).enqueue(new BaseBack<Home>() {

                @Override
                protected void onSuccess(Home home) {
                    Log.i(TAG, "加载数据");
                    // A null Home leaves the list and banner as they were, and no toast is shown.
                    if(null != home) {
                        Log.i(TAG, "加载数据成功");
                        Log.i(TAG, home.toString());
                        //设置视频
                        ListView videoListView = activity.findViewById(R.id.first_list_view);
                        // A missing first_list_view in the Activity's layout gives null here and
                        // setAdapter throws; that happens after this method returned, so the catch
                        // below doesn't cover it.
                        VideoListAdapter favoriteAdapter = new VideoListAdapter(activity, home.getVideoDemo());
                        videoListView.setAdapter(favoriteAdapter);
                        //设置轮播
                        BGABanner bgaBanner = activity.findViewById(R.id.banner_guide_content);
                        // For each page the banner passes the image string from imgs as model, and
                        // Glide loads it into that page's ImageView, tied to the Activity's
                        // lifecycle.
                        bgaBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                            @Override
                            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                                Glide.with(activity).load(model).into(itemView);
                            }
                        });
                        List<String> imgs = new ArrayList<>();
                        List<String> tags = new ArrayList<>();
                        // Filling both lists in one loop keeps them index-aligned: the rotation at
                        // position 2 supplies both imgs[2] and tags[2], pairing each picture with
                        // its caption.
                        for(Rotation rotation : home.getRotationMap()){
                            imgs.add(rotation.getPic());
                            tags.add(rotation.getDesc());
                        }
                        bgaBanner.setData(imgs, tags);
                    }
                }

                @Override
                protected void onFailed(Object code, String msg) {
                    Log.i(TAG, "加载数据失败");
                    Log.i(TAG, msg);
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG)
                            .show();
                }

            });
        } catch (Exception ex) {
            // Only setup failures reach here; anything thrown inside the callbacks happens later
            // and is not caught.
            ex.printStackTrace();
        }
    }


    /**
     * 获取预算信息
     */
    public Budget budget(final Activity activity) {
        // Stays null unless an HTTP-successful response is parsed, so callers must handle a null
        // result.
        Budget budget = null;
        try {
            String token = activity.getSharedPreferences(
                    "cmr_rc", Context.MODE_PRIVATE).getString("token", "");
            if(null == token){
                token = "";
            }
            Log.i(TAG, "-------------获取登录时的token=" + (token.isEmpty() ? "" : "***"));

            Cache cache = Rest.cache(activity,
                    10 * 1024 * 1024);//10M的缓存大小
            OkHttpClient client = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                    .cache(cache)
                    .addInterceptor(new AppInterceptor())
                    .addNetworkInterceptor(new CacheInterceptor())
                    .connectTimeout(45, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Rest.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            HomeReqApi homeReqApi = retrofit.create(HomeReqApi.class);
            // execute() blocks until the response or a timeout (45 s to connect, 30 s per read or
            // write). On Android's main thread it throws NetworkOnMainThreadException, which the
            // catch swallows, so a result needs a worker thread.
            Response<BaseEntity<Budget>> response = homeReqApi.budget(token).execute();
            // isSuccessful only means an HTTP 2xx status, and the data is taken whatever the
            // body's own fields report. A null body makes getData() throw, which the catch turns
            // into a null return.
            if(response.isSuccessful()) {
                BaseEntity<Budget> baseEntity = response.body();
                budget = baseEntity.getData();
                Log.i(TAG, "-------------接口返回的数据,baseEntity="+baseEntity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return budget;
    }

    /**
     * 生成项目预算
     */
    public Budget budgetList(final Activity activity, final ProjectParam projectParam, final com.android.tu.loadingdialog.LoadingDailog loadingDialog) {
        // Never assigned, so this method returns null; the outcome is handled only in the callback
        // below.
        Budget project = null;
        try {
            String token = activity.getSharedPreferences(
                    "cmr_rc", Context.MODE_PRIVATE).getString("token", "");
            if(null == token){
                token = "";
            }
            // Sets the token on the caller's ProjectParam before its map is read for the request,
            // and it stays set on that object after this call.
            projectParam.setToken(token);
            Log.i(TAG, "-------------获取登录时的token=" + (token.isEmpty() ? "" : "***"));

            // This client has no cache and no interceptors, unlike the home and budget-detail
            // clients, so AppInterceptor and CacheInterceptor never see budget/list.
            OkHttpClient client = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                    .connectTimeout(45, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Rest.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            final HomeReqApi request = retrofit.create(HomeReqApi.class);
            // The logged copy of the map leaves the token out; the posted map keeps it.
            Map<String, String> loggedParams = new HashMap<>(projectParam.getMapData());
            loggedParams.remove("token");
            Log.i(TAG, "-------------送项目预算，生成清单参数:"+loggedParams);
            request.budgetList(projectParam.getMapData()).enqueue(new BaseBack<Budget>() {
                @Override
                protected void onSuccess(Budget budget) {
                    // Dismissed before any check, so the dialog closes on every success, including
                    // a null body or a user other than "agent", which leave the screen as it is.
                    loadingDialog.dismiss();
                    Log.i(TAG, "加载数据");
                    if(null != budget) {
                        Log.i(TAG, "加载数据成功");
                        Log.i(TAG, budget.toString());
                        Intent intent = new Intent();
                        // Only the "agent" user moves on to ProFbDoneActivity while the current
                        // screen finishes; with the constant first, a null getUser() gives false
                        // instead of throwing.
                        if ("agent".equals(projectParam.getUser())) {
                            intent.setClass(activity, ProFbDoneActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                }

                @Override
                protected void onFailed(Object code, String msg) {
                    // If setup throws before enqueue, neither callback runs and the dialog stays
                    // open.
                    loadingDialog.dismiss();
                    Log.i(TAG, "加载数据失败");
                    Log.i(TAG, msg);
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG)
                            .show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return project;
    }


    /**
     * 发布订单
     */
    public Budget budgetRelease(final Activity activity, final String projectId, final com.android.tu.loadingdialog.LoadingDailog loadingDialog) {
        // Never assigned; this returns null and the release result reaches only the callback.
        Budget budget = null;
        try {
            String token = activity.getSharedPreferences(
                    "cmr_rc", Context.MODE_PRIVATE).getString("token", "");
            if(null == token){
                token = "";
            }
            Log.i(TAG, "-------------获取登录时的token=" + (token.isEmpty() ? "" : "***"));

            OkHttpClient client = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                    .connectTimeout(45, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Rest.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            final HomeReqApi request = retrofit.create(HomeReqApi.class);
            Log.i(TAG, "-------------送项目预算，发布任务参数:projectId="+projectId);
            // Sends the token and projectId as form fields token and id, and the reply's data is
            // parsed as a ProjectParam.
            request.budgetRelease(token, projectId).enqueue(new BaseBack<ProjectParam>() {
                @Override
                protected void onSuccess(ProjectParam project) {
                    loadingDialog.dismiss();
                    if(null != project) {
                        Log.i(TAG, "发布任务成功");
                        Log.i(TAG, project.toString());
                        Intent intent = new Intent();
                        // Unlike budgetList, any non-null reply opens ProFbDoneActivity whatever
                        // the user's role, and finish() drops the current screen from the back
                        // stack.
                        intent.setClass(activity, ProFbDoneActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }

                @Override
                protected void onFailed(Object code, String msg) {
                    loadingDialog.dismiss();
                    Log.i(TAG, "发布任务失败");
                    Log.i(TAG, msg);
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG)
                            .show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return budget;
    }


    /**
     * 构建视频接口（不发起请求）
     */
    public void video(final Activity activity, String userServiceCode) {
        try {
            Cache cache = Rest.cache(activity,
                    10 * 1024 * 1024);//10M的缓存大小
            OkHttpClient client = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                    .cache(cache)
                    .addInterceptor(new AppInterceptor())
                    .addNetworkInterceptor(new CacheInterceptor())
                    .connectTimeout(45, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Rest.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build();
            HomeReqApi homeReqApi = retrofit.create(HomeReqApi.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 执行接口
     *
     * @param activity Activity
     */
    public ExecuteReqApi executeRequest(Activity activity){

        // There is no try/catch here, so a failure while building reaches the caller. Each call
        // creates a new client over the app's one Cache.
        Cache cache = Rest.cache(activity,
                10 * 1024 * 1024);
        // Same cached client with both interceptors and the same timeouts as the home request, so
        // every call through the returned ExecuteReqApi behaves alike at the HTTP level.
        OkHttpClient client = new OkHttpClient.Builder().retryOnConnectionFailure(true)
                .cache(cache)
                .addInterceptor(new AppInterceptor())
                .addNetworkInterceptor(new CacheInterceptor())
                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Rest.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        // Only the proxy is returned; the caller decides whether each call is enqueued or executed
        // and must handle exceptions thrown while building.
        return retrofit.create(ExecuteReqApi.class);
    }
}
