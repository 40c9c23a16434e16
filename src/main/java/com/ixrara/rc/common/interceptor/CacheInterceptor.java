/*
 * Rewrites OkHttp cache rules around each call, based on whether the device has a network at that
 * moment. Offline, the outgoing request must be answered from the cache alone, and stale entries
 * are accepted. Online, the response's caching headers are replaced so it may be cached for 20
 * seconds.
 */
package com.ixrara.rc.common.interceptor;

import com.ixrara.rc.activity.App;
import com.ixrara.rc.common.util.NetworkUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用于缓存拦截
 */
public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // 获取request
        Request request = chain.request();
        // 判断是否有网络
        boolean networkAvailable = NetworkUtils.isNetworkAvailable(App.getContext());
        // Offline, OkHttp answers from a cache entry up to 40320 seconds stale. If nothing is
        // cached, it returns a 504 response instead of using the network.
        if (!networkAvailable) {
            // 没有网络的缓存策略（强制使用缓存）
            CacheControl tempCacheControl = new CacheControl.Builder()
                    .onlyIfCached()
                    .maxStale(40320, TimeUnit.SECONDS)
                    .build();
            request = request.newBuilder()
                    .cacheControl(tempCacheControl)
                    .build();
        }
        // 的到response
        Response response = chain.proceed(request);
        if (networkAvailable) {
            // 有网络的缓存策略
            int maxTime = 20;
            String cacheControl = "public, max-age=" + maxTime;
            response = response.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", cacheControl)
                    .build();
        }

        return response;
    }
}
