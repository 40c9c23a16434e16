package com.ixrara.rc.model.home;

import com.ixrara.rc.model.BaseEntity;
import com.ixrara.rc.model.ResEntity;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 接口请求地址
 *
 */

public interface HomeReqApi {

    /**
     * 首页信息
     */
    @FormUrlEncoded
    @Headers({ "Cache-Control:public,max-age=120" })//缓存两分钟
    @POST("homeClient/index_skill")
    Call<BaseEntity<Home>> homeIndex(@Field("token") String token);


    /**
     * 视频相关信息
     */
    @FormUrlEncoded
    @POST("homeClient/video")
    Call<BaseEntity<List<Video>>> video(@Field("limit") int limit);

    /**
     * 更多视频
     */
    @FormUrlEncoded
    @POST("homeClient/more_video")
    Call<BaseEntity<VideoList>> moreVideo(@FieldMap Map<String,String> param);


    /**
     * 更多案例
     */
    @Headers({ "Cache-Control:public,max-age=120" })
    @POST("homeClient/more_case")
    Call<BaseEntity<List<News>>> newsList();


    /**
     * 项目类型单选
     */
    @POST("homeClient/project_type")
    Call<BaseEntity<List<ProjectType>>> projectType();

    /**
     * 项目特点复选
     */
    @POST("homeClient/base_feature")
    Call<BaseEntity<List<ProjectType>>> featureType();

    /**
     * 行业复选
     */
    @POST("homeClient/base_industry")
    Call<BaseEntity<List<ProjectType>>> industryType();

    /**
     * 生成项目执行预算清单
     * @param param 参数
     */
    @FormUrlEncoded
    @POST("budget/list")
    Call<BaseEntity<Budget>> budgetList(@FieldMap Map<String,String> param);

    /**
     * 发布项目预算
     */
    @FormUrlEncoded
    @POST("budget/release")
    Call<BaseEntity<ProjectParam>> budgetRelease(@Field("token") String token, @Field("id") String project_id);

    /**
     * 订单预算信息详情
     */
    @FormUrlEncoded
    @Headers({ "Cache-Control:public,max-age=120" })
    @POST("budget")
    Call<BaseEntity<Budget>> budget(@Field("token") String token);


    /**
     * 项目，视频预览
     */
    @FormUrlEncoded
    @Headers({ "Cache-Control:public,max-age=120" })
    @POST("homeClient/movie_info")
    Call<BaseEntity<ProjectInfo>> projectInfo(@Field("id") String id);


    /**
     * 项目，收藏
     */
    @FormUrlEncoded
    @POST("collect")
    Call<ResEntity> collect(@Field("token") String token, @Field("project_id") String project_id);

    /**
     * 项目，收藏取消
     */
    @FormUrlEncoded
    @POST("collect/cancel")
    Call<ResEntity> collectCancel(@Field("token") String token, @Field("project_id") String project_id);

}
