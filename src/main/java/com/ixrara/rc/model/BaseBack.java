/*
 * Turns a Retrofit callback for BaseEntity responses into exactly one onSuccess or one onFailed
 * call. Success needs HTTP 200, errno "0" and non-null data. Otherwise onFailed gets the HTTP code
 * and message, or errno and errmsg when the body arrived. Transport errors map to 403 for
 * ConnectException, the HttpException's code, or 405.
 */
package com.ixrara.rc.model;

import android.util.Log;

import java.net.ConnectException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class BaseBack<T> implements Callback<BaseEntity<T>> {

    @Override
    public void onResponse(Call<BaseEntity<T>> call, Response<BaseEntity<T>> response) {
        BaseEntity<T> entity = response.body();
        if (response.isSuccessful() && entity != null) {
            Log.i("BaseBack", entity.toString());
            if (response.code() == 200 && "0".equals(entity.errno) && entity.data != null) {
                onSuccess(entity.data);
            } else {
                if(response.code() == 303) {
                    onFailed(response.code(), response.message());
                }else {
                    onFailed(entity.errno, entity.errmsg);
                }
            }
        } else {
            onFailed(response.code(), response.message());
        }
    }

    @Override
    public void onFailure(Call<BaseEntity<T>> call, Throwable t) {

        if (t instanceof ConnectException) {
            onFailed(403, t.getMessage());
        } else if (t instanceof HttpException) {
            HttpException e = (HttpException) t;
            onFailed(e.code(), e.message());
        } else {
            onFailed(405, t.getMessage());
        }
    }

    protected abstract void onSuccess(T data);

    /**
     * Empty by default, so a subclass that doesn't override this drops failures without notice.
     */
    protected void onFailed(Object code, String msg) {

    }
}
