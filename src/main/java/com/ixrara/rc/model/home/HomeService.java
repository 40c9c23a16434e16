/*
 * A singleton that builds Retrofit clients against Rest.BASE_URL and calls the HomeReqApi
 * endpoints for the home screen, budgets and project release. homeIndex, budgetList and
 * budgetRelease enqueue their call and return at once; their callbacks update views, dismiss the
 * caller's loading dialog or open ProFbDoneActivity. budget blocks on execute() and hands back the
 * parsed data or null. videoRequest and projectRequest return a configured HomeReqApi proxy so the
 * caller can issue its own calls. No client is kept between calls, because each method builds its
 * own OkHttpClient and Retrofit.
 */
package com.ixrara.rc.model.home;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.android.tu.loadingdialog.LoadingDailog;
import com.bumptech.glide.Glide;
import com.ixrara.rc.R;
import com.ixrara.rc.activity.App;
import com.ixrara.rc.activity.home.ProFbDoneActivity;
import com.ixrara.rc.adapter.VideoListAdapter;
import com.ixrara.rc.common.interceptor.AppInterceptor;
import com.ixrara.rc.common.interceptor.CacheInterceptor;
import com.ixrara.rc.common.util.UserSession;
import com.ixrara.rc.model.BaseBack;
import com.ixrara.rc.model.BaseEntity;
import com.ixrara.rc.model.Rest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 服务API
 */

public class HomeService {

    /**
     * Set lazily by getInstance and never reset, so every caller in the process shares this one
     * instance.
     */
    private static HomeService single=null;

    private final MutableLiveData<Home> selected = new MutableLiveData<>();

    private static final String TAG = "HomeService";
    //静态工厂方法
    public static HomeService getInstance() {
        // The lock is taken on every call, not only the first, so two threads racing on the first
        // call cannot both see null and create two instances.
        synchronized (HomeService.class) {
            if (single == null) {
                single = new HomeService();
            }
        }
        return single;
    }

    /**
     * Private so that getInstance is the only way to get an instance.
     */
    private HomeService(){

    }

