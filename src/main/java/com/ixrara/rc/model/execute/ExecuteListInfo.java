/*
 * Mutable summary of one project in progress, with getters, setters and a toString that prints
 * every field.
 */
package com.ixrara.rc.model.execute;

/**
 * 执行中的项目；state 为 "0".."17"，file 为策划案或成片地址
 */
public class ExecuteListInfo {

    private String id;
    private String obj_name;
    /**
     * state is text, so it must be compared with equals against "0" through "17". A missing value
     * stays null.
     */
    private String state;
    private String obj_type_name;
    private String city;
    private String user_logo;
    private String user_phone;
    private String file;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getObj_name() {
        return obj_name;
    }

    public void setObj_name(String obj_name) {
        this.obj_name = obj_name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getObj_type_name() {
        return obj_type_name;
    }

    public void setObj_type_name(String obj_type_name) {
        this.obj_type_name = obj_type_name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    @Override
    public String toString() {
        // A null field prints as 'null', the same as the text "null", so this output cannot tell
        // the two apart.
        return "ExecuteListInfo{" +
                "id='" + id + '\'' +
                ", obj_name='" + obj_name + '\'' +
                ", state='" + state + '\'' +
                ", obj_type_name='" + obj_type_name + '\'' +
                ", city='" + city + '\'' +
                ", user_logo='" + user_logo + '\'' +
                ", user_phone='" + user_phone + '\'' +
                ", file='" + file + '\'' +
                '}';
    }
}
