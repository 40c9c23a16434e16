/*
 * Holds a project budget that Gson parses from the budget detail and budget list responses: an id
 * and a total kept as strings, a cycle, category lists, groups of cost items and related videos.
 * With Gson's defaults each field binds to the JSON key spelled exactly like it, so renaming a
 * field such as Total stops it being filled. Being Serializable, a Budget can only be serialized
 * when the nested objects it holds are serializable as well.
 */
package com.ixrara.rc.model.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目预算
 */

@SuppressWarnings({"serial", "unused"})
public class Budget implements Serializable {
    /**
     * 编号
     */
    private String Id;

    /**
     * 总预算
     */
    private String Total;

    /**
     * 项目周期
     */
    private Cycle days;
    // Each list starts as an empty ArrayList: Gson builds Budget through its no-argument
    // constructor, so a response without the key leaves the list empty, while an explicit JSON
    // null replaces it with null.
    private List<ProjectType> Obj_type = new ArrayList<>();
    /**
     * 执行项目视频清单信息
     */
    private BudgetVideo Budget_list;

    // Lowercase names here bind to lowercase JSON keys, unlike capitalised ones such as Prophase
    // or Device.
    private List<Feature> feature = new ArrayList<>();
    private List<Industry> industry = new ArrayList<>();
    /**
     * 前期*/
    private List<ProjectSub> Prophase = new ArrayList<>();
    /**
     * 拍摄设备*/
    private List<ProjectSub> Device = new ArrayList<>();
    /**
     * 制作与后期*/
    private List<ProjectSub> Post_production = new ArrayList<>();
    /**
     * 其他费用*/
    private List<ProjectSub> Other = new ArrayList<>();

    // Holds the same ProjectSub items as the other cost groups; toString prints it after Other.
    private List<ProjectSub> Venue = new ArrayList<>();

    /**
     * 相关视频推荐
     */
    private List<Video> related_videos = new ArrayList<>();

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public Cycle getDays() {
        return days;
    }

    public void setDays(Cycle days) {
        this.days = days;
    }

    // Getters hand back the stored list itself, not a copy, so a caller that adds to it changes
    // this Budget.
    public List<ProjectType> getObj_type() {
        return Obj_type;
    }

    public void setObj_type(List<ProjectType> obj_type) {
        Obj_type = obj_type;
    }

    public BudgetVideo getBudget_list() {
        return Budget_list;
    }

    public void setBudget_list(BudgetVideo budget_list) {
        Budget_list = budget_list;
    }

    public List<ProjectSub> getProphase() {
        return Prophase;
    }

    public void setProphase(List<ProjectSub> prophase) {
        Prophase = prophase;
    }

    public List<ProjectSub> getDevice() {
        return Device;
    }

    public void setDevice(List<ProjectSub> device) {
        Device = device;
    }

    public List<ProjectSub> getPost_production() {
        return Post_production;
    }

    public void setPost_production(List<ProjectSub> post_production) {
        Post_production = post_production;
    }

    public List<ProjectSub> getOther() {
        return Other;
    }

    public void setOther(List<ProjectSub> other) {
        Other = other;
    }

    public List<Feature> getFeature() {
        return feature;
    }

    public void setFeature(List<Feature> feature) {
        this.feature = feature;
    }

    public List<Industry> getIndustry() {
        return industry;
    }

    public void setIndustry(List<Industry> industry) {
        this.industry = industry;
    }

    public List<Video> getRelated_videos() {
        return related_videos;
    }

    public void setRelated_videos(List<Video> related_videos) {
        this.related_videos = related_videos;
    }

    public List<ProjectSub> getVenue() {
        return Venue;
    }

    public void setVenue(List<ProjectSub> venue) {
        Venue = venue;
    }

    // Prints every field, nested objects through their own toString; ExecuteService logs it when
    // budget/list succeeds.
    @Override
    public String toString() {
        return "Budget{" +
                "Id='" + Id + '\'' +
                ", Total='" + Total + '\'' +
                ", days=" + days +
                ", Obj_type=" + Obj_type +
                ", Budget_list=" + Budget_list +
                ", feature=" + feature +
                ", industry=" + industry +
                ", Prophase=" + Prophase +
                ", Device=" + Device +
                ", Post_production=" + Post_production +
                ", Other=" + Other +
                ", Venue=" + Venue +
                ", related_videos=" + related_videos +
                '}';
    }
}