    /**
     * 获取home首页数据
     */
    public void homeIndex(final Activity activity) {
        // Asynchronous: the method returns as soon as the call is enqueued, and the data reaches
        // the screen only in onSuccess. An exception while building the client or enqueueing is
        // printed, and the method returns without either callback running.
        try {
            // Logs "******" when a token is present and an empty string otherwise, so the log
            // shows only whether a token exists.
            Log.i(TAG, "-------------获取登录时的token="+(TextUtils.isEmpty(App.token) ? "" : "******"));
            //设置缓存 10M
            int maxSize = 10 * 1024 * 1024;
            // 10 * 1024 * 1024 = 10,485,760 bytes. Every method here that adds a cache shares the
            // app's one Cache over the activity's cache directory.
            Cache cache = Rest.cache(activity, maxSize);

            // AppInterceptor is an application interceptor, so it runs once per call before the
            // cache is consulted. CacheInterceptor is a network interceptor, so OkHttp skips it
            // when a response comes straight from the cache. The connect timeout is 45 seconds and
            // the read and write timeouts are 30 seconds each. retryOnConnectionFailure lets
            // OkHttp retry quietly after a connectivity failure.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .cache(cache)
                    .addInterceptor(new AppInterceptor())
                    .addNetworkInterceptor(
                            new CacheInterceptor()
                    )
                    .connectTimeout(45, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Rest.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build();
            // Retrofit.create returns a dynamic proxy, and each call to a HomeReqApi method on it
            // builds a new Call that has not been sent yet.
            HomeReqApi homeReqApi = retrofit.create(HomeReqApi.class);
            UserSession userSession = UserSession.getInstance();
            // When the session has expired an empty string is sent instead of App.token. The
            // budget method below sends App.token without this check.
            String token = userSession.isLoginExpired() ? "" : App.token;
            Call<BaseEntity<Home>> call = homeReqApi.homeIndex(token);
            // The BaseBack subclass receives the outcome through exactly one of onSuccess or
            // onFailed.
            call.enqueue(new BaseBack<Home>() {
                @Override
                protected void onSuccess(Home home) {
                    Log.i(TAG, "加载数据");
                    // A null payload changes nothing on screen and shows no toast.
                    if (home != null) {
                        Log.i(TAG, "加载数据成功");
                        Log.i(TAG, home.toString());
                        // The lookups assume the activity's layout holds first_list_view and
                        // banner_guide_content. Each successful load replaces the list adapter
                        // with a new one built from getVideoDemo().
                        ListView listView = activity.findViewById(R.id.first_list_view);
                        VideoListAdapter videoListAdapter = new VideoListAdapter(activity, home.getVideoDemo());
                        listView.setAdapter(videoListAdapter);

                        //广告动态滚动
                        BGABanner mContentBanner = activity.findViewById(R.id.banner_guide_content);
                        // Each banner item's model string is loaded with Glide into that item's
                        // ImageView. Glide.with(activity) ties each load to the activity's
                        // lifecycle.
                        mContentBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                            @Override
                            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                                Glide.with(activity).load(model).into(itemView);
                            }
                        });
                        // The two lists are filled in the same loop so that index i in both
                        // belongs to the same rotation, which is how setData pairs an image with
                        // its text. For example, rotations (p1,d1) and (p2,d2) give imgs [p1,p2]
                        // and desc [d1,d2].
                        List<String> imgs = new ArrayList<>();
                        List<String> desc = new ArrayList<String>();
                        for (Rotation rotation : home.getRotationMap()) {
                            imgs.add(rotation.getPic());
                            desc.add(rotation.getDesc());
                        }
                        mContentBanner.setData(imgs, desc);
                    }
                }

                @Override
                protected void onFailed(Object code, String msg) {
                    Log.i(TAG, "加载数据失败");
                    Log.i(TAG, msg);
                    // Only msg is shown; the code argument is not used here.
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                }
            });
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * 同步获取预算数据，失败时返回 null
     */
    public Budget budget(final Activity activity) {
        // Synchronous: execute() blocks the calling thread until the response arrives or a timeout
        // fires, which can take up to 45 seconds to connect plus 30 seconds to read. On Android, a
        // network call on the main thread throws NetworkOnMainThreadException, and the catch below
        // turns that into null. The method returns null for a non-2xx status, for any exception,
        // or when the body's data is null.
        try {
            Budget budget = null;
            Log.i(TAG, "-------------获取登录时的token="+(TextUtils.isEmpty(App.token) ? "" : "******"));
            //设置缓存 10M
            int maxSize = 10 * 1024 * 1024;
            Cache cache = Rest.cache(activity, maxSize);

            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .cache(cache)
                    .addInterceptor(new AppInterceptor())
                    .addNetworkInterceptor(
                            new CacheInterceptor()
                    )
                    .connectTimeout(45, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Rest.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build();
            HomeReqApi homeReqApi = retrofit.create(HomeReqApi.class);
            // App.token is passed as it is, with no login-expiry check, unlike homeIndex.
            Call<BaseEntity<Budget>> call = homeReqApi.budget(App.token);
            Response<BaseEntity<Budget>> response = call.execute();
            // isSuccessful is true only for HTTP 200–299. Any other status leaves budget null. A
            // null body would throw inside getData(), and the catch would then return null.
            if(response.isSuccessful()){
                BaseEntity<Budget> baseEntity = response.body();
                budget = baseEntity.getData();
                Log.i(TAG, "-------------接口返回的数据,baseEntity="+baseEntity);
            }
            return budget;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 提交项目预算参数生成清单，结果在回调中处理，总是返回 null
     * @param projectParam 项目参数
     */
    public Budget budgetList(final Activity activity, final ProjectParam projectParam, final LoadingDailog loadingDialog) {
        // Every path returns null; the real outcome is handled in the callbacks. The caller must
        // pass a non-null loadingDialog, which is dismissed in both onSuccess and onFailed.
        try {
            // The token comes from the "token" key of the private "cmr_rc" preferences, not from
            // App.token; a missing key gives "".
            SharedPreferences mPrefs = activity.getSharedPreferences("cmr_rc", activity.MODE_PRIVATE);
            String token = mPrefs.getString("token", "");
            // This guards against a stored null, so the isEmpty() call and setToken below always
            // get a non-null string.
            token = (token==null) ? "" : token;
            // getMapData adds "token" only when it is non-empty, so an empty token is left out of
            // the posted fields entirely.
            projectParam.setToken(token);
            Log.i(TAG, "-------------获取登录时的token="+(token.isEmpty() ? "" : "******"));

            // Unlike homeIndex's client, this one has no cache and neither AppInterceptor nor
            // CacheInterceptor, so the request carries only what budgetList puts in it.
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
            HomeReqApi homeReqApi = retrofit.create(HomeReqApi.class);
            // The logged copy of the map leaves the token out; the posted map keeps it.
            Map<String, String> loggedParams = new HashMap<>(projectParam.getMapData());
            loggedParams.remove("token");
            Log.i(TAG, "-------------送项目预算，生成清单参数:"+loggedParams);
            // getMapData builds a fresh map from the current fields, and this map is the one that
            // is posted.
            Call<BaseEntity<Budget>> call = homeReqApi.budgetList(projectParam.getMapData());
            call.enqueue(new BaseBack<Budget>() {
                @Override
                protected void onSuccess(Budget budget) {
                    // Dismissing before the null check closes the dialog even when the payload is
                    // null.
                    loadingDialog.dismiss();
                    Log.i(TAG, "加载数据");
                    if (budget != null) {
                        Log.i(TAG, "加载数据成功");
                        Log.i(TAG, budget.toString());
                        Intent intent = new Intent();
                        // Only the user value "agent" opens ProFbDoneActivity and finishes the
                        // current activity; any other value leaves the screen as it is. Putting
                        // the literal first means a null user takes the no-navigation path without
                        // throwing.
                        if("agent".equals(projectParam.getUser())) {
                            intent.setClass(activity, ProFbDoneActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                }

                @Override
                protected void onFailed(Object code, String msg) {
                    // On failure the dialog is closed and the message is shown in a long toast;
                    // the activity stays open.
                    loadingDialog.dismiss();
                    Log.i(TAG, "加载数据失败");
                    Log.i(TAG, msg);
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                }
            });

            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发布项目任务，结果在回调中处理，总是返回 null
     * @param id 项目id
     */
    public Budget budgetRelease(final Activity activity, final String id, final LoadingDailog loadingDialog) {
        // Follows the same pattern as budgetList: the token is read from "cmr_rc" preferences, the
        // call is enqueued, and null is returned on every path. The outcome is handled in the
        // callbacks, which dismiss the caller's dialog.
        try {
            SharedPreferences mPrefs = activity.getSharedPreferences("cmr_rc", activity.MODE_PRIVATE);
            String token = mPrefs.getString("token", "");
            token = (token==null) ? "" : token;
            Log.i(TAG, "-------------获取登录时的token="+(token.isEmpty() ? "" : "******"));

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
            HomeReqApi homeReqApi = retrofit.create(HomeReqApi.class);
            Log.i(TAG, "-------------送项目预算，发布任务参数:"+"projectId="+id);
            Call<BaseEntity<ProjectParam>> call = homeReqApi.budgetRelease(token, id);
            call.enqueue(new BaseBack<ProjectParam>() {
                @Override
                protected void onSuccess(ProjectParam projectParam) {
                    loadingDialog.dismiss();
                    // A non-null payload opens ProFbDoneActivity and finishes the current activity
                    // for any user. A null payload only closes the dialog.
                    if (projectParam != null) {
                        Log.i(TAG, "发布任务成功");
                        Log.i(TAG, projectParam.toString());
                        Intent intent = new Intent();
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
                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                }
            });

            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 构建视频请求接口，不发起请求
     */
    public void video(final Activity activity, String videoId) {
        try {
            //设置缓存 10M
            int maxSize = 10 * 1024 * 1024;
            Cache cache = Rest.cache(activity, maxSize);

            OkHttpClient httpClient = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(true)
                    .cache(cache)
                    .addInterceptor(new AppInterceptor())
                    .addNetworkInterceptor(
                            new CacheInterceptor()
                    )
                    .connectTimeout(45, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Rest.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient)
                    .build();
            HomeReqApi homeReqApi = retrofit.create(HomeReqApi.class);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 创建带缓存的视频请求接口
     */
    public HomeReqApi videoRequest(Activity activity) {
        //设置缓存 10M
        int maxSize = 10 * 1024 * 1024;
        // There is no try/catch here, so an exception from Rest.cache or the builders reaches the
        // caller, whereas the other methods print and swallow it.
        Cache cache = Rest.cache(activity, maxSize);

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .cache(cache)
                .addInterceptor(new AppInterceptor())
                .addNetworkInterceptor(
                        new CacheInterceptor()
                )
                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Rest.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        // Each call returns a new proxy over a newly built client. The caller then enqueues or
        // executes the calls itself.
        HomeReqApi homeReqApi = retrofit.create(HomeReqApi.class);
        return homeReqApi;
    }

    /**
     * 创建带缓存的项目请求接口
     */
    public HomeReqApi projectRequest(Activity activity) {
        //设置缓存 10M
        int maxSize = 10 * 1024 * 1024;
        // Configured the same way as videoRequest, with the same cache, interceptors and timeouts.
        Cache cache = Rest.cache(activity, maxSize);

        OkHttpClient httpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .cache(cache)
                .addInterceptor(new AppInterceptor())
                .addNetworkInterceptor(
                        new CacheInterceptor()
                )
                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Rest.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
        // Returns a fresh proxy on every call, just as videoRequest does.
        HomeReqApi homeReqApi = retrofit.create(HomeReqApi.class);
        return homeReqApi;
    }

}
