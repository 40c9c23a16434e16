/*
 * Declares Retrofit calls to the project server, each returning a BaseEntity wrapper around typed
 * data, ready for BaseBack to unwrap. The seven project calls are form-encoded POSTs that send the
 * access token as the token field, most with a project id as id. The four category lookups send no
 * form: two take no arguments and two pass an id as a URL query parameter. Every call except
 * projectInfo sends a Cache-Control header asking for a public, 120-second cache policy.
 */
package com.ixrara.rc.model.execute;

import com.ixrara.rc.model.BaseEntity;
import com.ixrara.rc.model.home.Budget;
import com.ixrara.rc.model.home.PersonInfo;
import com.ixrara.rc.model.home.ProjectType;
import com.ixrara.rc.model.msg.Notice;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ExecuteReqApi {
    @FormUrlEncoded
    @POST("home/core_exec")
    @Headers("Cache-Control:public,max-age=120")
    Call<BaseEntity<List<ExecuteListInfo>>> executeList(@Field("token") String accessToken, @Field("state") String state, @Field("page") String page);

    @FormUrlEncoded
    @POST("home/agent_edit_obj")
    @Headers("Cache-Control:public,max-age=120")
    Call<BaseEntity<ProjectAgent>> agentEdit(@Field("token") String accessToken, @Field("id") String pid);

    @FormUrlEncoded
    @POST("home/look_file")
    @Headers("Cache-Control:public,max-age=120")
    Call<BaseEntity<List<FileBean>>> lookFile(@Field("token") String accessToken, @Field("id") String pid);

    @FormUrlEncoded
    @POST("home/view_budget_list")
    @Headers("Cache-Control:public,max-age=120")
    Call<BaseEntity<Budget>> viewBudgetList(@Field("token") String accessToken, @Field("id") String pid);

    /**
     * The data is nested: a list of PersonInfo lists.
     */
    @FormUrlEncoded
    @POST("home/look_all_cast_member")
    @Headers("Cache-Control:public,max-age=120")
    Call<BaseEntity<List<List<PersonInfo>>>> lookCastMember(@Field("token") String accessToken, @Field("id") String pid);

    @FormUrlEncoded
    @POST("home/project_info")
    Call<BaseEntity<ExecuteInfo>> projectInfo(@Field("token") String accessToken, @Field("id") String pid);

    /**
     * Only the token is sent, since no project id is needed.
     */
    @FormUrlEncoded
    @Headers("Cache-Control:public,max-age=120")
    @POST("home/look_all_notice")
    Call<BaseEntity<List<Notice>>> lookAllNotice(@Field("token") String accessToken);

    /**
     * These lookups POST with no body. deviceBrands and deviceModel put their id in the query
     * string as device_cid and device_brands_id, and all four return a ProjectType list.
     */
    @POST("deviceCategory/list")
    @Headers("Cache-Control:public,max-age=120")
    Call<BaseEntity<List<ProjectType>>> deviceCategory();

    @POST("deviceBrands/list")
    @Headers("Cache-Control:public,max-age=120")
    Call<BaseEntity<List<ProjectType>>> deviceBrands(@Query("device_cid") String deviceCid);

    @POST("feature/brandlist")
    @Headers("Cache-Control:public,max-age=120")
    Call<BaseEntity<List<ProjectType>>> deviceModel(@Query("device_brands_id") String deviceBrands);

    @POST("placeCategory/list")
    @Headers("Cache-Control:public,max-age=120")
    Call<BaseEntity<List<ProjectType>>> placeCategoryList();

}
