/*
 * Adds the logged-in token as a URL query parameter to any outgoing request that has none, either
 * in its query or in a form body. Every other request is passed on unchanged.
 */
package com.ixrara.rc.common.interceptor;

import com.ixrara.rc.activity.App;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * 应用拦截：已登录时，给没有带 token 的请求补上 token（如 movie_info、more_video），
 * 以便服务端按用户返回收藏状态
 */
public class AppInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // App.token is read on every request, so a login or logout takes effect from the next
        // call. A null or empty token sends the request as is. A non-form body is not inspected,
        // so such a request gets the token in its URL.
        if (App.token != null && !App.token.isEmpty() && request.url().queryParameter("token") == null
                && !hasField(request, "token")) {
            request = request.newBuilder()
                    .url(request.url().newBuilder().addQueryParameter("token", App.token).build())
                    .build();
        }
        return chain.proceed(request);
    }

    private static boolean hasField(Request request, String name) {
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                if (name.equals(body.name(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
