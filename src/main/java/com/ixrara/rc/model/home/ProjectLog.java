/*
 * Holds one project log entry: who wrote it (user_id, name, occupation), its content and date_time
 * text, and the images attached to it. The images sit in LogImg as two lists of strings, da_img
 * and xiao_img. Every value is kept as text or a list of text, and nothing is parsed or checked
 * here.
 */
package com.ixrara.rc.model.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectLog implements Serializable {

    private String user_id;
    private String name;
    private String occupation;
    private String content;
    private String date_time;
    /**
     * Starts as an empty LogImg, so getLog_img returns a non-null object unless setLog_img(null)
     * has been called.
     */
    private LogImg log_img = new LogImg();

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public LogImg getLog_img() {
        return log_img;
    }

    public void setLog_img(LogImg log_img) {
        this.log_img = log_img;
    }

    @Override
    public String toString() {
        return "ProjectLog{" +
                "user_id='" + user_id + '\'' +
                ", name='" + name + '\'' +
                ", occupation='" + occupation + '\'' +
                ", content='" + content + '\'' +
                ", date_time='" + date_time + '\'' +
                ", log_img=" + log_img +
                '}';
    }

    /**
     * LogImg is a non-static inner class: the default at log_img is created with this ProjectLog
     * as its enclosing instance, and serializing a LogImg writes that ProjectLog too. Its two
     * lists have no access modifier, so code in this package can reach them directly. Both start
     * empty rather than null.
     */
    public class LogImg implements Serializable{
        List<String> da_img = new ArrayList<>();
        List<String> xiao_img = new ArrayList<>();

        public List<String> getDa_img() {
            return da_img;
        }

        public void setDa_img(List<String> da_img) {
            this.da_img = da_img;
        }

        public List<String> getXiao_img() {
            return xiao_img;
        }

        public void setXiao_img(List<String> xiao_img) {
            this.xiao_img = xiao_img;
        }

        @Override
        public String toString() {
            return "LogImg{" +
                    "da_img=" + da_img +
                    ", xiao_img=" + xiao_img +
                    '}';
        }
    }




}
