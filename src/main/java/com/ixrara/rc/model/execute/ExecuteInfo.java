/*
 * Mutable holder for one project's detail view. It groups the basic info, a notice wrapper and
 * three lists. Every part starts as null and stays null unless set, so readers must check before
 * use. The nested types are the notice entries and the schedule items.
 */
package com.ixrara.rc.model.execute;

import com.ixrara.rc.model.home.BudgetVideo;
import com.ixrara.rc.model.home.PersonInfo;
import com.ixrara.rc.model.home.ProjectLog;

import java.util.List;

/**
 * 项目详情：基本信息、公告、进度、演职人员、剧组日志
 */
public class ExecuteInfo {

    private BudgetVideo basics;
    /**
     * A wrapper object rather than the list itself, so reaching the entries takes
     * getNotice().getList(), and both levels can be null.
     */
    private Notice notice;
    /**
     * Field and accessor names keep the underscore spelling, for example getProject_schedule.
     */
    private List<Schedule> project_schedule;
    private List<PersonInfo> cast_member;
    private List<ProjectLog> drama_group_log;

    public BudgetVideo getBasics() {
        return basics;
    }

    public void setBasics(BudgetVideo basics) {
        this.basics = basics;
    }

    public Notice getNotice() {
        return notice;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public List<Schedule> getProject_schedule() {
        return project_schedule;
    }

    public void setProject_schedule(List<Schedule> project_schedule) {
        this.project_schedule = project_schedule;
    }

    public List<PersonInfo> getCast_member() {
        return cast_member;
    }

    public void setCast_member(List<PersonInfo> cast_member) {
        this.cast_member = cast_member;
    }

    public List<ProjectLog> getDrama_group_log() {
        return drama_group_log;
    }

    public void setDrama_group_log(List<ProjectLog> drama_group_log) {
        this.drama_group_log = drama_group_log;
    }

    /**
     * Holds only the list of notice entries, with no count or header of its own.
     */
    public static class Notice {

        private List<NoticeContent> list;

        public List<NoticeContent> getList() {
            return list;
        }

        public void setList(List<NoticeContent> list) {
            this.list = list;
        }
    }

    /**
     * One notice line; type and content are both free text.
     */
    public static class NoticeContent {

        private String type;
        private String content;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * One progress item. date_time is a String, so ordering by it or doing date math needs parsing
     * first.
     */
    public static class Schedule {

        private String id;
        private String type;
        private String date_time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDate_time() {
            return date_time;
        }

        public void setDate_time(String date_time) {
            this.date_time = date_time;
        }
    }
}
