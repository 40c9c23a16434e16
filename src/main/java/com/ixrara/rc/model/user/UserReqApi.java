/*
 * Declares the Retrofit endpoints that UserService and other callers use for accounts and
 * profiles. Every method is a POST relative to the base URL of the Retrofit instance that creates
 * it. Every method returns a Call typed as either ResEntity or BaseEntity around the expected
 * data. Methods marked FormUrlEncoded send their arguments in a form body through Field or
 * FieldMap. The remaining methods put theirs in the URL query through Query or QueryMap and send
 * no form body. Apart from login, every method returning BaseEntity sends a Cache-Control request
 * header of public, max-age=120, and none returning ResEntity does.
 */
package com.ixrara.rc.model.user;

import com.ixrara.rc.model.BaseEntity;
import com.ixrara.rc.model.ResEntity;
import com.ixrara.rc.model.home.PersonInfo;
import com.ixrara.rc.model.mine.CustomerData;
import com.ixrara.rc.model.mine.FavoriteList;
import com.ixrara.rc.model.mine.PersonPic;
import com.ixrara.rc.model.mine.VenueList;
import com.ixrara.rc.model.mine.WorksList;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * getUser and worksList each have two overloads on the same path. getUser's form version sends
 * token and user_id as fields, while its map version sends whatever keys the map holds as URL
 * query parameters. Paging values are strings, so the second page of ten goes as page "2" and
 * page_size "10". Retrofit omits a null Field or Query argument, but rejects a null key or value
 * inside a FieldMap or QueryMap.
 */
public interface UserReqApi {

    /**
     * 手机注册
     */
    @POST("register")
    @FormUrlEncoded
    Call<ResEntity> register(@Field("username") String username, @Field("password") String password, @Field("password1") String password1, @Field("verifyCode") String verifyCode, @Field("type") String type);

    /**
     * 忘记密码
     */
    @POST("login/forget_password")
    @FormUrlEncoded
    Call<ResEntity> forgetPassword(@Field("mobile") String mobile, @Field("type") String type, @Field("password") String password, @Field("password1") String password1, @Field("verifyCode") String verifyCode);

    /**
     * 发送验证码
     */
    @POST("sms/sendVerifyCode")
    @FormUrlEncoded
    Call<ResEntity> sendVerifyCode(@Field("scene") String scene, @Field("mobile") String mobile, @Field("type") String type);

    /**
     * 登陆
     */
    @POST("login")
    @FormUrlEncoded
    Call<BaseEntity<User>> login(@Field("username") String username, @Field("password") String password, @Field("type") String type);

    /**
     * 退出
     */
    @POST("login/logout")
    @FormUrlEncoded
    Call<ResEntity> logout(@Field("token") String token);

    /**
     * 典型问题
     */
    @Headers("Cache-Control:public,max-age=120")
    @POST("homeClient/common_problem")
    @FormUrlEncoded
    Call<BaseEntity<List<Problem>>> getCommonProblem(@Field("token") String token);

    /**
     * 提交意见
     */
    @POST("system/add")
    @FormUrlEncoded
    Call<ResEntity> addUserSuggest(@Field("token") String token, @Field("type") String type, @Field("content") String content);

    /**
     * 意见类型
     */
    @Headers("Cache-Control:public,max-age=120")
    @POST("system")
    @FormUrlEncoded
    Call<BaseEntity<List<UserSuggestType>>> getSuggestType(@Field("token") String token);

    /**
     * 修改手机号
     */
    @FormUrlEncoded
    @POST("register/edit_iphone")
    Call<ResEntity> editPhone(@Field("token") String token, @Field("phone_new") String phone_new, @Field("code") String code);

    /**
     * 获取用户基本信息
     */
    @Headers("Cache-Control:public,max-age=120")
    @FormUrlEncoded
    @POST("User/get_user")
    Call<BaseEntity<CustomerData>> getUser(@Field("token") String token, @Field("user_id") String user_id);

    /**
     * 编辑基本信息
     */
    @FormUrlEncoded
    @POST("user/edit")
    Call<ResEntity> userEdit(@FieldMap Map<String, String> fieldMap);

    /**
     * 客户端获取个人基本信息
     */
    @Headers("Cache-Control:public,max-age=120")
    @POST("User/get_user")
    Call<BaseEntity<CustomerData>> getUser(@QueryMap Map<String, String> paramsMap);

    /**
     * 作品列表
     */
    @Headers("Cache-Control:public,max-age=120")
    @POST("works/list")
    Call<BaseEntity<WorksList>> worksList(@Query("token") String token, @Query("page") String page, @Query("page_size") String page_size, @Query("user_id") String user_id);

    /**
     * 作品列表
     */
    @Headers("Cache-Control:public,max-age=120")
    @POST("works/list")
    Call<BaseEntity<WorksList>> worksList(@QueryMap Map<String, String> paramsMap);

    /**
     * 个人图片
     */
    @Headers("Cache-Control:public,max-age=120")
    @POST("home/user_related_data")
    Call<BaseEntity<PersonPic>> getPersonPic(@Query("token") String token, @Query("type") String type, @Query("page") String page, @Query("page_size") String page_size, @Query("user_id") String user_id);

    /**
     * 获取场馆相关介绍列表
     */
    @Headers("Cache-Control:public,max-age=120")
    @POST("homeClient/base_place")
    Call<BaseEntity<VenueList>> getVenueList(@Query("token") String token, @Query("page") String page, @Query("page_size") String page_size, @Query("user_id") String user_id);

    /**
     * 收藏人员列表
     */
    @Headers("Cache-Control:public,max-age=120")
    @POST("collect/list")
    Call<BaseEntity<FavoriteList>> getFavoriteList(@Query("token") String token, @Query("page") String page, @Query("page_size") String page_size);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("set/password")
    Call<ResEntity> updatePassword(@Field("token") String token, @Field("password") String password, @Field("password1") String password1, @Field("old_password") String oldPassword);

    /**
     * 执行人员列表
     */
    @FormUrlEncoded
    @Headers("Cache-Control:public,max-age=120")
    @POST("user/get_user_list")
    Call<BaseEntity<List<PersonInfo>>> getUserList(@FieldMap Map<String, String> fieldMap);

    /**
     * 工作年份
     */
    @FormUrlEncoded
    @Headers("Cache-Control:public,max-age=120")
    @POST("user/get_work_year")
    Call<BaseEntity<List<UserWorkYear>>> getUserWorkYear(@Field("token") String token);

    /**
     * 用户特点
     */
    @FormUrlEncoded
    @Headers("Cache-Control:public,max-age=120")
    @POST("user/user_feature")
    Call<BaseEntity<List<UserFeature>>> getUserFeature(@Field("token") String token, @Field("person_cid") String person_cid);

    /**
     * 劳务人员工资
     */
    @FormUrlEncoded
    @Headers("Cache-Control:public,max-age=120")
    @POST("user/get_salary")
    Call<BaseEntity<UserSalary>> getUserSalary(@Field("token") String token, @Field("cid") String cid);

    /**
     * 执行人员品级列表
     */
    @Headers("Cache-Control:public,max-age=120")
    @POST("homeClient/user_grade")
    Call<BaseEntity<List<String>>> getUserGrade(@Query("token") String token, @Query("cid") String cid);

    /**
     * 用户类型
     */
    @FormUrlEncoded
    @Headers("Cache-Control:public,max-age=120")
    @POST("User/user_type")
    Call<BaseEntity<List<UserType>>> getUserType(@Field("token") String token, @Field("parent_id") String parent_id);
}
