/*
 * Mutable record for one project file: its type postfix, the owning project's name, the file name
 * and its date, all kept as strings.
 */
package com.ixrara.rc.model.execute;

/**
 * 项目文件；postfix 为 word/ppt/excel/pdf
 */
public class FileBean {

    private String postfix;
    private String obj_name;
    private String name;
    /**
     * date_time is stored as received; nothing here parses or checks its format.
     */
    private String date_time;

    public String getPostfix() {
        return postfix;
    }

    public void setPostfix(String postfix) {
        this.postfix = postfix;
    }

    public String getObj_name() {
        return obj_name;
    }

    public void setObj_name(String obj_name) {
        this.obj_name = obj_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
}
