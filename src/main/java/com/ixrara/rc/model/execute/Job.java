/*
 * Mutable job line in a project, together with the people assigned to it. Besides getters and
 * setters it has a toString that includes the user list.
 */
package com.ixrara.rc.model.execute;

import com.ixrara.rc.model.home.PersonInfo;

import java.util.List;

/**
 * 项目职位；cid 为职位类别，feature 为逗号分隔的特征 id，flag 标记本地新增的条目
 */
public class Job {

    /**
     * flag has no accessor and is read and written directly.
     */
    public String flag;
    private String id;
    private String title;
    private String grade;
    /**
     * number is kept as text, so code that counts with it must parse it.
     */
    private String number;
    private String cid;
    /**
     * Being one comma-separated string, it needs splitting to get single ids; for example, "3,7"
     * yields 3 and 7.
     */
    private String feature;
    /**
     * People assigned to this job; null until set.
     */
    private List<PersonInfo> user_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public List<PersonInfo> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<PersonInfo> user_list) {
        this.user_list = user_list;
    }

    @Override
    public String toString() {
        return "Job{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", grade='" + grade + '\'' +
                ", number='" + number + '\'' +
                ", cid='" + cid + '\'' +
                ", feature='" + feature + '\'' +
                ", user_list=" + user_list +
                '}';
    }
}
