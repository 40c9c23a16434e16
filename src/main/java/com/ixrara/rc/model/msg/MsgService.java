/*
 * Keeps one process-wide MsgService whose msgRequest builds a Retrofit implementation of MsgReqApi
 * against Rest.BASE_URL. Each call assembles a fresh OkHttpClient with the shared disk cache, both
 * app interceptors and fixed timeouts, so callers may keep the returned interface or ask again.
 * The service holds no state beyond its singleton reference.
 */
package com.ixrara.rc.model.msg;

import android.app.Activity;

import com.ixrara.rc.common.interceptor.AppInterceptor;
import com.ixrara.rc.common.interceptor.CacheInterceptor;
import com.ixrara.rc.model.Rest;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MsgService {

    private static final String TAG = "MsgService";
    private static MsgService single = null;

    /**
     * Creates the instance lazily under the class lock, taking the lock on every call. The
     * constructor is private, so this is the only way to get one.
     */
    public static MsgService getInstance() {
        synchronized (MsgService.class) {
            if (single == null) {
                single = new MsgService();
            }
        }
        return single;
    }

    /**
     * Each call builds a new client over the app's one 10 MB disk cache (Rest.cache).
     */
    public MsgReqApi msgRequest(Activity activity) {
        // 设置缓存，缓存文件到 /data/data/包名/cache 下
        Cache cache = Rest.cache(activity, 1024 * 1024 * 10); //设置缓存文件大小为10m
        // AppInterceptor runs once per call as an application interceptor. CacheInterceptor sits
        // on the network chain, so it sees only responses fetched from the server, before OkHttp's
        // cache stores them.
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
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
                .client(httpClient)
                .build();
        return retrofit.create(MsgReqApi.class);
    }

    private MsgService() {

    }
}
