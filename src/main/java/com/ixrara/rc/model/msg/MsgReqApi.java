/*
 * Declares two Retrofit endpoints for message data. Each POSTs the token as a form field and
 * expects a BaseEntity holding a list, one of Notice and one of NoticeSystem. Both send a request
 * header allowing reuse for 120 seconds.
 */
package com.ixrara.rc.model.msg;

import com.ixrara.rc.model.BaseEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MsgReqApi {

    /**
     * 某个登陆用户全部通知列表（首页信息）
     */
    @Headers("Cache-Control:public,max-age=120")
    @POST("home/look_all_notice")
    @FormUrlEncoded
    Call<BaseEntity<List<Notice>>> noticeList(@Field("token") String token);

    /**
     * 系统通知
     */
    @Headers("Cache-Control:public,max-age=120")
    @POST("homeClient/notice_system")
    @FormUrlEncoded
    Call<BaseEntity<List<NoticeSystem>>> noticeSystem(@Field("token") String token);
}
