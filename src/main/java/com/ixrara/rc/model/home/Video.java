/*
 * Carries one video or project record as a mutable bean. Most fields are Strings stored as given,
 * alongside three nested object types (Director twice, Cycle, LocationCity) and a list of picture
 * paths. Flags, counts, ids and timestamps all stay text, so callers compare codes such as "0" and
 * "1" with equals, not as numbers. getTypeInfo is the only member that derives a value: it joins
 * the category name, the profession name and the c_time formatted by DateUtils into one display
 * line. toString prints every field.
 */
package com.ixrara.rc.model.home;

import com.ixrara.rc.common.util.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so any Director, Cycle or LocationCity held
 * here must itself be serializable, or writing the object throws NotSerializableException. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field changes it.
 */
public class Video implements Serializable {

//    "id": "32",           id
//    "project_name": 项目名称
//    "user_id": "2",           用户id
//    "desc": "你好", 项目主要描述
//    "video": "/upload/user/1/videos/2018031319095.mp4", 视频地址
//    "video_short": "/upload/user/1/videos/2018031319095-short.gif", 视频gif地址
//    "project_cid": "280", 项目分类id
//    "project_cid_name": "喜剧", 项目分类名称
//    "profession_cid": 294, 职位id
//    "profession_cid_name": "总导演", 职位名称
//    "video_time": "00:00:06", 视频时长
//    "click": "890", 点击量
//    "author": 拍摄者名字
//    "pic": "/upload/user/1/36.jpg",
//    "user_video_logo": "/upload/user/1/logo/36.jpg", logo图
//    "is_collect": "1", 1已收藏，0未收藏
//    "hangye": "姜饭", 行业名称
//    "leixing": "活动", 类型名称
//    "c_time": "1521458220",  时间戳
//            "feature_id": "280",  拍摄手法
//            "desc2": "", 特色描述
//            "province": "",  所在省份
//            "city": "",      所在市
//            "area": "",      所在区县
//            "actual_budget": "", 项目预算
//            "cycle": "17 days", 拍摄周期
//            "location_city": "上海", 城市
    private String id;              //视频id
    private String project_name;    //项目名称
    private String user_id;         //发布者id
    /**
     * Kept apart from director_info below, which has the same type. Each has its own getter and
     * setter, and neither is copied into the other, so code reading one never sees a value set
     * through the other.
     */
    private Director director;  //导演信息
    private String cate_id;         //导演id
    private String profession_cate_id;  //角色id
    private String person_cate_id;  //职位id
    /**
     * Starts as an empty list, so getPic_item returns a usable list on a new instance. setPic_item
     * stores the caller's reference as is, and passing null makes the getter return null.
     */
    private List<String> pic_item = new ArrayList<>();//图片
    private String video_url;       //视频地址
    private String create_time;     //视频创建时间
    private String update_time;     //视频更新时间
    /**
     * Held as the raw code string. A null, empty or unknown code is stored unchanged, so a check
     * like "1".equals(getIs_review()) treats any of those as false.
     */
    private String is_review;       //是否通过,0:否 1:通过
    private String review_time;     //审核时间,时间戳
    private String remark;          //被拒绝原因
    private String project_id;  //项目信息id
    private String person_id;   //导演id
    private String person_cate;
    //首页详细信息新添项目
    private String desc;    //项目描述
    private String video;   //视频介绍
    private String video_short; //视频介绍gif地址
    private String project_cid;
    private String project_cid_name;    //项目类型名称
    private String profession_cid;  //职位id
    private String profession_name; //导演名称
    /**
     * This field, not profession_name, is the middle part of the line getTypeInfo builds.
     */
    private String profession_cid_name; //导演id名称
    private String video_time;  //视频时长
    private String click;       //点击量
    private String author;  //项目拍摄者名称
    private String pic; //视频封面
    private String user_video_logo; //视频拥有者头像
    private String user_logo;
    private String logo;//视频播放时封面 默认黑底白色logo
    private String is_collect;  //是否收藏
    private String hangye;      //行业
    private String leixing;     //类型 户外/室内/棚内
    /**
     * Read by getTypeInfo, which passes it to DateUtils.formatDate. A value that makes that call
     * throw makes getTypeInfo return an empty string.
     */
    private String c_time;      //项目开机时间
    private String feature_id;  //拍摄手法
    private String desc2;   //特色描述
    private String province;//省
    private String city;    //市
    private String area;    //区
    private String project_begin;   //项目开始时间
    private String project_end;     //项目结束时间
    private String is_dp;           //是否推荐 0:否 1:是
    private String dp_type;         //类型 1:首页推荐 2:心动推荐
    private String is_recommend;    //是否直接显示在列表第一位 0:否 1:是
    private String status;          //是否招募完成 0:招募中 1:招募完成
    private String is_del;          //是否删除 0:否 1:是
    private String actual_budget;   //预算
    /**
     * Typed as a Cycle object, while days below is a separate String. Setting one does not update
     * the other.
     */
    private Cycle cycle;            //周期
    private LocationCity location_city; //拍摄城市
    private String days;            //项目周期
    private Director director_info;  //导演信息

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProject_name() {
        return project_name;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideo_short() {
        return video_short;
    }

    public void setVideo_short(String video_short) {
        this.video_short = video_short;
    }

    public String getProject_cid() {
        return project_cid;
    }

    public void setProject_cid(String project_cid) {
        this.project_cid = project_cid;
    }

    public String getProject_cid_name() {
        return project_cid_name;
    }

    public void setProject_cid_name(String project_cid_name) {
        this.project_cid_name = project_cid_name;
    }

    public String getProfession_cid() {
        return profession_cid;
    }

    public void setProfession_cid(String profession_cid) {
        this.profession_cid = profession_cid;
    }

    public String getProfession_cid_name() {
        return profession_cid_name;
    }

    public void setProfession_cid_name(String profession_cid_name) {
        this.profession_cid_name = profession_cid_name;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUser_video_logo() {
        return user_video_logo;
    }

    public void setUser_video_logo(String user_video_logo) {
        this.user_video_logo = user_video_logo;
    }

    public String getHangye() {
        return hangye;
    }

    public void setHangye(String hangye) {
        this.hangye = hangye;
    }

    public String getLeixing() {
        return leixing;
    }

    public void setLeixing(String leixing) {
        this.leixing = leixing;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getActual_budget() {
        return actual_budget;
    }

    public void setActual_budget(String actual_budget) {
        this.actual_budget = actual_budget;
    }

    public Cycle getCycle() {
        return cycle;
    }

    public void setCycle(Cycle cycle) {
        this.cycle = cycle;
    }

    public LocationCity getLocation_city() {
        return location_city;
    }

    public void setLocation_city(LocationCity location_city) {
        this.location_city = location_city;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    /**
     * Builds a line of the form category | profession | date. For example, "喜剧", "总导演" and a
     * c_time give "喜剧 | 总导演 | " followed by whatever DateUtils.formatDate returns for that c_time.
     * A null name is joined as the text null, not skipped.
     */
    public String getTypeInfo() {
        // Stays empty when formatting throws, because the assignment below runs only after the
        // whole concatenation has been evaluated. A failure therefore never yields a partial line.
        String info = "";
        try {
            info = this.project_cid_name + " | " + this.profession_cid_name + " | " + DateUtils.formatDate(c_time);
        } catch (Exception e) {
            // The failure is only printed to standard error. The caller receives the empty string
            // and gets no exception.
            e.printStackTrace();
        }
        return info;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Declared after its accessors, which Java allows anywhere in the class body. toString lists
     * it right after user_id.
     */
    private String name;

    public Director getDirector() {
        return director;
    }

    public void setDirector(Director director) {
        this.director = director;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getProfession_cate_id() {
        return profession_cate_id;
    }

    public void setProfession_cate_id(String profession_cate_id) {
        this.profession_cate_id = profession_cate_id;
    }

    public String getPerson_cate_id() {
        return person_cate_id;
    }

    public void setPerson_cate_id(String person_cate_id) {
        this.person_cate_id = person_cate_id;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this
     * object's pictures.
     */
    public List<String> getPic_item() {
        return pic_item;
    }

    public void setPic_item(List<String> pic_item) {
        this.pic_item = pic_item;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getIs_review() {
        return is_review;
    }

    public void setIs_review(String is_review) {
        this.is_review = is_review;
    }

    public String getReview_time() {
        return review_time;
    }

    public void setReview_time(String review_time) {
        this.review_time = review_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getPerson_id() {
        return person_id;
    }

    public void setPerson_id(String person_id) {
        this.person_id = person_id;
    }

    public String getPerson_cate() {
        return person_cate;
    }

    public void setPerson_cate(String person_cate) {
        this.person_cate = person_cate;
    }

    public String getProfession_name() {
        return profession_name;
    }

    public void setProfession_name(String profession_name) {
        this.profession_name = profession_name;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }


    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFeature_id() {
        return feature_id;
    }

    public void setFeature_id(String feature_id) {
        this.feature_id = feature_id;
    }

    public String getDesc2() {
        return desc2;
    }

    public void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getProject_begin() {
        return project_begin;
    }

    public void setProject_begin(String project_begin) {
        this.project_begin = project_begin;
    }

    public String getProject_end() {
        return project_end;
    }

    public void setProject_end(String project_end) {
        this.project_end = project_end;
    }

    public String getIs_dp() {
        return is_dp;
    }

    public void setIs_dp(String is_dp) {
        this.is_dp = is_dp;
    }

    public String getDp_type() {
        return dp_type;
    }

    public void setDp_type(String dp_type) {
        this.dp_type = dp_type;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_del() {
        return is_del;
    }

    public void setIs_del(String is_del) {
        this.is_del = is_del;
    }

    public Director getDirector_info() {
        return director_info;
    }

    public void setDirector_info(Director director_info) {
        this.director_info = director_info;
    }

    @Override
    public String toString() {
        // Prints every field, with nested objects shown through their own toString and pic_item in
        // list form. director_info is wrapped in quotes while director is not, so the two fields
        // print differently.
        return "Video{" +
                "id='" + id + '\'' +
                ", project_name='" + project_name + '\'' +
                ", user_id='" + user_id + '\'' +
                ", name='" + name + '\'' +
                ", director=" + director +
                ", cate_id='" + cate_id + '\'' +
                ", profession_cate_id='" + profession_cate_id + '\'' +
                ", person_cate_id='" + person_cate_id + '\'' +
                ", pic_item=" + pic_item +
                ", video_url='" + video_url + '\'' +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", is_review='" + is_review + '\'' +
                ", review_time='" + review_time + '\'' +
                ", remark='" + remark + '\'' +
                ", project_id='" + project_id + '\'' +
                ", person_id='" + person_id + '\'' +
                ", person_cate='" + person_cate + '\'' +
                ", desc='" + desc + '\'' +
                ", video='" + video + '\'' +
                ", video_short='" + video_short + '\'' +
                ", project_cid='" + project_cid + '\'' +
                ", project_cid_name='" + project_cid_name + '\'' +
                ", profession_cid='" + profession_cid + '\'' +
                ", profession_name='" + profession_name + '\'' +
                ", profession_cid_name='" + profession_cid_name + '\'' +
                ", video_time='" + video_time + '\'' +
                ", click='" + click + '\'' +
                ", author='" + author + '\'' +
                ", pic='" + pic + '\'' +
                ", user_video_logo='" + user_video_logo + '\'' +
                ", user_logo='" + user_logo + '\'' +
                ", logo='" + logo + '\'' +
                ", is_collect='" + is_collect + '\'' +
                ", hangye='" + hangye + '\'' +
                ", leixing='" + leixing + '\'' +
                ", c_time='" + c_time + '\'' +
                ", feature_id='" + feature_id + '\'' +
                ", desc2='" + desc2 + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", project_begin='" + project_begin + '\'' +
                ", project_end='" + project_end + '\'' +
                ", is_dp='" + is_dp + '\'' +
                ", dp_type='" + dp_type + '\'' +
                ", is_recommend='" + is_recommend + '\'' +
                ", status='" + status + '\'' +
                ", is_del='" + is_del + '\'' +
                ", actual_budget='" + actual_budget + '\'' +
                ", cycle=" + cycle +
                ", location_city=" + location_city +
                ", days='" + days + '\'' +
                ", director_info='" + director_info + '\'' +
                '}';
    }
}
