/*
 * Both values are plain strings, and nothing checks that a title matches its value; either can
 * change while the other stays.
 */
package com.ixrara.rc.model.user;

/**
 * 从业年限：title 显示，value 提交
 */
public class UserWorkYear {

    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
